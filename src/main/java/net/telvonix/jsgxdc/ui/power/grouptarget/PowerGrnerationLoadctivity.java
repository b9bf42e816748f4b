/*
 * Hosts the group comparison chart for one target in three tabs: 昨日, 当月 and 当年. start packs the
 * tab index and title into the Intent. onCreate builds one GernerationCapacityChartFragment per
 * tab, with type "0", "1" or "2" taken from the tab position, gives every tab the unit derived
 * from the title, and opens the requested tab.
 */
package net.telvonix.jsgxdc.ui.power.grouptarget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.Arrays;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.CustomTabLayout;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.ViewPagerAdapter;

/**
 * 集团参数图表（发电负荷、上网负荷、供热量、利用小时数、入炉标煤量、燃气量）：昨日、当月、当年各电厂对比
 */
public class PowerGrnerationLoadctivity extends BaseActivity {

    /**
     * Package-visible so PowerZHCYDLLoadctivity launches with the same extra keys.
     */
    static final String KEY_INDEX = "key_index";
    static final String Titlename = "key_titlename";

    public static void goMyActivity(Context context, int index, String titlename) {
        start(context, PowerGrnerationLoadctivity.class, index, titlename);
    }

    /**
     * Subclasses pass their own class, so the same extras open their screen.
     */
    static void start(Context context, Class<?> cls, int index, String titlename) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(Titlename, titlename);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_gerneration_load);
        String titlename = getIntent().getStringExtra(Titlename);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle(titlename);
        List<String> tabs = Arrays.asList("昨日", "当月", "当年");
        String unitname = getUnitName(titlename);
        Fragment[] fragments = new Fragment[tabs.size()];
        for (int i = 0; i < fragments.length; i++)
            fragments[i] = GernerationCapacityChartFragment.newInstance("" + i, tabs.get(i), unitname, titlename);
        CustomTabLayout customTabLayout = (CustomTabLayout) findViewById(R.id.activity_power_gerneration_load_customTabLayout);
        customTabLayout.setTitleList(tabs, 0);
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_power_gerneration_load_viewPager);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), Arrays.asList(fragments), tabs));
        customTabLayout.setupWithViewPager(viewPager);
        // All three pages stay alive, so switching tabs does not rebuild their charts.
        viewPager.setOffscreenPageLimit(fragments.length);
        // ViewPager clamps an out-of-range index; a missing extra opens 昨日.
        viewPager.setCurrentItem(getIntent().getIntExtra(KEY_INDEX, 0));
    }

    /**
     * titlename must not be null, since a switch on a null String throws. Unlisted titles such as
     * 发电负荷 and 上网负荷 get MW.
     */
    private static String getUnitName(String titlename) {
        switch (titlename) {
            case "供热量":
                return "GJ";
            case "利用小时数":
                return "h";
            case "入炉标煤量":
                return "t";
            case "燃气量":
                return "万m3";
            case "综合厂用电率":
                return "%";
            default:
                return "MW";
        }
    }
}
