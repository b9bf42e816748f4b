/*
 * Screen that creates a new work bill, or shows and edits an existing one, from a form layout
 * returned by the server. Start-up reads the extras, then initDate loads the bill. setData hands
 * the response to WorkBillInfoDelegate and WorkBillStdValueObserver to build the form, and only
 * then does initTitle set up the header, so billResp is read only after it has loaded. Saving
 * posts the whole BillResp as JSON and copies the returned key into the inherited workflow fields.
 * It then runs the follow-up listener and reloads the bill, which turns a new bill into an
 * existing one.
 */
package net.telvonix.jsgxdc.ui.workbill_std.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.leancloud.chatkit.kit.SimpleListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.approval.ApprovalDetailSPActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.form.config.build.FormField;
import net.telvonix.jsgxdc.ui.view.form.config.build.FormHelper;
import net.telvonix.jsgxdc.ui.view.form.core.FormContainer;
import net.telvonix.jsgxdc.ui.workbill.WorkBillListActivity;
import net.telvonix.jsgxdc.ui.workbill.WorkBillSurveyBean;
import net.telvonix.jsgxdc.ui.workbill_std.BillUtil;
import net.telvonix.jsgxdc.ui.workbill_std.WorkBillStdValueObserver;
import net.telvonix.jsgxdc.ui.workbill_std.resp.BillResp;
import net.telvonix.jsgxdc.ui.workbill_std.resp.BillSaveResp;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;
import net.telvonix.jsgxdc.util.PixelUtils;
import net.telvonix.jsgxdc.workflow.OperationCmd;

/**
 * 工单信息-新建和修改
 */
public class WorkBillInfoActivity extends BaseFormFlowActivity {
    /**
     * These private fields hide the inherited pgmId and tblNam of the same names. prepareWorkFlow
     * copies them across so the base-class workflow calls see the values.
     */
    private String pgmId;
    private String tblNam;
    private String billTyp;
    /**
     * Null for a new bill, which is what isNew tests; refreshData fills it after the first save.
     */
    private WorkBillSurveyBean surveyBean;

    private BillResp billResp;
    private FormContainer formContainer;
    private WorkBillInfoDelegate delegate;
    private WorkBillStdValueObserver observer;
    private FormHelper<FormField> helper;
    /**
     * Status code of the bill. The delegate and setCmds check whether it appears in each field's
     * or table's node lists.
     */
    private String ttkStaNo;

    public static void jumpWorkBillStdInfoActivity(Context context, String tblNam, String pgmId, String billTyp, WorkBillSurveyBean bean) {
        Intent intent = new Intent(context, WorkBillInfoActivity.class);
        intent.putExtra("tblNam", tblNam);
        intent.putExtra("pgmId", pgmId);
        intent.putExtra("billTyp", billTyp);
        if (bean != null) {
            intent.putExtra("surveyBean", bean);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_bill_std_info);
        initIntent();
        initView();
        initDate();
    }

    private void initIntent() {
        tblNam = getIntent().getStringExtra("tblNam");
        pgmId = getIntent().getStringExtra("pgmId");
        billTyp = getIntent().getStringExtra("billTyp");
        surveyBean = (WorkBillSurveyBean) getIntent().getSerializableExtra("surveyBean");
        //如果是新建就初始化状态为01
        if (isNew()) {
            // The status is fixed for the life of the screen. After a new bill is saved, the
            // reload still uses "01" because initIntent does not run again.
            ttkStaNo = "01";
        } else {
            ttkStaNo = surveyBean.getTTK_STANO();
        }
    }

    private boolean isNew() {
        return surveyBean == null;
    }

