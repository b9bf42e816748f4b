/*
 * Runs the work-bill screens end to end against the stub server: the bill list, the bill form
 * built from a field configuration, its photo field, the required-field check, the child-table
 * editor, the foreign-key picker and the workflow hand-off to ApprovalActivity. setUp registers
 * the bill layout, field options and save answer before each test, so every form test starts from
 * the same configuration. The static helpers find a form row by field id and build the intents
 * that open a new bill or an approval.
 */
package net.telvonix.jsgxdc.ui.workbill_std;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.photoselector.model.PhotoModel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.ui.approval.ApprovalActivity;
import net.telvonix.jsgxdc.ui.view.ImageLayout;
import net.telvonix.jsgxdc.ui.view.form.config.build.FormField;
import net.telvonix.jsgxdc.ui.view.form.core.FormItemView;
import net.telvonix.jsgxdc.ui.workbill.WorkBillListActivity;
import net.telvonix.jsgxdc.ui.workbill.WorkBillSurveyBean;
import net.telvonix.jsgxdc.ui.workbill_std.child.WorkBillChildActivity;
import net.telvonix.jsgxdc.ui.workbill_std.foreign.ForeignActivity;
import net.telvonix.jsgxdc.ui.workbill_std.info.WorkBillInfoActivity;
import net.telvonix.jsgxdc.util.responseBean.NameValueBean;
import net.telvonix.jsgxdc.workflow.OperationCmd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static net.telvonix.jsgxdc.ui.BillsScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkBillJobsTest extends ScreenTestBase {
    /**
     * Bill layout the form screens load. Each field and child table lists the workflow nodes where
     * it is visible, editable and required; a new bill is expected at node 01, where TTK_SHT is
     * required, CHK_OPN stays hidden because it shows only at 03, and the RMSAFLIN child table
     * gets its own row.
     */
    private static final String BILL = "{\"result\":\"success\",\"lstusrDtm\":\"2026-12-17 08:00\",\"mainTable\":{\"saveNode\":\"01\","
            + "\"fields\":[{\"fldid\":\"TTK_SHT\",\"fldtyp\":\"input\",\"fldlabel\":\"工作内容\",\"visibleNode\":\"01,02\",\"editNode\":\"01\",\"notNullNode\":\"01\"},"
            + "{\"fldid\":\"TTK_TYP\",\"fldtyp\":\"reference\",\"fldlabel\":\"票类型\",\"visibleNode\":\"01\",\"editNode\":\"01\",\"notNullNode\":\"\"},"
            + "{\"fldid\":\"CHK_OPN\",\"fldtyp\":\"input\",\"fldlabel\":\"审核意见\",\"visibleNode\":\"03\",\"editNode\":\"03\",\"notNullNode\":\"03\"},"
            + "{\"fldid\":\"TTK_PIC\",\"fldtyp\":\"attach\",\"fldlabel\":\"现场照片\",\"visibleNode\":\"01\",\"editNode\":\"01\",\"notNullNode\":\"\"}],"
            + "\"columns\":[]},\"childTables\":[{\"tblNam\":\"RMSAFLIN\",\"label\":\"安全措施\",\"visibleNode\":\"01\",\"editNode\":\"01\",\"notNullNode\":\"\","
            + "\"fields\":[{\"fldid\":\"SAF_SHT\",\"fldtyp\":\"input\",\"fldlabel\":\"措施\",\"visibleNode\":\"01\",\"editNode\":\"01\",\"notNullNode\":\"01\"}],\"columns\":[]}]}";

    @Before
    public void setUp() {
        server.answer("getWorkBillInfo", BILL);
        // Options are keyed by table and field joined with @@, here the reference field TTK_TYP of
        // the bill table.
        server.answer("getFieldOption", "{\"RMTTKAJMST@@TTK_TYP\":[{\"name\":\"电气一种\",\"value\":\"DQ1\"}]}");
        // The save answer returns the new key K1, which the form test expects the screen to reload
        // with.
        server.answer("saveWorkBillInfo", "{\"result\":\"success\",\"pkvalue\":\"K1\",\"lstusrDtm\":\"2026-12-17 09:00\"}");
    }

    /**
     * Scans only the direct children of formContainer and matches each FormItemView by the
     * FormField stored in its tag; it returns null while the form is not built, which the waits
     * rely on, and the tests look up the child-table row with an empty id.
     */
    static FormItemView item(Activity activity, String fldid) {
        ViewGroup form = (ViewGroup) activity.findViewById(R.id.formContainer);
        for (int i = 0; i < form.getChildCount(); i++) {
            View view = form.getChildAt(i);
            if (view instanceof FormItemView && fldid.equals(((FormField) view.getTag()).getFldid())) {
                return (FormItemView) view;
            }
        }
        return null;
    }

    /**
     * Carries no surveyBean; the workflow test adds one to open an existing bill instead.
     */
    static Intent newBill() {
        return new Intent().putExtra("tblNam", "RMTTKAJMST").putExtra("pgmId", "B1WOM00060").putExtra("billTyp", "电气第一种工作票");
    }

    @Test
    public void billListOfAModuleItemShowsItsBillsAndOpensOne() {
        server.answer("getWorkBillList", "{\"total\":1,\"rows\":[{\"TTK_NO\":\"K1\",\"TTK_STANO\":\"02\",\"todoListNo\":\"T9\","
                + "\"TTK_ID\":\"DQ1-001\",\"TTK_SHT\":\"更换开关\",\"TTK_STANAM\":\"审批中\"}]}");
        // ttkTyp is expected to be sent as tblNam and PGMID as pgmId, as the form assertions
        // check.
        Intent intent = new Intent().putExtra("ttkTyp", "DQ1").putExtra("PGMID", "B1WOM51010").putExtra("billTyp", "电气第一种工作票");
        WorkBillListActivity activity = Robolectric.buildActivity(WorkBillListActivity.class, intent).setup().get();
        assertTrue(TestServer.waitUntil(() -> shows(activity, "更换开关")));
        JSONObject form = server.lastRequest("getWorkBillList").getJSONObject("form");
        assertEquals("DQ1", form.getString("tblNam"));
        assertEquals("B1WOM51010", form.getString("pgmId"));

        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The single bill sits at position 1, so the list has one row ahead of the bills.
        list.performItemClick(null, 1, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("K1", ((WorkBillSurveyBean) opened.getSerializableExtra("surveyBean")).getTTK_NO());
        assertEquals("B1WOM51010", opened.getStringExtra("pgmId"));
    }

    @Test
    public void newBillShowsItsFormAndSubmitsTheTypedValues() {
        WorkBillInfoActivity activity = Robolectric.buildActivity(WorkBillInfoActivity.class, newBill()).setup().get();
        // Rows appear only after getWorkBillInfo answers, so a null row means the form is still
        // loading.
        assertTrue(TestServer.waitUntil(() -> item(activity, "TTK_SHT") != null));
        assertTrue(shows(activity, "工作内容"));
        assertTrue(shows(activity, "安全措施"));
        // CHK_OPN is visible only at node 03, so it stays hidden on a new bill.
        assertFalse(shows(activity, "审核意见"));
        item(activity, "TTK_SHT").getValueView().setText("更换开关");
        activity.findViewById(R.id.right_sure_text).performClick();

        // Confirming validates the form and then posts the save asynchronously.
        assertTrue(TestServer.waitUntil(() -> server.lastRequest("saveWorkBillInfo") != null));
        JSONObject form = server.lastRequest("saveWorkBillInfo").getJSONObject("form");
        assertEquals("B1WOM00060", form.getString("pgmId"));
        assertTrue(form.getString("json").contains("更换开关"));
        // The saved bill reloads in place for its workflow start.
        assertTrue(TestServer.waitUntil(() -> "K1".equals(server.lastRequest("getWorkBillInfo").getJSONObject("form").getString("pkvalue"))));
        // After the reload with K1 the screen stays open instead of finishing.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void photoFieldUploadsUnderANewKeyOfItsTable() throws Exception {
        // The photo field first asks for a fresh key of the bill's table, F1, and then uploads
        // under that key.
        server.answer("getTablePkvalue", "{\"result\":\"success\",\"pkvalue\":\"F1\"}");
        server.answer("mobileUploadFileServlet", "{\"result\":\"success\"}");
        WorkBillInfoActivity activity = Robolectric.buildActivity(WorkBillInfoActivity.class, newBill()).setup().get();
        assertTrue(TestServer.waitUntil(() -> item(activity, "TTK_SHT") != null));
        // The attach field is rendered as an ImageLayout among the form children; the loop keeps
        // the last one it finds.
        ImageLayout photos = null;
        ViewGroup form = (ViewGroup) activity.findViewById(R.id.formContainer);
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof ImageLayout) photos = (ImageLayout) form.getChildAt(i);
        }
        // Here the selector is started for a result, so its answer goes back through the
        // activity's shadow rather than to the layout directly as in ImageLayoutTest.
        photos.findViewById(R.id.take_photo).performClick();
        File photo = File.createTempFile("field", ".jpg");
        // Three bytes give the upload a non-empty file.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<PhotoModel> picked = new ArrayList<>();
        picked.add(new PhotoModel(photo.getPath(), true));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("photos", picked));

        // An effectively final copy for the lambda, since photos was reassigned in the loop.
        ImageLayout shown = photos;
        // getDocs reaching one entry marks the end of the key request and the upload.
        assertTrue(TestServer.waitUntil(() -> shown.getDocs().size() == 1));
        assertEquals("RMTTKAJMST", server.lastRequest("getTablePkvalue").getJSONObject("form").getString("tblNam"));
        JSONObject upload = server.lastRequest("mobileUploadFileServlet").getJSONObject("form");
        assertEquals("F1", upload.getString("keyNo"));
        assertEquals("RMTTKAJMST", upload.getString("tabNam"));
    }

    @Test
    public void requiredEmptyFieldStopsTheSubmit() {
        WorkBillInfoActivity activity = Robolectric.buildActivity(WorkBillInfoActivity.class, newBill()).setup().get();
        assertTrue(TestServer.waitUntil(() -> item(activity, "TTK_SHT") != null));
        activity.findViewById(R.id.right_sure_text).performClick();
        // The message ends with TTK_SHT's label, and no save request is made at all.
        assertEquals("请输入工作内容", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("saveWorkBillInfo"));
    }

    @Test
    public void childTableEditorAddsRowsThatTheBillCounts() {
        WorkBillInfoActivity activity = Robolectric.buildActivity(WorkBillInfoActivity.class, newBill()).setup().get();
        assertTrue(TestServer.waitUntil(() -> item(activity, "TTK_SHT") != null));
        // The child-table row is found by an empty field id; its click starts
        // WorkBillChildActivity for a result.
        View childRow = item(activity, "");
        childRow.performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;

        // The editor is built from the captured intent, as Robolectric does not launch it.
        WorkBillChildActivity child = Robolectric.buildActivity(WorkBillChildActivity.class, started).setup().get();
        child.findViewById(R.id.add_button).performClick();
        // Adding a row raises the detail header count to 1.
        assertTrue(shows(child, "明细(1)"));
        child.findViewById(R.id.right_sure_text).performClick();
        // The new row's SAF_SHT is required at node 01, so the first confirm keeps the editor open
        // and only the confirm after filling it finishes.
        assertFalse(child.isFinishing());
        item(child, "SAF_SHT").getValueView().setText("断开电源");
        child.findViewById(R.id.right_sure_text).performClick();
        assertTrue(child.isFinishing());

        // RESULT_OK goes back with null data, so the row count shown on the child-table row comes
        // from state the editor left, not from the result intent.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals("1个", ((TextView) childRow.findViewById(R.id.num)).getText().toString());
    }

    @Test
    public void childTableEditorKeepsItsRowsWhenTurned() {
        WorkBillInfoActivity activity = Robolectric.buildActivity(WorkBillInfoActivity.class, newBill()).setup().get();
        assertTrue(TestServer.waitUntil(() -> item(activity, "TTK_SHT") != null));
        item(activity, "").performClick();
        ActivityController<WorkBillChildActivity> child = Robolectric.buildActivity(WorkBillChildActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup();
        child.get().findViewById(R.id.add_button).performClick();
        // recreate runs the destroy and create cycle of a configuration change, so the added row
        // must outlive the first editor instance.
        child.recreate();
        assertTrue(shows(child.get(), "明细(1)"));
    }

    @Test
    public void foreignPickerShowsTheRowsAndReturnsTheTappedOne() {
        // Each row is a list of name-value pairs, one per requested column; total arrives as a
        // string.
        server.answer("getForeignList", "{\"total\":\"2\",\"rows\":[[{\"name\":\"C1\",\"value\":\"C1\"},{\"name\":\"一值\",\"value\":\"一值\"}],"
                + "[{\"name\":\"C2\",\"value\":\"C2\"},{\"name\":\"二值\",\"value\":\"二值\"}]]}");
        // tblnam is forwarded to the request, as checked below.
        Intent intent = new Intent().putExtra("single", true).putExtra("tblnam", "RMCRWMST").putExtra("fieldsStr", "[\"CRW_NO\",\"CRW_NAM\"]");
        ForeignActivity activity = Robolectric.buildActivity(ForeignActivity.class, intent).setup().get();
        assertTrue(TestServer.waitUntil(() -> shows(activity, "二值")));
        assertEquals("RMCRWMST", server.lastRequest("getForeignList").getJSONObject("form").getString("tblnam"));

        ((ListView) activity.findViewById(R.id.defect_listview)).performItemClick(null, 2, 0);
        // Position 2 selects the second row, so one list entry sits ahead of the rows; the single
        // result pair takes the second column's name with the first column's value, here C2.
        ArrayList<NameValueBean> data = (ArrayList<NameValueBean>) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertEquals("二值", data.get(0).getName());
        assertEquals("C2", data.get(0).getValue());
    }

    @Test
    public void workflowCommandSavesTheBillThenOpensTheApprovalWithTheListScreen() {
        // A bean with a key, status and to-do number opens an existing bill, which also loads its
        // workflow operations.
        WorkBillSurveyBean bean = new WorkBillSurveyBean();
        bean.setTTK_NO("K1");
        bean.setTTK_STANO("01");
        bean.setTodoListNo("T9");
        server.answer("getWorkflowOperations", "{\"flds\":[],\"arys\":[{\"operName\":\"提交审批\",\"operTyp\":\"01\"}]}");
        WorkBillInfoActivity activity = Robolectric.buildActivity(WorkBillInfoActivity.class, newBill().putExtra("surveyBean", bean)).setup().get();
        // The operations panel appears once getWorkflowOperations answers; its one command becomes
        // cmds index 0.
        assertTrue(TestServer.waitUntil(() -> shows(activity, "操作")));
        item(activity, "TTK_SHT").getValueView().setText("更换开关");
        // handleCmd is called directly instead of tapping; the bill is saved before the approval
        // screen starts, which is why TTK_SHT is filled first.
        activity.handleCmd(activity.cmds.get(0));
        assertTrue(TestServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent approval = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApprovalActivity.class.getName(), approval.getComponent().getClassName());
        // module names the list screen the approval returns to when done.
        assertEquals(WorkBillListActivity.class.getName(), approval.getStringExtra("module"));
        assertEquals("K1", approval.getStringExtra("pkValue"));
        assertEquals("01", ((OperationCmd) approval.getSerializableExtra("OperationCmd")).operTyp);
    }

    /**
     * Builds the approval intent the workflow test expects the bill screen to send: key, command,
     * to-do number and return screen, with an empty approveNode.
     */
    static Intent approval() {
        OperationCmd cmd = new OperationCmd();
        cmd.operName = "提交审批";
        cmd.operTyp = "01";
        return new Intent().putExtra("pgmId", "B1WOM00060").putExtra("tblNam", "RMTTKAJMST").putExtra("pkValue", "K1")
                .putExtra("OperationCmd", cmd).putExtra("approveNode", "").putExtra("toDoListNo", "T9")
                .putExtra("module", WorkBillListActivity.class.getName());
    }

    @Test
    public void approvalSendsTheCommandWithTheOpinionAndGoesBackToTheList() {
        // result is a boolean here, not the success string the other actions use.
        server.answer("operateWorkflow", "{\"result\":true}");
        ApprovalActivity activity = Robolectric.buildActivity(ApprovalActivity.class, approval()).setup().get();
        ((EditText) activity.findViewById(R.id.opinion)).setText("同意");
        activity.findViewById(R.id.submit).performClick();
        // Submitting posts the opinion as comm together with the command's operTyp and the key.
        assertTrue(TestServer.waitUntil(activity::isFinishing));
        JSONObject form = server.lastRequest("operateWorkflow").getJSONObject("form");
        assertEquals("01", form.getString("operTyp"));
        assertEquals("同意", form.getString("comm"));
        assertEquals("K1", form.getString("pkValue"));
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkBillListActivity.class.getName(), back.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes an existing list screen drop the bill and approval screens
        // stacked above it.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void refusedApprovalKeepsTheScreen() {
        server.answer("operateWorkflow", "{\"result\":false}");
        ApprovalActivity activity = Robolectric.buildActivity(ApprovalActivity.class, approval()).setup().get();
        // Submitting with an empty opinion still sends the request; the false result brings a
        // failure toast and keeps the screen open.
        activity.findViewById(R.id.submit).performClick();
        assertTrue(TestServer.waitUntil(() -> "提交审批失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
    }
}
