package com.free.android.app.lovetestcalculator.interfaces;

public interface DialogHeightPickerClickListener {
    /**
     * Receives the person the picker was opened for (1 or 2) and the chosen height in centimetres.
     */
    void onHeightPicked(int person, int height);
}
