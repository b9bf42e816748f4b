/*
 * Shows water-level charts for one org on two tabs, 当日 and 昨日. goMyActivity stores the start
 * index, title and orgno in extras. initView shows the title in the header, builds two
 * ShuiWeiChartFragment pages with period codes "0" and "1" and unit "m", wires them to the pager
 * and tabs, and opens the requested page. The tab labels, the fragment order and
 * MyAdapter.getPageTitle all list the two periods in the same order.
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
import net.telvonix.jsgxdc.ui.view.CustomTabLayout;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

/**
 * 功能：水位
 */
public class ShuiWeiActivity extends BaseActivity {

    /**
     * monthFragment holds the 当日 page (code "0") and yearFragment holds the 昨日 page (code "1").
     */
    private ShuiWeiChartFragment monthFragment, yearFragment;
    private static final String KEY_INDEX = "key_index";//索引
    private static final String Titlename = "key_titlename";//页面标题
    private static final String Orgno = "key_orgno";

    private String titlename, orgno;

    /**
     * Static launcher; each extra key matches the one initView reads.
     */
    public static void goMyActivity(Context context, int index,
                                    String titlename,
                                    String orgno) {
        Intent intent = new Intent(context, ShuiWeiActivity.class);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(Titlename, titlename);
        intent.putExtra(Orgno, orgno);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses FactoryPowerGrnerationLoadctivity's layout, so the same header, tab and pager
        // view ids are present.
        setContentView(R.layout.activity_power_gerneration_load);
        initView();
    }

    private void initView() {
        titlename = getIntent().getStringExtra(Titlename);
        orgno = getIntent().getStringExtra(Orgno);

        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle(titlename);
        CustomTabLayout customTabLayout = (CustomTabLayout) findViewById(R.id.activity_power_gerneration_load_customTabLayout);
        // Index 0 is preselected, matching the first fragment added below.
        customTabLayout.setTitleList(Arrays.asList("当日", "昨日"), 0);
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_power_gerneration_load_viewPager);
        List<Fragment> fragmentList = new ArrayList<>();
        monthFragment = ShuiWeiChartFragment.newInstance("0", "当日", "m", titlename, orgno);
        yearFragment = ShuiWeiChartFragment.newInstance("1", "昨日", "m", titlename, orgno);

        fragmentList.add(monthFragment);
        fragmentList.add(yearFragment);

        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), fragmentList));
        customTabLayout.setupWithViewPager(viewPager);
        // A limit of 2 keeps both pages alive once created, so switching between them does not
        // reload either chart.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Defaults to 0 when the extra is missing. ViewPager clamps larger values, so index 3
        // opens 昨日.
        int index = getIntent().getIntExtra(KEY_INDEX, 0);
        viewPager.setCurrentItem(index);
    }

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
            // Labels must follow the fragmentList order. Any other position falls back to the
            // superclass title.
            switch (position) {
                case 0:
                    return "当日";
                case 1:
                    return "昨日";
            }
            return super.getPageTitle(position);
        }
    }
}
