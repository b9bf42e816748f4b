/*
 * Hosts three swipeable pages under a titled header: two CoalConsumptionChartFragment pages and
 * one CompareFragment, each given the title passed in by the launcher. goMyActivity packs the
 * starting page index and the title into the Intent. initView reads them back, fills the header
 * and the tabs, and builds the pager with the fragments in tab order.
 */
package net.telvonix.jsgxdc.ui.power.grouptarget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.CustomTabLayout;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

public class GasConsumptionactivity extends BaseActivity {


    /**
     * Extra keys written by goMyActivity and read back in initView.
     */
    private static final String KEY_INDEX = "key_index";
    private static final String Titlename = "key_titlename";
    private CoalConsumptionChartFragment yesterdayFragment;
    private CoalConsumptionChartFragment monthFragment;
    private CompareFragment compareFragment;
    private String titlename;

    /**
     * index picks the page shown first, 0 to 2 in tab order; titlename becomes the header text and
     * is passed on to every page.
     */
    public static void goMyActivity(Context context, int index, String titlename) {
        Intent intent = new Intent(context, GasConsumptionactivity.class);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(Titlename, titlename);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_gerneration_load);
        initView();

    }

    private void initView() {
        titlename = getIntent().getStringExtra(Titlename);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle(titlename);

        CustomTabLayout customTabLayout = (CustomTabLayout) findViewById(R.id.activity_power_gerneration_load_customTabLayout);
        // The labels must stay in the order of fragmentList and of the cases in getPageTitle.
        customTabLayout.setTitleList(Arrays.asList("昨日", "当月平均", "同比-环比"), 0);
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_power_gerneration_load_viewPager);
        List<Fragment> fragmentList = new ArrayList<>();
        // The first argument is the page's position as a string.
        yesterdayFragment = CoalConsumptionChartFragment.newInstance("0", "昨日", "m3/kWh", titlename);
        monthFragment = CoalConsumptionChartFragment.newInstance("1", "当月平均", "m3/kWh", titlename);
        // CompareFragment gets only "2" and the title; it picks the coal or gas target by
        // comparing the title with its own literal.
        compareFragment = CompareFragment.newInstance("2", titlename);
        fragmentList.add(yesterdayFragment);
        fragmentList.add(monthFragment);
        fragmentList.add(compareFragment);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), fragmentList));
        customTabLayout.setupWithViewPager(viewPager);
        // Keeps every page's view alive, so swiping away and back does not rebuild
        // CompareFragment's view and trigger its load in onActivityCreated again.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Defaults to the first page when no index was passed; ViewPager clamps an out-of-range
        // index to the nearest valid page.
        int index = getIntent().getIntExtra(KEY_INDEX, 0);
        viewPager.setCurrentItem(index);
    }


    /**
     * Returns the pre-built fragments by position, so the pager shows the exact instances created
     * in initView.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public MyAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields an empty pager instead of a crash.
            return fragmentList == null ? 0 : fragmentList.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return "昨日";
                case 1:
                    return "当月平均";
                case 2:
                    return "同比-环比";
            }
            // Positions past 2 fall back to the base class, which returns null.
            return super.getPageTitle(position);
        }
    }
}
