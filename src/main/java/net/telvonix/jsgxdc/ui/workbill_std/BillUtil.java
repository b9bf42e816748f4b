/*
 * Gathers static helpers for the standard work-bill screens: two ways to open the bill detail
 * activity, display names and field labels chosen by pgmId, and a pre-submit check over child
 * tables. One opener first fetches the bill from the server and passes the response on; the other
 * builds a survey bean from known keys and opens the activity at once. Both take their title from
 * getWorkBillName, which relies on the index-aligned arrays in IBillConstants.
 */
package net.telvonix.jsgxdc.ui.workbill_std;

import android.app.Activity;
import android.content.Context;

import com.lidroid.xutils.http.RequestParams;

import java.util.Arrays;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.view.form.core.FormContainer;
import net.telvonix.jsgxdc.ui.workbill.WorkBillSurveyBean;
import net.telvonix.jsgxdc.ui.workbill_std.child.WorkBillChildDelegate;
import net.telvonix.jsgxdc.ui.workbill_std.info.WorkBillInfoActivity;
import net.telvonix.jsgxdc.ui.workbill_std.resp.BillResp;
import net.telvonix.jsgxdc.ui.workbill_std.resp.GetWorkBillSTAResp;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;
import net.telvonix.jsgxdc.util.ToastUtil;

public class BillUtil {

    /**
     * @param context
     * @param pgmId   电气一种工作票  -----B1WOM00060
     * @param pkvalue 工作票主键值
     */
    public static void jumpWorkBillStdInfoActivity(Context context,
                                                   final String pgmId,
                                                   String pkvalue) {
        // Queries table RMTTKAJMST by its TTK_NO key through the getWorkBillSTA action; navigation
        // happens only in the asynchronous callback, so this method returns before the activity
        // opens.
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("tblNam", "RMTTKAJMST");
        params.addBodyParameter("pkvalue", pkvalue);
        params.addBodyParameter("pkfield", "TTK_NO");
        ActionRequestUtil.postAction("getWorkBillSTA", params,
                new ParseCallback<GetWorkBillSTAResp>() {
                    @Override
                    public void complete(Exception error, GetWorkBillSTAResp resp) {
                        if (error == null) {
                            // A response with no error but any result other than "success" shows
                            // the data error toast instead of navigating.
                            if ("success".equals(resp.getResult())) {
                                String menu_name = getWorkBillName(pgmId);
                                WorkBillInfoActivity.jumpWorkBillStdInfoActivity(context, IBillConstants.WORK_BILL_TBLNAM, pgmId, menu_name, resp);
                            } else {
                                ToastUtil.shortToast(App.ctx, R.string.data_error);
                            }
                        } else {
                            ToastUtil.shortToast(App.ctx, error.getMessage());
                        }
                    }
                });
    }

    /**
     * @param context
     * @param pgmId       电气一种工作票  -----B1WOM00060
     * @param pkValue     工作票主键值, 如票No
     * @param stateNo     流程代码
     * @param toDoListNo  toDoListNo
     */
    public static void jumpWorkBillStdInfoActivity(Context context,
                                                   final String pgmId,
                                                   String pkValue,
                                                   String stateNo, String toDoListNo) {
        // No request is made here; the bean carries only the ticket number, state code and to-do
        // number to the activity.
        WorkBillSurveyBean surveyBean = new WorkBillSurveyBean();
        surveyBean.setTTK_NO(pkValue);
        surveyBean.setTTK_STANO(stateNo);
        surveyBean.setTodoListNo(toDoListNo);
        String menu_name = getWorkBillName(pgmId);
        WorkBillInfoActivity.jumpWorkBillStdInfoActivity(context, IBillConstants.WORK_BILL_TBLNAM, pgmId, menu_name, surveyBean);
    }


    /**
     * Linear search of pcPgmIds whose matching index picks the name from nodeNames, e.g.
     * B1WOM00060 at index 1 yields nodeNames[1]; an unknown or null id falls back to the generic
     * work-ticket title.
     */
    public static String getWorkBillName(String pcPgmId) {
        for (int i = 0; i < IBillConstants.pcPgmIds.length; i++) {
            if (IBillConstants.pcPgmIds[i].equals(pcPgmId)) {
                return IBillConstants.nodeNames[i];
            }
        }
        return "工作票";
    }

    /**
     * Defaults to the work-content label and swaps in task, construction or repair-task wording
     * for the listed pgmIds; a null id keeps the default.
     */
    public static String getWorkContentLabel(String pgmId) {
        String label = "工作内容";
        List<String> workTaskPgmIds = Arrays.asList("B1WOM00067", "B1WOM00069");
        if (workTaskPgmIds.contains(pgmId)) {
            label = "工作任务";
        } else if ("B1WOM00065".equals(pgmId)) {
            label = "施工内容";
        } else if ("B1WOM00072".equals(pgmId)) {
            label = "抢修任务";
        }
        return label;
    }

    /**
     * Only B1WOM00072 gets a different ticket-number label; every other id, null included, gets
     * the default.
     */
    public static String getWorkIdLabel(String pgmId) {
        String workIdLabel = "工作票号";
        if ("B1WOM00072".equals(pgmId)) {
            workIdLabel = "抢修单号";
        }
        return workIdLabel;
    }

    /**
     * Same rule as getWorkIdLabel: B1WOM00072 alone receives the repair variant of the
     * person-in-charge label.
     */
    public static String getWorkUserLabel(String pgmId) {
        String workUserLabel = "工作负责人";
        if ("B1WOM00072".equals(pgmId)) {
            workUserLabel = "抢修工作负责人";
        }
        return workUserLabel;
    }

    /**
     * Builds an off-screen FormContainer for each child table, sets the observer and its table
     * fields before initFormHelper fills the container, and stops at the first invalid form; a
     * bill with no child tables returns true.
     */
    public static boolean checkChildData(Activity context, BillResp resp, String currentNode) {
        for (BillResp.ChildTablesBean childTablesBean : resp.getChildTables()) {
            FormContainer formContainer = new FormContainer(context);
            WorkBillChildDelegate delegate
                    = new WorkBillChildDelegate(childTablesBean,
                    currentNode,
                    childTablesBean.getEditNode().contains(currentNode));
            WorkBillStdValueObserver observer = new WorkBillStdValueObserver(context);
            delegate.setObserver(observer);
            observer.setTblAndFields(childTablesBean.getTblNam(),
                    "",
                    childTablesBean.getFields(),
                    currentNode);
            delegate.initFormHelper(formContainer);
            if (!formContainer.isValid()) {
                return false;
            }
        }
        return  true;
    }
}
