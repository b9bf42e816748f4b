/*
 * Base activity for forms that take part in a workflow. Once pgmId and pkValue are set,
 * getFlowCommands asks WorkflowImpl for the operations on the record, stores them in oprFlds and
 * cmds, and adds a header action that lists them in a bottom popup. Picking an operation either
 * runs its follow-up at once or first goes through saveOrUpdate. The follow-up listener then
 * starts a flow, opens ApprovalActivity, or ends the flow through stopWorkflow. While the activity
 * is alive it listens on EventBus for FlowSubmitEvent.
 */
package net.telvonix.jsgxdc.ui.workbill_std.info;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import cn.leancloud.chatkit.kit.SimpleListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.approval.ApprovalActivity;
import net.telvonix.jsgxdc.ui.approval.FlowSubmitEvent;
import net.telvonix.jsgxdc.ui.approval.WorkFlowUtil;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.BottomPopupItemClickListener;
import net.telvonix.jsgxdc.ui.view.BottomPopupWindow;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.workbill_std.BillUtil;
import net.telvonix.jsgxdc.workflow.OperationCmd;
import net.telvonix.jsgxdc.workflow.OprFiled;
import net.telvonix.jsgxdc.workflow.WorkflowImpl;
import net.telvonix.jsgxdc.workflow.WorkflowOprRes;
import net.telvonix.jsgxdc.workflow.WorkflowParseCallback;
import net.telvonix.jsgxdc.workflow.WorkflowReq;

public abstract class BaseFormFlowActivity extends BaseActivity {
    public HeaderLayout mHeaderLayout;
    /**
     * Created once in the constructor and refilled in place by setCmds, so the popup click handler
     * indexes the same list the popup rows were built from.
     */
    public List<OperationCmd> cmds;
    public List<OprFiled> oprFlds;
    public String pgmId;
    public String pkValue;
    public String todoNo;
    public String clazz;
    public String tblNam;
    public String lstusrDtm;


    public BaseFormFlowActivity() {
        cmds = new ArrayList<>();
    }


    /**
     * Asks the engine for the operations on the current record. It returns early when pgmId or
     * pkValue is null or empty, so subclasses fill these fields first. A request error or a null
     * result is dropped and leaves the previous commands as they were.
     */
    protected void getFlowCommands() {
        if (TextUtils.isEmpty(pgmId) || TextUtils.isEmpty(pkValue)) {
            return;
        }
        WorkflowImpl impl = new WorkflowImpl();
        WorkflowReq req = new WorkflowReq();
        req.pgmId = pgmId;
        req.tblNam = tblNam;
        req.pkValue = pkValue;
        req.toDoListNo = todoNo;
        impl.getWorkflowOperations(req, new WorkflowParseCallback<WorkflowOprRes>() {
            @Override
            public void onComplete(Exception e, WorkflowOprRes res) {
                if (e != null || res == null) {
                    return;
                }
                updateCmdView(res);
            }
        });
    }

    /**
     * Stores the returned fields before the commands, so oprFlds is already set by the time
     * setCmds, or an override of it, runs.
     */
    public void updateCmdView(WorkflowOprRes res) {
        setOprFlds(res.flds);
        setCmds(res.arys);
    }

    public void setOprFlds(List<OprFiled> oprFlds) {
        this.oprFlds = oprFlds;
    }

