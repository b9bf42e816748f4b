/*
 * Hosts one chart page in a ViewPager under a title bar whose text comes from the launching Intent
 * and whose left container closes the screen. goMyActivity is the entry point: it puts the tab
 * index, title, target id, unit name and org number into the Intent, and initView reads them back
 * to build a WeiyiChartFragment of type "0". The custom tab layout is linked to the pager, and the
 * pager then opens on the requested index.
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

public class WeiyiActivity extends BaseActivity {
    /**
     * Extra keys shared by goMyActivity and initView; each value must be written and read under
     * the same key.
     */
    private static final String KEY_INDEX = "key_index";
    private static final String Orgno = "key_orgno";
    private static final String Titlename = "key_titlename";
    private static final String UnitName = "key_unitname";
    private static final String TargetId = "key_targetid";
    private WeiyiChartFragment monthFragment;
    private WeiyiChartFragment yearFragment;


    private String orgno;
    private String titlename;
    private String unitname;
    private String targetId;

    public static void goMyActivity(Context context, int index, String titlename, String targetId, String unitname, String orgno) {
        Intent intent = new Intent(context, WeiyiActivity.class);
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
        // An extra absent from the Intent comes back as null and is handed to the fragment as
        // null.
        titlename = getIntent().getStringExtra(Titlename);
        targetId = getIntent().getStringExtra(TargetId);
        unitname = getIntent().getStringExtra(UnitName);
        orgno = getIntent().getStringExtra(Orgno);
        LinearLayout leftContainer = (LinearLayout) findViewById(R.id.leftContainer);
        leftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText(titlename);
        CustomTabLayout customTabLayout = (CustomTabLayout) findViewById(R.id.activity_power_gerneration_load_customTabLayout);
        customTabLayout.setTitleList(Arrays.asList(new String[]{"当月", "当年"}), 0);

        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_power_gerneration_load_viewPager);
        LinearLayout table = (LinearLayout) findViewById(R.id.activity_power_TabLayout);
        // The tab container with this id is hidden, so the screen shows only the title bar, the
        // custom tab strip and the pager.
        table.setVisibility(View.GONE);

        List<Fragment> list = new ArrayList<>();

        // Type "0" makes the fragment request the current year with a week interval; targetId,
        // unitname and orgno are passed straight through.
        yearFragment = WeiyiChartFragment.newInstance("0", "当年", unitname, titlename, targetId, orgno);

        list.add(yearFragment);

        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), list));

        customTabLayout.setupWithViewPager(viewPager);
        // An offscreen limit equal to the page count keeps every page's fragment alive, so its
        // WebView is not torn down and reloaded while paging.
        viewPager.setOffscreenPageLimit(list.size());


        // ViewPager clamps an index beyond the last page to the last page, so with one page any
        // index ends on page 0.
        int weAre = getIntent().getIntExtra(KEY_INDEX, 0);
        viewPager.setCurrentItem(weAre);
    }

    /**
     * Serves fragments from the given list by position; FragmentPagerAdapter keeps each one in the
     * FragmentManager once it has been created.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public MyAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            fragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 and 1 get fixed titles; any other position falls back to the base class,
            // which returns null.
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
