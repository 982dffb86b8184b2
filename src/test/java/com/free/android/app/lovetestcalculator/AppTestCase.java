/*
 * Before each test, clears the answers held by the GameHelper singleton, builds MainActivity
 * through its full lifecycle and drains the main looper. Helper methods click, type, read labels,
 * tell whether a menu button shows as done, and search a view tree by type.
 */
package com.free.android.app.lovetestcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.free.android.app.lovetestcalculator.activities.MainActivity;
import com.free.android.app.lovetestcalculator.utils.GameHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity as its host does, with every answer cleared, and drives it as a user. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected GameHelper game;

    @Before
    public void startApp() {
        // GameHelper is one shared object that outlives each activity, so without this clear one
        // test's answers would show up in the next.
        game = GameHelper.getInstance(RuntimeEnvironment.getApplication());
        game.clearData(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    protected void idle() {
        // Robolectric's main looper runs posted tasks only when told to. Without draining it,
        // fragment changes and posted UI updates would not have happened yet when a test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * No drain follows: the tests read the stored answer straight after typing, so it must be
     * saved while setText runs.
     */
    protected void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether the menu shows this test's button as done. */
    protected boolean shownDone(int menuButtonId) {
        // Compares the resource the button's background was inflated from with the drawable used
        // for done buttons.
        return shadowOf(activity.findViewById(menuButtonId).getBackground()).getCreatedFromResId()
                == R.drawable.selected_white_rounded_button;
    }

    /** The first view of this type in the tree, or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        // Depth-first and in child order, and the root itself can be the match.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
