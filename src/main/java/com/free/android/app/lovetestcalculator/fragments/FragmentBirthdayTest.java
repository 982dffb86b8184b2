/*
 * Lets the user pick a birthday for each of two people, whose names come from GameHelper, and
 * saves the chosen dates back to GameHelper. Each person's button opens a DatePickerDialog set to
 * the stored date or, if there is none, to today's date ten years earlier. Picking a date saves it
 * and refreshes that button. A button shows the date in the device's date format when set, and the
 * tap_to_choose prompt in the textColorUnselected colour when not. The back button lets
 * InterstitialHelper check its counter, then hands control to the activity's back handling, which
 * marks the test done only if both dates are set.
 */
package com.free.android.app.lovetestcalculator.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.free.android.app.lovetestcalculator.R;
import com.free.android.app.lovetestcalculator.utils.GameHelper;
import com.free.android.app.lovetestcalculator.utils.InterstitialHelper;

import java.util.Calendar;

public class FragmentBirthdayTest extends Fragment implements
        View.OnClickListener {

    private TextView firstPersonTv, secondPersonTv;
    private Button firstPersonBirthdayBtn, secondPersonBirthdayBtn, backBtn;

    public static FragmentBirthdayTest newInstance() {
        return new FragmentBirthdayTest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_birthday_test,
                container, false);
        initWidgets(root);
        return root;
    }

    @Override
    public void onClick(View v) {
        // The three buttons are routed by view id; clicks from any other id do nothing.
        switch (v.getId()) {
            case R.id.fragment_birthday_first_person_btn:
                showFirstPersonBirthdayDatePicker();
                break;
            case R.id.fragment_birthday_second_person_btn:
                showSecondPersonBirthdayDatePicker();
                break;
            case R.id.fragment_birthday_back_btn:
                goBack();
                break;
        }
    }

    private void initWidgets(View rootView) {
        GameHelper gameHelper = GameHelper.getInstance(getActivity());
        this.firstPersonTv = rootView.findViewById(R.id.fragment_birthday_first_person_tv);
        this.secondPersonTv = rootView.findViewById(R.id.fragment_birthday_second_person_tv);
        this.firstPersonTv.setText(gameHelper.getFirstPersonName());
        this.secondPersonTv.setText(gameHelper.getSecondPersonName());
        this.firstPersonBirthdayBtn = rootView.findViewById(R.id.fragment_birthday_first_person_btn);
        this.firstPersonBirthdayBtn.setOnClickListener(this);
        this.secondPersonBirthdayBtn = rootView.findViewById(R.id.fragment_birthday_second_person_btn);
        this.secondPersonBirthdayBtn.setOnClickListener(this);
        // These run only after both button fields are assigned, because they write into those
        // buttons.
        updateFirstPersonBirthday();
        updateSecondPersonBirthday();
        this.backBtn = rootView.findViewById(R.id.fragment_birthday_back_btn);
        this.backBtn.setOnClickListener(this);
    }

    /**
     * Reads the birthday from GameHelper on each call, so it always reflects the latest saved
     * value. A set date uses colorButtonText and DateFormat.getDateFormat, which follows the
     * device's locale and date settings.
     */
    private void updateFirstPersonBirthday() {
        GameHelper gameHelper = GameHelper.getInstance(getActivity());
        if (gameHelper.getFirstPersonBirthday() != null) {
            this.firstPersonBirthdayBtn.setTextColor(getResources()
                    .getColor(R.color.colorButtonText));
            this.firstPersonBirthdayBtn.setText(DateFormat
                    .getDateFormat(getActivity()).format(gameHelper.getFirstPersonBirthday()));
        } else {
            this.firstPersonBirthdayBtn.setTextColor(getResources()
                    .getColor(R.color.textColorUnselected));
            this.firstPersonBirthdayBtn.setText(getString(R.string.tap_to_choose));
        }
    }

    private void updateSecondPersonBirthday() {
        GameHelper gameHelper = GameHelper.getInstance(getActivity());
        if (gameHelper.getSecondPersonBirthday() != null) {
            this.secondPersonBirthdayBtn.setTextColor(getResources()
                    .getColor(R.color.colorButtonText));
            this.secondPersonBirthdayBtn.setText(DateFormat
                    .getDateFormat(getActivity()).format(gameHelper.getSecondPersonBirthday()));
        } else {
            this.secondPersonBirthdayBtn.setTextColor(getResources()
                    .getColor(R.color.textColorUnselected));
            this.secondPersonBirthdayBtn.setText(getString(R.string.tap_to_choose));
        }
    }

    private void showFirstPersonBirthdayDatePicker() {
        try {
            GameHelper gameHelper = GameHelper.getInstance(getActivity());
            Calendar calendar = Calendar.getInstance();
            if (gameHelper.getFirstPersonBirthday() != null) {
                calendar.setTime(gameHelper.getFirstPersonBirthday());
            } else {
                // With no stored date, the picker opens on today's day and month ten years back.
                // For example, in year Y it shows the same day in year Y-10.
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 10);
            }
            // The initial year, month and day come from calendar; Calendar.MONTH is zero-based,
            // the same convention DatePickerDialog uses.
            DatePickerDialog datePicker = new DatePickerDialog(getActivity(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            try {
                                Calendar newDate = Calendar.getInstance();
                                // newDate starts as the current moment, so set keeps the current
                                // time of day. The saved Date therefore carries that clock time,
                                // not midnight.
                                newDate.set(year, monthOfYear, dayOfMonth);
                                //save this birthday
                                GameHelper.getInstance(getActivity()).setFirstPersonBirthday(newDate.getTime());
                                // Refreshes the button right after saving so it shows the new
                                // date.
                                updateFirstPersonBirthday();
                            } catch (Exception exc) {
                                exc.printStackTrace();
                            }
                        }
                    },
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePicker.show();
        } catch (Exception exc) {
            // A failure while building or showing the dialog is printed, and no dialog appears.
            exc.printStackTrace();
        }
    }

    /**
     * Mirrors the first-person picker but reads and writes the second person's birthday and
     * refreshes the second button.
     */
    private void showSecondPersonBirthdayDatePicker() {
        try {
            GameHelper gameHelper = GameHelper.getInstance(getActivity());
            Calendar calendar = Calendar.getInstance();
            if (gameHelper.getSecondPersonBirthday() != null) {
                calendar.setTime(gameHelper.getSecondPersonBirthday());
            } else {
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 10);
            }
            DatePickerDialog datePicker = new DatePickerDialog(getActivity(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            try {
                                Calendar newDate = Calendar.getInstance();
                                newDate.set(year, monthOfYear, dayOfMonth);
                                //save this birthday
                                GameHelper.getInstance(getActivity()).setSecondPersonBirthday(newDate.getTime());
                                updateSecondPersonBirthday();
                            } catch (Exception exc) {
                                exc.printStackTrace();
                            }
                        }
                    },
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePicker.show();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    private void goBack() {
        InterstitialHelper interstitialHelper = new InterstitialHelper(getActivity(),
                4,
                0,
                getString(R.string.ad_mob_interstitial_id),
                getString(R.string.loading_ad)
        );
        interstitialHelper.checkInterstitialCounter();
        // Runs after the interstitial check. On page 1 the activity's onBackPressed records
        // whether both birthdays are set and returns to page 0.
        getActivity().onBackPressed();
    }
}
