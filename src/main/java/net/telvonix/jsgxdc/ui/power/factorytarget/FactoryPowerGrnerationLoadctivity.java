/*
 * Shows one plant-wide parameter as a set of chart pages under tabs, with the layout picked by the
 * title passed in the launching intent. goMyActivity packs the start index, title and orgno into
 * extras, and initView reads them back. It sets the header and then builds either two pages (当月,
 * 当年, unit "%") for the titles 综合厂用电率 and 综合效率, or four pages (当日, 昨日, 当月, 当年, unit "MW") for any
 * other title. The same title test sets the tab labels, the fragment list and MyAdapter's page
 * titles, so a change to one branch has to be made in all three.
 */
package net.telvonix.jsgxdc.ui.power.factorytarget;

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
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgTypeEnum;
import net.telvonix.jsgxdc.ui.view.CustomTabLayout;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

/**
 * 功能：全厂参数图表（综合厂用电率/综合效率等）
 */
public class FactoryPowerGrnerationLoadctivity extends BaseActivity {

    /**
     * Pages built in initView. In the two-page branch todayFragment and yesterdayFragment stay
     * null.
     */
    private FactoryPowerGernerationChartFragment todayFragment, yesterdayFragment, monthFragment,
            yearFragment;
    private static final String KEY_INDEX = "key_index";//初始显示的页面索引
    private static final String Titlename = "key_titlename";//页面标题
    private static final String Orgno = "key_orgno";

    /**
     * titlename is read by MyAdapter.getPageTitle, so initView assigns it before the adapter is
     * installed.
     */
    private String titlename, orgno;

    /**
     * Static launcher; the extra keys match the ones initView reads. index picks the first page
     * and is clamped by ViewPager, so index 3 on a two-page title opens 当年 (position 1).
     */
    public static void goMyActivity(Context context, int index,
                                    String titlename, String orgno) {
        Intent intent = new Intent(context, FactoryPowerGrnerationLoadctivity.class);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(Titlename, titlename);
        intent.putExtra(Orgno, orgno);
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
        orgno = getIntent().getStringExtra(Orgno);

        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        // For an org of type SHUI, 综合厂用电率 is shown under the shorter header 厂用电率. Only the header
        // changes: titlename and the fragments still use the full title.
        if (OrgEnum.getOrgEnum(orgno).getType() == OrgTypeEnum.SHUI && "综合厂用电率".equals(titlename))
            headerLayout.showTitle("厂用电率");
        else headerLayout.showTitle(titlename);
        CustomTabLayout customTabLayout = (CustomTabLayout) findViewById(R.id.activity_power_gerneration_load_customTabLayout);
        if ("综合厂用电率".equals(titlename) || "综合效率".equals(titlename))
            customTabLayout.setTitleList(Arrays.asList("当月", "当年"), 0);
        else customTabLayout.setTitleList(Arrays.asList("当日", "昨日", "当月", "当年"), 0);
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_power_gerneration_load_viewPager);
        List<Fragment> fragmentList = new ArrayList<>();
        // The first argument is a period code passed to each fragment, not the page position. In
        // the two-page case, positions 0 and 1 carry codes "2" and "3".
        if ("综合厂用电率".equals(titlename) || "综合效率".equals(titlename)) {

            monthFragment = FactoryPowerGernerationChartFragment.newInstance("2", "当月", "%", titlename, orgno);
            yearFragment = FactoryPowerGernerationChartFragment.newInstance("3", "当年", "%", titlename, orgno);
            fragmentList.add(monthFragment);
            fragmentList.add(yearFragment);
        } else {
            todayFragment = FactoryPowerGernerationChartFragment.newInstance("0", "当日", "MW", titlename, orgno);
            yesterdayFragment = FactoryPowerGernerationChartFragment.newInstance("1", "昨日", "MW", titlename, orgno);
            monthFragment = FactoryPowerGernerationChartFragment.newInstance("2", "当月", "MW", titlename, orgno);
            yearFragment = FactoryPowerGernerationChartFragment.newInstance("3", "当年", "MW", titlename, orgno);
            fragmentList.add(todayFragment);
            fragmentList.add(yesterdayFragment);
            fragmentList.add(monthFragment);
            fragmentList.add(yearFragment);
        }

        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), fragmentList));
        // A limit equal to the page count keeps every page alive once it is created, so switching
        // tabs does not rebuild and reload the charts.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        customTabLayout.setupWithViewPager(viewPager);
        // Falls back to the first page when the extra is missing.
        int index = getIntent().getIntExtra(KEY_INDEX, 0);
        viewPager.setCurrentItem(index);
    }

    /**
     * Serves the prebuilt fragment list by position; getItem returns the same instances that
     * initView created.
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
            // Labels repeat the branch in initView. A position with no case falls through to the
            // superclass title.
            if ("综合厂用电率".equals(titlename) || "综合效率".equals(titlename)) {
                switch (position) {
                    case 0:
                        return "当月";
                    case 1:
                        return "当年";
                }
            } else {
                switch (position) {
                    case 0:
                        return "当日";
                    case 1:
                        return "昨日";
                    case 2:
                        return "当月";
                    case 3:
                        return "当年";
                }
            }
            return super.getPageTitle(position);
        }
    }
}
