/*
 * Checks the hair and eye screens. Each person has four rows, and tapping a row's layout checks
 * that row's box and colours its label. The chosen row's index is stored in GameHelper. Back marks
 * a test done on the menu only once both people have chosen, and the eye answers stay separate
 * from the hair answers.
 */
package com.free.android.app.lovetestcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;

public class HairAndEyeTest extends AppTestCase {

    /**
     * The order gives the stored index: blond 0, brown 1, black 2, red 3. For example, red for the
     * first person reads back as 3.
     */
    private static final String[] ROWS = {"blond", "brown", "black", "red"};

    /** Checks that exactly the chosen row of a person's four in this test is checked and coloured. */
    private void assertChosen(int chosen, String test, String person) {
        for (int i = 0; i < 4; i++) {
            // For example, test "hair", person "first" and row 3 give
            // fragment_hair_first_person_red, followed by _cbx or _tv.
            String row = "fragment_" + test + "_" + person + "_person_" + ROWS[i];
            CheckBox box = activity.findViewById(id(row + "_cbx"));
            assertEquals(i == chosen, box.isChecked());
            // Only the chosen row's label uses the button-text colour. Every other row uses the
            // unselected colour.
            int color = activity.getResources().getColor(i == chosen ? R.color.colorButtonText : R.color.textColorUnselected);
            assertEquals(color, ((TextView) activity.findViewById(id(row + "_tv"))).getCurrentTextColor());
        }
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void hairTestChecksTheTappedRowAndBackMarksItDone() {
        click(R.id.hair_test_btn);
        // A chosen index of -1 matches no row, so all four rows must be unchecked.
        assertChosen(-1, "hair", "first");
        click(R.id.fragment_hair_first_person_black_layout);
        assertChosen(2, "hair", "first");
        click(R.id.fragment_hair_first_person_red_layout);
        // A second tap on another row moves the single check rather than adding one.
        assertChosen(3, "hair", "first");
        assertChosen(-1, "hair", "second");
        click(R.id.fragment_hair_back_btn);
        // Only the first person has chosen, so the test is not done yet.
        assertFalse(shownDone(R.id.hair_test_btn));

        click(R.id.hair_test_btn);
        // On reopening, the screen restores the stored choice.
        assertChosen(3, "hair", "first");
        click(R.id.fragment_hair_second_person_blond_layout);
        assertChosen(0, "hair", "second");
        assertEquals(3, game.getFirstPersonHairColor());
        assertEquals(0, game.getSecondPersonHairColor());
        click(R.id.fragment_hair_back_btn);
        assertTrue(shownDone(R.id.hair_test_btn));
    }

    @Test
    public void eyeTestChecksTheTappedRowApartFromHairAndBackMarksItDone() {
        click(R.id.hair_test_btn);
        click(R.id.fragment_hair_first_person_brown_layout);
        click(R.id.fragment_hair_second_person_brown_layout);
        click(R.id.fragment_hair_back_btn);

        click(R.id.eye_test_btn);
        assertChosen(-1, "eye", "second");
        // The eye screen uses the same four row names as the hair screen.
        click(R.id.fragment_eye_first_person_blond_layout);
        click(R.id.fragment_eye_second_person_black_layout);
        click(R.id.fragment_eye_second_person_red_layout);
        assertChosen(3, "eye", "second");
        click(R.id.fragment_eye_back_btn);
        assertTrue(shownDone(R.id.eye_test_btn));
        assertEquals(0, game.getFirstPersonEyeColor());
        assertEquals(3, game.getSecondPersonEyeColor());
        assertEquals(1, game.getFirstPersonHairColor());

        click(R.id.eye_test_btn);
        assertChosen(3, "eye", "second");
        // Clearing a stored answer and then pressing back removes the done mark. The mark follows
        // the stored values, not what the screen shows.
        game.setFirstPersonEyeColor(-1);
        activity.onBackPressed();
        idle();
        assertFalse(shownDone(R.id.eye_test_btn));
        assertTrue(shownDone(R.id.hair_test_btn));
    }
}
