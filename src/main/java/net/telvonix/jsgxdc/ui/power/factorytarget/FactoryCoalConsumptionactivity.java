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
 * 供电标煤耗, 发电气耗, 供热量, 存煤量 of one plant: this month by day and this year by month.
 */
public class FactoryCoalConsumptionactivity extends BaseActivity {

    private static final String KEY_INDEX = "key_index";
    private static final String Titlename = "key_titlename";
    private static final String Orgno = "key_orgno";

    public static void goMyActivity(Context context, int index, String titlename, String orgno) {
        Intent intent = new Intent(context, FactoryCoalConsumptionactivity.class);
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
        String unit = "发电气耗".equals(titlename) ? "m3/kWh" : "存煤量".equals(titlename) ? "t" : "供热量".equals(titlename) ? "GJ" : "g/kWh";
        List<String> titles = Arrays.asList("当月", "当年");
        CustomTabLayout customTabLayout = (CustomTabLayout) findViewById(R.id.activity_power_gerneration_load_customTabLayout);
        customTabLayout.setTitleList(titles, 0);
        List<Fragment> fragmentList = Arrays.<Fragment>asList(
                FactoryPowerGernerationChartFragment.newInstance("2", "当月", unit, titlename, orgno),
                FactoryPowerGernerationChartFragment.newInstance("3", "当年", unit, titlename, orgno));
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_power_gerneration_load_viewPager);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles));
        customTabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(getIntent().getIntExtra(KEY_INDEX, 0));
    }
}
