/*
 * Supplies the two pages of the defect list pager. Each page is a DefectListFragment, and the two
 * differ only in their queryTyp argument: "02" for page 0 and "01" for page 1.
 */
package net.telvonix.jsgxdc.ui.defectmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 缺陷列表viewpager适配器
 */
public class DefectFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Must match the number of cases getItem handles.
     */
    private static final int TAB_COUNT = 2;
    DefectListFragment defectWaitFragment;
    DefectListFragment defectMeFragment;
    public DefectFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Each fragment is created on its first request and kept in its field, so later calls for the
     * same page return the same instance; any id other than 0 or 1 returns null.
     */
    @Override
    public Fragment getItem(int id) {
        Fragment fragment = null;
        switch (id) {
            case 0:
                if (defectWaitFragment == null) {
                    defectWaitFragment = new DefectListFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("queryTyp", "02");
                    defectWaitFragment.setArguments(bundle1);
                }
                fragment = defectWaitFragment;
                break;
            case 1:
                if (defectMeFragment == null) {
                    defectMeFragment = new DefectListFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("queryTyp", "01");
                    defectMeFragment.setArguments(bundle1);
                }
                fragment = defectMeFragment;
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}
