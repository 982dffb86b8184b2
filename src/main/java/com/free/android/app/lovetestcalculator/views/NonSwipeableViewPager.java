/*
 * Passes touch to ViewPager only while paging is enabled. When it is off, the pager neither
 * intercepts nor handles touches, so a swipe cannot change the page and only code can.
 */
package com.free.android.app.lovetestcalculator.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swipe gesture can be switched off, so that only code changes its page.
 */
public class NonSwipeableViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && stops super from being called while paging is off, so ViewPager never starts
        // tracking a drag.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    /**
     * This can be changed at any time, and the next touch event follows the new value.
     */
    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
