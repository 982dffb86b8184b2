/*
 * Supplies the two pages of the main pager. Position 0 is a new FragmentMain whose reference is
 * kept for later updates, and position 1 is a new fragment chosen by the current test type. The
 * type must be set before page 1 is built, because switching on a null enum throws. Returning
 * POSITION_NONE makes each notifyDataSetChanged discard and rebuild the pages, so a type change
 * shows the new fragment.
 */
package com.free.android.app.lovetestcalculator.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.free.android.app.lovetestcalculator.fragments.FragmentBirthdayTest;
import com.free.android.app.lovetestcalculator.fragments.FragmentEyeTest;
import com.free.android.app.lovetestcalculator.fragments.FragmentHairTest;
import com.free.android.app.lovetestcalculator.fragments.FragmentHeightTest;
import com.free.android.app.lovetestcalculator.fragments.FragmentMain;
import com.free.android.app.lovetestcalculator.fragments.FragmentNameTest;
import com.free.android.app.lovetestcalculator.fragments.FragmentResults;

public class LovePagerAdapter extends FragmentStatePagerAdapter{

    /**
     * Null until setTestType is called; MainActivity sets it before attaching the adapter.
     */
    private TestType testType;
    public enum TestType {
        NAME,
        BIRTHDAY,
        HAIR,
        HEIGHT,
        EYE,
        RESULTS
    }

    //keep instance of our fragment main in order to update our data
    private FragmentMain fragmentMain;

    public LovePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Replaced each time page 0 is rebuilt, so getFragmentMain returns the latest
                // instance, or null before the first build.
                fragmentMain = FragmentMain.newInstance();
                return fragmentMain;
            case 1:
                switch (testType) {
                    case NAME:
                        return FragmentNameTest.newInstance();
                    case BIRTHDAY:
                        return FragmentBirthdayTest.newInstance();
                    case HAIR:
                        return FragmentHairTest.newInstance();
                    case HEIGHT:
                        return FragmentHeightTest.newInstance();
                    case EYE:
                        return FragmentEyeTest.newInstance();
                    case RESULTS:
                        return FragmentResults.newInstance();
                    default:
                        // The fallbacks return a FragmentMain without storing it in fragmentMain.
                        return FragmentMain.newInstance();
                }
            default:
                return FragmentMain.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Fixed at two pages: the menu and the selected test or result.
        return 2;
    }

    //this is crucial for notifyDataSetChanged method
    //it only works if it override get ItemPosition with POSITION_NONE
    //otherwise nothing is refreshed
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setTestType(TestType testType) {
        this.testType = testType;
    }

    public TestType getTestType() {
        return testType;
    }

    public FragmentMain getFragmentMain() {
        return fragmentMain;
    }
}
