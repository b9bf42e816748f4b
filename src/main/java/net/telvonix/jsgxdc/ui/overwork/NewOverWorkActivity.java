/*
 * A form for filing a new overtime request. onCreate first requests the options for the two
 * dropdown fields, then wires the header's submit action and the field rows, fills in the
 * applicant and department from the logged-in user, and stamps the application time. Each field
 * shows readable text, while the id or code sent to the server is kept in the view's tag. These
 * are set through the person and department selector activities, a spinner popup or a date picker.
 * Submitting checks the required fields and the time order, hides the submit button while the
 * request runs, and on success hands the returned record keys to WorkFlowUtil.
 */
package net.telvonix.jsgxdc.ui.overwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.entity.LoginUser;
import net.telvonix.jsgxdc.ui.approval.WorkFlowUtil;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;
import net.telvonix.jsgxdc.ui.view.DateTimeChooseView;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.OrgSelectList;
import net.telvonix.jsgxdc.ui.view.SelectPersonActivity;
import net.telvonix.jsgxdc.ui.view.SpinerPop.AbstractSpinerAdapter;
import net.telvonix.jsgxdc.ui.view.SpinerPop.SpinerPopWindow;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;
import net.telvonix.jsgxdc.util.responseBean.AddOverWorkBean;
import net.telvonix.jsgxdc.util.responseBean.FieldOptionBean;
import net.telvonix.jsgxdc.util.responseBean.NameValueBean;

