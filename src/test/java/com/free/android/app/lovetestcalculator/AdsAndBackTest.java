/*
 * Drives the menu through launches and back presses and checks the interstitial counters stored in
 * the default shared preferences. It also checks the loading dialog and the load and show counts
 * kept on InterstitialAd. It also checks that back returns to the menu, that back on the menu
 * finishes the activity, and that destroying the activity clears the stored answers.
 */
package com.free.android.app.lovetestcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.free.android.app.lovetestcalculator.utils.InterstitialHelper;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdsAndBackTest extends AppTestCase {

    @Before
    public void resetAds() {
        // These counters are static, so they would carry over from earlier tests in the same run
        // unless zeroed before each one.
        InterstitialAd.loadCount = 0;
        InterstitialAd.showCount = 0;
    }

    private int adCounter() {
        return prefs().getInt("interstitial_counter", 0);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private void goOffline() {
        // Removing the active network makes the app see no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The loader is up and an ad was asked for; once the stand-in answers, the ad shows and the loader goes. */
    private void assertInterstitialShown(int times) {
        // The loader has to be the most recently created dialog for this cast to succeed.
        ProgressDialog loader = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        assertFalse(shadowOf(loader).isCancelable());
        assertEquals(activity.getString(R.string.loading_ad), shadowOf(loader).getMessage().toString());
        assertEquals(times, InterstitialAd.loadCount);
        // Draining the looper delivers the ad's queued load answer, which shows the ad and hides
        // the loader.
        idle();
        assertFalse(loader.isShowing());
        assertEquals(times, InterstitialAd.showCount);
    }

    @Test
    public void testLaunchesAndBacksCountTowardAnInterstitialAndResultsAlwaysLoadOne() {
        // Traced: the name launch makes the counter 1, back makes it 2, and the eye launch makes
        // it 3, with no ad loaded yet. Back from the eye test then resets it to 0 and loads one
        // ad.
        click(R.id.name_test_btn);
        assertEquals(1, adCounter());
        click(R.id.fragment_names_back_btn);
        click(R.id.eye_test_btn);
        assertEquals(3, adCounter());
        assertEquals(0, InterstitialAd.loadCount);
        activity.findViewById(R.id.fragment_eye_back_btn).performClick();
        assertEquals(0, adCounter());
        assertInterstitialShown(1);

        // Results loads an ad on each press, whatever the counter holds.
        activity.findViewById(R.id.results_btn).performClick();
        assertInterstitialShown(2);

        activity.onBackPressed();
        idle();
        goOffline();
        click(R.id.hair_test_btn);
        click(R.id.fragment_hair_back_btn);
        // With no network, the hair launch and back leave the counter at 0.
        assertEquals(0, adCounter());
    }

    @Test
    public void theStartCounterIsHeldAndTheAdCounterResetsWhenItReachesTimesToShow() {
        // Traced: the first two calls only raise the start counter. The third brings it to 3,
        // where it stays. From then on the ad counter climbs, and it drops back to 0 when it would
        // reach 2. That one reset goes with the one ad load.
        InterstitialHelper helper = new InterstitialHelper(activity, 2, 3, "unit", "loading");
        int[][] startAndAdCounters = {{1, 0}, {2, 0}, {3, 1}, {3, 0}, {3, 1}};
        for (int[] expected : startAndAdCounters) {
            helper.checkInterstitialCounter();
            assertEquals(expected[0], prefs().getInt("interstitial_start_counting_counter", 0));
            assertEquals(expected[1], adCounter());
        }
        assertEquals(1, InterstitialAd.loadCount);

        goOffline();
        // Offline, a call changes neither counter.
        helper.checkInterstitialCounter();
        assertEquals(1, adCounter());
        assertEquals(3, prefs().getInt("interstitial_start_counting_counter", 0));
    }

    @Test
    public void backReturnsToTheMenuOrLeavesAndDestroyingClearsTheAnswers() {
        ViewPager pager = activity.findViewById(R.id.main_view_pager);
        click(R.id.height_test_btn);
        game.setFirstPersonHeight(170);
        game.setSecondPersonHeight(180);
        // Index 0 is the name test, as the done mark on the name button shows.
        game.setTestDone(0, true);
        activity.onBackPressed();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(shownDone(R.id.height_test_btn) && shownDone(R.id.name_test_btn));
        assertFalse(activity.isFinishing());

        // On the menu page, back finishes the activity instead of changing the page.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(-1, game.getFirstPersonHeight());
        // Index 3 is the height test, whose done flag the first back set.
        assertFalse(game.getTestsDone()[3]);
    }
}
