/*
 * Shows a menu of five tests and a results button, and passes each tap on to the hosting activity.
 * onCreateView inflates the layout, and initWidgets registers this fragment as the one click
 * listener for all six buttons. onClick then picks a handler by view id, and every handler casts
 * getActivity() to MainActivity, so the fragment must be attached to that activity. The public
 * setters let other code mark a test as done by swapping that button's background drawable. They
 * use fields that are set only in initWidgets, so they work only after onCreateView has run.
 */
package com.free.android.app.lovetestcalculator.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.free.android.app.lovetestcalculator.R;
import com.free.android.app.lovetestcalculator.activities.MainActivity;

public class FragmentMain extends Fragment implements View.OnClickListener {

    /**
     * These button fields stay null until initWidgets runs from onCreateView, so every setter
     * below depends on the view already existing.
     */
    private Button nameTestBtn;
    private Button birthdayTestBtn;
    private Button hairTestBtn;
    private Button heightTestBtn;
    private Button eyeTestBtn;
    private Button resultsBtn;


    public static FragmentMain newInstance() {
        return new FragmentMain();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        initWidgets(rootView);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // One listener serves all six buttons, so the view id is the only thing that tells them
        // apart. Any id not listed reaches default and does nothing.
        switch (v.getId()) {
            case R.id.name_test_btn:
                runNameTest();
                break;
            case R.id.birthday_test_btn:
                runBirthdayTest();
                break;
            case R.id.hair_test_btn:
                runHairTest();
                break;
            case R.id.height_test_btn:
                runHeightTest();
                break;
            case R.id.eye_test_btn:
                runEyeTest();
                break;
            case R.id.results_btn:
                showResults();
                break;
            default:
                break;
        }
    }

    /**
     * Passing true picks the selected drawable and false the plain one, so a later call with false
     * removes the mark. The other four setters follow the same pattern, each for its own button.
     */
    public void setNameTestDone(boolean nameTestDone) {
        nameTestBtn.setBackgroundResource(nameTestDone ? R.drawable.selected_white_rounded_button : R.drawable.white_rounded_button);
    }

    public void setBirthdayTestDone(boolean birthdayTestDone) {
        birthdayTestBtn.setBackgroundResource(birthdayTestDone ? R.drawable.selected_white_rounded_button : R.drawable.white_rounded_button);
    }

    public void setHairTestDone(boolean hairTestDone) {
        hairTestBtn.setBackgroundResource(hairTestDone ? R.drawable.selected_white_rounded_button : R.drawable.white_rounded_button);
    }

    public void setHeightTestDone(boolean heightTestDone) {
        heightTestBtn.setBackgroundResource(heightTestDone ? R.drawable.selected_white_rounded_button : R.drawable.white_rounded_button);

    }

    public void setEyeTestDone(boolean eyeTestDone) {
        eyeTestBtn.setBackgroundResource(eyeTestDone ? R.drawable.selected_white_rounded_button : R.drawable.white_rounded_button);
    }


    private void initWidgets(View rootView) {
        nameTestBtn = rootView.findViewById(R.id.name_test_btn);
        // Clearing the transformation method turns off the button's default text transformation,
        // such as all caps, so the label shows as written. The results button keeps its default.
        nameTestBtn.setTransformationMethod(null);
        nameTestBtn.setOnClickListener(this);

        birthdayTestBtn = rootView.findViewById(R.id.birthday_test_btn);
        birthdayTestBtn.setTransformationMethod(null);
        birthdayTestBtn.setOnClickListener(this);

        hairTestBtn = rootView.findViewById(R.id.hair_test_btn);
        hairTestBtn.setTransformationMethod(null);
        hairTestBtn.setOnClickListener(this);

        heightTestBtn = rootView.findViewById(R.id.height_test_btn);
        heightTestBtn.setTransformationMethod(null);
        heightTestBtn.setOnClickListener(this);

        eyeTestBtn = rootView.findViewById(R.id.eye_test_btn);
        eyeTestBtn.setTransformationMethod(null);
        eyeTestBtn.setOnClickListener(this);

        resultsBtn = rootView.findViewById(R.id.results_btn);
        resultsBtn.setOnClickListener(this);
    }

    /**
     * The cast needs the fragment to be attached to a MainActivity, since getActivity() is null
     * when detached. The other forwarding methods have the same requirement.
     */
    private void runNameTest() {
        ((MainActivity) getActivity()).runNameTest();
    }

    private void runBirthdayTest() {
        ((MainActivity) getActivity()).runBirthdayTest();
    }

    private void runHairTest() {
        ((MainActivity) getActivity()).runHairTest();
    }

    private void runHeightTest() {
        ((MainActivity) getActivity()).runHeightTest();
    }

    private void runEyeTest() {
        ((MainActivity) getActivity()).runEyeTest();
    }

    private void showResults() {
        ((MainActivity) getActivity()).showResults();
    }

}