    /**
     * Replaces the contents of cmds with the given list, and null or empty input just empties it.
     * The header action is wired only when at least one command exists, and this method never
     * removes it.
     */
    protected void setCmds(List<OperationCmd> cmds) {
        this.cmds.clear();
        if (cmds != null && cmds.size() > 0) {
            this.cmds.addAll(cmds);
        }
        if (mHeaderLayout != null && this.cmds.size() > 0) {

            mHeaderLayout.setRightText("操作");
            mHeaderLayout.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOprPop();
                }
            });
        }
    }

    /**
     * Shows one popup row per command, labelled with its operName in list order, so the clicked
     * position maps straight back to cmds. With no commands, nothing is shown.
     */
    public void showOprPop() {
        if (cmds == null || cmds.size() == 0) {
            return;
        }
        List<String> strings = new ArrayList<>();
        for (OperationCmd cmd : cmds) {
            strings.add(cmd.operName);
        }

        new BottomPopupWindow().showPopupWindow(this, getWindow().getDecorView(), strings, new BottomPopupItemClickListener() {
            @Override
            public void onItemClick(int position) {
                OperationCmd cmd = cmds.get(position);
                handleCmd(cmd);
            }
        });
    }

    /**
     * A command of type "04" skips saving and calls its listener directly with no error. Every
     * other type, and a null cmd, go through saveOrUpdate. That method does nothing in this class,
     * so the listener runs only if a subclass override calls it.
     */
    public void handleCmd(OperationCmd cmd) {
        if (cmd != null && "04".equals(cmd.operTyp)) {
            getSimpleListener(cmd).done(null);
        } else {
            saveOrUpdate(getSimpleListener(cmd));
        }
    }

    @NonNull
    protected SimpleListener getSimpleListener(final OperationCmd cmd) {
        return new SimpleListener() {
            @Override
            public void done(Exception e) {
                if (cmd == null) {
                    // The new bill stays open (the save reloads it) for the start command popup;
                    // the list hears of the step once the command has run.
                    WorkFlowUtil util = new WorkFlowUtil(mActivity, getWindow().getDecorView(), pgmId, tblNam, pkValue, clazz, "启动流程");
                    util.fromDWeb = true;
                    util.ShowCommandAndJump();
                } else {
                    if ("12".equals(cmd.operTyp)) {
                        stopWorkflow("强制结束", cmd.operTyp);
                    } else if ("95".equals(cmd.operTyp)) {
                        stopWorkflow("结束流程", cmd.operTyp);
                    } else {
                        Intent intent = new Intent(mActivity, ApprovalActivity.class);
                        intent.putExtra("pgmId", pgmId);
                        intent.putExtra("tblNam", tblNam);
                        intent.putExtra("pkValue", pkValue);
                        intent.putExtra("OperationCmd", cmd);
                        intent.putExtra("approveNode", "");
                        intent.putExtra("module", clazz);
                        intent.putExtra("toDoListNo", todoNo);
                        intent.putExtra("lstusrDtm", lstusrDtm);
                        startActivity(intent);
                    }
                }
            }
        };
    }

    /**
     * Sends the flow operation with the given type and closes the progress dialog on every reply.
     * A reply containing "true" counts as success: it posts FlowSubmitEvent, which this activity
     * also receives, and finishes. Any other reply shows a failure toast built from oprName, and a
     * request error shows the generic failure text.
     */
    private void stopWorkflow(final String oprName, String oprTyp) {
        WorkflowImpl iWorkflowEngine = new WorkflowImpl();
        WorkflowReq workflowReq = new WorkflowReq();
        workflowReq.pgmId = pgmId;
        workflowReq.tblNam = tblNam;
        workflowReq.pkValue = pkValue;
        workflowReq.operTyp = oprTyp;
        workflowReq.toDoListNo = todoNo;
        iWorkflowEngine.operateWorkflow(workflowReq, new WorkflowParseCallback<String>() {
            @Override
            public void onComplete(Exception e, String retStr) {
                closeProgressDialog();
                if (e != null) {
                    BaseFormFlowActivity.this.toast(R.string.request_failed);
                } else {
                    if (retStr.contains("true")) {
                        BaseFormFlowActivity.this.toast(oprName + "成功");
                        EventBus.getDefault().post(new FlowSubmitEvent());
                        finish();
                    } else {
                        BaseFormFlowActivity.this.toast(oprName + "失败");
                    }
                }
            }
        });
    }

    /**
     * Hook that subclasses override to validate and save, calling the listener once the save
     * succeeds.
     */
    protected void saveOrUpdate(SimpleListener simpleListener) {

    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from creation to onDestroy, which unregisters, so onEvent can react
        // to FlowSubmitEvent only while the activity exists.
        EventBus.getDefault().register(this);
    }


    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs for every FlowSubmitEvent on the bus, including the one stopWorkflow posts. It finishes
     * this screen and calls BillUtil.jumpWorkBillStdInfoActivity with the current pgmId and
     * pkValue.
     */
    public void onEvent(FlowSubmitEvent event) {
        finish();
        BillUtil.jumpWorkBillStdInfoActivity(this, this.pgmId, this.pkValue);
    }
}