public class NewOverWorkActivity extends BaseActivity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
    /**
     * These request codes tell the person-selector and department-selector results apart in
     * onActivityResult.
     */
    private final int REQUEST_SQR = 1;
    private final int REQUEST_SSBM = 2;
    private TextView applyuserid;
    private TextView deptno;
    private TextView ovwamt;
    private TextView startdtm;
    private TextView enddtm;
    private TextView isfv;
    private TextView caltyp;
    private TextView appdec;
    private TextView sqsj;
    private HeaderLayout mHeaderLayout;

    private View parentView;

    private CustomProgressDialog progressDialog;

    /**
     * This holds the latest validation toast so that it can be cancelled once a submit passes
     * validation.
     */
    private Toast myToast = null;


    private SpinerPopWindow spinerPopWindow = null;
    private ScrollView business_scroll;
    /**
     * These row containers all use this activity as their click listener, and onClick dispatches
     * on the view id.
     */
    private int[] clickIds = {R.id.ll_startdtm, R.id.ll_enddtm, R.id.ll_isfv, R.id.ll_caltyp, R.id.ll_applyuserid, R.id.ll_deptno};


    /**
     * The option lists start empty and are replaced as a whole when the option request returns.
     */
    private ArrayList<NameValueBean> isfv_select = new ArrayList<NameValueBean>();
    /**
     * The name lists are built lazily on the first dropdown open. They are reset to null when new
     * options arrive, so they are rebuilt in the same order as the option beans.
     */
    private ArrayList<String> isfv_select_name;

    private ArrayList<NameValueBean> caltyp_select = new ArrayList<NameValueBean>();
    private ArrayList<String> caltyp_select_name;

    /**
     * The application time is formatted once as "yyyy-MM-dd HH:mm" in initView and sent unchanged
     * on submit.
     */
    private String applydtm = null;

    private String currNode;

    /**
     * The option request is issued before initView runs, yet its callback writes to the isfv and
     * caltyp views that initView assigns.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_overwork);
        getFieldOptionFromService();
        initHeaderView();
        initView();
        scrollToTop();
    }

    public void scrollToTop() {
        // 用handler让ScrollView在所有控件加载完成后再执行滚动动作。
        new Handler().post(new Runnable() {
            public void run() {
                business_scroll.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    private void initHeaderView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        mHeaderLayout.showTitle("新建加班申请");
        mHeaderLayout.showLeftBackButton();
        mHeaderLayout.isShowRightText(true);
        mHeaderLayout.setRightText("提交");
        // The header's right-hand text acts as the submit button, and it is hidden and shown again
        // around each request.
        mHeaderLayout.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewOverWork();
            }
        });
    }

    private void initView() {
        parentView = findViewById(R.id.parentView);
        business_scroll = (ScrollView) findViewById(R.id.business_scroll);
        applyuserid = (TextView) findViewById(R.id.applyuserid);
        deptno = (TextView) findViewById(R.id.deptno);
        ovwamt = (TextView) findViewById(R.id.ovwamt);
        startdtm = (TextView) findViewById(R.id.startdtm);
        enddtm = (TextView) findViewById(R.id.enddtm);
        isfv = (TextView) findViewById(R.id.isfv);
        caltyp = (TextView) findViewById(R.id.caltyp);
        appdec = (TextView) findViewById(R.id.appdec);
        sqsj = (TextView) findViewById(R.id.sqsj);

        for (int clickId : clickIds) {
            findViewById(clickId).setOnClickListener(this);
        }
        spinerPopWindow = new SpinerPopWindow(this);
        spinerPopWindow.setItemListener(this);

        // These defaults put the user's name and department name on screen and keep the user id
        // and department number in the tags, which are the values submitted.
        LoginUser loginUser = App.ctx.getLoginUser();
        applyuserid.setText(loginUser.getUserName());
        applyuserid.setTag(loginUser.getUserId());
        deptno.setText(loginUser.getDeptName());
        deptno.setTag(loginUser.getDeptNo());

        applydtm = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        sqsj.setText(applydtm);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_startdtm:
                // The picker writes the chosen value into the given TextView. That text is later
                // both validated and sent as is.
                DateTimeChooseView.getInstance().pickDate(this, startdtm);
                break;
            case R.id.ll_enddtm:
                DateTimeChooseView.getInstance().pickDate(this, enddtm);
                break;
            case R.id.ll_applyuserid:
                Intent sqrIntent = new Intent(
                        NewOverWorkActivity.this,
                        SelectPersonActivity.class);
                // The person selector receives type 1 and a title, and its result returns under
                // REQUEST_SQR.
                sqrIntent.putExtra("type", 1);
                sqrIntent.putExtra("title", "选择申请人");
                startActivityForResult(sqrIntent, REQUEST_SQR);
                break;
            case R.id.ll_deptno:
                Intent intent = new Intent(NewOverWorkActivity.this, OrgSelectList.class);
                intent.putExtra("title", "选择所属部门");
                // The department selector starts from the app's current organisation number at
                // level "0".
                intent.putExtra("currNo", App.ctx.getOrgNo());
                intent.putExtra("level", "0");
                startActivityForResult(intent, REQUEST_SSBM);
                break;
            case R.id.ll_isfv:
                if (isfv_select_name == null) {
                    isfv_select_name = new ArrayList<String>();
                    for (NameValueBean nameValueBean : isfv_select) {
                        isfv_select_name.add(nameValueBean.name);
                    }
                }
                // The popup opens at index 0 below the field. onItemClick tells the two lists
                // apart by the id of the view it receives, matched against the isfv and caltyp
                // ids.
                spinerPopWindow.refreshData(isfv_select_name, 0);
                spinerPopWindow.showAsDropDown(isfv);
                break;
            case R.id.ll_caltyp:
                if (caltyp_select_name == null) {
                    caltyp_select_name = new ArrayList<String>();
                    for (NameValueBean nameValueBean : caltyp_select) {
                        caltyp_select_name.add(nameValueBean.name);
                    }
                }
                spinerPopWindow.refreshData(caltyp_select_name, 0);
                spinerPopWindow.showAsDropDown(caltyp);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        switch (view.getId()) {
            case R.id.isfv:
                // pos indexes the option beans directly. This works because the name list was
                // built from those same beans in the same order.
                isfv.setText(isfv_select.get(pos).name);
                isfv.setTag(isfv_select.get(pos).value);
                break;
            case R.id.caltyp:
                caltyp.setText(caltyp_select.get(pos).name);
                caltyp.setTag(caltyp_select.get(pos).value);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled selection or a missing intent leaves the field as it was.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_SQR:    //申请人
                    ArrayList<String> userids = data
                            .getStringArrayListExtra("userids");
                    ArrayList<String> usernames = data
                            .getStringArrayListExtra("usernames");
                    // Only the first selected person is used, taken from the parallel name and id
                    // lists at index 0.
                    applyuserid.setText(usernames.get(0));
                    applyuserid.setTag(userids.get(0));
                    break;

                case REQUEST_SSBM:    //所属部门
                    String deptName = data.getStringExtra("deptname");
                    String deptNo = data.getStringExtra("deptno");
                    deptno.setText(deptName);
                    deptno.setTag(deptNo);
                    break;
            }
        }

    }

    /**
     * The checks run in order, and the first failure shows a single message and returns false.
     * Only when every check passes does it return true.
     */
    private boolean ennableAddNewEvent() {
        boolean enable = false;
        if (TextUtils.isEmpty(ovwamt.getText())) {
            myToast = Toast.makeText(this, "请输入加班时长", Toast.LENGTH_SHORT);
            myToast.show();
        } else if (TextUtils.isEmpty(startdtm.getText())) {
            myToast = Toast.makeText(this, "请选择加班开始时间", Toast.LENGTH_SHORT);
            myToast.show();
        } else if (TextUtils.isEmpty(enddtm.getText())) {
            myToast = Toast.makeText(this, "请选择加班结束时间", Toast.LENGTH_SHORT);
            myToast.show();
        } else if (TextUtils.isEmpty(appdec.getText())) {
            myToast = Toast.makeText(this, "请输入加班原因", Toast.LENGTH_SHORT);
            myToast.show();
        } else if (startdtm.getText().toString().compareTo(enddtm.getText().toString()) >= 0) {
            Toast.makeText(this, "结束日期应大于开始日期", Toast.LENGTH_SHORT).show();
        } else {
            enable = true;
        }
        return enable;
    }

    private void addNewOverWork() {
        if (ennableAddNewEvent()) {
            // Any validation toast still on screen is dismissed once the form is accepted.
            if (myToast != null) {
                myToast.cancel();
            }
            // The dialog is created on the first submit and reused for later ones.
            if (progressDialog == null) {
                progressDialog = new CustomProgressDialog(this);
            }
            progressDialog.show("正在提交加班申请...");
            // Hiding submit blocks a second request while this one is in flight. It reappears only
            // on failure; on success the flow moves on and the button stays hidden.
            mHeaderLayout.isShowRightText(false);
            // The ids and codes are read from the tags. The isfv and caltyp tags are still null if
            // no option was loaded or chosen, because they are only set from the option lists.
            ActionRequestUtil.addNewOVW(startdtm.getText().toString(), enddtm.getText().toString(),
                    ovwamt.getText().toString(), (String) applyuserid.getTag(), (String) deptno.getTag(),
                    (String) isfv.getTag(), (String) caltyp.getTag(), applydtm, appdec.getText().toString(), new ParseCallback<AddOverWorkBean>() {
                        @Override
                        public void complete(Exception e, AddOverWorkBean response) {
                            progressDialog.dismiss();
                            if (e != null) {
                                // 处理请求过程的异常信息
                                mHeaderLayout.isShowRightText(true);
                                toast(e.getMessage());
                            } else if (response.result.equals("success")) {
                                showPop(response);
                            } else {
                                // 处理后台返回的错误信息
                                mHeaderLayout.isShowRightText(true);
                                toast(response.msginfo);
                            }
                        }
                    });
        }
    }

    /**
     * get isfv/caltyp select data
     */
    private void getFieldOptionFromService() {
        // The table names and field names are parallel arrays, so fields[0] holds the IS_FV
        // options and fields[1] holds the SETTLE_RULE options.
        ActionRequestUtil.getFieldOption(new String[]{"OAKQOVREWORKMST", "HRKQOVERWORKTYPE"}, new String[]{"IS_FV", "SETTLE_RULE"}, new ParseCallback<FieldOptionBean>() {
            @Override
            public void complete(Exception e, FieldOptionBean data) {
                if (e != null) {
                    toast(e.getMessage());
                } else {
                    isfv_select = data.fields[0];
                    caltyp_select = data.fields[1];
                    // Clearing the cached name lists forces the next dropdown open to rebuild them
                    // from the new options.
                    isfv_select_name = caltyp_select_name = null;

                    // The first option of each list is preselected, so submit has a value even if
                    // the user never opens the dropdown.
                    if (isfv_select != null && isfv_select.size() > 0) {
                        isfv.setText(isfv_select.get(0).name);
                        isfv.setTag(isfv_select.get(0).value);
                    }
                    if (caltyp_select != null && caltyp_select.size() > 0) {
                        caltyp.setText(caltyp_select.get(0).name);
                        caltyp.setTag(caltyp_select.get(0).value);
                    }
                }

            }
        });
    }

    /**
     * The returned program id, table name and primary key are passed on together with the class
     * name of OverWorkListActivity for the workflow step that follows.
     */
    private void showPop(AddOverWorkBean response) {
        String clazz = OverWorkListActivity.class.getName();
        WorkFlowUtil workFlowUtil = new WorkFlowUtil(this, parentView,
                response.pgmId, response.tblNam, response.pkValue,
                clazz, currNode);
        workFlowUtil.ShowCommandAndJump();
    }
}
