/*
 * After start, the menu shows its six buttons with their English labels, and the name test is not
 * marked done.
 */
package com.free.android.app.lovetestcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @Test
    public void startShowsTheMenuWithItsSixLabelledButtons() {
        assertEquals("Name test", text(R.id.name_test_btn));
        assertEquals("Birthday test", text(R.id.birthday_test_btn));
        assertEquals("Hair test", text(R.id.hair_test_btn));
        assertEquals("Height test", text(R.id.height_test_btn));
        assertEquals("Eye test", text(R.id.eye_test_btn));
        assertEquals("Results", text(R.id.results_btn));
        // The answers were cleared before start, so no test can show as done.
        assertFalse(shownDone(R.id.name_test_btn));
    }
}
