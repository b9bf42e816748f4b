/*
 * Covers the task screens: the sent-task list with search, page size and navigation, the detail
 * screen's accept flow, and creating a task. Each test scripts the server reply for a request
 * name, launches the screen and waits for it to load. It then acts and checks the form fields of
 * the last matching request. The last test leaves MissionActivity.isNeedRefresh set, a static flag
 * that outlives the test.
 */
package net.telvonix.jsgxdc.ui.mission;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.ui.mission.add.MissionAddActivity;
import net.telvonix.jsgxdc.ui.mission.detail.MissionDetailActivity;
import net.telvonix.jsgxdc.ui.mission.list.MissionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MissionTest extends ScreenTestBase {

    @Test
    public void sentTasksAreListedSearchedAndOpened() {
        server.answer("getTaskSendList", "{\"result\":\"success\",\"total\":\"21\",\"rows\":[{\"pkvalue\":\"T1\",\"name\":\"巡检\","
                + "\"read\":\"2\",\"buildname\":\"张三\",\"time\":\"2026-01-01 08:00\"}]}");
        MissionActivity activity = launch(MissionActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The first page has to be loaded before the search, so that the checked request is the
        // search rather than the initial load.
        rows(list, 1);
        ((EditText) activity.findViewById(R.id.text_search)).setText("巡");
        activity.findViewById(R.id.image_search).performClick();
        assertTrue(TestServer.waitUntil(() -> "巡".equals(server.lastRequest("getTaskSendList").getJSONObject("form").getString("search"))));
        // The page size stays 20 even though the server reported 21 tasks in total.
        assertEquals("20", server.lastRequest("getTaskSendList").getJSONObject("form").getString("limit"));

        // Position 1, not 0, opens the first task, T1.
        assertEquals("T1", tap(activity, list, 1).getStringExtra("pkvalue"));
        activity.findViewById(R.id.right_sure_text).performClick();
        assertEquals(MissionAddActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailShowsTheTaskAndAcceptsIt() {
        server.answer("getTaskSendInfo", "{\"result\":\"success\",\"detail\":{\"company\":\"一厂\",\"buildname\":\"张三\",\"name\":\"巡检\","
                + "\"content\":\"全面巡检\",\"receiveno\":\"R1\"},\"receivers\":[{\"name\":\"李四\",\"status\":\"未读\"}],\"attachments\":[]}");
        server.answer("acceptTask", "{\"result\":\"success\"}");
        MissionDetailActivity activity = launch(MissionDetailActivity.class, "pkvalue", "T1");
        assertTrue(TestServer.waitUntil(() -> "巡检".equals(text(activity, R.id.text_mission_name))));
        // The receivers list holds one more row than the single receiver, so its count is 2.
        assertEquals(1, rows((ListView) activity.findViewById(R.id.listView), 1).getCount() - 1);

        activity.findViewById(R.id.right_sure_text).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog's positive button is what sends acceptTask, carrying the detail's
        // receiveno R1.
        assertTrue(TestServer.waitUntil(() -> "接受成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("R1", server.lastRequest("acceptTask").getJSONObject("form").getString("receiveno"));
        // After a successful accept the header action text is blanked.
        assertEquals("", text(activity, R.id.right_sure_text));
    }

    @Test
    public void newTaskIsCheckedThenSentToTheCheckedReceivers() {
        server.answer("getTaskReceiversList", "{\"result\":\"success\",\"rows\":[{\"username\":\"李四\",\"userid\":\"u2\",\"deptname\":\"运行部\"}]}");
        server.answer("sendTask", "{\"result\":\"success\",\"pkvalue\":\"T9\",\"tabNam\":\"OATASK\"}");
        MissionAddActivity activity = launch(MissionAddActivity.class);
        rows((ListView) activity.findViewById(R.id.listView), 1);
        activity.findViewById(R.id.right_sure_text).performClick();
        // With an empty name the check stops the send and shows this toast instead.
        assertEquals("任务名称不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.text_mission_name)).setText("巡检");
        ((EditText) activity.findViewById(R.id.text_mission_content)).setText("全面巡检");
        activity.findViewById(R.id.right_sure_text).performClick();
        assertTrue(TestServer.waitUntil(activity::isFinishing));
        JSONObject form = server.lastRequest("sendTask").getJSONObject("form");
        // buildorgno "12" and builduserid "u1" are never typed here, so the app must already hold
        // them before launch.
        assertEquals("12", form.getString("buildorgno"));
        assertEquals("u1", form.getString("builduserid"));
        // The single receiver u2 is sent without the test ticking anything.
        assertEquals("u2", form.getString("receversid"));
        // The time field ends in ":00", with the seconds filled in as zero.
        assertTrue(form.getString("time").endsWith(":00"));
        assertTrue(MissionActivity.isNeedRefresh);
    }
}
