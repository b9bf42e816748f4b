package net.telvonix.jsgxdc.workflow;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.util.ActionUtil.NetRequestUtil;

/**
 * Workflow requests on one record (pgmId, tblNam, pkValue, toDoListNo).
 */
public class WorkflowImpl {

    public void getWorkflowOperations(WorkflowReq req, final WorkflowParseCallback<WorkflowOprRes> callback) {
        post("getWorkflowOperations", req, new WorkflowParseCallback<String>() {
            @Override
            public void onComplete(Exception e, String text) {
                WorkflowOprRes res = null;
                if (e == null) {
                    try {
                        // A parse failure replaces the outcome with a data_error exception, and
                        // the parser's own exception is dropped.
                        res = JSON.parseObject(text, WorkflowOprRes.class);
                    } catch (Exception ex) {
                        e = new Exception(App.ctx.getString(R.string.data_error));
                    }
                }
                // Called once on every path; res stays null whenever e is set.
                callback.onComplete(e, res);
            }
        });
    }

    /**
     * Runs req.operTyp; the reply text contains "true" on success.
     */
    public void operateWorkflow(WorkflowReq req, WorkflowParseCallback<String> callback) {
        post("operateWorkflow", req, callback);
    }

    private void post(String action, WorkflowReq req, final WorkflowParseCallback<String> callback) {
        // Starts from the App's getParams_2 parameters and adds the record's keys as body
        // parameters.
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("pgmId", req.pgmId);
        params.addBodyParameter("tblNam", req.tblNam);
        params.addBodyParameter("pkValue", req.pkValue);
        params.addBodyParameter("toDoListNo", req.toDoListNo);
        // Null optional fields are left out of the body, so a request for the operation list can
        // leave operTyp and comm unset.
        if (req.operTyp != null) {
            params.addBodyParameter("operTyp", req.operTyp);
        }
        if (req.comm != null) {
            params.addBodyParameter("comm", req.comm);
        }
        new NetRequestUtil() {
            @Override
            public void rendView(String response) {
                // Only a null response counts as a failure here; any non-null text reaches the
                // callback as a success.
                if (response == null) {
                    callback.onComplete(new Exception(App.ctx.getString(R.string.request_failed)), null);
                } else {
                    callback.onComplete(null, response);
                }
            }
        }.post(action, params);
    }
}
