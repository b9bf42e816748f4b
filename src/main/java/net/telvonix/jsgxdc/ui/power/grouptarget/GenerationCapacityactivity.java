/*
 * Hosts three swipeable GernerationCapacityChartFragment pages under a titled header, each given
 * the launcher's title and the unit label "万kWh". goMyActivity packs the starting page index and
 * the title into the Intent. initView reads them back, sets the header and the tabs, and attaches
 * the fragments to the pager in tab order.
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

public class GenerationCapacityactivity extends BaseActivity {


    /**
     * Extra keys shared by goMyActivity, which writes them, and initView, which reads them.
     */
    private static final String KEY_INDEX = "key_index";
    private static final String Titlename = "key_titlename";
    private GernerationCapacityChartFragment yesterdayFragment;
    private GernerationCapacityChartFragment monthFragment;
    private GernerationCapacityChartFragment yearFragment;
    private String titlename;

    /**
     * index selects the page shown first, 0 to 2 in tab order; titlename is used as the header
     * text and handed to every page.
     */
    public static void goMyActivity(Context context, int index, String titlename) {
        Intent intent = new Intent(context, GenerationCapacityactivity.class);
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
        // Tab labels in the same order as fragmentList and the cases in getPageTitle; changing one
        // without the others mislabels pages.
        customTabLayout.setTitleList(Arrays.asList("昨日", "当月", "当年"), 0);
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_power_gerneration_load_viewPager);
        List<Fragment> fragmentList = new ArrayList<>();
        // The first argument equals the page's position, and the second repeats that page's tab
        // label.
        yesterdayFragment = GernerationCapacityChartFragment.newInstance("0", "昨日", "万kWh", titlename);
        monthFragment = GernerationCapacityChartFragment.newInstance("1", "当月", "万kWh", titlename);
        yearFragment = GernerationCapacityChartFragment.newInstance("2", "当年", "万kWh", titlename);
        fragmentList.add(yesterdayFragment);
        fragmentList.add(monthFragment);
        fragmentList.add(yearFragment);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), fragmentList));
        customTabLayout.setupWithViewPager(viewPager);
        // Keeps all three pages' views alive, so moving between tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // With no index in the Intent the first page opens; ViewPager clamps an out-of-range index
        // to the nearest valid page.
        int index = getIntent().getIntExtra(KEY_INDEX, 0);
        viewPager.setCurrentItem(index);
    }


    /**
     * Serves the fragments built in initView by position.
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
            // A null list gives a count of 0 instead of throwing.
            return fragmentList == null ? 0 : fragmentList.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return "昨日";
                case 1:
                    return "当月";
                case 2:
                    return "当年";
            }
            // Any position past 2 falls back to the base class, which returns null.
            return super.getPageTitle(position);
        }
    }
}
