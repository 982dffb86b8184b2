package com.free.android.app.lovetestcalculator.utils;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * View animations shared by the screens.
 */
public class Animations {

    private static Animations instance = null;

    public static Animations getInstance() {
        if (instance == null) {
            instance = new Animations();
        }
        return instance;
    }

    /**
     * Fades the view's alpha to 0 over ms milliseconds, then calls the listener's onAnimationEnd.
     * It may be called from any thread: the animation is started on the view's UI thread.
     */
    public void smoothFadeOut(final View view, final int ms, final AnimatorListenerAdapter listener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.animate().alpha(0f).setDuration(ms).setListener(listener);
            }
        });
    }
}
