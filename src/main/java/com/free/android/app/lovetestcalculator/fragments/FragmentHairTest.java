/*
 * Shows both stored names and lets the user pick one of four hair-colour options per person,
 * keeping the pick in GameHelper. onCreateView inflates the layout and runs initWidgets.
 * initWidgets gathers, for each person, parallel arrays of rows, check boxes and labels, sends
 * clicks on rows and the back button to onClick, then redraws the saved choices. onClick turns a
 * row id into index 0 to 3 and calls the person's setter, which saves the index and marks only
 * that option checked and highlighted. Back has InterstitialHelper check its counter, then hands
 * back to the activity.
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

public class FragmentHairTest extends Fragment implements View.OnClickListener {

    private TextView firstPersonTv;
    private TextView secondPersonTv;
    /**
     * Clickable rows; the position of a row here is the hair-colour index stored in GameHelper,
     * and the check-box and label arrays line up with it.
     */
    private RelativeLayout[] firstPersonLayouts;
    private RelativeLayout[] secondPersonLayouts;
    private TextView[] firstPersonColorTvs;
    private TextView[] secondPersonColorTvs;
    /**
     * Check boxes in row order; they are changed only by the two setters, so exactly one is
     * checked when the index is 0 to 3.
     */
    private CheckBox[] firstPersonCbxs;
    private CheckBox[] secondPersonCbxs;
    private Button backBtn;

    public FragmentHairTest() {
        // Required empty public constructor
    }

    public static FragmentHairTest newInstance() {
        return new FragmentHairTest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false since the fragment manager adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_hair_test, container, false);
        initWidgets(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Row ids become 0 to 3 in the order the arrays are built in initWidgets; other ids, check
        // boxes included, hit default and are ignored.
        switch (v.getId()) {
            case R.id.fragment_hair_first_person_blond_layout:
                setFirstPersonHairColor(0);
                break;
            case R.id.fragment_hair_first_person_brown_layout:
                setFirstPersonHairColor(1);
                break;
            case R.id.fragment_hair_first_person_black_layout:
                setFirstPersonHairColor(2);
                break;
            case R.id.fragment_hair_first_person_red_layout:
                setFirstPersonHairColor(3);
                break;
            case R.id.fragment_hair_second_person_blond_layout:
                setSecondPersonHairColor(0);
                break;
            case R.id.fragment_hair_second_person_brown_layout:
                setSecondPersonHairColor(1);
                break;
            case R.id.fragment_hair_second_person_black_layout:
                setSecondPersonHairColor(2);
                break;
            case R.id.fragment_hair_second_person_red_layout:
                setSecondPersonHairColor(3);
                break;
            case R.id.fragment_hair_back_btn:
                goBack();
                break;
            default:
        }
    }

    /*Initiate fields and widgets*/
    private void initWidgets(View rootView) {
        // A single GameHelper lookup gives both names and both stored hair-colour indexes.
        GameHelper gameHelper = GameHelper.getInstance(getActivity());

        firstPersonTv = rootView.findViewById(R.id.fragment_hair_first_person_tv);
        secondPersonTv = rootView.findViewById(R.id.fragment_hair_second_person_tv);
        firstPersonTv.setText(gameHelper.getFirstPersonName());
        secondPersonTv.setText(gameHelper.getSecondPersonName());

        // All arrays follow blond, brown, black, red, so one index refers to the same option
        // everywhere; changing that order in one array but not the rest and the onClick cases
        // would split the checked box from the highlighted label.
        firstPersonLayouts = new RelativeLayout[]{
                rootView.findViewById(R.id.fragment_hair_first_person_blond_layout),
                rootView.findViewById(R.id.fragment_hair_first_person_brown_layout),
                rootView.findViewById(R.id.fragment_hair_first_person_black_layout),
                rootView.findViewById(R.id.fragment_hair_first_person_red_layout)
        };

        secondPersonLayouts = new RelativeLayout[]{
                rootView.findViewById(R.id.fragment_hair_second_person_blond_layout),
                rootView.findViewById(R.id.fragment_hair_second_person_brown_layout),
                rootView.findViewById(R.id.fragment_hair_second_person_black_layout),
                rootView.findViewById(R.id.fragment_hair_second_person_red_layout)
        };

        firstPersonCbxs = new CheckBox[]{
                rootView.findViewById(R.id.fragment_hair_first_person_blond_cbx),
                rootView.findViewById(R.id.fragment_hair_first_person_brown_cbx),
                rootView.findViewById(R.id.fragment_hair_first_person_black_cbx),
                rootView.findViewById(R.id.fragment_hair_first_person_red_cbx)
        };

        secondPersonCbxs = new CheckBox[]{
                rootView.findViewById(R.id.fragment_hair_second_person_blond_cbx),
                rootView.findViewById(R.id.fragment_hair_second_person_brown_cbx),
                rootView.findViewById(R.id.fragment_hair_second_person_black_cbx),
                rootView.findViewById(R.id.fragment_hair_second_person_red_cbx)
        };

        firstPersonColorTvs = new TextView[]{
                rootView.findViewById(R.id.fragment_hair_first_person_blond_tv),
                rootView.findViewById(R.id.fragment_hair_first_person_brown_tv),
                rootView.findViewById(R.id.fragment_hair_first_person_black_tv),
                rootView.findViewById(R.id.fragment_hair_first_person_red_tv)
        };

        secondPersonColorTvs = new TextView[]{
                rootView.findViewById(R.id.fragment_hair_second_person_blond_tv),
                rootView.findViewById(R.id.fragment_hair_second_person_brown_tv),
                rootView.findViewById(R.id.fragment_hair_second_person_black_tv),
                rootView.findViewById(R.id.fragment_hair_second_person_red_tv)
        };

        // onClick handles rows only, so the rows are the click targets rather than the check
        // boxes.
        for (RelativeLayout colorLayout : firstPersonLayouts) {
            colorLayout.setOnClickListener(this);
        }

        for (RelativeLayout colorLayout : secondPersonLayouts) {
            colorLayout.setOnClickListener(this);
        }

        // Has to come after the arrays exist because the setters index into them; the saved value
        // is written back unchanged, and one outside 0 to 3 leaves nothing checked.
        setFirstPersonHairColor(gameHelper.getFirstPersonHairColor());
        setSecondPersonHairColor(gameHelper.getSecondPersonHairColor());

        backBtn = rootView.findViewById(R.id.fragment_hair_back_btn);
        backBtn.setOnClickListener(this);
    }

    /**
     * Stores the first person's index, then loops over every option: the matching index is checked
     * and coloured colorButtonText, every other one unchecked and coloured textColorUnselected.
     * Passing 3 checks only red; passing -1 saves -1 and clears all four.
     */
    private void setFirstPersonHairColor(int color) {
        GameHelper.getInstance(getActivity()).setFirstPersonHairColor(color);
        // The loop length comes from the rows array, so check boxes and labels need at least as
        // many entries.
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
     * Same steps as setFirstPersonHairColor using the second person's stored index and arrays.
     */
    private void setSecondPersonHairColor(int color) {
        GameHelper.getInstance(getActivity()).setSecondPersonHairColor(color);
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
     * Makes a new InterstitialHelper per back tap with the ad unit id and loading text from
     * resources and asks it to check its counter; the setters have already stored the choices in
     * GameHelper, so nothing more is saved.
     */
    private void goBack() {
        InterstitialHelper interstitialHelper = new InterstitialHelper(getActivity(), 4, 0,
                getString(R.string.ad_mob_interstitial_id), getString(R.string.loading_ad));
        interstitialHelper.checkInterstitialCounter();
        getActivity().onBackPressed();
    }

}
