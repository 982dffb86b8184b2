/*
 * Shows the two stored names and lets the user pick one of four eye-colour options for each
 * person, storing each pick back in GameHelper. onCreateView inflates the layout and calls
 * initWidgets. initWidgets collects four parallel arrays per person (rows, check boxes, labels),
 * routes the rows and back button to onClick, then replays the stored choices. onClick maps a row
 * id to its index 0 to 3 and calls that person's setter, which saves the index and redraws so only
 * that option is checked and highlighted. Back asks InterstitialHelper to check its counter before
 * the activity handles back.
 */
package com.free.android.app.lovetestcalculator.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.android.app.lovetestcalculator.R;
import com.free.android.app.lovetestcalculator.utils.GameHelper;
import com.free.android.app.lovetestcalculator.utils.InterstitialHelper;

public class FragmentEyeTest extends Fragment implements View.OnClickListener {

    private TextView firstPersonTv;
    private TextView secondPersonTv;
    /**
     * Clickable rows, one per option; a row's position here is the colour index saved in
     * GameHelper, and the check-box and label arrays use the same positions.
     */
    private RelativeLayout[] firstPersonLayouts;
    private RelativeLayout[] secondPersonLayouts;
    private TextView[] firstPersonColorTvs;
    private TextView[] secondPersonColorTvs;
    /**
     * Check boxes in row order; only the two setters change their checked state, leaving exactly
     * one checked when the index is 0 to 3.
     */
    private CheckBox[] firstPersonCbxs;
    private CheckBox[] secondPersonCbxs;
    private Button backBtn;

    public FragmentEyeTest() {
        // Required empty public constructor
    }

    public static FragmentEyeTest newInstance() {
        return new FragmentEyeTest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_eye_test, container, false);
        initWidgets(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Row ids map to 0 to 3 in the same order the arrays are built in initWidgets; any other
        // id, or a check box, falls to default and does nothing.
        switch (v.getId()) {
            case R.id.fragment_eye_first_person_blond_layout:
                setFirstPersonEyeColor(0);
                break;
            case R.id.fragment_eye_first_person_brown_layout:
                setFirstPersonEyeColor(1);
                break;
            case R.id.fragment_eye_first_person_black_layout:
                setFirstPersonEyeColor(2);
                break;
            case R.id.fragment_eye_first_person_red_layout:
                setFirstPersonEyeColor(3);
                break;
            case R.id.fragment_eye_second_person_blond_layout:
                setSecondPersonEyeColor(0);
                break;
            case R.id.fragment_eye_second_person_brown_layout:
                setSecondPersonEyeColor(1);
                break;
            case R.id.fragment_eye_second_person_black_layout:
                setSecondPersonEyeColor(2);
                break;
            case R.id.fragment_eye_second_person_red_layout:
                setSecondPersonEyeColor(3);
                break;
            case R.id.fragment_eye_back_btn:
                goBack();
                break;
            default:
        }
    }

