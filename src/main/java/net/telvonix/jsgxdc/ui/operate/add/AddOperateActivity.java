/*
 * Edits a single operation ticket: a new one when no "pkValue" extra arrives, or an existing one
 * whose detail is fetched and copied into the form. Each pickable field opens a selection screen
 * under its own request code. onActivityResult then stores the returned code in a field such as
 * deptno or starter and shows the returned name in the matching TextView. The header's "操作" popup
 * either imports a standard ticket or submits the form through addOperate, which posts every
 * stored code plus the date and task text. A successful save writes the server's pkValue back, so
 * the check and task screens, imports and the workflow start all need a load or first save to have
 * happened.
 */
package net.telvonix.jsgxdc.ui.operate.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.entity.TwoInfo1;
import net.telvonix.jsgxdc.ui.approval.SelectForeignActivity;
import net.telvonix.jsgxdc.ui.approval.WorkFlowUtil;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.operate.detail.OperateDetailBean;
import net.telvonix.jsgxdc.ui.operate.list.OperateListActivity;
import net.telvonix.jsgxdc.ui.view.BottomPopupItemClickListener;
import net.telvonix.jsgxdc.ui.view.BottomPopupWindow;
import net.telvonix.jsgxdc.ui.view.DateTimeChooseView;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.SelectPersonActivity;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONObject;

/**
 * 添加操作票
 */
public class AddOperateActivity extends BaseActivity {

    private HeaderLayout headerLayout;
    /**
     * Primary key of the ticket; empty or null means it is not saved yet. It comes from the
     * launching intent or from the addOperate response, and it gates the check, task list and
     * import actions.
     */
    private String pkValue;

    /**
     * Order matters: textViews[i] holds the view for textViewIds[i], so index 0 is department, 1
     * group, 2 unit, 3 order sender, 4 order receiver, 5 date, 6 operate type, 7 ticket id and 8
     * major. setData, the click handlers and onActivityResult all address views by these indices.
     */
    private int[] textViewIds = new int[]{R.id.text_dept, R.id.text_otcrw, R.id.text_crw,
            R.id.text_orderSendUser, R.id.text_orderRecvUser, R.id.text_ORD_DTM, R.id.text_operateType,
            R.id.text_id, R.id.text_major
    };
    private TextView[] textViews = new TextView[textViewIds.length];
    private EditText text_operateDesc;
    private TextView statusText;


