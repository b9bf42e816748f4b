package net.telvonix.jsgxdc.ui.defectmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

/**
 * Defect list with two tabs (DefectFragmentAdapter); "+" opens a new defect. A save elsewhere sets
 * isneedRefresh and the tab to show in index.
 */
public class DefectListActivity extends BaseActivity {
    public static boolean isneedRefresh;
    public static int index;

    private ViewPager mViewPager;
    private RadioGroup tabGroup;
    private DefectFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defect_list);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle(getString(R.string.defect_list));
        headerLayout.showLeftBackButton();
        ImageView addImage = (ImageView) headerLayout.findViewById(R.id.right_im);
        addImage.setImageResource(R.drawable.eventhome_add_icon);
        addImage.setVisibility(View.VISIBLE);
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, DefectCreateActivity.class));
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new DefectFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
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

    @Override
    protected void onResume() {
        super.onResume();
        if (isneedRefresh) {
            isneedRefresh = false;
            mViewPager.setCurrentItem(index);
            Fragment fragment = adapter.getItem(index);
            if (fragment.isAdded()) {
                ((DefectListFragment) fragment).onRefresh();
            }
        }
    }
}
