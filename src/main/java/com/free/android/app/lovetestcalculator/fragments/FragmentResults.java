/*
 * Shows the outcome of the love test: a title with both names and one row per test, where each
 * finished test's score counts up from 0% to its stored value while a sound plays. initWidgets
 * reads the done flags and scores from the GameHelper singleton, computes any score that is still
 * -1, and starts initCalculatingTimer only when at least one test is done. The timer counts on its
 * own thread and posts row updates to the UI thread. At 30 it starts MainActivity's hearts
 * animation, and at 100 it cancels itself. The back and new-test buttons cancel the timer before
 * leaving, and new test also clears GameHelper's data.
 */
package com.free.android.app.lovetestcalculator.fragments;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.free.android.app.lovetestcalculator.R;
import com.free.android.app.lovetestcalculator.activities.MainActivity;
import com.free.android.app.lovetestcalculator.utils.GameHelper;
import com.free.android.app.lovetestcalculator.utils.InterstitialHelper;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentResults extends Fragment implements View.OnClickListener {
    private TextView resultsTv;
    private TextView nameTestValueTv;
    private TextView birthdayTestValueTv;
    private TextView hairTestValueTv;
    private TextView heightTestValueTv;
    private TextView eyeTestValueTv;
    private Button newTestBtn;
    private Button backBtn;

    /**
     * The timer is created only when some test is done, so it can still be null in onDestroy,
     * goBack and newTest, which check for that.
     */
    private Timer calculatingTimer;
    /**
     * Set in showHeartsAnimation, so each instance of this fragment asks for the animation only
     * once.
     */
    private boolean heartAnimationShown;
    /**
     * Makes the cancel at 100 run only once, even when more ticks were posted before the timer
     * stopped.
     */
    private boolean finished;
    /**
     * The timer thread increments this field, while each UI runnable reads its own captured copy.
     * It starts at 0 and is not reset in this class.
     */
    private int percent;


    public static FragmentResults newInstance() {
        return new FragmentResults();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_results, container, false);

        initWidgets(rootView);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_results_back_btn:
                goBack();
                break;
            case R.id.fragment_results_new_test_btn:
                newTest();
                break;
            default:
                break;
        }
    }


    private void initWidgets(View rootView) {
        GameHelper gameHelper = GameHelper.getInstance(getActivity());

        resultsTv = rootView.findViewById(R.id.results_tv);
        // The title has two lines: the results string, then the two stored names joined by " & ".
        resultsTv.setText(getString(R.string.results) + "\n" + gameHelper.getFirstPersonName() + " & " +
                gameHelper.getSecondPersonName());

        nameTestValueTv = rootView.findViewById(R.id.fragment_results_name_test_tv);
        birthdayTestValueTv = rootView.findViewById(R.id.fragment_results_birthday_test_tv);
        hairTestValueTv = rootView.findViewById(R.id.fragment_results_hair_test_tv);
        heightTestValueTv = rootView.findViewById(R.id.fragment_results_height_test_tv);
        eyeTestValueTv = rootView.findViewById(R.id.fragment_results_eye_test_tv);

        newTestBtn = rootView.findViewById(R.id.fragment_results_new_test_btn);
        newTestBtn.setOnClickListener(this);

        backBtn = rootView.findViewById(R.id.fragment_results_back_btn);
        // For Russian, the back button is sized to match the new test button's height
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) {
            backBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on the first layout pass, so the height is
                    // copied only once. The version check picks the removal method for Jelly Bean
                    // and later, and the older name of that method before.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        backBtn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        backBtn.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    backBtn.setHeight(newTestBtn.getHeight());
                }
            });
        }
        backBtn.setOnClickListener(this);

        // Indexes 0 to 4 of getTestsDone stand for the name, birthday, hair, height and eye tests,
        // in that order, and the runnable below uses the same order. A score of -1 means it has
        // not been computed yet, so it is calculated here only when needed. Each done row starts
        // at "0%", and every other row shows the no-data text.
        int testDoneCounter = 0;
        if (gameHelper.getTestsDone()[0]) {
            testDoneCounter++;
            if (gameHelper.getNameTestScore() == -1) {
                gameHelper.calculateNameTestScore();
            }
            nameTestValueTv.setText("0%");
        } else {
            nameTestValueTv.setText(getString(R.string.no_data));
        }
        if (gameHelper.getTestsDone()[1]) {
            testDoneCounter++;
            if (gameHelper.getBirthdayTestScore() == -1) {
                gameHelper.calculateBirthdayTestScore();
            }
            birthdayTestValueTv.setText("0%");
        } else {
            birthdayTestValueTv.setText(getString(R.string.no_data));
        }
        if (gameHelper.getTestsDone()[2]) {
            testDoneCounter++;
            if (gameHelper.getHairTestScore() == -1) {
                gameHelper.calculateHairTestScore();
            }
            hairTestValueTv.setText("0%");
        } else {
            hairTestValueTv.setText(getString(R.string.no_data));
        }
        if (gameHelper.getTestsDone()[3]) {
            testDoneCounter++;
            if (gameHelper.getHeightTestScore() == -1) {
                gameHelper.calculateHeightTestScore();
            }
            heightTestValueTv.setText("0%");
        } else {
            heightTestValueTv.setText(getString(R.string.no_data));
        }
        if (gameHelper.getTestsDone()[4]) {
            testDoneCounter++;
            if (gameHelper.getEyeTestScore() == -1) {
                gameHelper.calculateEyeTestScore();
            }
            eyeTestValueTv.setText("0%");
        } else {
            eyeTestValueTv.setText(getString(R.string.no_data));
        }

        // With no test done, nothing counts up, no sound plays and calculatingTimer stays null.
        if (testDoneCounter != 0) {
            initCalculatingTimer();
        }
    }

    private void initCalculatingTimer() {
        // The player is built from the application context rather than the activity. It starts in
        // its prepared callback and releases itself when playback completes.
        final MediaPlayer mediaPlayer = MediaPlayer.create(getActivity().getApplicationContext(), R.raw.love_result);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.release();
            }
        });

        calculatingTimer = new Timer();
        // Ticks start immediately and repeat every 23 ms on the Timer's thread. Each tick bumps
        // percent there, then posts the row update with its own value to the UI thread, so no
        // value is skipped, and skips posting while the fragment is detached. Reaching 100 takes
        // about 100 × 23 ms ≈ 2.3 s.
        calculatingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                final int percent = ++FragmentResults.this.percent;

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // getActivity() is called again here on the UI thread. The attached
                            // check above ran earlier, on the timer thread.
                            GameHelper gameHelper = GameHelper.getInstance(getActivity());

                            // Values below 10 get a leading zero so the row always shows two
                            // digits, e.g. tick 7 shows "07%" and tick 10 shows "10%". A row
                            // changes only while percent is no higher than its score, so with a
                            // score of 42 the row stops at "42%" as the counter goes on to 100. A
                            // score of 0 keeps the "0%" set in initWidgets.
                            if (percent < 10) {
                                if (gameHelper.getTestsDone()[0]) {
                                    if (percent <= gameHelper.getNameTestScore()) {
                                        nameTestValueTv.setText("0" + percent + "%");
                                    }
                                }
                                if (gameHelper.getTestsDone()[1]) {
                                    if (percent <= gameHelper.getBirthdayTestScore()) {
                                        birthdayTestValueTv.setText("0" + percent + "%");
                                    }
                                }
                                if (gameHelper.getTestsDone()[2]) {
                                    if (percent <= gameHelper.getHairTestScore()) {
                                        hairTestValueTv.setText("0" + percent + "%");
                                    }
                                }
                                if (gameHelper.getTestsDone()[3]) {
                                    if (percent <= gameHelper.getHeightTestScore()) {
                                        heightTestValueTv.setText("0" + percent + "%");
                                    }
                                }
                                if (gameHelper.getTestsDone()[4]) {
                                    if (percent <= gameHelper.getEyeTestScore()) {
                                        eyeTestValueTv.setText("0" + percent + "%");
                                    }
                                }
                            } else {
                                if (gameHelper.getTestsDone()[0]) {
                                    if (percent <= gameHelper.getNameTestScore()) {
                                        nameTestValueTv.setText(percent + "%");
                                    }
                                }
                                if (gameHelper.getTestsDone()[1]) {
                                    if (percent <= gameHelper.getBirthdayTestScore()) {
                                        birthdayTestValueTv.setText(percent + "%");
                                    }
                                }
                                if (gameHelper.getTestsDone()[2]) {
                                    if (percent <= gameHelper.getHairTestScore()) {
                                        hairTestValueTv.setText(percent + "%");
                                    }
                                }
                                if (gameHelper.getTestsDone()[3]) {
                                    if (percent <= gameHelper.getHeightTestScore()) {
                                        heightTestValueTv.setText(percent + "%");
                                    }
                                }
                                if (gameHelper.getTestsDone()[4]) {
                                    if (percent <= gameHelper.getEyeTestScore()) {
                                        eyeTestValueTv.setText(percent + "%");
                                    }
                                }
                            }

                            // The hearts start once percent reaches 30, about 0.7 s in, unless the
                            // screen has been removed since. Later ticks are stopped by the flag
                            // set in showHeartsAnimation.
                            if (percent >= 30 && !heartAnimationShown && getActivity() != null) {
                                showHeartsAnimation();
                            }
                            // Cancelling stops new ticks, but runnables already posted still run.
                            // The finished flag makes those late runnables skip the cancel.
                            if (percent >= 100 && !finished) {
                                finished = true;
                                calculatingTimer.cancel();
                            }
                        }
                    });
                }
            }
        }, 0, 23);
    }

    /**
     * A screen removed before the count ends stops its timer here, since its ticks post nothing
     * and never reach the cancel at 100.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (calculatingTimer != null) {
            calculatingTimer.cancel();
        }
    }

    private void showHeartsAnimation() {
        // The flag is set before the activity is called, so every later tick skips this call.
        heartAnimationShown = true;
        ((MainActivity) getActivity()).startHeartsAnimation();
    }


    /**
     * Cancelling first stops the ticks from posting row updates while the screen is being left.
     */
    private void goBack() {
        if (calculatingTimer != null) {
            calculatingTimer.cancel();
        }

        getActivity().onBackPressed();

        // This helper is built after the back press, with arguments that differ from the ones
        // newTest passes.
        InterstitialHelper interstitialHelper = new InterstitialHelper(getActivity(), 3, 0,
                getString(R.string.ad_mob_interstitial_id), getString(R.string.loading_ad));
        interstitialHelper.checkInterstitialCounter();
    }

    private void newTest() {
        if (calculatingTimer != null) {
            calculatingTimer.cancel();
        }

        // GameHelper is reset before the back press, so the previous screen regains focus with the
        // names, flags and scores already cleared.
        GameHelper.getInstance(getActivity()).clearData(getActivity());
        getActivity().onBackPressed();

        InterstitialHelper interstitialHelper = new InterstitialHelper(getActivity(), 4, 0,
                getString(R.string.ad_mob_interstitial_id), getString(R.string.loading_ad));
        interstitialHelper.checkInterstitialCounter();
    }
}
