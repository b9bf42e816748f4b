/*
 * Shows a single chart page for one plant parameter. goMyActivity stores the start index, title,
 * target id, unit and orgno in extras, and initView reads them back. initView wires the custom
 * back area to finish, writes the title, hides the activity_power_TabLayout container, and creates
 * one FactoryPowerOneChartFragment with period code "2" (当月), the passed unit and the orgno. The
 * tab layout is given two labels, but the pager and adapter hold only the single page.
 */
package net.telvonix.jsgxdc.ui.power.factorytarget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.CustomTabLayout;

public class FactoryPowerOneActivity extends BaseActivity {

    /**
     * yearFragment holds the only page, which is created with period code "2" and tab name 当月.
     */
    private FactoryPowerOneChartFragment yearFragment, monthFragment;
    private static final String KEY_INDEX = "key_index";//初始显示的页面索引
    private static final String Titlename = "key_titlename";//页面标题
    private static final String TargetId = "key_targetid";//参数ID
    private static final String UnitName = "key_unitname";//单位
    private static final String Orgno = "key_orgno";

    private String titlename, targetId, unitname, orgno;

    /**
     * Static launcher; each extra key matches the one read back in initView.
     */
    public static void goMyActivity(Context context, int index,
                                    String titlename,
                                    String targetId,
                                    String unitname,
                                    String orgno) {
        Intent intent = new Intent(context, FactoryPowerOneActivity.class);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(Titlename, titlename);
        intent.putExtra(TargetId, targetId);
        intent.putExtra(UnitName, unitname);
        intent.putExtra(Orgno, orgno);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_weiyi);
        initView();
    }

    private void initView() {
        titlename = getIntent().getStringExtra(Titlename);
        targetId = getIntent().getStringExtra(TargetId);
        unitname = getIntent().getStringExtra(UnitName);
        orgno = getIntent().getStringExtra(Orgno);
        LinearLayout leftContainer = (LinearLayout) findViewById(R.id.leftContainer);
        // This layout has its own title bar rather than a HeaderLayout, so the back behaviour is
        // wired by hand here.
        leftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText(titlename);
        CustomTabLayout customTabLayout = (CustomTabLayout) findViewById(R.id.activity_power_gerneration_load_customTabLayout);
        customTabLayout.setTitleList(Arrays.asList("当月", "当年"), 0);
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_power_gerneration_load_viewPager);
        LinearLayout activity_power_TabLayout = (LinearLayout) findViewById(R.id.activity_power_TabLayout);
        // GONE removes the container from layout entirely, so it takes no space above the pager.
        activity_power_TabLayout.setVisibility(View.GONE);
        List<Fragment> fragmentList = new ArrayList<>();
        yearFragment = FactoryPowerOneChartFragment.newInstance("2", "当月", unitname, titlename, orgno);
        fragmentList.add(yearFragment);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), fragmentList));
        customTabLayout.setupWithViewPager(viewPager);
        // With one page, the limit of 1 simply keeps it resident.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // With a single page, ViewPager clamps any requested index to 0.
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
            // Position 0 is labelled 当月 to match the single fragment. The 当年 case is never reached
            // while the list holds one page.
            switch (position) {
                case 0:
                    return "当月";
                case 1:
                    return "当年";
            }

            return super.getPageTitle(position);
        }
    }
}
