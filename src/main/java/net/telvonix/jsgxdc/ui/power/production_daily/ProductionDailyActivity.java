/*
 * Shows three report pages in a swipeable tab strip, with one ProductionDailyFragment for each
 * plant kind (org type codes "1", "2" and "3"). The screen opens on the tab whose index the caller
 * passes in. initView builds the fragment list, wraps it in MyAdapter and links the TabLayout to
 * the ViewPager, so tab labels come from getPageTitle. The order of the fragments must match the
 * title positions in getPageTitle.
 */
package net.telvonix.jsgxdc.ui.power.production_daily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

public class ProductionDailyActivity extends BaseActivity {

    public static final String KEY_INDEX = "key_index";

    /**
     * The index picks the starting tab: 0, 1 or 2, in the order the fragments are added in
     * initView.
     */
    public static void goMyActivity(Context context, int index) {
        Intent intent = new Intent(context, ProductionDailyActivity.class);
        intent.putExtra(KEY_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_production_daily);
        initView();
    }

    private void initView() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("生产日报");

        TabLayout tabLayout = (TabLayout) findViewById(R.id.activity_production_daily_tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_production_daily_viewPager);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(ProductionDailyFragment.newInstance("1"));//1：火电厂，2：水电厂，3：新能源电厂
        fragmentList.add(ProductionDailyFragment.newInstance("2"));//1：火电厂，2：水电厂，3：新能源电厂
        fragmentList.add(ProductionDailyFragment.newInstance("3"));//1：火电厂，2：水电厂，3：新能源电厂
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), fragmentList));
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the page count, 3, so no page is destroyed when switching tabs, and
        // each fragment keeps its own chosen date and list.
        viewPager.setOffscreenPageLimit(fragmentList.size());//保持与相邻页的状态

        // A missing extra gives 0, the first tab, and ViewPager clamps an index outside 0 to 2 to
        // the nearest valid page.
        int index = getIntent().getIntExtra(KEY_INDEX, 0);
        viewPager.setCurrentItem(index);
    }

    /**
     * Serves the prebuilt fragments by position; the count is the list size, or 0 when the list is
     * null.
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
            CharSequence cs = null;
            // Positions 0 to 2 get the plant labels in the same order the fragments were added;
            // any other position falls back to the base PagerAdapter, which returns no title.
            switch (position) {
                case 0:
                    cs = "火电厂";
                    break;
                case 1:
                    cs = "水电厂";
                    break;
                case 2:
                    cs = "新能源电厂";
                    break;
                default:
                    cs = super.getPageTitle(position);
                    break;
            }

            return cs;
        }
    }
}
