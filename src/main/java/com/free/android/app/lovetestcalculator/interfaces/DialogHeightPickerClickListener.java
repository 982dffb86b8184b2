package com.free.android.app.lovetestcalculator.interfaces;

public interface DialogHeightPickerClickListener {
    /**
     * Receives the chosen height as separate feet and inches values.
     */
    void onHeightPicked(int feet, int inches);
}
