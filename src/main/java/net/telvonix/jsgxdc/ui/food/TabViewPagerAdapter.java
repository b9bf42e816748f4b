/*
 * Turns both arrays into fixed-size lists backed by the arrays and hands them to ViewPagerAdapter
 * unchanged.
 */
package net.telvonix.jsgxdc.ui.food;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Arrays;

import net.telvonix.jsgxdc.ui.view.ViewPagerAdapter;

/**
 * The meal tabs: fragment i under title i.
 */
public class TabViewPagerAdapter extends ViewPagerAdapter {

    public TabViewPagerAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm, Arrays.asList(fragments), Arrays.asList(titles));
    }
}
