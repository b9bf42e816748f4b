/*
 * Shows three tabbed pages of WorkBillListFragment, opened through jumpWorkBillListActivity with
 * table name, bill type and program id extras. onCreate registers with EventBus and reads the
 * extras before building views, so fragment arguments are filled from values already read;
 * onDestroy unregisters. The radio tabs and the ViewPager drive each other, and a FlowSubmitEvent
 * refreshes the visible list.
 */
package net.telvonix.jsgxdc.ui.workbill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.greenrobot.event.EventBus;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.approval.FlowSubmitEvent;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

/**
 * 工作票列表
 */

public class WorkBillListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private ViewPager mViewPager;
    private FragmentManager manager;
    private RadioGroup tabGroup;
    private ImageView addImage;
    /**
     * Index i is the queryTyp given to page i, so these entries must stay in step with getCount
     * and the tab mapping.
     */
    private String[] queryTyps = new String[]{"0", "1", "2"};
    private String tblNam;
    private String billTyp;
    private String pgmId;

    /**
     * The three extras put here are the keys onCreate looks for first.
     */
    public static void jumpWorkBillListActivity(Context context,String billTyp,String tblNam, String pgmId) {
        Intent intent = new Intent(context, WorkBillListActivity.class);
        intent.putExtra("tblNam", tblNam);
        intent.putExtra("billTyp", billTyp);
        intent.putExtra("pgmId", pgmId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Without that unregister the bus would keep
        // delivering events to a finished activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_workbill_list);
        // Extras may be absent and read as null. The title falls back when billTyp is empty.
        // Modules' work bill items put these under "ttkTyp" and "PGMID".
        tblNam = getIntent().getStringExtra(getIntent().hasExtra("tblNam") ? "tblNam" : "ttkTyp");
        billTyp = getIntent().getStringExtra("billTyp");
        pgmId = getIntent().getStringExtra(getIntent().hasExtra("pgmId") ? "pgmId" : "PGMID");
        initView();
    }

    private void initView() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle(TextUtils.isEmpty(billTyp)?"工作票列表":billTyp+"列表");
        headerLayout.showLeftBackButton();
        addImage = (ImageView) headerLayout.findViewById(R.id.right_im);
        addImage.setImageResource(R.drawable.eventhome_add_icon);
        addImage.setVisibility(View.VISIBLE);
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the standard info screen with the same table, program and bill type values
                // this list was opened with.
                net.telvonix.jsgxdc.ui.workbill_std.info.WorkBillInfoActivity.jumpWorkBillStdInfoActivity(mActivity,tblNam,pgmId,billTyp,null);
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // With three pages, a limit of 2 keeps every page's fragment alive, so switching tabs does
        // not recreate the lists.
        mViewPager.setOffscreenPageLimit(2);
        manager = getSupportFragmentManager();
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(manager) {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Fragment getItem(int position) {
                // A new fragment is built on each call, but FragmentPagerAdapter asks only when
                // the manager holds none for that position.
                WorkBillListFragment workbillDutyFragment = new WorkBillListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("tblNam", tblNam);
                bundle.putString("pgmId", pgmId);
                bundle.putString("billTyp", billTyp);
                bundle.putString("queryTyp", queryTyps[position]);
                workbillDutyFragment.setArguments(bundle);
                return workbillDutyFragment;
            }
        };
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(onPageChangeListener);

        tabGroup = (RadioGroup) findViewById(R.id.defect_tab);
        tabGroup.setOnCheckedChangeListener(this);
        RadioButton button = (RadioButton) findViewById(R.id.defect_task);
        // Clicking the first tab checks it, which fires onCheckedChanged and selects page 0, so
        // the tab and the page agree at start.
        button.performClick();
    }

    ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Checking a tab here calls back into onCheckedChanged, which sets the pager to the
            // page it already shows, so the exchange ends there.
            switch (position) {
                case 0:
                    tabGroup.check(R.id.defect_task);
                    break;
                case 1:
                    tabGroup.check(R.id.workbill_duty);
                    break;
                case 2:
                    tabGroup.check(R.id.defect_mecreate);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(FlowSubmitEvent event) {
        // Takes the fragment at the current page's index in the manager's fragment list and casts
        // it to WorkBillListFragment. If the index is beyond the list, nothing is refreshed.
        int index = mViewPager.getCurrentItem();
        if (manager.getFragments() != null) {
            WorkBillListFragment fragment = null;
            for (int i = 0; i < manager.getFragments().size(); i++) {
                if (i == index) {
                    fragment = (WorkBillListFragment) manager.getFragments().get(i);
                }
            }
            if (fragment != null) fragment.onRefresh();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.defect_task:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.defect_mecreate:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.workbill_duty:
                mViewPager.setCurrentItem(1);
                break;
        }
    }
}
