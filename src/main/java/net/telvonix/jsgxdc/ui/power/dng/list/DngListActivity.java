/*
 * Shows hazard rectification orders in two swipeable tabs, 待办 and 已办. onCreate builds one
 * DngListFragment for each entry of TYPES and passes that entry as the "type" argument. The
 * ViewPagerAdapter pairs the fragments with the tab titles by position, so TYPES and the title
 * list must keep the same length and order.
 */
package net.telvonix.jsgxdc.ui.power.dng.list;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.ViewPagerAdapter;

/**
 * 隐患整改单: one DngListFragment per tab, tab i filtered by TYPES[i].
 */
public class DngListActivity extends BaseActivity {

    private static final String[] TYPES = {"0", "1"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dng_list);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("隐患整改单");
        List<Fragment> fragmentList = new ArrayList<>();
        for (String type : TYPES) {
            Fragment fragment = new DngListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList("待办", "已办")));
        // The limit equals the page count, so both tabs are created up front and kept alive while
        // the user switches between them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
