/*
 * Hosts the detail screen of one device. The number, id, title and org number come from intent
 * extras. Four titled tabs are filled by a FragmentAdapter given the id and number. The activity
 * registers itself as the presenter's IDeviceHomeView, so the presenter can read these values and
 * push a new number and name back. A new name also retitles the header. The header's refresh
 * button is repurposed to open the CaptureActivity scanner.
 */
package net.telvonix.jsgxdc.ui.deviceledger.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.DeviceBaseActivity;
import net.telvonix.jsgxdc.ui.deviceledger.adapter.FragmentAdapter;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.DeviceDetailHomePrenster;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.IDeviceHomeView;
import net.telvonix.jsgxdc.ui.view.CustomTabView;
import net.telvonix.jsgxdc.zxing.activity.CaptureActivity;

public class DeviceDetailHomeActivity extends DeviceBaseActivity implements IDeviceHomeView {

    private String[] tabTitle = {"基本信息", "设备实时", "缺陷历史", "技术标准"};
    private DeviceDetailHomePrenster prenster;
    /**
     * These empty defaults are replaced in initData. getStringExtra returns null for a missing
     * extra, so any of them can become null.
     */
    private String elcno = "";
    private String elcid = "";
    private String elcname = "";
    private String orgno = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println("onactivity create");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail_layout);
        initData();
        initView();
    }

    private void initData() {
        prenster = DeviceDetailHomePrenster.getHomePrenster();

        elcno = getIntent().getStringExtra("elcno");
        elcid = getIntent().getStringExtra("elcid");
        elcname = getIntent().getStringExtra("title");
        orgno = getIntent().getStringExtra("orgno");
        prenster.setiHomeView(this);
    }

    private void initView() {
        //initTitleView
        initTitleView(elcname);
        // The refresh button gets a scan icon, and its click is handled in onRefreshClick.
        mTitleView.setRefreshButtonDrawable(R.drawable.scan_title);
        //initCustomtabView
        CustomTabView tabView = (CustomTabView) findViewById(R.id.elc_tab_view);

        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager());
        mAdapter.setElcid(elcid);
        mAdapter.setElcno(elcno);

        tabView.setViews(tabTitle, mAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters only when finishing, so the presenter stops calling an activity that is
        // going away.
        if (isFinishing() && prenster != null) {
            System.out.println("clear listener");
            prenster.setiHomeView(null);
        }
    }

    @Override
    protected void onRefreshClick(View view) {
        Intent scanIntent = new Intent(this, CaptureActivity.class);
        // Tells CaptureActivity which screen launched it; request code 9 tags the result that
        // comes back.
        scanIntent.putExtra("from_activity", DeviceDetailHomeActivity.class.getSimpleName());
        startActivityForResult(scanIntent, 9);
    }

    @Override
    public String getElcNo() {
        return elcno;
    }

    @Override
    public String getElcId() {
        return elcid;
    }

    @Override
    public void setElcNo(String elcno) {
        this.elcno = elcno;
    }

    @Override
    public String getElcName() {
        return elcname;
    }

    @Override
    public void setElcName(String elcname) {
        this.elcname = elcname;
        // Also retitles the header, so it relies on initView having set up mTitleView.
        mTitleView.setTitle(elcname);
    }

    @Override
    public void noElcMatch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage("没有找到匹配的设备")
                .setPositiveButton("确定", null);
        // Showing a dialog on a finishing activity can fail for lack of a valid window, so the
        // dialog is skipped then.
        if (!isFinishing())
            builder.create().show();
    }

    @Override
    public String getOrgNo() {
        return orgno;
    }
}
