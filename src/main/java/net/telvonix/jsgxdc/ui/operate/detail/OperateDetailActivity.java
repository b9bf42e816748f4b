/*
 * Shows one operate ticket fetched by the pkValue intent extra and offers actions on it. onCreate
 * reads the extra, binds the views, then requests the detail; the callback fills the text views
 * and stores the bean. The operate button later reads that bean to choose between the scan screen
 * and the safety list, while the check button always opens the check list for the same pkValue.
 * After a successful load, a workflow helper is started with the ticket's pgmId and tableName.
 */
package net.telvonix.jsgxdc.ui.operate.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.approval.WorkFlowUtil;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.operate.check.CheckListActivity;
import net.telvonix.jsgxdc.ui.operate.list.OperateListActivity;
import net.telvonix.jsgxdc.ui.operate.operate.SafeListActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;
import net.telvonix.jsgxdc.zxing.activity.CaptureActivity;

/**
 * 操作票详情
 */
public class OperateDetailActivity extends BaseActivity {
    private HeaderLayout headerLayout;
    /**
     * Each id's position here matches the index setData writes to, so adding or reordering an id
     * means changing both places; textViews is sized from this array.
     */
    private int[] textViewIds = new int[]
            {R.id.text_crw, R.id.text_logicMachName, R.id.text_orderSendUser, R.id.text_orderRecvUser,
                    R.id.text_orderSendTime, R.id.text_operateType, R.id.text_operateDesc, R.id.text_operateUser,
                    R.id.text_custodyUser, R.id.text_unitUser, R.id.text_monitorUser, R.id.text_id, R.id.text_status,
                    R.id.text_dept, R.id.text_otcrw, R.id.text_profe, R.id.text_operateReason};
    private TextView[] textViews = new TextView[textViewIds.length];
    private View panelMore;
    private TextView buttonMore, buttonCheck, buttonOperate;
    private String pkValue;
    private OperateDetailBean operateDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_detail);
        initIntent();
        initView();
        // initView must run before initData, because the load callback writes into textViews and
        // buttonOperate.
        initData();
    }

    private void initIntent() {
        pkValue = getIntent().getStringExtra("pkValue");
    }

    private void initView() {
        /*** 初始化导航条*/
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("操作票详情");

        for (int i = 0; i < textViewIds.length; i++) {
            textViews[i] = (TextView) findViewById(textViewIds[i]);
        }

        panelMore = findViewById(R.id.panel_more);
        // The extra panel starts hidden; the more button toggles it and swaps its label between
        // show-more and collapse.
        panelMore.setVisibility(View.GONE);
        buttonMore = (TextView) findViewById(R.id.button_more);
        buttonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (panelMore.getVisibility() == View.VISIBLE) {
                    panelMore.setVisibility(View.GONE);
                    buttonMore.setText("查看更多");
                } else {
                    panelMore.setVisibility(View.VISIBLE);
                    buttonMore.setText("收起");
                }
            }
        });

        buttonCheck = (TextView) findViewById(R.id.button_check);
        buttonOperate = (TextView) findViewById(R.id.button_operate);

        buttonCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, CheckListActivity.class);
                intent.putExtra("pkValue", pkValue);
                mActivity.startActivity(intent);
            }
        });

        buttonOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scan path needs a loaded bean with a non-empty logicMachId and a
                // logicMachFlag of exactly "1". Before the load finishes the bean is null, and the
                // safety list opens instead.
                if (operateDetailBean != null && !TextUtils.isEmpty(operateDetailBean.logicMachId)
                        && "1".equals(operateDetailBean.logicMachFlag)) {
                    Intent intent = new Intent(mActivity, CaptureActivity.class);
                    intent.putExtra("pkValue", pkValue);
                    intent.putExtra("logicMachId", operateDetailBean.logicMachId);
                    // from_activity tells the scan screen, by simple class name, which screen
                    // started it.
                    intent.putExtra("from_activity", OperateDetailActivity.class.getSimpleName());
                    mActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, SafeListActivity.class);
                    intent.putExtra("pkValue", pkValue);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        showProgressDialog("正在加载数据...");
        ActionRequestUtil.getOperateDetail(pkValue, OperateDetailBean.class, new ParseCallback<OperateDetailBean>() {
            @Override
            public void complete(Exception e, OperateDetailBean operateDetailBeen) {
                // The dialog is closed before either branch, so it also disappears on error; a
                // request error only shows a toast.
                closeProgressDialog();
                if (e == null) {
                    setData(operateDetailBeen);
                } else {
                    toast(e.getMessage());
                }
            }
        });
    }

    private void setData(OperateDetailBean detail) {
        // The bean is stored even when result is not success, so the operate button's choice still
        // reads it, while the text views and workflow are left untouched.
        operateDetailBean = detail;
        if (detail == null || !"success".equals(detail.result)) {
            return;
        }
        if (TextUtils.isEmpty(detail.logicMachName)) detail.logicMachName = "无";
        // Send times longer than 16 characters keep only their first 16; shorter or empty values
        // are shown unchanged.
        if (!TextUtils.isEmpty(detail.orderSendTime) && detail.orderSendTime.length() > 16) {
            detail.orderSendTime = detail.orderSendTime.substring(0, 16);
        }
        textViews[0].setText(detail.crw);
        textViews[1].setText(detail.logicMachName);
        textViews[2].setText(detail.orderSendUser);
        textViews[3].setText(detail.orderRecvUser);
        textViews[4].setText(detail.orderSendTime);
        textViews[5].setText(detail.operateType);
        textViews[6].setText(detail.operateDesc);
        textViews[7].setText(detail.operateUser);
        textViews[8].setText(detail.custodyUser);
        textViews[9].setText(detail.unitUser);
        textViews[10].setText(detail.monitorUser);
        textViews[11].setText(detail.id);
        textViews[12].setText(detail.status);
        textViews[13].setText(detail.dept);
        textViews[14].setText(detail.otcrw);
        textViews[15].setText(detail.profe);
        textViews[16].setText(detail.operateReason);

        // This is the same condition as the operate button's scan branch, so the label says scan
        // only when a click will open the scan screen.
        if (!TextUtils.isEmpty(operateDetailBean.logicMachId) && "1".equals(operateDetailBean.logicMachFlag)) {
            buttonOperate.setText("扫码执行操作");
        }
        showOperatorPop(operateDetailBean.pgmId, operateDetailBean.tableName);
    }

    private void showOperatorPop(String pgmId, String tblNam) {
        // The workflow helper gets the list screen's class name, a fixed "-1" and an empty string
        // alongside the ticket keys.
        String clazz = OperateListActivity.class.getName();
        //动作自动跳转
        WorkFlowUtil workFlowUtil = new WorkFlowUtil(this, headerLayout, pgmId, tblNam,
                pkValue, "-1", clazz, "", headerLayout);
        workFlowUtil.ShowCommandAndJump();
    }
}
