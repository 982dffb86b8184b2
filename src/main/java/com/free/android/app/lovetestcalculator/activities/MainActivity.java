/*
 * Hosts a two-page pager that cannot be swiped. Page 0 is the main menu fragment, and page 1 shows
 * whichever test or result screen the adapter's current test type selects. Each runXTest method
 * sets the type, rebuilds the pages, jumps to page 1 and lets InterstitialHelper decide whether to
 * show an ad; showResults loads an interstitial instead. Pressing back on page 1 checks the inputs
 * held in the GameHelper singleton for the current test, records a done flag by index, pushes all
 * flags to the main fragment and returns to page 0. Destroying the activity cancels the hearts
 * timer and clears GameHelper data.
 */
package com.free.android.app.lovetestcalculator.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.free.android.app.lovetestcalculator.R;
import com.free.android.app.lovetestcalculator.adapters.LovePagerAdapter;
import com.free.android.app.lovetestcalculator.utils.Animations;
import com.free.android.app.lovetestcalculator.utils.GameHelper;
import com.free.android.app.lovetestcalculator.utils.InterstitialHelper;
import com.free.android.app.lovetestcalculator.views.HeartsView;
import com.free.android.app.lovetestcalculator.views.NonSwipeableViewPager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    /**
     * Parent that startHeartsAnimation adds a HeartsView to, and that the fade-out end empties
     * again.
     */
    private RelativeLayout heartsViewContainer;
    private HeartsView heartsView;
    /**
     * Null until startHeartsAnimation first runs, which is why onDestroy checks it before
     * cancelling.
     */
    private Timer heartsAnimationTimer;
    private NonSwipeableViewPager viewPager;
    /**
     * Its test type decides what page 1 shows, and it holds the FragmentMain reference that
     * updateTestsDone writes flags into.
     */
    private LovePagerAdapter lovePagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The Mobile Ads SDK is started with the app id from string resources before initWidgets
        // requests the banner ad.
        MobileAds.initialize(this.getApplicationContext(),
                this.getString(R.string.ad_mob_app_id));
        initWidgets();
    }

    @Override
    public void onBackPressed() {
        try {
            // Page 1 is the test or results page, so back from there returns to page 0 instead of
            // closing the activity.
            if (viewPager.getCurrentItem() == 1) {
                // Done-flag indexes are 0 name, 1 birthday, 2 hair, 3 height, 4 eye, the same
                // order updateTestsDone reads them in.
                GameHelper gameHelper = GameHelper.getInstance(this);
                //resolve if user just entered required data,
                //so we can update his test results
                if (lovePagerAdapter.getTestType() == LovePagerAdapter.TestType.NAME) {
                    // The name test counts as done only when both names differ, ignoring case,
                    // from the first_person and second_person strings. For example, if the first
                    // name still equals that placeholder, flag 0 becomes false.
                    if (!gameHelper.getFirstPersonName().equalsIgnoreCase(getString(R.string.first_person)) &&
                            !gameHelper.getSecondPersonName().equalsIgnoreCase(getString(R.string.second_person))) {
                        gameHelper.setTestDone(0, true);
                    } else {
                        gameHelper.setTestDone(0, false);
                    }
                } else if (lovePagerAdapter.getTestType() == LovePagerAdapter.TestType.BIRTHDAY) {
                    // Done only when both birthdays are non-null; one missing date clears flag 1.
                    if (gameHelper.getFirstPersonBirthday() == null ||
                            gameHelper.getSecondPersonBirthday() == null) {
                        gameHelper.setTestDone(1, false);
                    } else {
                        gameHelper.setTestDone(1, true);
                    }
                } else if (lovePagerAdapter.getTestType() == LovePagerAdapter.TestType.HAIR) {
                    // A value of -1 means no hair colour was picked, so either person at -1 leaves
                    // flag 2 false.
                    if (gameHelper.getFirstPersonHairColor() == -1 ||
                            gameHelper.getSecondPersonHairColor() == -1) {
                        gameHelper.setTestDone(2, false);
                    } else {
                        gameHelper.setTestDone(2, true);
                    }
                } else if (lovePagerAdapter.getTestType() == LovePagerAdapter.TestType.HEIGHT) {
                    // As with hair, -1 marks a missing height for either person.
                    if (gameHelper.getFirstPersonHeight() == -1 ||
                            gameHelper.getSecondPersonHeight() == -1) {
                        gameHelper.setTestDone(3, false);
                    } else {
                        gameHelper.setTestDone(3, true);
                    }
                } else if (lovePagerAdapter.getTestType() == LovePagerAdapter.TestType.EYE) {
                    // As with hair, -1 marks a missing eye colour for either person.
                    if (gameHelper.getFirstPersonEyeColor() == -1 ||
                            gameHelper.getSecondPersonEyeColor() == -1) {
                        gameHelper.setTestDone(4, false);
                    } else {
                        gameHelper.setTestDone(4, true);
                    }
                }
                // The flags are pushed to the main fragment before the switch, so page 0 shows the
                // updated state.
                updateTestsDone();
                viewPager.setCurrentItem(0);
            } else {
                super.onBackPressed();
            }
        } catch (Exception exc) {
            // Any exception during the check is printed and the default back behaviour still runs,
            // so back never does nothing.
            exc.printStackTrace();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (heartsAnimationTimer != null) {
            heartsAnimationTimer.cancel();
        }
        // Asks GameHelper to clear its data when the activity is destroyed.
        GameHelper.getInstance(this).clearData(this);
    }

    public void runNameTest() {
        // The order matters: set the type, call notifyDataSetChanged (the adapter returns
        // POSITION_NONE, so page 1 is rebuilt for the new type), then move to page 1.
        lovePagerAdapter.setTestType(LovePagerAdapter.TestType.NAME);
        lovePagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(1);

        // Every run method and showResults build the helper with the same arguments; the test
        // methods then call checkInterstitialCounter.
        InterstitialHelper interstitialHelper = new InterstitialHelper(this,
                4,
                0,
                getString(R.string.ad_mob_interstitial_id),
                getString(R.string.loading_ad)
        );
        interstitialHelper.checkInterstitialCounter();
    }

    public void runBirthdayTest() {
        lovePagerAdapter.setTestType(LovePagerAdapter.TestType.BIRTHDAY);
        lovePagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(1);

        InterstitialHelper interstitialHelper = new InterstitialHelper(this,
                4,
                0,
                getString(R.string.ad_mob_interstitial_id),
                getString(R.string.loading_ad)
        );
        interstitialHelper.checkInterstitialCounter();
    }

    public void runHairTest() {
        lovePagerAdapter.setTestType(LovePagerAdapter.TestType.HAIR);
        lovePagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(1);

        InterstitialHelper interstitialHelper = new InterstitialHelper(this,
                4,
                0,
                getString(R.string.ad_mob_interstitial_id),
                getString(R.string.loading_ad)
        );
        interstitialHelper.checkInterstitialCounter();
    }

    public void runHeightTest() {
        lovePagerAdapter.setTestType(LovePagerAdapter.TestType.HEIGHT);
        lovePagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(1);

        InterstitialHelper interstitialHelper = new InterstitialHelper(this,
                4,
                0,
                getString(R.string.ad_mob_interstitial_id),
                getString(R.string.loading_ad)
        );
        interstitialHelper.checkInterstitialCounter();
    }

    public void runEyeTest() {
        lovePagerAdapter.setTestType(LovePagerAdapter.TestType.EYE);
        lovePagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(1);

        InterstitialHelper interstitialHelper = new InterstitialHelper(this,
                4,
                0,
                getString(R.string.ad_mob_interstitial_id),
                getString(R.string.loading_ad)
        );
        interstitialHelper.checkInterstitialCounter();
    }

    public void showResults() {
        lovePagerAdapter.setTestType(LovePagerAdapter.TestType.RESULTS);
        lovePagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(1);

        InterstitialHelper interstitialHelper = new InterstitialHelper(this,
                4,
                0,
                getString(R.string.ad_mob_interstitial_id),
                getString(R.string.loading_ad)
        );
        // Unlike the test methods, the results screen calls loadInterstitial directly instead of
        // going through checkInterstitialCounter.
        interstitialHelper.loadInterstitial();
    }

    /**
     * Adds a new HeartsView, then after 3500 ms fades it out over 500 ms, so the hearts show for
     * about four seconds. Each call creates a new Timer and replaces the field.
     */
    public void startHeartsAnimation() {
        heartsView = new HeartsView(this);
        heartsViewContainer.addView(heartsView);
        heartsAnimationTimer = new Timer();
        heartsAnimationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Animations.getInstance().smoothFadeOut(heartsView, 500, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // removeAllViews clears every child of the container, not only this
                        // heartsView.
                        heartsViewContainer.removeAllViews();
                    }
                });
            }
        }, 3500);
    }

    private void initWidgets() {
        //init hearts view
        heartsViewContainer = findViewById(R.id.hearts_view_container);
        //init view pager in order to control our fragments
        viewPager = findViewById(R.id.main_view_pager);
        //disable swipe gesture
        viewPager.setPagingEnabled(false);
        lovePagerAdapter = new LovePagerAdapter(getSupportFragmentManager());
        // The type is set before setAdapter so that getItem(1) never switches on a null enum,
        // which would throw NullPointerException when the pager first builds page 1.
        lovePagerAdapter.setTestType(LovePagerAdapter.TestType.NAME);
        viewPager.setAdapter(lovePagerAdapter);
        //init ad view
        AdView adView = findViewById(R.id.ad_view);
        // The banner is requested once here, with a default request.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
    }

    /**
     * Copies each done flag from GameHelper into the main fragment by index. Indexes above 4 are
     * ignored, and a shorter array updates fewer flags. getFragmentMain is null until the adapter
     * has built page 0; any exception that results, or any other failure, is printed and
     * swallowed.
     */
    private void updateTestsDone() {
        try {
            GameHelper gameHelper = GameHelper.getInstance(this);
            boolean testsDone[] = gameHelper.getTestsDone();
            for (int i = 0; i < testsDone.length; i++) {
                switch (i) {
                    case 0:
                        lovePagerAdapter.getFragmentMain().setNameTestDone(testsDone[i]);
                        break;
                    case 1:
                        lovePagerAdapter.getFragmentMain().setBirthdayTestDone(testsDone[i]);
                        break;
                    case 2:
                        lovePagerAdapter.getFragmentMain().setHairTestDone(testsDone[i]);
                        break;
                    case 3:
                        lovePagerAdapter.getFragmentMain().setHeightTestDone(testsDone[i]);
                        break;
                    case 4:
                        lovePagerAdapter.getFragmentMain().setEyeTestDone(testsDone[i]);
                        break;
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
