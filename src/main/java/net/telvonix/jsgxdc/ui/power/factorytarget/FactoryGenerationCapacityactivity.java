/*
 * Hosts a plant's two chart pages, 当月 and 当年, under a header titled with the target name. start
 * packs the index, title and org number into the Intent. onCreate reads them back, asks pages for
 * the fragments and asks firstPage which page to open. Subclasses override only pages and
 * firstPage to show other charts on the same screen, so the tab titles and the fragment list must
 * keep the same length and order.
 */
package net.telvonix.jsgxdc.ui.power.factorytarget;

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
 * 发电量, 上网电量, 供热量 ... of one plant: this month by day and this year by month. index 0 and 1
 * (the day and month tiles) open 当月, 2 (the year tile) opens 当年.
 */
public class FactoryGenerationCapacityactivity extends BaseActivity {

    private static final String KEY_INDEX = "key_index";
    private static final String Titlename = "key_titlename";
    private static final String Orgno = "key_orgno";

    public static void goMyActivity(Context context, int index, String titlename, String orgno) {
        start(context, FactoryGenerationCapacityactivity.class, index, titlename, orgno);
    }

    /**
     * Package-visible so each subclass's goMyActivity can launch its own class with the same
     * extras.
     */
    static void start(Context context, Class<?> cls, int index, String titlename, String orgno) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(Titlename, titlename);
        intent.putExtra(Orgno, orgno);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_gerneration_load);
        String titlename = getIntent().getStringExtra(Titlename);
        String orgno = getIntent().getStringExtra(Orgno);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle(titlename);
        List<String> titles = Arrays.asList("当月", "当年");
        CustomTabLayout customTabLayout = (CustomTabLayout) findViewById(R.id.activity_power_gerneration_load_customTabLayout);
        customTabLayout.setTitleList(titles, 0);
        List<Fragment> fragmentList = pages(titlename, orgno);
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_power_gerneration_load_viewPager);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles));
        customTabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // A missing index defaults to 0. Here index 2 maps to page 1 (当年), but subclasses may map
        // it differently.
        viewPager.setCurrentItem(firstPage(getIntent().getIntExtra(KEY_INDEX, 0)));
    }

    /** The 当月 and 当年 pages. */
    protected List<Fragment> pages(String titlename, String orgno) {
        // Coal supply and consumption are in tonnes, heat in GJ, and every other title, such as
        // 发电量, gets 万kWh. Types "0" and "1" tell the chart fragment which period to request.
        String unit = "原煤供应量".equals(titlename) || "原煤消耗量".equals(titlename) ? "t" : "供热量".equals(titlename) ? "GJ" : "万kWh";
        return Arrays.<Fragment>asList(
                FactoryGernerationCapacityChartFragment.newInstance("0", "当月", unit, titlename, orgno),
                FactoryGernerationCapacityChartFragment.newInstance("1", "当年", unit, titlename, orgno));
    }

    /**
     * Folds the three tile indexes onto two pages: 0 and 1 give 当月, 2 or more gives 当年, and
     * negative values also give 0.
     */
    protected int firstPage(int index) {
        return index > 1 ? 1 : 0;
    }
}
