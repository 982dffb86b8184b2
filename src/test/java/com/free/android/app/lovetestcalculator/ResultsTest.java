/*
 * Checks the results page. The sound starts, the title names both people and the scores count up
 * from 0% on real timers. A hearts view appears and then goes, tests not taken show No data, and
 * new test clears every answer. It also checks that leaving mid-count stops the count, and that
 * clearData resets every stored value.
 */
package com.free.android.app.lovetestcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.free.android.app.lovetestcalculator.fragments.FragmentResults;
import com.free.android.app.lovetestcalculator.views.HeartsView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;

public class ResultsTest extends AppTestCase {

    /** Lets the real timers run for ms while the main looper keeps up with what they post. */
    private void runFor(long ms) throws InterruptedException {
        // The sleep lets timer threads run in real time. idleFor then moves the paused main
        // looper's clock by the same 10 ms, so anything they posted runs. The loop ends by wall
        // clock, not by the number of passes.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private void doNameAndHairTests() {
        click(R.id.name_test_btn);
        type(R.id.fragment_names_first_person_et, "Ann");
        type(R.id.fragment_names_second_person_et, "Bob");
        click(R.id.fragment_names_back_btn);
        click(R.id.hair_test_btn);
        click(R.id.fragment_hair_first_person_red_layout);
        click(R.id.fragment_hair_second_person_black_layout);
        click(R.id.fragment_hair_back_btn);
    }

    @Before
    public void knowTheSound() {
        // The subclass @Before runs after the base class has built the activity, so the package
        // name is available. This registers the result sound as 400 ms long with no preparation
        // delay, so the shadow player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + activity.getPackageName() + "/" + R.raw.love_result), new ShadowMediaPlayer.MediaInfo(400, 0));
    }

    @Test
    public void resultsCountUpToTheScoresShowHeartsAndNewTestClears() throws Exception {
        final ShadowMediaPlayer[] sound = new ShadowMediaPlayer[1];
        // Keeps the shadow of the player the results page creates, so its state can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = shadow);
        ViewGroup hearts = activity.findViewById(R.id.hearts_view_container);
        doNameAndHairTests();

        click(R.id.results_btn);
        assertEquals(ShadowMediaPlayer.State.STARTED, sound[0].getState());
        assertEquals("Results\nAnn & Bob", text(R.id.results_tv));
        int nameScore = game.getNameTestScore();
        int hairScore = game.getHairTestScore();
        // Both scores must fall between 60 and 99 inclusive.
        assertTrue(nameScore >= 60 && nameScore <= 99 && hairScore >= 60 && hairScore <= 99);
        String previous = "0%";
        // Polls about every 5 ms for up to 5 s until the name label shows the final score. Each
        // reading must be 0% or two digits and no lower than the one before.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && !previous.equals(nameScore + "%"); runFor(5)) {
            String shown = text(R.id.fragment_results_name_test_tv);
            // Comparing as strings works because every reading after 0% has two digits. "0%" sorts
            // before "60%", and "61%" after "60%", just as the numbers do.
            assertTrue(shown, shown.matches("0%|\\d\\d%") && shown.compareTo(previous) >= 0);
            previous = shown;
        }
        assertEquals(nameScore + "%", previous);
        assertTrue(hearts.getChildAt(0) instanceof HeartsView);
        // After 4 s the hearts have been removed from the container, and the labels keep their
        // final scores.
        runFor(4000);
        assertEquals(0, hearts.getChildCount());
        assertEquals(nameScore + "%", text(R.id.fragment_results_name_test_tv));
        assertEquals(hairScore + "%", text(R.id.fragment_results_hair_test_tv));
        for (int id : new int[]{R.id.fragment_results_birthday_test_tv, R.id.fragment_results_height_test_tv,
                R.id.fragment_results_eye_test_tv}) {
            assertEquals("No data", text(id));
        }

