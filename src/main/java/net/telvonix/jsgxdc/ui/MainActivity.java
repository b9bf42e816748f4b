/*
 * Builds the start screen as a ViewPager of three fragments: the module grid, an overview chosen
 * by the signed-in user's orgNo, and the group units. It also starts loading plant unit info at
 * creation, before any page asks for it.
 */
package net.telvonix.jsgxdc.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.Arrays;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.expand.DiscoverFragment;
import net.telvonix.jsgxdc.ui.power.groupoverview.GroupOverviewFragment;
import net.telvonix.jsgxdc.ui.power.groupoverview.GroupUnitFragment;
import net.telvonix.jsgxdc.ui.power.groupoverview.SJGroupOverviewFragment;
import net.telvonix.jsgxdc.ui.power.groupoverview.TRQGroupOverviewFragment;
import net.telvonix.jsgxdc.ui.power.network.PlantUnitInfoRequest;
import net.telvonix.jsgxdc.ui.view.ViewPagerAdapter;

/**
 * 启动页：业务应用网格、当前单位的概览和集团机组，左右滑动切换
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 电厂机组信息，负荷率等页面打开时要用
        PlantUnitInfoRequest.get(null);
        // This list order is the swipe order. The overview is chosen once, at creation, from the
        // stored login, so a change of organisation shows only after the activity is recreated.
        List<Fragment> fragments = Arrays.asList(new DiscoverFragment(), overviewFragment(App.ctx.getOrgNo()),
                new GroupUnitFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, null));
    }

    /**
     * 燃气公司用燃气概览，示例N能源各单位用其概览，其余单位用集团概览
     */
    static Fragment overviewFragment(String orgNo) {
        // Matches on exact strings of the org number; an unlisted, null or empty orgNo falls
        // through to the group overview.
        if (Arrays.asList("1906", "105").contains(orgNo)) {
            return new TRQGroupOverviewFragment();
        }
        if (Arrays.asList("2395", "2397", "2398", "3082", "3083").contains(orgNo)) {
            return new SJGroupOverviewFragment();
        }
        return new GroupOverviewFragment();
    }
}
