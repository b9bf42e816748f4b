/*
 * Fetches the workflow commands allowed for one saved record with getWorkflowOperations and lets
 * the user pick one from a bottom popup. The fields set at construction are its only state, and
 * request() copies the record identity into each new WorkflowReq. Control runs from
 * ShowCommandAndJump to showCommands, either at once or on a tap of the header's right text, and
 * then to handleCmd. handleCmd either runs the command and finishes the host activity, or passes
 * the identity, node, list class and to-do number to ApprovalActivity.
 */
package net.telvonix.jsgxdc.ui.approval;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.view.BottomPopupItemClickListener;
import net.telvonix.jsgxdc.ui.view.BottomPopupWindow;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.ToastUtil;
import net.telvonix.jsgxdc.workflow.OperationCmd;
import net.telvonix.jsgxdc.workflow.WorkflowImpl;
import net.telvonix.jsgxdc.workflow.WorkflowOprRes;
import net.telvonix.jsgxdc.workflow.WorkflowParseCallback;
import net.telvonix.jsgxdc.workflow.WorkflowReq;

/**
 * Offers the workflow commands of a saved record. Without a header they pop up at once; with one
 * they sit behind its "操作" text. Ending commands (12, 95) run here, every other one opens
 * ApprovalActivity; clazz is the list screen to go back to after the step.
 */
public class WorkFlowUtil {
    public boolean fromDWeb;

    private Activity activity;
    private View parentView;
    private String pgmId;
    private String tblNam;
    private String pkValue;
    private String todoNo;
    private String clazz;
    private String node;
    private HeaderLayout headerLayout;

    public WorkFlowUtil(Activity activity, View parentView, String pgmId, String tblNam, String pkValue,
                        String clazz, String node) {
        this(activity, parentView, pgmId, tblNam, pkValue, "-1", clazz, node, null);
    }

    public WorkFlowUtil(Activity activity, View parentView, String pgmId, String tblNam, String pkValue,
                        String clazz, String node, HeaderLayout headerLayout) {
        // Same as above, but the commands wait behind the given header's "操作" text.
        this(activity, parentView, pgmId, tblNam, pkValue, "-1", clazz, node, headerLayout);
    }

    public WorkFlowUtil(Activity activity, View parentView, String pgmId, String tblNam, String pkValue,
                        String todoNo, String clazz, String node, HeaderLayout headerLayout) {
        this.activity = activity;
        this.parentView = parentView;
        this.pgmId = pgmId;
        this.tblNam = tblNam;
        this.pkValue = pkValue;
        this.todoNo = todoNo;
        this.clazz = clazz;
        this.node = node;
        this.headerLayout = headerLayout;
    }

    /**
     * A new request is built on every call, so the operTyp set in handleCmd never carries over
     * into later requests.
     */
    private WorkflowReq request() {
        WorkflowReq req = new WorkflowReq();
        req.pgmId = pgmId;
        req.tblNam = tblNam;
        req.pkValue = pkValue;
        req.toDoListNo = todoNo;
        return req;
    }

    public void ShowCommandAndJump() {
        new WorkflowImpl().getWorkflowOperations(request(), new WorkflowParseCallback<WorkflowOprRes>() {
            @Override
            public void onComplete(Exception e, WorkflowOprRes res) {
                // An error, a missing or empty command list, or a host that is finishing ends the
                // call silently: no popup opens and no header text appears.
                if (e != null || res == null || res.arys == null || res.arys.isEmpty() || activity.isFinishing()) {
                    return;
                }
                // The click listener captures this list, so each later tap on "操作" shows these
                // same commands.
                final List<OperationCmd> cmds = res.arys;
                if (headerLayout == null) {
                    showCommands(cmds);
                } else {
                    headerLayout.isShowRightText(true);
                    headerLayout.setRightText("操作");
                    headerLayout.setRightTextListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCommands(cmds);
                        }
                    });
                }
            }
        });
    }

    /**
     * The names are built in the same order as cmds, so a popup position indexes cmds directly.
     */
    private void showCommands(final List<OperationCmd> cmds) {
        List<String> names = new ArrayList<>();
        for (OperationCmd cmd : cmds) {
            names.add(cmd.operName);
        }
        new BottomPopupWindow().showPopupWindow(activity, parentView, names, new BottomPopupItemClickListener() {
            @Override
            public void onItemClick(int position) {
                handleCmd(cmds.get(position));
            }
        });
    }

    private void handleCmd(final OperationCmd cmd) {
        // Types 12 and 95 are sent directly with no opinion. As in ApprovalActivity, success means
        // the reply contains "true".
        if ("12".equals(cmd.operTyp) || "95".equals(cmd.operTyp)) {
            WorkflowReq req = request();
            req.operTyp = cmd.operTyp;
            new WorkflowImpl().operateWorkflow(req, new WorkflowParseCallback<String>() {
                @Override
                public void onComplete(Exception e, String retStr) {
                    if (e != null) {
                        ToastUtil.shortToast(activity, R.string.request_failed);
                    } else if (retStr.contains("true")) {
                        ToastUtil.shortToast(activity, cmd.operName + "成功");
                        EventBus.getDefault().post(new FlowSubmitEvent());
                        // Only the host screen closes; unlike ApprovalActivity, clazz is not
                        // brought back here.
                        activity.finish();
                    } else {
                        ToastUtil.shortToast(activity, cmd.operName + "失败");
                    }
                }
            });
        } else {
            // ApprovalActivity reads these exact keys. "module" holds clazz, the list screen it
            // brings back after success.
            Intent intent = new Intent(activity, ApprovalActivity.class);
            intent.putExtra("pgmId", pgmId);
            intent.putExtra("tblNam", tblNam);
            intent.putExtra("pkValue", pkValue);
            intent.putExtra("OperationCmd", cmd);
            intent.putExtra("approveNode", node);
            intent.putExtra("module", clazz);
            intent.putExtra("toDoListNo", todoNo);
            activity.startActivity(intent);
        }
    }
}
