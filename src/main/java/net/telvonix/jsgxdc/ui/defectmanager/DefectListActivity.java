/*
 * Defect list screen built around a two-page ViewPager, which initTabList keeps in step with a
 * two-button RadioGroup. initTabList is static, so other screens can build the same frame with
 * their own adapter. onCreate creates DefectFragmentAdapter and makes the header's add button open
 * DefectCreateActivity. The static isneedRefresh and index are shared with other screens: onResume
 * consumes the flag once, switches to the page in index, and refreshes that page's fragment if it
 * is attached.
 */
package net.telvonix.jsgxdc.ui.defectmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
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
    /**
     * Static, so another screen can set it without holding a reference to this one. The next
     * onResume clears it.
     */
    public static boolean isneedRefresh;
    /**
     * Pager page to show on the next refresh: 0 is the defect_task tab and 1 is the other tab.
     */
    public static int index;

    private ViewPager mViewPager;
    private DefectFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new DefectFragmentAdapter(getSupportFragmentManager());
        mViewPager = initTabList(this, getString(R.string.defect_list), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, DefectCreateActivity.class));
            }
        }, adapter);
    }

    /**
     * Shows activity_defect_list: the header titled title with a back button and a "+" that runs
     * onAdd, and the pager over adapter, its two pages tied to the two tabs. Returns the pager.
     */
    public static ViewPager initTabList(Activity activity, String title, View.OnClickListener onAdd, PagerAdapter adapter) {
        activity.setContentView(R.layout.activity_defect_list);
        HeaderLayout headerLayout = (HeaderLayout) activity.findViewById(R.id.headerLayout);
        headerLayout.showTitle(title);
        headerLayout.showLeftBackButton();
        // right_im is the header's image button; here it becomes the visible "+".
        ImageView addImage = (ImageView) headerLayout.findViewById(R.id.right_im);
        addImage.setImageResource(R.drawable.eventhome_add_icon);
        addImage.setVisibility(View.VISIBLE);
        addImage.setOnClickListener(onAdd);

        final ViewPager viewPager = (ViewPager) activity.findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        final RadioGroup tabGroup = (RadioGroup) activity.findViewById(R.id.defect_tab);
        // The two listeners drive each other. Selecting a page checks its button, and checking a
        // button sets the page. The loop stops because re-checking the checked id and re-selecting
        // the current page fire no further event.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabGroup.check(position == 0 ? R.id.defect_task : R.id.defect_mecreate);
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any button other than defect_task maps to page 1.
                viewPager.setCurrentItem(checkedId == R.id.defect_task ? 0 : 1);
            }
        });
        // Checks the first tab at start, matching the pager's initial page 0.
        tabGroup.check(R.id.defect_task);
        return viewPager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isneedRefresh) {
            // The flag is cleared first, so each save triggers only one refresh.
            isneedRefresh = false;
            mViewPager.setCurrentItem(index);
            Fragment fragment = adapter.getItem(index);
            // The refresh runs only if the fragment that getItem returns is attached; otherwise it
            // is skipped. The cast requires that fragment to be a DefectListFragment.
            if (fragment.isAdded()) {
                ((DefectListFragment) fragment).onRefresh();
            }
        }
    }
}
