/*
 * Shows both names with a height button each and collects heights through DialogHeightPicker.
 * Heights are whole centimetres kept in GameHelper, with -1 meaning not chosen yet. A button tap
 * calls showHeightPicker with person code 1 or 2, and the dialog is given this fragment as its
 * DialogHeightPickerClickListener. onHeightPicked stores the picked value and redraws only that
 * person's button. The update methods turn centimetres into a metres-and-centimetres label with
 * smaller unit text, or show a tap-to-choose prompt; back checks the InterstitialHelper counter,
 * then lets the activity go back.
 */
package com.free.android.app.lovetestcalculator.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.free.android.app.lovetestcalculator.R;
import com.free.android.app.lovetestcalculator.dialogs.DialogHeightPicker;
import com.free.android.app.lovetestcalculator.interfaces.DialogHeightPickerClickListener;
import com.free.android.app.lovetestcalculator.utils.GameHelper;
import com.free.android.app.lovetestcalculator.utils.InterstitialHelper;

public class FragmentHeightTest extends Fragment implements View.OnClickListener, DialogHeightPickerClickListener {

    private TextView firstPersonTv;
    private TextView secondPersonTv;
    /**
     * Each button both opens the picker and shows the height already chosen, so its text is
     * rewritten by the update methods.
     */
    private Button firstPersonHeightBtn;
    private Button secondPersonHeightBtn;
    private Button backBtn;

    public FragmentHeightTest() {
        // Required empty public constructor
    }

    public static FragmentHeightTest newInstance() {
        return new FragmentHeightTest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_height_test, container, false);
        initWidgets(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The person code chosen here, 1 or 2, is handed to the dialog and comes back unchanged in
        // onHeightPicked.
        switch (v.getId()) {
            case R.id.fragment_height_first_person_btn:
                showHeightPicker(1);
                break;
            case R.id.fragment_height_second_person_btn:
                showHeightPicker(2);
                break;
            case R.id.fragment_height_back_btn:
                goBack();
                break;
            default:
        }
    }