    /*Initiate fields and widgets*/
    private void initWidgets(View rootView) {
        // One GameHelper lookup supplies both names and both stored colour indexes read below.
        GameHelper gameHelper = GameHelper.getInstance(getActivity());

        firstPersonTv = rootView.findViewById(R.id.fragment_eye_first_person_tv);
        secondPersonTv = rootView.findViewById(R.id.fragment_eye_second_person_tv);
        firstPersonTv.setText(gameHelper.getFirstPersonName());
        secondPersonTv.setText(gameHelper.getSecondPersonName());

        // Every array lists blond, brown, black, red in that order, so one index names the same
        // option in all of them; reordering one array without the others and the onClick cases
        // would check one box but highlight another label.
        firstPersonLayouts = new RelativeLayout[]{
                rootView.findViewById(R.id.fragment_eye_first_person_blond_layout),
                rootView.findViewById(R.id.fragment_eye_first_person_brown_layout),
                rootView.findViewById(R.id.fragment_eye_first_person_black_layout),
                rootView.findViewById(R.id.fragment_eye_first_person_red_layout)
        };

        secondPersonLayouts = new RelativeLayout[]{
                rootView.findViewById(R.id.fragment_eye_second_person_blond_layout),
                rootView.findViewById(R.id.fragment_eye_second_person_brown_layout),
                rootView.findViewById(R.id.fragment_eye_second_person_black_layout),
                rootView.findViewById(R.id.fragment_eye_second_person_red_layout)
        };

        firstPersonCbxs = new CheckBox[]{
                rootView.findViewById(R.id.fragment_eye_first_person_blond_cbx),
                rootView.findViewById(R.id.fragment_eye_first_person_brown_cbx),
                rootView.findViewById(R.id.fragment_eye_first_person_black_cbx),
                rootView.findViewById(R.id.fragment_eye_first_person_red_cbx)
        };

        secondPersonCbxs = new CheckBox[]{
                rootView.findViewById(R.id.fragment_eye_second_person_blond_cbx),
                rootView.findViewById(R.id.fragment_eye_second_person_brown_cbx),
                rootView.findViewById(R.id.fragment_eye_second_person_black_cbx),
                rootView.findViewById(R.id.fragment_eye_second_person_red_cbx)
        };

        firstPersonColorTvs = new TextView[]{
                rootView.findViewById(R.id.fragment_eye_first_person_blond_tv),
                rootView.findViewById(R.id.fragment_eye_first_person_brown_tv),
                rootView.findViewById(R.id.fragment_eye_first_person_black_tv),
                rootView.findViewById(R.id.fragment_eye_first_person_red_tv)
        };

        secondPersonColorTvs = new TextView[]{
                rootView.findViewById(R.id.fragment_eye_second_person_blond_tv),
                rootView.findViewById(R.id.fragment_eye_second_person_brown_tv),
                rootView.findViewById(R.id.fragment_eye_second_person_black_tv),
                rootView.findViewById(R.id.fragment_eye_second_person_red_tv)
        };

        // Rows, not the check boxes themselves, are the click targets handled by onClick.
        for (RelativeLayout colorLayout : firstPersonLayouts) {
            colorLayout.setOnClickListener(this);
        }

        for (RelativeLayout colorLayout : secondPersonLayouts) {
            colorLayout.setOnClickListener(this);
        }

        // Must run after all arrays are filled because the setters index into them; the stored
        // value is written back unchanged, and an index outside 0 to 3 shows nothing checked.
        setFirstPersonEyeColor(gameHelper.getFirstPersonEyeColor());
        setSecondPersonEyeColor(gameHelper.getSecondPersonEyeColor());

        backBtn = rootView.findViewById(R.id.fragment_eye_back_btn);
        backBtn.setOnClickListener(this);
    }

    /**
     * Saves the index for the first person, then walks every option: the one equal to color is
     * checked and drawn in colorButtonText, the others are unchecked and drawn in
     * textColorUnselected. For color 2 only the black box is checked; for -1 the value is still
     * saved and all four stay unchecked.
     */
    private void setFirstPersonEyeColor(int color) {
        GameHelper.getInstance(getActivity()).setFirstPersonEyeColor(color);
        // The bound comes from the rows array, so the check-box and label arrays must be at least
        // that long.
        for (int i = 0; i < firstPersonLayouts.length; i++) {
            if (color == i) {
                firstPersonCbxs[i].setChecked(true);
                firstPersonColorTvs[i].setTextColor(getActivity().getResources().getColor(R.color.colorButtonText));
            } else {
                firstPersonCbxs[i].setChecked(false);
                firstPersonColorTvs[i].setTextColor(getActivity().getResources().getColor(R.color.textColorUnselected));
            }
        }
    }

    /**
     * Mirrors setFirstPersonEyeColor for the second person's saved index and arrays.
     */
    private void setSecondPersonEyeColor(int color) {
        GameHelper.getInstance(getActivity()).setSecondPersonEyeColor(color);
        for (int i = 0; i < secondPersonLayouts.length; i++) {
            if (color == i) {
                secondPersonCbxs[i].setChecked(true);
                secondPersonColorTvs[i].setTextColor(getActivity().getResources().getColor(R.color.colorButtonText));
            } else {
                secondPersonCbxs[i].setChecked(false);
                secondPersonColorTvs[i].setTextColor(getActivity().getResources().getColor(R.color.textColorUnselected));
            }
        }
    }

    /**
     * Builds a fresh InterstitialHelper on each back tap from the ad unit id and loading text
     * resources and has it check its counter; the choices need no saving here because every setter
     * already wrote them to GameHelper.
     */
    private void goBack() {
        InterstitialHelper interstitialHelper = new InterstitialHelper(getActivity(), 4, 0,
                getString(R.string.ad_mob_interstitial_id), getString(R.string.loading_ad));
        interstitialHelper.checkInterstitialCounter();
        getActivity().onBackPressed();
    }

}