    private void initView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        mHeaderLayout.showLeftBackButton();
        formContainer = (FormContainer) findViewById(R.id.formContainer);
    }

    /**
     * Runs after every load. A new bill gets a submit action that saves and then, through the
     * null-command listener, starts the flow. An existing bill gets a flow-history button, fills
     * the inherited workflow fields from the loaded bill and requests its commands. Because each
     * reload after a save runs this again, the commands are fetched afresh every time.
     */
    private void initTitle() {
        if (isNew()) {
            mHeaderLayout.showTitle("新建" + billTyp);

            mHeaderLayout.isShowRightText(true);
            mHeaderLayout.setRightText("提交");
            mHeaderLayout.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveOrUpdate(getSimpleListener(null));
                }
            });

        } else {
            mHeaderLayout.showTitle(billTyp + "详情");

            //显示审批流程
            mHeaderLayout.showRightImageButton(R.drawable.flow_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ApprovalDetailSPActivity.class);
                    intent.putExtra("pgmId", pgmId);
                    intent.putExtra("tblNam", tblNam);
                    intent.putExtra("pkValue", surveyBean.getTTK_NO());
                    startActivity(intent);
                }
            });
            //加载流程控制信息
            prepareWorkFlow(surveyBean.getTTK_NO(), billResp.getLstusrDtm());
            getFlowCommands();
        }
    }

    @Override
    protected void setCmds(List<OperationCmd> cmds) {
        super.setCmds(cmds);
        if (billResp.getMainTable().getSaveNode().contains(ttkStaNo)) {
            TextView titleTv = (TextView) mHeaderLayout.findViewById(R.id.titleView);
            titleTv.setMaxWidth(PixelUtils.dp2px(150));

            mHeaderLayout.isShowDeleteText(true);
            mHeaderLayout.setDeleteText("保存");
            mHeaderLayout.setDeleteTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveOrUpdate(new SimpleListener() {
                        @Override
                        public void done(Exception e) {
                        }
                    });
                }
            });
        }
    }

    /**
     * Loads the layout and values of the bill. A new bill sends an empty pkvalue, an existing one
     * its TTK_NO. Only a non-null response whose result is "success" reaches setData; anything
     * else shows a toast and leaves the form as it was.
     */
    private void initDate() {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("pgmId", pgmId);
        params.addBodyParameter("tblNam", tblNam);
        params.addBodyParameter("pkfield", "TTK_NO");
        params.addBodyParameter("pkvalue", isNew() ? "" : surveyBean.getTTK_NO());
        showProgressDialog("");
        ActionRequestUtil.postAction("getWorkBillInfo", params, new ParseCallback<BillResp>() {
            @Override
            public void complete(Exception e, BillResp billResp) {
                closeProgressDialog();
                if (e == null) {
                    if (billResp == null || !"success".equals(billResp.getResult())) {
                        toast("服务器数据错误");
                    } else {
                        setData(billResp);
                    }
                } else {
                    toast(e.getMessage());
                }
            }
        });
    }

    /**
     * Order matters here. Column states are set before the delegate reads the columns, and the
     * observer is attached before the form is built. initTitle runs last because it reads
     * billResp.
     */
    private void setData(BillResp billResp) {
        this.billResp = billResp;
        WorkBillInfoDelegate.setColumnState(billResp);
        delegate = new WorkBillInfoDelegate(billResp, tblNam, ttkStaNo);
        observer = new WorkBillStdValueObserver(this);
        delegate.setObserver(observer);
        observer.setTblAndFields(tblNam, pgmId, billResp.getMainTable().getFields(), ttkStaNo);
        helper = delegate.initFormHelper(formContainer);

        initTitle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The observer is created in setData, so results are forwarded to it only correctly once
        // the bill has loaded.
        observer.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void saveOrUpdate(SimpleListener simpleListener) {
        // Saves only when the form passes its own validation and BillUtil.checkChildData accepts
        // the child data for the current status. Otherwise it returns without calling the
        // listener.
        if (!formContainer.isValid()) return;
        if (!BillUtil.checkChildData(this, billResp, ttkStaNo)) return;
        saveBill(simpleListener);
    }

    private void saveBill(final SimpleListener simpleListener) {
        // DisableCircularReferenceDetect makes fastjson write repeated objects in full instead of
        // as $ref references.
        String json = JSON.toJSONString(billResp, SerializerFeature.DisableCircularReferenceDetect);
        Log.d("abc", "json==" + json);

        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("pgmId", pgmId);
        params.addBodyParameter("tblNam", tblNam);
        params.addBodyParameter("lstusrDtm", billResp.getLstusrDtm());
        params.addBodyParameter("json", json);

        showProgressDialog("");
        setCancelable(false);
        ActionRequestUtil.postAction("saveWorkBillInfo", params, new ParseCallback<BillSaveResp>() {
            @Override
            public void complete(Exception e, BillSaveResp billSaveResp) {
                closeProgressDialog();
                if (e == null) {
                    if (billSaveResp == null || !"success".equals(billSaveResp.getResult())) {
                        toast(billSaveResp == null ? "服务器数据错误" : billSaveResp.getMsg());
                    } else {
                        toast("保存成功");

                        prepareWorkFlow(billSaveResp.getPkvalue(), billSaveResp.getLstusrDtm());
                        simpleListener.done(null);
                        refreshData(billSaveResp.getPkvalue());
                    }
                } else {
                    toast(e.getMessage());
                }
            }
        });
    }

    private void refreshData(String pkvalue) {
        if (isNew()) {
            surveyBean = new WorkBillSurveyBean();
            surveyBean.setTTK_NO(pkvalue);
            surveyBean.setTodoListNo("-1");
        }
        initDate();
    }

    /**
     * Fills the inherited fields that getFlowCommands, getSimpleListener and stopWorkflow read;
     * clazz carries the WorkBillListActivity class name as the module.
     */
    private void prepareWorkFlow(String pkvalue, String lstusrDtm) {
        super.pgmId = this.pgmId;
        super.pkValue = pkvalue;
        super.todoNo = isNew() ? "-1" : surveyBean.getTodoListNo();
        super.tblNam = tblNam;
        super.clazz = WorkBillListActivity.class.getName();
        super.lstusrDtm = lstusrDtm;
    }

    /**
     * Returns the value and label of the first field of this type, or null when none matches.
     */
    public String[] getInfoByType(String fldTyp) {
        return delegate.getInfoByType(fldTyp);
    }

    public String[] getInfoByKey(String key) {
        return delegate.getInfoByKey(key);
    }

    /**
     * Empties the stored value of the first field of this type and redraws that field through the
     * form helper. An empty id is passed on when nothing matches.
     */
    public void resetValueByType(String fldTyp) {
        String fldid = delegate.resetCrwValueBean(fldTyp);
        helper.resetView(fldid);
    }
}
