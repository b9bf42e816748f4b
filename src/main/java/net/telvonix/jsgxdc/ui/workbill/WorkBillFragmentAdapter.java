/*
 * Supplies three WorkBillListFragment pages to a ViewPager, each told which list to load through a
 * "queryTyp" argument. A fragment is created the first time its position is requested and is kept
 * in a field, so repeated getItem calls on the same adapter return the same instance.
 */
package net.telvonix.jsgxdc.ui.workbill;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class WorkBillFragmentAdapter extends FragmentPagerAdapter {
    WorkBillListFragment workbillWaitFragment;
    WorkBillListFragment workbillDutyFragment;
    WorkBillListFragment workbillMeFragment;

    private static final int TAB_COUNT = 3;
    public WorkBillFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int id) {
        Fragment fragment = null;
        // Positions 0, 1 and 2 map to query types "02", "03" and "01". Any other position falls
        // through and returns null, so getCount's value of 3 bounds the valid positions.
        switch (id) {
            case 0:
                if (workbillWaitFragment == null) {
                    workbillWaitFragment = new WorkBillListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("queryTyp", "02");
                    workbillWaitFragment.setArguments(bundle);
                }
                fragment = workbillWaitFragment;
                break;
            case 1:
                if (workbillDutyFragment == null) {
                    workbillDutyFragment = new WorkBillListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("queryTyp", "03");
                    workbillDutyFragment.setArguments(bundle);
                }
                fragment = workbillDutyFragment;
                break;
            case 2:
                if (workbillMeFragment == null) {
                    workbillMeFragment = new WorkBillListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("queryTyp", "01");
                    workbillMeFragment.setArguments(bundle);
                }
                fragment = workbillMeFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}
