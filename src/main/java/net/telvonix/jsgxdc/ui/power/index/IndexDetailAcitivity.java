/*
 * Shows one organization's indicators in tabbed pages. The organization number and rate come from
 * the launching intent, and the header title is looked up from that number. A ViewPager then holds
 * a whole-plant page and a unit page, plus a third boiler page for one specific organization.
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
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryTargetFragment;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.ViewPagerAdapter;

//按机构展示指标
public class IndexDetailAcitivity extends BaseActivity{

    HeaderLayout mHeaderLayout;
    String orgno="";//机构编号
    String rate="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indexdetail);
        // Must run before the header and view setup, since both read orgno.
        getIntentData();
        initHeaderView();
        initView();
    }

    private void getIntentData() {
        // getStringExtra returns null when an extra is missing, and that null replaces the empty
        // default.
        orgno=getIntent().getStringExtra("orgno");
        rate=getIntent().getStringExtra("rate");

    }
    private void initHeaderView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        mHeaderLayout.showLeftBackButton();
        mHeaderLayout.showTitle(OrgEnum.getOrgEnum(orgno).getName());
    }

    private void initView() {
        TabLayout tabLayout= (TabLayout) findViewById(R.id.indexdetail_tabs);
        ViewPager viewPager= (ViewPager) findViewById(R.id.indexdetail_viewpager);
        List<Fragment> fragmentList=new ArrayList<>();
        fragmentList.add(FactoryTargetFragment.getInstance(orgno,rate));
        fragmentList.add(UnitIndexFragment.getInstance(orgno));
        // Tab titles are matched to fragments by position, so the title list must have as many
        // entries as fragmentList: three here, two otherwise.
        if(orgno.equals(OrgEnum.QD_YE.getNo())){
            fragmentList.add(BoilerIndexFragment.getInstance(orgno));
            viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),
                    fragmentList,Arrays.asList("全厂","机组(汽机)","锅炉")));
        }else
            viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),
                    fragmentList,Arrays.asList("全厂","机组")));
        tabLayout.setupWithViewPager(viewPager);
        // Keeps every page alive, so switching tabs does not recreate the fragments.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);//默认显示全厂界面
    }
}
