/*
 * Shows a dialog holding a number picker limited to 50–250 cm and starting at the height given
 * when the dialog was built. Pressing OK passes the person value and the picker's current value
 * back to the listener.
 */
package com.free.android.app.lovetestcalculator.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.NumberPicker;

import com.free.android.app.lovetestcalculator.R;
import com.free.android.app.lovetestcalculator.interfaces.DialogHeightPickerClickListener;

/**
 * Picks a height in whole centimetres for one person. OK hands the person and the height back to
 * the listener and closes the dialog.
 */
public class DialogHeightPicker extends DialogFragment {

    /**
     * The two bounds are the picker's whole range, and the wheel does not wrap, so OK can only
     * report a value from 50 to 250.
     */
    private static final int MIN_HEIGHT_CM = 50;
    private static final int MAX_HEIGHT_CM = 250;

    private DialogHeightPickerClickListener listener;
    /**
     * Not read here: it is handed back unchanged, so the listener can tell which person the picked
     * height is for.
     */
    private int person;
    private int heightCm;

    public DialogHeightPicker(DialogHeightPickerClickListener listener, int person, int heightCm) {
        this.listener = listener;
        this.person = person;
        this.heightCm = heightCm;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(MIN_HEIGHT_CM);
        picker.setMaxValue(MAX_HEIGHT_CM);
        // This must come before setValue: with wrapping off, a value outside the range is clamped
        // to the nearer bound instead of wrapping round.
        picker.setWrapSelectorWheel(false);
        // A stored height of 300 opens at 250, and one below 50 opens at 50.
        picker.setValue(heightCm);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.height_cm)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value is read when OK is pressed, so the last position the wheel was
                        // scrolled to is reported, not the starting height.
                        listener.onHeightPicked(person, picker.getValue());
                    }
                })
                .create();
    }
}
