package net.telvonix.jsgxdc.ui.base_activity;

import android.view.View;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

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

    public void showProgressDialog(int resId) {
        showProgressDialog(getString(resId));
    }
}
