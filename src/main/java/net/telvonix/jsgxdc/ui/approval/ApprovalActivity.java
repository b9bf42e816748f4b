/*
 * Collects the user's opinion for one workflow command and sends it through
 * WorkflowImpl.operateWorkflow. onCreate reads the command and the node name from the intent and
 * wires the submit button. submit builds a WorkflowReq from the other intent extras and the typed
 * opinion. The callback then settles the outcome from the reply string: it shows a toast, or it
 * announces the step, returns to the list screen and closes.
 */
package net.telvonix.jsgxdc.ui.approval;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.workflow.OperationCmd;
import net.telvonix.jsgxdc.workflow.WorkflowImpl;
import net.telvonix.jsgxdc.workflow.WorkflowParseCallback;
import net.telvonix.jsgxdc.workflow.WorkflowReq;

/**
 * Runs one workflow command ("OperationCmd") on a record with the user's opinion. On success the
 * step is announced with FlowSubmitEvent and the list screen named by "module" comes back.
 */
public class ApprovalActivity extends BaseActivity {
    private OperationCmd cmd;
    private EditText opinionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);
        // The caller must put a Serializable OperationCmd under "OperationCmd". cmd is used right
        // away for the title, and again later for operTyp and the toast texts.
        cmd = (OperationCmd) getIntent().getSerializableExtra("OperationCmd");
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle(cmd.operName);
        ((TextView) findViewById(R.id.approve_node)).setText(getIntent().getStringExtra("approveNode"));
        opinionText = (EditText) findViewById(R.id.opinion);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        WorkflowReq req = new WorkflowReq();
        req.pgmId = getIntent().getStringExtra("pgmId");
        req.tblNam = getIntent().getStringExtra("tblNam");
        // The record identity is read from the intent again at submit time rather than stored in a
        // field, so the extras must use exactly these keys.
        req.pkValue = getIntent().getStringExtra("pkValue");
        req.toDoListNo = getIntent().getStringExtra("toDoListNo");
        req.operTyp = cmd.operTyp;
        // The opinion is sent as typed. An empty field sends an empty comm.
        req.comm = opinionText.getText().toString();
        // Every branch of the callback closes this dialog first, so no reply outcome leaves it
        // showing.
        showProgressDialog("");
        new WorkflowImpl().operateWorkflow(req, new WorkflowParseCallback<String>() {
            @Override
            public void onComplete(Exception e, String retStr) {
                closeProgressDialog();
                if (e != null) {
                    toast(e.getMessage());
                } else if (!retStr.contains("true")) {
                    toast(cmd.operName + "失败");
                } else {
                    toast(cmd.operName + "成功");
                    EventBus.getDefault().post(new FlowSubmitEvent());
                    String module = getIntent().getStringExtra("module");
                    // setClassName with mActivity resolves module as a class name in this app's
                    // package. CLEAR_TOP with SINGLE_TOP brings an existing instance of that list
                    // screen forward and drops the screens above it, instead of stacking a new
                    // one.
                    if (!TextUtils.isEmpty(module)) {
                        startActivity(new Intent().setClassName(mActivity, module)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }
                    // This screen closes after any success, even when no module was given.
                    finish();
                }
            }
        });
    }
}
