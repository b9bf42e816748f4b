/*
 * Opens a screen with two swipe-disabled tabs, each holding a chart fragment for the same title
 * and orgno. goMyActivity packs the starting tab index, title and orgno into the intent. initView
 * reads them back, sets the header title, and builds the tab labels and the two fragments in
 * matching order. It then attaches the adapter, links the tab layout to the pager and selects the
 * starting tab, which defaults to the first.
 */
package net.telvonix.jsgxdc.ui.power.factorytarget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.CustomTabLayout;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.NoScrollViewPager;

public class XuShuiLiangActivity extends BaseActivity {
    private static final String KEY_INDEX = "key_index";
    private static final String Titlename = "key_titlename";
    private static final String Orgno = "key_orgno";
    private String titlename;
    private String orgno;
    private XuShuiLiangChartFragment monthFragment, yearFragment;

    /**
     * Starts this screen; the three extras use the same keys that initView reads back, so changing
     * a key here means changing it there too.
     */
    public static void goMyActivity(Context context, int index, String title, String orgno) {
        Intent intent = new Intent(context, XuShuiLiangActivity.class);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(Titlename, title);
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
        headerLayout.showTitle(titlename);

        // Labels are listed in the same order as the fragments added below, so position 0 is the
        // "0" chart and position 1 the "1" chart.
        List<String> titleList = Arrays.asList("当日", "昨日");
        CustomTabLayout customTabLayout = (CustomTabLayout) findViewById(R.id.activity_power_gerneration_load_customTabLayout);
        customTabLayout.setTitleList(titleList, 0);

        NoScrollViewPager viewPager = (NoScrollViewPager) findViewById(R.id.activity_power_gerneration_load_viewPager);
        List<Fragment> fragmentList = new ArrayList<>();
        // Both fragments get the same title, orgno and "万m3" unit label; only the first argument
        // differs, and the fragment uses it to choose between the two day ranges in its request.
        monthFragment = XuShuiLiangChartFragment.newInstance("0", "当日", "万m3", titlename, orgno);
        yearFragment = XuShuiLiangChartFragment.newInstance("1", "昨日", "万m3", titlename, orgno);

        fragmentList.add(monthFragment);
        fragmentList.add(yearFragment);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), fragmentList));
        customTabLayout.setupWithViewPager(viewPager);
        // A limit equal to the page count (2) keeps the other tab's fragment alive while
        // switching, so its WebView chart is not rebuilt and reloaded on every tab change.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        // With no index extra the pager opens on tab 0.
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
            // The list passed in from initView is never null, but the guard still reports zero
            // pages if it were.
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "当日";
                case 1:
                    return "昨日";
                default:
                    // Positions past 1 fall back to PagerAdapter's default title, which is null.
                    return super.getPageTitle(position);
            }
        }
    }
}
