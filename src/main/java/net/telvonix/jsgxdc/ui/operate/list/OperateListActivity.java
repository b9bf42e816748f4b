/*
 * Shows operation tickets in two pages of OperateListFragment, using DefectListActivity's shared
 * tab layout. The page index selects the type from TYPES, and the "+" action sends both type and
 * ttkType for that index to AddOperateActivity.
 */
package net.telvonix.jsgxdc.ui.operate.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.defectmanager.DefectListActivity;
import net.telvonix.jsgxdc.ui.operate.add.AddOperateActivity;

/**
 * Operation tickets in two tabs by kind, type "0" 电气倒闸操作票 (ttkType "02") and "1" 热力机械操作票
 * ("03"), as AddOperateActivity names them; "+" starts a ticket of the shown kind.
 */
public class OperateListActivity extends BaseActivity {
    /**
     * TYPES and TTK_TYPES are parallel: index 0 gives "0" and "02", index 1 gives "1" and "03";
     * both must keep the same length as the page count.
     */
    private static final String[] TYPES = {"0", "1"};
    private static final String[] TTK_TYPES = {"02", "03"};

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTabList returns the pager, so mViewPager is set before any tap can read it in the
        // click handler.
        mViewPager = DefectListActivity.initTabList(this, "操作票", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AddOperateActivity.class);
                // The current page picks the kind: on page 1 the new ticket gets type "1" and
                // ttkType "03".
                intent.putExtra("type", TYPES[mViewPager.getCurrentItem()]);
                intent.putExtra("ttkType", TTK_TYPES[mViewPager.getCurrentItem()]);
                startActivity(intent);
            }
        }, new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets a new fragment carrying only its type; the pager adapter decides
                // when getItem is called.
                OperateListFragment fragment = new OperateListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", TYPES[position]);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                // The page count follows TYPES, so adding a kind means extending both arrays and
                // the tab labels.
                return TYPES.length;
            }
        });
        ((RadioButton) findViewById(R.id.defect_task)).setText("电气倒闸操作票");
        ((RadioButton) findViewById(R.id.defect_mecreate)).setText("热力机械操作票");
    }
}
