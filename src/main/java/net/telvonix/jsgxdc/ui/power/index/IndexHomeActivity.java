/*
 * Hosts the plant-parameter home screen: three IndexHomeFragment pages, with indices 0 to 2, in a
 * ViewPager tied to a TabLayout with three titles. onCreate starts the plant unit info request
 * before it builds the header and the pages.
 */
package net.telvonix.jsgxdc.ui.power.index;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.power.network.PlantUnitInfoRequest;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.ViewPagerAdapter;

/**
 * 首页
 */
public class IndexHomeActivity extends BaseActivity {
    HeaderLayout mHeaderLayout;
    int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indexhome);
        // Started with a null callback, so nothing in this activity waits for its result.
        PlantUnitInfoRequest.get(null);
        initHeaderView();
        initView();
    }

    private void initHeaderView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        mHeaderLayout.showTitle("电厂参数");
        mHeaderLayout.showLeftBackButton();

    }

    private void initView() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.indexhome_tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.indexhome_viewPager);
        List<Fragment>fragmentList = new ArrayList<Fragment>();
        fragmentList.add(IndexHomeFragment.getInstance(0));
        fragmentList.add(IndexHomeFragment.getInstance(1));
        fragmentList.add(IndexHomeFragment.getInstance(2));
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList("燃煤电厂", "燃气电厂", "抽蓄电站")));

        tabLayout.setupWithViewPager(viewPager);
        // The offscreen limit equals the page count, so all three fragments stay created while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(currentTab);
    }


}
