/*
 * Opens the height dialog from each person's button, moves its number picker and presses OK. It
 * then checks that the button shows the height in metres and centimetres, and that the menu marks
 * the test done only once both heights are set.
 */
package com.free.android.app.lovetestcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.NumberPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HeightTest extends AppTestCase {

    /** Opens the picker from this button, checks where it starts, picks a height and presses OK. */
    private void pickHeight(int buttonId, int startsAt, int heightCm) {
        click(buttonId);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker has no id inside the dialog, so it is found by type from the window's root
        // view.
        NumberPicker picker = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        // It starts at 170 while no height is stored, and otherwise at the stored height, as the
        // second call with 175 shows.
        assertEquals(startsAt, picker.getValue());
        picker.setValue(heightCm);
        // OK reports the value and closes the dialog. Draining the looper lets the dismissal
        // finish before it is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void heightTestPicksEachPersonsHeightAndBackMarksItDone() {
        click(R.id.height_test_btn);
        pickHeight(R.id.fragment_height_first_person_btn, 170, 175);
        // 175 cm is 175 / 100 = 1 metre and 175 % 100 = 75 cm.
        assertEquals("1m 75cm", text(R.id.fragment_height_first_person_btn));
        assertEquals(activity.getString(R.string.tap_to_choose), text(R.id.fragment_height_second_person_btn));
        click(R.id.fragment_height_back_btn);
        assertFalse(shownDone(R.id.height_test_btn));

        click(R.id.height_test_btn);
        pickHeight(R.id.fragment_height_first_person_btn, 175, 175);
        pickHeight(R.id.fragment_height_second_person_btn, 170, 162);
        assertEquals("1m 62cm", text(R.id.fragment_height_second_person_btn));
        assertEquals(175, game.getFirstPersonHeight());
        assertEquals(162, game.getSecondPersonHeight());
        click(R.id.fragment_height_back_btn);
        assertTrue(shownDone(R.id.height_test_btn));
    }

    @Test
    public void heightsShowWholeMetresAndUnpaddedCentimetres() {
        // The heights are stored before the screen opens, so the labels come from stored values
        // only.
        game.setFirstPersonHeight(105);
        game.setSecondPersonHeight(200);
        click(R.id.height_test_btn);
        // 105 gives 5 cm with no leading zero, and 200 gives 0 cm rather than an empty part.
        assertEquals("1m 5cm", text(R.id.fragment_height_first_person_btn));
        assertEquals("2m 0cm", text(R.id.fragment_height_second_person_btn));
    }
}
