package net.telvonix.jsgxdc.ui.base_activity;

import android.view.View;
import android.widget.ListAdapter;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;

/**
 * The device ledger's screens: a header (id headerLayout in the layout) with a back button and a
 * right image button that calls onRefreshClick.
 */
public class DeviceBaseActivity extends BaseActivity {

    protected HeaderLayout mTitleView;

    protected void initTitleView(String title) {
        mTitleView = (HeaderLayout) findViewById(R.id.headerLayout);
        mTitleView.showTitle(title);
        mTitleView.showLeftBackButton();
        mTitleView.findViewById(R.id.right_im).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshClick(v);
            }
        });
    }

    protected void onRefreshClick(View view) {
    }

    /**
     * Shows activity_elc_risk_layout: the header titled title with a back button, and the list,
     * without pulling, over adapter.
     */
    protected void initListView(String title, ListAdapter adapter) {
        setContentView(R.layout.activity_elc_risk_layout);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle(title);
        headerLayout.showLeftBackButton();
        XListView listView = (XListView) findViewById(R.id.risk_listview);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(adapter);
    }

    public void showProgressDialog(int resId) {
        showProgressDialog(getString(resId));
    }
}