    /*Interface for Height Picker*/
    @Override
    public void onHeightPicked(int person, int height) {
        try {
            GameHelper gameHelper = GameHelper.getInstance(getActivity());
            if (person == 1) {
                gameHelper.setFirstPersonHeight(height);
                updateFirstPersonHeight();
            } else {
                gameHelper.setSecondPersonHeight(height);
                updateSecondPersonHeight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Initiate fields and widgets*/
    private void initWidgets(View rootView) {
        GameHelper gameHelper = GameHelper.getInstance(getActivity());

        firstPersonTv = rootView.findViewById(R.id.fragment_height_first_person_tv);
        secondPersonTv = rootView.findViewById(R.id.fragment_height_second_person_tv);
        firstPersonTv.setText(gameHelper.getFirstPersonName());
        secondPersonTv.setText(gameHelper.getSecondPersonName());

        firstPersonHeightBtn = rootView.findViewById(R.id.fragment_height_first_person_btn);
        firstPersonHeightBtn.setOnClickListener(this);
        secondPersonHeightBtn = rootView.findViewById(R.id.fragment_height_second_person_btn);
        secondPersonHeightBtn.setOnClickListener(this);

        // Fills both buttons from the stored heights, so an unset person starts on the
        // tap-to-choose prompt.
        updateFirstPersonHeight();
        updateSecondPersonHeight();

        backBtn = rootView.findViewById(R.id.fragment_height_back_btn);
        backBtn.setOnClickListener(this);
    }

    /*Shows the first persons height*/
    private void updateFirstPersonHeight() {
        GameHelper gameHelper = GameHelper.getInstance(getActivity());
        // -1 marks no height chosen; any other value is drawn as metres and centimetres.
        if (gameHelper.getFirstPersonHeight() != -1) {
            firstPersonHeightBtn.setTextColor(getResources().getColor(R.color.colorButtonText));
            int height = gameHelper.getFirstPersonHeight();
            // Metres are picked by threshold rather than division: 175 gives 1, 99 gives 0, 210
            // gives 2.
            int m;
            if (height >= 200) {
                m = 2;
            } else if (height >= 100) {
                m = 1;
            } else {
                m = 0;
            }
            // Centimetres are the remainder: 175 gives 75, 100 gives 0, 205 gives 5.
            int cm = height % 100;

            String firstPart = String.valueOf(m);
            String secondPart = String.valueOf(cm);
            // Label is metres, the m unit text, a space, centimetres, then the cm unit text; for
            // 175 that is "1", the m text, " ", "75", the cm text.
            SpannableString spannable = new SpannableString(firstPart + getString(R.string.m) + " " + secondPart + getString(R.string.cm));
            // Shrinks only the m unit to 75% size: it starts right after the metre digits, so for
            // 175 it spans from 1 to 1 plus the m text length.
            spannable.setSpan(new RelativeSizeSpan(0.75f), firstPart.length(), firstPart.length() + getString(R.string.m).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // Shrinks the cm unit: its start skips the metre digits, the m text, the single space
            // and the centimetre digits; for 175 that is 1 + m length + 1 + 2.
            spannable.setSpan(new RelativeSizeSpan(0.75f), firstPart.length() + getString(R.string.m).length() + 1 + secondPart.length(),
                    firstPart.length() + getString(R.string.m).length() + 1 + secondPart.length() + getString(R.string.cm).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            firstPersonHeightBtn.setText(spannable);
            // Clears the button's transformation method so a transformation such as all caps does
            // not replace the text and its size spans.
            firstPersonHeightBtn.setTransformationMethod(null);
        } else {
            // With no height, the prompt is shown in the unselected colour.
            firstPersonHeightBtn.setTextColor(getResources().getColor(R.color.textColorUnselected));
            firstPersonHeightBtn.setText(getString(R.string.tap_to_choose));
        }
    }

    /*Shows the second persons height*/
    private void updateSecondPersonHeight() {
        // Same formatting as updateFirstPersonHeight, reading and drawing the second person's
        // height.
        GameHelper gameHelper = GameHelper.getInstance(getActivity());
        if (gameHelper.getSecondPersonHeight() != -1) {
            secondPersonHeightBtn.setTextColor(getResources().getColor(R.color.colorButtonText));
            int height = gameHelper.getSecondPersonHeight();
            int m;
            if (height >= 200) {
                m = 2;
            } else if (height >= 100) {
                m = 1;
            } else {
                m = 0;
            }
            int cm = height % 100;

            String firstPart = String.valueOf(m);
            String secondPart = String.valueOf(cm);
            SpannableString spannable = new SpannableString(firstPart + getString(R.string.m) + " " + secondPart + getString(R.string.cm));
            spannable.setSpan(new RelativeSizeSpan(0.75f), firstPart.length(), firstPart.length() + getString(R.string.m).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(0.75f), firstPart.length() + getString(R.string.m).length() + 1 + secondPart.length(),
                    firstPart.length() + getString(R.string.m).length() + 1 + secondPart.length() + getString(R.string.cm).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            secondPersonHeightBtn.setText(spannable);
            secondPersonHeightBtn.setTransformationMethod(null);
        } else {
            secondPersonHeightBtn.setTextColor(getResources().getColor(R.color.textColorUnselected));
            secondPersonHeightBtn.setText(getString(R.string.tap_to_choose));
        }
    }

    /*Opens a Height picker dialog*/
    private void showHeightPicker(int person) {
        // The picker opens on the stored height, or on 170 when that person has none yet.
        GameHelper gameHelper = GameHelper.getInstance(getActivity());
        int height;
        if (person == 1) {
            if (gameHelper.getFirstPersonHeight() != -1) {
                height = gameHelper.getFirstPersonHeight();
            } else {
                height = 170;
            }
        } else {
            if (gameHelper.getSecondPersonHeight() != -1) {
                height = gameHelper.getSecondPersonHeight();
            } else {
                height = 170;
            }
        }
        // Passes this fragment as the listener together with the person code and starting height.
        DialogHeightPicker dialogHeightPicker = new DialogHeightPicker(this, person, height);
        dialogHeightPicker.show(getActivity().getSupportFragmentManager(), "DialogHeightPicker");
    }

    /**
     * Builds a new InterstitialHelper per back tap from the ad unit id and loading text resources
     * and has it check its counter; heights are already in GameHelper from onHeightPicked.
     */
    private void goBack() {
        InterstitialHelper interstitialHelper = new InterstitialHelper(getActivity(), 4, 0,
                getString(R.string.ad_mob_interstitial_id), getString(R.string.loading_ad));
        interstitialHelper.checkInterstitialCounter();
        getActivity().onBackPressed();
    }

}
