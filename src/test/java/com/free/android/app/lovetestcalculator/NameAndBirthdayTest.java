/*
 * Checks that typed names are stored as they are typed. An empty name stores the placeholder, and
 * a name matching a placeholder does not count as entered. Picked birthdays appear on the person's
 * button as a locale date. Each test is marked done on the menu only once both people have
 * answers.
 */
package com.free.android.app.lovetestcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.format.DateFormat;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class NameAndBirthdayTest extends AppTestCase {

    @Test
    public void nameTestStoresBothNamesAndBackMarksItDone() {
        click(R.id.name_test_btn);
        type(R.id.fragment_names_first_person_et, "Ann");
        type(R.id.fragment_names_second_person_et, "Bob");
        // The names are stored on each text change, before the screen is left.
        assertEquals("Ann", game.getFirstPersonName());
        assertEquals("Bob", game.getSecondPersonName());
        click(R.id.fragment_names_back_btn);
        assertTrue(shownDone(R.id.name_test_btn));

        click(R.id.name_test_btn);
        assertEquals("Bob", text(R.id.fragment_names_second_person_et));
        // Emptying one name makes back remove the done mark again.
        type(R.id.fragment_names_second_person_et, "");
        click(R.id.fragment_names_back_btn);
        assertFalse(shownDone(R.id.name_test_btn));
    }

    @Test
    public void emptyNamesStoreThePlaceholdersAndANameEqualToOneIsNotEntered() {
        click(R.id.name_test_btn);
        type(R.id.fragment_names_first_person_et, "Ann");
        // Clearing the field stores the placeholder text, not an empty string.
        type(R.id.fragment_names_first_person_et, "");
        assertEquals(activity.getString(R.string.first_person), game.getFirstPersonName());
        type(R.id.fragment_names_first_person_et, "Ann");
        // The placeholder in capitals still counts as not entered, so the match ignores case.
        type(R.id.fragment_names_second_person_et, activity.getString(R.string.second_person).toUpperCase());
        activity.onBackPressed();
        idle();
        assertFalse(game.getTestsDone()[0]);
        assertFalse(shownDone(R.id.name_test_btn));
    }

    private String pickBirthday(int buttonId, int year, int month, int day) {
        click(buttonId);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, the same as Calendar's constants.
        dialog.getDatePicker().updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Calendar date = Calendar.getInstance();
        date.set(year, month, day);
        // The expected label is formatted with the device's short date format from the same date,
        // so the test does not depend on the locale.
        return DateFormat.getDateFormat(activity).format(date.getTime());
    }

    @Test
    public void birthdayTestShowsThePickedDatesAndBackMarksItDone() {
        click(R.id.birthday_test_btn);
        click(R.id.fragment_birthday_first_person_btn);
        DatePickerDialog first = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // With no birthday stored, the date picker opens ten years before the current year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 10, first.getDatePicker().getYear());
        // Closed without OK, so nothing is stored, and the second button still reads tap_to_choose
        // later.
        first.dismiss();

        String shown = pickBirthday(R.id.fragment_birthday_first_person_btn, 1990, Calendar.MARCH, 14);
        assertEquals(shown, text(R.id.fragment_birthday_first_person_btn));
        assertEquals(activity.getString(R.string.tap_to_choose), text(R.id.fragment_birthday_second_person_btn));
        click(R.id.fragment_birthday_back_btn);
        assertFalse(shownDone(R.id.birthday_test_btn));

        click(R.id.birthday_test_btn);
        shown = pickBirthday(R.id.fragment_birthday_second_person_btn, 1992, Calendar.JULY, 2);
        assertEquals(shown, text(R.id.fragment_birthday_second_person_btn));
        click(R.id.fragment_birthday_back_btn);
        assertTrue(shownDone(R.id.birthday_test_btn));
    }
}
