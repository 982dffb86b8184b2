/*
 * Lets the user type the two names used by the test and stores each change in the shared
 * GameHelper singleton as it is typed. initWidgets gives each field a text watcher, which stores
 * the current text, or the first or second person placeholder string once the field is emptied. It
 * then fills both fields from GameHelper, so returning to this screen shows the names entered
 * before. The back button builds an InterstitialHelper, has it check its counter and then hands
 * control back to the activity.
 */
package com.free.android.app.lovetestcalculator.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.free.android.app.lovetestcalculator.R;
import com.free.android.app.lovetestcalculator.utils.GameHelper;
import com.free.android.app.lovetestcalculator.utils.InterstitialHelper;

public class FragmentNameTest extends Fragment implements View.OnClickListener {
    private EditText firstPersonEt;
    private EditText secondPersonEt;
    private Button backBtn;


    public static FragmentNameTest newInstance() {
        return new FragmentNameTest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each step below catches any exception and only prints it, so a failure in either one
        // still lets onCreateView finish and return.
        View rootView = null;

        try {
            rootView = inflater.inflate(R.layout.fragment_name_test, container, false);
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        try {
            initWidgets(rootView);
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        // If inflation failed, a bare View is returned in its place, so the method never returns
        // null.
        if (rootView == null) {
            rootView = new View(getContext());
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_names_back_btn:
                goBack();
                break;
            default:
                break;
        }
    }


    private void initWidgets(View rootView) {
        firstPersonEt = rootView.findViewById(R.id.fragment_names_first_person_et);
        firstPersonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field stores the first_person placeholder instead of an empty string.
                // This way GameHelper never gets a blank name from this field, and the results
                // title still shows a name.
                if (!s.toString().isEmpty()) {
                    GameHelper.getInstance(getActivity()).setFirstPersonName(s.toString());
                } else {
                    GameHelper.getInstance(getActivity()).setFirstPersonName(getActivity().getString(R.string.first_person));
                }
            }
        });


        secondPersonEt = rootView.findViewById(R.id.fragment_names_second_person_et);
        secondPersonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    GameHelper.getInstance(getActivity()).setSecondPersonName(s.toString());
                } else {
                    GameHelper.getInstance(getActivity()).setSecondPersonName(getActivity().getString(R.string.second_person));
                }
            }
        });

        // The watchers are attached before these setText calls, so each call also fires
        // afterTextChanged and writes the same value back. A stored name that equals the
        // placeholder, ignoring case, shows as an empty field. The watcher then turns that empty
        // text back into the placeholder.
        if (GameHelper.getInstance(getActivity()).getFirstPersonName().equalsIgnoreCase(getActivity().getString(R.string.first_person))) {
            firstPersonEt.setText("");
        } else {
            firstPersonEt.setText(GameHelper.getInstance(getActivity()).getFirstPersonName());
        }

        if (GameHelper.getInstance(getActivity()).getSecondPersonName().equalsIgnoreCase(getActivity().getString(R.string.second_person))) {
            secondPersonEt.setText("");
        } else {
            secondPersonEt.setText(GameHelper.getInstance(getActivity()).getSecondPersonName());
        }

        backBtn = rootView.findViewById(R.id.fragment_names_back_btn);
        backBtn.setOnClickListener(this);
    }


    /**
     * A new helper is built on every tap, with arguments passed as they stand. Its counter check
     * runs before the activity handles the back press.
     */
    private void goBack() {
        InterstitialHelper interstitialHelper = new InterstitialHelper(getActivity(), 4, 0,
                getString(R.string.ad_mob_interstitial_id), getString(R.string.loading_ad));
        interstitialHelper.checkInterstitialCounter();
        getActivity().onBackPressed();
    }

}
