/*
 * Decides, from counters kept in the default shared preferences, when to load and show an
 * interstitial ad, and shows a blocking progress dialog while it loads. checkInterstitialCounter
 * is the entry point: after a warm-up number of online calls it counts further calls and, on every
 * timesToShow-th one, runs loadInterstitial. Loading races a 20-second timer against the ad
 * listener; whichever fires first hides the dialog, and an ad that loads after the timer is not
 * shown. The context must be an Activity, since the timer casts it to post back to the UI thread.
 */
package com.free.android.app.lovetestcalculator.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class InterstitialHelper {
    private final String PREFS_INTERSTITIAL_START_COUNTING_COUNTER = "interstitial_start_counting_counter"; //Contador que hasta no superar timesToStartCounting no empiezo a contar
    private final String PREFS_INTERSTITIAL_COUNTER = "interstitial_counter";

    /**
     * Replaced with a new instance on each loadInterstitial call; showInterstitial uses the latest
     * one.
     */
    private InterstitialAd interstitialAd;
    private Context context;

    private ProgressDialog progressDialog;
    private String loadingAdText;

    private String interstitialAdUnit;
    private int timesToShow;
    private int timesToStartCounting;

    private boolean canceled;  //hay timeout de 20 segundos para mostrar el ad, si excede se ignora.
    private Timer timeoutTimer;

    /**
     * timesToStartCounting is the number of online checks before counting begins, and timesToShow
     * the number of counted checks between ads.
     */
    public InterstitialHelper(Context context, int timesToShow, int timesToStartCounting, String interstitialAdUnit, String loadingAdText) {
        this.context = context;
        this.timesToShow = timesToShow;
        this.timesToStartCounting = timesToStartCounting;
        this.interstitialAdUnit = interstitialAdUnit;
        this.loadingAdText = loadingAdText;
    }

    /**
     * Offline calls change nothing. With timesToStartCounting 3 and timesToShow 2: calls 1 and 2
     * only raise the first counter; call 3 sets the second counter to 1; call 4 clamps the first
     * counter back to 3, sets the second to 2, resets it to 0 and loads an ad; from then on every
     * second call loads one.
     */
    public void checkInterstitialCounter() {
        if (this.isOnline()) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            int count = sharedPreferences.getInt(PREFS_INTERSTITIAL_START_COUNTING_COUNTER, 0) + 1;
            editor.putInt(PREFS_INTERSTITIAL_START_COUNTING_COUNTER, count);
            editor.commit();
            if (count >= timesToStartCounting) {
                // Clamps the warm-up counter so it stops growing once the threshold is reached; it
                // is committed together with the second counter below.
                editor.putInt(PREFS_INTERSTITIAL_START_COUNTING_COUNTER, timesToStartCounting);
                int count_inter = sharedPreferences.getInt(PREFS_INTERSTITIAL_COUNTER, 0) + 1;
                editor.putInt(PREFS_INTERSTITIAL_COUNTER, count_inter);
                editor.commit();
                if (count_inter >= timesToShow) {
                    resetCounter(editor);
                    loadInterstitial();
                }
            }
        }
    }


    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no active network, which counts as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void resetCounter(SharedPreferences.Editor editor) {
        editor.putInt(PREFS_INTERSTITIAL_COUNTER, 0);
        editor.commit();
    }



    public void loadInterstitial() {
        // Cleared so a timeout left over from an earlier load does not stop this one from showing.
        canceled = false;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(interstitialAdUnit);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The timeout is no longer needed, and left running it would flag a later load as
                // canceled.
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }
                hideLoader();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // canceled is set by the timer, so an ad arriving after the timeout is dropped;
                // the flag is then reset for the next load.
                if (!canceled) {
                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                    hideLoader();
                    showInterstitial();
                } else {
                    canceled = false;
                }
            }
        });

        // Runs on a background thread after 20000 ms; it only marks the load canceled and hides
        // the dialog, leaving the request itself running.
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                canceled = true;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                    }
                });
            }
        }, 20000);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The dialog goes up before the request, so either the listener or the timer is in place
        // to take it down.
        showLoader();
        interstitialAd.loadAd(adRequest);
    }

    private void showInterstitial() {
        interstitialAd.show();
    }


    private void showLoader() {
        try {
            // Not cancelable by the user, so only hideLoader closes it; an exception while showing
            // is printed and the ad load still goes ahead.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(loadingAdText);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Does nothing if no dialog was ever created; it can run from both the listener and the timer
     * for the same load.
     */
    private void hideLoader() {
        try {
            if (progressDialog != null) {
                progressDialog.hide();
                progressDialog.dismiss();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

}
