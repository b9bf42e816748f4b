/*
 * Covers the operation-ticket screens end to end: the ticket list, the ticket detail and its
 * hazard check list, and confirming a step after attaching photos. It also covers creating a
 * ticket that is then filled from a standard ticket. Each test scripts replies by request name,
 * builds the activity with Robolectric, waits for text to appear, then drives widgets and checks
 * the form of the last matching request. ticket() supplies the extras shared by the detail, check
 * and step screens, and pickers that return results are answered directly through receiveResult.
 */
package net.telvonix.jsgxdc.ui.operate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import net.telvonix.jsgxdc.ui.operate.add.AddOperateActivity;
import net.telvonix.jsgxdc.ui.operate.add.OperateStandardListActivity;
import net.telvonix.jsgxdc.ui.operate.check.CheckListActivity;
import net.telvonix.jsgxdc.ui.operate.detail.OperateDetailActivity;
import net.telvonix.jsgxdc.ui.operate.list.OperateListActivity;
import net.telvonix.jsgxdc.ui.operate.operate.SafeListActivity;
import net.telvonix.jsgxdc.ui.view.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static net.telvonix.jsgxdc.ui.BillsScreens.choose;
import static net.telvonix.jsgxdc.ui.BillsScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OperateJobsTest extends ScreenTestBase {

    /**
     * Extras for ticket OP1 of type "02". The key is pkValue with a capital V, unlike the list
     * data's pkvalue.
     */
    static Intent ticket() {
        return new Intent().putExtra("pkValue", "OP1").putExtra("ttkType", "02");
    }

    @Test
    public void ticketListShowsTheTicketsOfATabAndOpensOne() {
        server.answer("getOperateList", "{\"result\":\"success\",\"total\":\"1\",\"rows\":[{\"status\":\"执行中\",\"operateName\":\"1号机停机\","
                + "\"operateDesc\":\"停机操作\",\"logicMachine\":\"1号机\",\"time\":\"2026-12-17\",\"ttkType\":\"02\",\"pkvalue\":\"OP1\"}]}");
        OperateListActivity activity = Robolectric.buildActivity(OperateListActivity.class).setup().get();
        assertTrue(TestServer.waitUntil(() -> shows(activity, "1号机停机")));
        // The first request the list sends asks for type "0".
        assertEquals("0", server.requests().get(0).getJSONObject("form").getString("type"));

        ((ListView) activity.findViewById(R.id.listView)).performItemClick(null, 1, 0);
        // Item position 1 opens the first ticket, whose pkvalue is passed on as pkValue.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OperateDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("OP1", opened.getStringExtra("pkValue"));
    }

    @Test
    public void detailShowsTheTicketAndItsHazardChecksAreConfirmedInOrder() {
        server.answer("getOperateDetail", "{\"result\":\"success\",\"id\":\"CZ-001\",\"operateDesc\":\"停机操作\",\"crw\":\"一值\"}");
        OperateDetailActivity detail = Robolectric.buildActivity(OperateDetailActivity.class, ticket()).setup().get();
        assertTrue(TestServer.waitUntil(() -> shows(detail, "CZ-001")));
        assertTrue(shows(detail, "停机操作"));
        detail.findViewById(R.id.button_check).performClick();
        // The check screen is built from the intent the detail started, so it receives the same
        // ticket extras.
        Intent check = shadowOf(detail).getNextStartedActivity();

        server.answer("getCheckList", "{\"result\":\"success\",\"rows\":[{\"dangerNo\":\"D1\",\"dangePoint\":\"误入带电间隔\",\"handlerOperate\":\"核对设备\",\"execStatus\":\"0\"}]}");
        // changeCheckStatus is answered with a bare "success" string rather than JSON.
        server.answer("changeCheckStatus", "success");
        CheckListActivity checks = Robolectric.buildActivity(CheckListActivity.class, check).setup().get();
        assertTrue(TestServer.waitUntil(() -> shows(checks, "误入带电间隔")));
        ListView list = (ListView) checks.findViewById(R.id.listView);
        // Row 1 holds hazard D1.
        View row = list.getAdapter().getView(1, null, list);
        ((SwitchButton) row.findViewById(R.id.danger_is_exec)).setChecked(true);
        // Turning the switch on sends changeCheckStatus by itself, with no separate save step.
        assertTrue(TestServer.waitUntil(() -> server.lastRequest("changeCheckStatus") != null));
        assertEquals("D1", server.lastRequest("changeCheckStatus").getJSONObject("form").getString("dangerNo"));
    }

    @Test
    public void stepIsConfirmedAfterItsPhotosAreUploaded() throws Exception {
        server.answer("getSafeList", "{\"result\":\"success\",\"rows\":[{\"safeNo\":\"S1\",\"handlerOperate\":\"断开1号开关\",\"execStatus\":\"0\"}]}");
        server.answer("mobileUploadFileServlet", "{\"result\":\"success\"}");
        server.answer("changeOperateStatus", "success");
        SafeListActivity activity = Robolectric.buildActivity(SafeListActivity.class, ticket()).setup().get();
        assertTrue(TestServer.waitUntil(() -> shows(activity, "断开1号开关")));
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // Row 1 holds step S1; the same row view is used for both the photo and the switch.
        View row = list.getAdapter().getView(1, null, list);

        row.findViewById(R.id.take_photo).performClick();
        File photo = File.createTempFile("step", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<PhotoModel> photos = new ArrayList<>();
        photos.add(new PhotoModel(photo.getPath(), true));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("photos", photos));
        ((SwitchButton) row.findViewById(R.id.danger_is_exec)).setChecked(true);

        // Both the upload and the status change must have been sent by the time the status request
        // is seen.
        assertTrue(TestServer.waitUntil(() -> server.lastRequest("changeOperateStatus") != null));
        JSONObject upload = server.lastRequest("mobileUploadFileServlet").getJSONObject("form");
        assertEquals("S1", upload.getString("keyNo"));
        // The photo is uploaded keyed by the step's safeNo S1 under table name RMOPERLIN.
        assertEquals("RMOPERLIN", upload.getString("tabNam"));
        assertEquals("S1", server.lastRequest("changeOperateStatus").getJSONObject("form").getString("safeNo"));
    }

    @Test
    public void newTicketIsSavedThenFilledFromAStandardTicket() {
        // addOperate replies with the new ticket's key OP2, which the activity keeps for the later
        // import.
        server.answer("addOperate", "{\"result\":\"success\",\"pkValue\":\"OP2\",\"tabNam\":\"RMOPERMST\",\"pgmId\":\"B1OPE00001\"}");
        server.answer("getOperateCstList", "{\"rows\":[{\"no\":\"U1\",\"name\":\"1号机组\"}]}");
        server.answer("importOperate", "{\"result\":\"success\"}");
        Intent intent = new Intent().putExtra("type", "0").putExtra("ttkType", "02");
        AddOperateActivity activity = Robolectric.buildActivity(AddOperateActivity.class, intent).setup().get();
        // Type "0" with ttkType "02" titles the form 电气倒闸操作票.
        assertEquals("电气倒闸操作票", ((TextView) activity.findViewById(R.id.text_id)).getText().toString());
        activity.findViewById(R.id.text_crw).performClick();
        // The unit picker is answered with no U1, which reaches the saved form as unitno.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("no", "U1").putExtra("name", "1号机组"));
        ((EditText) activity.findViewById(R.id.text_operateDesc)).setText("1号机停机");
        activity.findViewById(R.id.right_sure_text).performClick();
        // Selects 提交 from the options offered after the header button is pressed.
        choose("提交");
        assertTrue(TestServer.waitUntil(() -> server.lastRequest("addOperate") != null));
        JSONObject form = server.lastRequest("addOperate").getJSONObject("form");
        assertEquals("U1", form.getString("unitno"));
        assertEquals("1号机停机", form.getString("operateName"));
        assertEquals("0", form.getString("type"));

        // The import needs the saved key, so the test waits until the private pkValue field holds
        // OP2.
        assertTrue(TestServer.waitUntil(() -> "OP2".equals(ReflectionHelpers.getField(activity, "pkValue"))));
        activity.findViewById(R.id.right_sure_text).performClick();
        // Once the ticket is saved, the header button offers 导入典型票, which opens the
        // standard-ticket picker for a result.
        choose("导入典型票");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OperateStandardListActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("importNo", "STD7"));
        assertTrue(TestServer.waitUntil(() -> server.lastRequest("importOperate") != null));
        JSONObject imported = server.lastRequest("importOperate").getJSONObject("form");
        // The import ties the saved ticket OP2 to the chosen standard ticket STD7.
        assertEquals("OP2", imported.getString("operateNo"));
        assertEquals("STD7", imported.getString("importNo"));
    }
}
