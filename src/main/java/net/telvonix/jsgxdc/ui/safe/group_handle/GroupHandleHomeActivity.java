/*
 * Hosts two GroupHandleFragment tabs in a ViewPager linked to a TabLayout, with flag "0" as the
 * first tab and flag "1" as the second. The fragment list and the title array go together to
 * GroupHandleFragmentAdapter, so their order must match.
 */
package net.telvonix.jsgxdc.ui.safe.group_handle;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

/**
 * 类描述：集团督办主页面
 **/
public class GroupHandleHomeActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouphandlehome);
        initHeaderView();
        initView();
        initData();
    }

    private void initHeaderView() {
        HeaderLayout headerLayout= (HeaderLayout) findViewById(R.id.include_header_grouphandlehome);
        headerLayout.isShowBackButton(true);
        headerLayout.showTitle("集团督办");
    }

    private void initView() {
        mTabLayout= (TabLayout) findViewById(R.id.tl_grouphandlehome_activity);
        mViewPager= (ViewPager) findViewById(R.id.vp_grouphandlehome_activity);
    }

    private void initData() {
        List<Fragment> fragmentList=new ArrayList<>();
        // Each flag is the string its fragment sends with the list request; "0" also turns on
        // long-press delete in that tab.
        Fragment fragment0= GroupHandleFragment.newInstance("0");
        Fragment fragment1= GroupHandleFragment.newInstance("1");
        fragmentList.add(fragment0);
        fragmentList.add(fragment1);
        String[] tabTitles={"待督办","督办整改中"};
        mViewPager.setAdapter(new GroupHandleFragmentAdapter(getSupportFragmentManager(),fragmentList,tabTitles));
        // setupWithViewPager must come after setAdapter, because it builds the tabs from the
        // adapter's pages and titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