        click(R.id.fragment_results_back_btn);
        assertTrue(shownDone(R.id.name_test_btn) && shownDone(R.id.hair_test_btn));
        click(R.id.results_btn);
        // Leaving and reopening results keeps the stored score instead of calculating a new one.
        assertEquals(nameScore, game.getNameTestScore());
        click(R.id.fragment_results_new_test_btn);
        // New test goes back to page 0, clears every done mark and score, and restores the
        // placeholder names.
        runFor(100);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.main_view_pager)).getCurrentItem());
        assertFalse(shownDone(R.id.name_test_btn) || shownDone(R.id.hair_test_btn));
        assertEquals(-1, game.getNameTestScore());
        assertEquals(-1, game.getSecondPersonHairColor());
        assertEquals(activity.getString(R.string.first_person), game.getFirstPersonName());
    }

    @Test
    public void leavingResultsMidCountStopsTheCountAndItsQueuedUpdatesDoNoHarm() throws Exception {
        doNameAndHairTests();
        click(R.id.results_btn);
        FragmentResults results = null;
        for (Object page : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the last results fragment found among the pages.
            results = page instanceof FragmentResults ? (FragmentResults) page : results;
        }
        // A real pause, so the count has started on its timer before the page is left.
        Thread.sleep(1000);
        activity.onBackPressed();
        click(R.id.name_test_btn);

        // The count's progress is a private field, so it is read by reflection.
        Field percent = FragmentResults.class.getDeclaredField("percent");
        percent.setAccessible(true);
        int stoppedAt = percent.getInt(results);
        Thread.sleep(200);
        // The value is unchanged 200 ms after leaving, so the count stopped. It is also still
        // below 100, so it stopped part-way.
        assertEquals(stoppedAt, percent.getInt(results));
        assertTrue(stoppedAt < 100);
    }

    @Test
    public void withNoTestDoneResultsShowNoDataAndCountNothing() throws Exception {
        click(R.id.results_btn);
        // With no test done, nothing is counted. Every label reads No data and no score is
        // calculated.
        runFor(200);
        for (int id : new int[]{R.id.fragment_results_name_test_tv, R.id.fragment_results_birthday_test_tv,
                R.id.fragment_results_hair_test_tv, R.id.fragment_results_height_test_tv, R.id.fragment_results_eye_test_tv}) {
            assertEquals("No data", text(id));
        }
        assertEquals(-1, game.getNameTestScore());
    }

    @Test
    public void clearDataResetsEveryAnswerFlagAndScore() {
        game.setFirstPersonName("Ann");
        game.setSecondPersonName("Bob");
        game.setFirstPersonBirthday(new Date());
        game.setSecondPersonBirthday(new Date());
        game.setFirstPersonHairColor(1);
        game.setSecondPersonHairColor(2);
        game.setFirstPersonHeight(170);
        game.setSecondPersonHeight(180);
        game.setFirstPersonEyeColor(3);
        game.setSecondPersonEyeColor(0);
        for (int i = 0; i < 5; i++) {
            game.setTestDone(i, true);
        }
        game.calculateNameTestScore();
        game.calculateBirthdayTestScore();
        game.calculateHairTestScore();
        game.calculateHeightTestScore();
        game.calculateEyeTestScore();

        game.clearData(activity);
        assertEquals("First person", game.getFirstPersonName());
        assertEquals("Second person", game.getSecondPersonName());
        assertNull(game.getFirstPersonBirthday());
        assertNull(game.getSecondPersonBirthday());
        // -1 has every bit set, so the AND equals -1 only if every value is -1. For example, -1 &
        // 170 is 170.
        assertEquals(-1, game.getFirstPersonHairColor() & game.getSecondPersonHairColor()
                & game.getFirstPersonHeight() & game.getSecondPersonHeight()
                & game.getFirstPersonEyeColor() & game.getSecondPersonEyeColor());
        assertEquals(-1, game.getNameTestScore() & game.getBirthdayTestScore() & game.getHairTestScore()
                & game.getHeightTestScore() & game.getEyeTestScore());
        for (boolean done : game.getTestsDone()) {
            assertFalse(done);
        }
    }
}
