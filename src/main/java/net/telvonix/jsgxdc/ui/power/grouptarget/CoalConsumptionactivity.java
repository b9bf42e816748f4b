/*
 * Hosts four tabs for one consumption title: yesterday and month-average charts, a comparison page
 * and a remaining-coal-days chart. goMyActivity passes the starting tab index and the title in the
 * intent. initView shows the title in the header, creates the four fragments with type codes "0"
 * to "3", and binds them to a ViewPager through MyAdapter and to the custom tab strip. The title
 * goes to every fragment, and the chart fragments use it to choose their target.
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

/*供电标煤耗，发电气耗*/
public class CoalConsumptionactivity extends BaseActivity {
    private static final String KEY_INDEX = "key_index";
    private static final String Titlename = "key_titlename";
    private String titlename;
    private CoalConsumptionChartFragment yesterdayFragment;
    private CoalConsumptionChartFragment monthFragment;
    private CompareFragment compareFragment;
    private CoalRemainingdayChartFragment coalRemainingdayChartFragment;

    /**
     * index is the tab shown first (0 to 3 for the four pages); title becomes the header text and
     * is passed to every tab fragment.
     */
    public static void goMyActivity(Context from, int index, String title) {
        Intent intent = new Intent(from, CoalConsumptionactivity.class);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(Titlename, title);
        from.startActivity(intent);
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
        List<String> titleList = Arrays.asList("昨日", "当月平均", "同比-环比", "存煤可用天");
        customTabLayout.setTitleList(titleList, 0);
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_power_gerneration_load_viewPager);

        List<Fragment> fragmentList = new ArrayList<>();
        // The type codes and footer titles here decide what each chart fragment requests; "0" and
        // "1" map to the yesterday and average branches of CoalConsumptionChartFragment.dealdata.
        yesterdayFragment = CoalConsumptionChartFragment.newInstance("0", "昨日", "g/kWh", titlename);
        monthFragment = CoalConsumptionChartFragment.newInstance("1", "当月平均", "g/kWh", titlename);
        compareFragment = CompareFragment.newInstance("2", titlename);
        coalRemainingdayChartFragment =  CoalRemainingdayChartFragment.newInstance("3", "存煤量可用天", "天", titlename);

        fragmentList.add(yesterdayFragment);
        fragmentList.add(monthFragment);
        fragmentList.add(compareFragment);
        fragmentList.add(coalRemainingdayChartFragment);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), fragmentList));
        customTabLayout.setupWithViewPager(viewPager);
        // Keeping every page alive means each WebView loads its page once, and switching tabs does
        // not recreate the fragments.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        // Without the extra, the first tab is shown.
        int index = getIntent().getIntExtra(KEY_INDEX, 0);
        viewPager.setCurrentItem(index);
    }

    /**
     * Serves the prebuilt fragments by position, so the order of the list sets the order of the
     * tabs.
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
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title;
            switch (position) {
                case 0:
                    title = "昨日";
                    break;
                case 1:
                    title = "当月平均";
                    break;
                case 2:
                    title = "同比-环比";
                    break;
                case 3:
                    title = "存煤量可用天数";
                    break;
                default:
                    // Positions past the four known pages fall back to the base class label.
                    title = super.getPageTitle(position);
                    break;
            }
            return title;
        }
    }
}