    private View panelMore;
    private TextView buttonMore, buttonCheck, buttonOperate;
    /**
     * Read from the intent and only forwarded to the hazard list and task list screens.
     */
    private String ttkType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initIntent must run before initView, because initView reads pkValue and type to choose
        // the default ticket kind label; initData then uses pkValue to decide whether to load
        // anything.
        setContentView(R.layout.activity_add_operate);
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        pkValue = getIntent().getStringExtra("pkValue");
        ttkType = getIntent().getStringExtra("ttkType");
        // The type field is declared further down. "0" selects the electrical switching ticket;
        // any other value, null included, selects the thermal mechanical one.
        type = getIntent().getStringExtra("type");
    }

    private void initView() {
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("编辑操作票");
        headerLayout.setRightText("操作");
        headerLayout.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectPopup();
            }
        });
        for (int i = 0; i < textViewIds.length; i++) {
            textViews[i] = (TextView) findViewById(textViewIds[i]);
        }
        text_operateDesc = (EditText) findViewById(R.id.text_operateDesc);
        statusText = (TextView) findViewById(R.id.text_status);
        textViews[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDept();
            }
        });
        // Groups are listed per department, since selectGroup sends deptno as cstno, so the group
        // picker will not open until a department has been chosen.
        textViews[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(deptno)) {
                    Utils.toast("请先选择部门！");
                } else {
                    selectGroup();
                }
            }
        });

        textViews[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectUnit();
            }
        });
        textViews[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMajor();

            }
        });
        // Sender and receiver both use SelectPersonActivity with the same extras. Only the request
        // code differs, and that code is how onActivityResult knows whether to fill starter or
        // accepter.
        textViews[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(AddOperateActivity.this, SelectPersonActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", "发令人");
                intent.putExtra("select", true);
                startActivityForResult(intent, REQUEST_FOREIGN_STARTER);
            }
        });
        textViews[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(AddOperateActivity.this, SelectPersonActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", "受令人");
                intent.putExtra("select", true);
                startActivityForResult(intent, REQUEST_FOREIGN_ACCEPTER);
            }
        });
        textViews[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker writes the chosen date straight into textViews[5]. addOperate later
                // reads that text as starttime, so no separate field holds the date.
                DateTimeChooseView.getInstance().pickDate(AddOperateActivity.this, textViews[5]);
            }
        });

        panelMore = findViewById(R.id.panel_more);
        // The extra panel starts collapsed; the button below toggles its visibility and swaps its
        // own label to match.
        panelMore.setVisibility(View.GONE);
        buttonMore = (TextView) findViewById(R.id.button_more);
        buttonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                // Both the hazard list and the task list are keyed by the saved ticket id, so they
                // stay blocked until pkValue is set by a load or a first save.
                if (TextUtils.isEmpty(pkValue)) {
                    Utils.toast("请先新建操作票");
                } else {
                    Intent intent = new Intent(mActivity, AddDangerListActivity.class);
                    intent.putExtra("pkValue", pkValue);
                    intent.putExtra("ttkType", ttkType);
                    mActivity.startActivity(intent);
                }

            }
        });
        buttonOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(pkValue)) {
                    Utils.toast("请先新建操作票");
                } else {
                    Intent intent = new Intent(mActivity, AddOperateTaskListActivity.class);
                    intent.putExtra("pkValue", pkValue);
                    intent.putExtra("ttkType", ttkType);
                    mActivity.startActivity(intent);
                }

            }
        });
        // Only a new ticket gets a default kind label here; for an existing ticket, setData
        // overwrites index 7 with detail.id once loading completes.
        if (TextUtils.isEmpty(pkValue)) {
            if("0".equals(type)){
                textViews[7].setText("电气倒闸操作票");
            }else{
                textViews[7].setText("热力机械操作票");
            }

        }

    }

    /**
     * Popup positions follow list order: 0 imports a standard ticket and 1 submits. Reordering the
     * list requires changing the switch below to match.
     */
    private void showSelectPopup() {
        List<String> nameValueList = new ArrayList<>();
        nameValueList.add("导入典型票");
        nameValueList.add("提交");
        new BottomPopupWindow().showPopupWindow(this, getWindow().getDecorView(), nameValueList, new BottomPopupItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        // importOperate attaches the imported content to the current ticket
                        // through operateNo=pkValue, so the ticket must be saved first.
                        if (TextUtils.isEmpty(pkValue)) {
                            Utils.toast("请先新建操作票");
                            return;
                        }

                        // The selection returns under REQUEST_FOREIGN_OPERATE_STANDARD, which
                        // onActivityResult turns into importOperate("0").
                        OperateStandardListActivity.gotoGoodSelect(AddOperateActivity.this, "",
                                "", "典型票", type, REQUEST_FOREIGN_OPERATE_STANDARD);
                        break;
                    case 1:
                        // Only the unit and the task text are checked here; department, group,
                        // major, people and date can be sent empty or null.
                        if (TextUtils.isEmpty(unitno)) {
                            Utils.toast("请选择机组！");
                            return;
                        }
                        if (TextUtils.isEmpty(text_operateDesc.getText().toString())) {
                            Utils.toast("请填写操作任务！");
                            return;
                        }
                        // Example: on a new ticket the first submit sends "0" and only saves. The
                        // server returns a pkValue, so the next submit sends "1", which after a
                        // successful save also opens the workflow launch popup.
                        if (TextUtils.isEmpty(pkValue)) {
                            addOperate("0");
                        } else {
                            addOperate("1");
                        }
                        break;
                }
            }
        });
    }

    private void initData() {
        // Loading only happens for an existing ticket. The callback closes the dialog on both
        // paths; on error it shows the message and leaves the form blank.
        if (!TextUtils.isEmpty(pkValue)) {
            showProgressDialog("正在加载数据...");
            ActionRequestUtil.getOperateDetail(pkValue, OperateDetailBean.class, new ParseCallback<OperateDetailBean>() {
                @Override
                public void complete(Exception e, OperateDetailBean o) {
                    closeProgressDialog();
                    if (e == null) {
                        setData(o);
                    } else {
                        toast(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Copies display names into the views and codes into the fields, so submitting without edits
     * re-sends the loaded codes. A null detail, or a result other than "success", leaves the form
     * untouched with no message.
     */
    private void setData(OperateDetailBean detail) {
        if (detail != null && "success".equals(detail.result)) {

            textViews[0].setText(detail.dept);
            textViews[1].setText(detail.otcrw);
            textViews[2].setText(detail.crw);
            textViews[3].setText(detail.orderSendUser);
            textViews[4].setText(detail.orderRecvUser);
            textViews[5].setText(detail.ORD_DTM);
            textViews[6].setText(detail.operateType);
            textViews[7].setText(detail.id);
            textViews[8].setText(detail.profe);
            statusText.setText(detail.status);
            deptno = detail.deptno;
            groupno = detail.groupno;
            unitno = detail.unitno;
            majorno = detail.majorno;
            starter = detail.starter;
            accepter = detail.accepter;
            text_operateDesc.setText(detail.operateDesc);
        }
    }

    /**
     * Builds a WorkFlowUtil from the current pkValue and the program and table ids returned by the
     * last save. OperateListActivity's class name is passed as the clazz argument, together with
     * the label "启动流程".
     */
    private void showOperatorPop(String pgmId, String tblNam) {
        final String clazz = OperateListActivity.class.getName();
        WorkFlowUtil util = new WorkFlowUtil(
                mActivity, getWindow().getDecorView(),
                pgmId, tblNam, pkValue, clazz, "启动流程");
        util.ShowCommandAndJump();
    }


    /**
     * Request codes tell onActivityResult which picker or list returned, so each value must stay
     * distinct from the others.
     */
    private static final int REQUEST_FOREIGN_DEPT = 10;
    private static final int REQUEST_FOREIGN_GROUP = 11;
    private static final int REQUEST_FOREIGN_UNIT = 12;
    private static final int REQUEST_FOREIGN_STARTER = 13;
    private static final int REQUEST_FOREIGN_ACCEPTER = 14;
    private static final int REQUEST_FOREIGN_OPERATE_STANDARD = 15;
    private static final int REQUEST_FOREIGN_MAJOR = 16;
    private static final int REQUEST_FOREIGN_OPERATE_HISTORY = 161;

    /**
     * Codes of the current selections that addOperate posts; they are set by the pickers in
     * onActivityResult or by setData.
     */
    private String deptno;
    private String groupno;
    private String unitno;
    private String majorno;
    private String starter;
    private String accepter;
    private String type; //0:电气倒闸操作票  其他：热力机械操作票

    /**
     * request_params are posted to request_action for the first page of 20 rows. response_params
     * and "rows" tell SelectForeignActivity which keys to read from the returned rows, and the
     * chosen "no" and "name" come back as result extras.
     */
    private void selectDept() {
        Intent foreignIntent = new Intent(this, SelectForeignActivity.class);
        ArrayList<TwoInfo1> requestParams = new ArrayList<TwoInfo1>();
        requestParams.add(new TwoInfo1("userid", Utils.getUserId()));
        requestParams.add(new TwoInfo1("orgno", Utils.getOrgNo()));
        requestParams.add(new TwoInfo1("page", "1"));
        requestParams.add(new TwoInfo1("limit", "20"));
        ArrayList<TwoInfo1> responseParams = new ArrayList<TwoInfo1>();
        responseParams.add(new TwoInfo1("no", "no"));
        responseParams.add(new TwoInfo1("name", "name"));
        foreignIntent.putParcelableArrayListExtra("response_params",
                responseParams);
        foreignIntent.putParcelableArrayListExtra("request_params",
                requestParams);
        foreignIntent.putExtra("rows", "rows");
        foreignIntent.putExtra("title", "部门");
        foreignIntent.putExtra("request_action", "getOperateCstList");
        startActivityForResult(foreignIntent, REQUEST_FOREIGN_DEPT);
    }

    /**
     * Identical to selectDept except for the cstno filter, which restricts the list to groups of
     * the chosen department.
     */
    private void selectGroup() {
        Intent foreignIntent = new Intent(this, SelectForeignActivity.class);
        ArrayList<TwoInfo1> requestParams = new ArrayList<TwoInfo1>();
        requestParams.add(new TwoInfo1("userid", Utils.getUserId()));
        requestParams.add(new TwoInfo1("orgno", Utils.getOrgNo()));
        requestParams.add(new TwoInfo1("page", "1"));
        requestParams.add(new TwoInfo1("limit", "20"));
        requestParams.add(new TwoInfo1("cstno", deptno));
        ArrayList<TwoInfo1> responseParams = new ArrayList<TwoInfo1>();
        responseParams.add(new TwoInfo1("no", "no"));
        responseParams.add(new TwoInfo1("name", "name"));
        foreignIntent.putParcelableArrayListExtra("response_params",
                responseParams);
        foreignIntent.putParcelableArrayListExtra("request_params",
                requestParams);
        foreignIntent.putExtra("rows", "rows");
        foreignIntent.putExtra("title", "班组");
        foreignIntent.putExtra("request_action", "getOperateGroupList");
        startActivityForResult(foreignIntent, REQUEST_FOREIGN_GROUP);
    }

    /**
     * Unit and major lists are filtered only by user and organisation, not by department, so they
     * can be picked in any order.
     */
    private void selectUnit() {
        Intent foreignIntent = new Intent(this, SelectForeignActivity.class);
        ArrayList<TwoInfo1> requestParams = new ArrayList<TwoInfo1>();
        requestParams.add(new TwoInfo1("userid", Utils.getUserId()));
        requestParams.add(new TwoInfo1("orgno", Utils.getOrgNo()));
        requestParams.add(new TwoInfo1("page", "1"));
        requestParams.add(new TwoInfo1("limit", "20"));
        ArrayList<TwoInfo1> responseParams = new ArrayList<TwoInfo1>();
        responseParams.add(new TwoInfo1("no", "no"));
        responseParams.add(new TwoInfo1("name", "name"));
        foreignIntent.putParcelableArrayListExtra("response_params",
                responseParams);
        foreignIntent.putParcelableArrayListExtra("request_params",
                requestParams);
        foreignIntent.putExtra("rows", "rows");
        foreignIntent.putExtra("title", "机组");
        foreignIntent.putExtra("request_action", "getOperateUnitList");
        startActivityForResult(foreignIntent, REQUEST_FOREIGN_UNIT);
    }

    private void selectMajor() {
        Intent foreignIntent = new Intent(this, SelectForeignActivity.class);
        ArrayList<TwoInfo1> requestParams = new ArrayList<TwoInfo1>();
        requestParams.add(new TwoInfo1("userid", Utils.getUserId()));
        requestParams.add(new TwoInfo1("orgno", Utils.getOrgNo()));
        requestParams.add(new TwoInfo1("page", "1"));
        requestParams.add(new TwoInfo1("limit", "20"));
        ArrayList<TwoInfo1> responseParams = new ArrayList<TwoInfo1>();
        responseParams.add(new TwoInfo1("no", "no"));
        responseParams.add(new TwoInfo1("name", "name"));
        foreignIntent.putParcelableArrayListExtra("response_params",
                responseParams);
        foreignIntent.putParcelableArrayListExtra("request_params",
                requestParams);
        foreignIntent.putExtra("rows", "rows");
        foreignIntent.putExtra("title", "专业");
        foreignIntent.putExtra("request_action", "getOperateMajorList");
        startActivityForResult(foreignIntent, REQUEST_FOREIGN_MAJOR);
    }

    /**
     * addtype is "0" for the first save of a new ticket and "1" for a resubmit; it only changes
     * what happens after a successful response.
     */
    private void addOperate(final String addtype) {
        showProgressDialog("");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", Utils.getUserId());
        params.addBodyParameter("orgno", Utils.getOrgNo());
        // pkvalue is posted even when empty, which is the case for a new ticket.
        params.addBodyParameter("pkvalue", pkValue);
        params.addBodyParameter("deptno", deptno);
        params.addBodyParameter("groupno", groupno);
        params.addBodyParameter("unitno", unitno);
        params.addBodyParameter("majorno", majorno);
        params.addBodyParameter("starter", starter);
        params.addBodyParameter("accepter", accepter);
        params.addBodyParameter("starttime", textViews[5].getText().toString());
        params.addBodyParameter("operateName", text_operateDesc.getText().toString());
        params.addBodyParameter("type",  type);

        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("addOperate"),
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog is closed before parsing. Malformed JSON is only printed to
                        // the log, so the user sees neither a success nor an error toast.
                        closeProgressDialog();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            String result = object.optString("result");
                            if ("success".equals(result)) {
                                toast("保存成功");
                                // Overwrites pkValue so that later check, task and import actions
                                // use the saved ticket. tabNam and pgmId are kept for
                                // showOperatorPop.
                                pkValue = object.optString("pkValue");
                                tabNam = object.optString("tabNam");
                                pgmId = object.optString("pgmId");
                                if ("1".equals(addtype)) {
                                    showOperatorPop(pgmId, tabNam);
                                }
                            } else {
                                toast(object.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        closeProgressDialog();
                        toast(R.string.request_failed);
                    }
                });
    }

    /**
     * Workflow identifiers from the most recent successful save, consumed by showOperatorPop.
     */
    private String pgmId;
    private String tabNam;


    /**
     * Id of the ticket to import from; onActivityResult sets it just before calling importOperate,
     * which reads it.
     */
    private String importNo = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data are ignored, so every field keeps its
        // previous value.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case REQUEST_FOREIGN_DEPT:
                    String name = data.getStringExtra("name");
                    deptno = data.getStringExtra("no");
                    textViews[0].setText(name);
                    // A new department invalidates the chosen group, because groups are listed per
                    // department, so both the group code and its label are cleared.
                    groupno = "";
                    textViews[1].setText("");

                    break;
                case REQUEST_FOREIGN_GROUP:
                    groupno = data.getStringExtra("no");
                    textViews[1].setText(data.getStringExtra("name"));
                    break;
                case REQUEST_FOREIGN_UNIT:
                    unitno = data.getStringExtra("no");
                    textViews[2].setText(data.getStringExtra("name"));
                    break;
                case REQUEST_FOREIGN_STARTER:
                    // The person picker returns parallel lists of ids and names; only the first
                    // entry is used, which matches the single-select request.
                    starter = data.getExtras().getStringArrayList("userids").get(0);
                    textViews[3].setText(data.getExtras().getStringArrayList("usernames").get(0));
                    break;
                case REQUEST_FOREIGN_ACCEPTER:
                    accepter = data.getExtras().getStringArrayList("userids").get(0);   //获取单选结果的userid
                    textViews[4].setText(data.getExtras().getStringArrayList("usernames").get(0));
                    break;
                case REQUEST_FOREIGN_OPERATE_STANDARD:
                    importNo = data.getStringExtra("importNo");
                    importOperate("0");
                    break;
                // Results under the history code import with type "1"; the standard list above
                // uses "0".
                case REQUEST_FOREIGN_OPERATE_HISTORY:
                    importNo = data.getStringExtra("importNo");
                    importOperate("1");
                    break;
                case REQUEST_FOREIGN_MAJOR:
                    majorno = data.getStringExtra("no");
                    textViews[8].setText(data.getStringExtra("name"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 导入操作票
     *
     * @param type 0 表示导入典型票 1 表示导入历史票
     */
    private void importOperate(String type) {
        // Posts the current ticket as operateNo and importNo as the source. On success only a
        // toast is shown, and the form fields are not reloaded.
        showProgressDialog("");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", Utils.getUserId());
        params.addBodyParameter("orgno", Utils.getOrgNo());
        params.addBodyParameter("operateNo", pkValue);
        params.addBodyParameter("importNo", importNo);
        params.addBodyParameter("type", type);

        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("importOperate"),
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        closeProgressDialog();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            String result = object.optString("result");
                            if ("success".equals(result)) {
                                toast("导入成功");
                            } else {
                                toast(object.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        closeProgressDialog();
                        toast(R.string.request_failed);
                    }
                });
    }
}
