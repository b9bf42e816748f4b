/*
 * Supplies the four device-detail tabs to a ViewPager, creating a new fragment for a position and
 * handing it the device number and id as arguments.
 */
package net.telvonix.jsgxdc.ui.deviceledger.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import net.telvonix.jsgxdc.ui.deviceledger.view.ElcBaseFragment;
import net.telvonix.jsgxdc.ui.deviceledger.view.ElcHistoryFragment;
import net.telvonix.jsgxdc.ui.deviceledger.view.ElcRealTimeFragment;
import net.telvonix.jsgxdc.ui.deviceledger.view.ElcRequireFragment;

/**
 * The four tabs of the device detail: basic information, real time, defect history and technical
 * standards. Each gets the device's elcno and elcid as arguments.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private String elcid;
    private String elcno;

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setElcid(String elcid) {
        this.elcid = elcid;
    }

    public void setElcno(String elcno) {
        this.elcno = elcno;
    }

    /**
     * Any position other than 0, 1 or 2 yields the technical-standards tab; getCount keeps
     * positions within 0 to 3.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new ElcBaseFragment();
        } else if (position == 1) {
            fragment = new ElcRealTimeFragment();
        } else if (position == 2) {
            fragment = new ElcHistoryFragment();
        } else {
            fragment = new ElcRequireFragment();
        }
        Bundle bundle = new Bundle();
        // The values are copied into the Bundle when the fragment is created, so setElcno and
        // setElcid must be called before the pager first asks for a tab; FragmentPagerAdapter
        // keeps fragments it has created and does not call getItem again for them.
        bundle.putString("elcno", elcno);
        bundle.putString("elcid", elcid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
