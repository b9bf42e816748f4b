/*
 * Supplies ViewPagerAdapter with the two supervision pages and their tab titles.
 */
package net.telvonix.jsgxdc.ui.safe.group_handle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Arrays;
import java.util.List;

import net.telvonix.jsgxdc.ui.view.ViewPagerAdapter;

/**
 * The two supervision pages with their tab titles.
 */
public class GroupHandleFragmentAdapter extends ViewPagerAdapter {

    public GroupHandleFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // Arrays.asList wraps the titles array without copying it, so later writes to the array
        // show through. The titles must match the fragments in count and order.
        super(fm, fragments, Arrays.asList(titles));
    }
}
