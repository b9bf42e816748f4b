package net.telvonix.jsgxdc.ui.operate.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.operate.add.AddOperateActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

/**
 * Operation tickets in two tabs by kind, type "0" 电气倒闸操作票 (ttkType "02") and "1" 热力机械操作票
 * ("03"), as AddOperateActivity names them; "+" starts a ticket of the shown kind.
 */
public class OperateListActivity extends BaseActivity {
    private static final String[] TYPES = {"0", "1"};
    private static final String[] TTK_TYPES = {"02", "03"};

    private ViewPager mViewPager;
    private RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defect_list);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle("操作票");
        headerLayout.showLeftBackButton();
        ImageView addImage = (ImageView) headerLayout.findViewById(R.id.right_im);
        addImage.setImageResource(R.drawable.eventhome_add_icon);
        addImage.setVisibility(View.VISIBLE);
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AddOperateActivity.class);
                intent.putExtra("type", TYPES[mViewPager.getCurrentItem()]);
                intent.putExtra("ttkType", TTK_TYPES[mViewPager.getCurrentItem()]);
                startActivity(intent);
            }
        });
        ((RadioButton) findViewById(R.id.defect_task)).setText("电气倒闸操作票");
        ((RadioButton) findViewById(R.id.defect_mecreate)).setText("热力机械操作票");

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                OperateListFragment fragment = new OperateListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", TYPES[position]);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }
        });
        tabGroup = (RadioGroup) findViewById(R.id.defect_tab);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabGroup.check(position == 0 ? R.id.defect_task : R.id.defect_mecreate);
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mViewPager.setCurrentItem(checkedId == R.id.defect_task ? 0 : 1);
            }
        });
        tabGroup.check(R.id.defect_task);
    }
}
