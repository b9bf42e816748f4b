/*
 * Robolectric tests for the overtime request list and its new-request form. Each test first
 * registers the fake server's answer for a call name with server.answer, then launches the screen
 * and checks either the drawn views or the request the screen sent, read back through
 * server.lastRequest. The first test checks a listed row's text and that the header action opens
 * NewOverWorkActivity. The second fills the form, picks an applicant through a simulated activity
 * result and checks the submitted fields. The answers are registered before launch because the
 * screens request data while they open.
 */
package net.telvonix.jsgxdc.ui.overwork;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.ui.view.OrgSelectList;
import net.telvonix.jsgxdc.ui.view.SelectPersonActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OverWorkTest extends ScreenTestBase {

    @Test
    public void applicationsAreListedWithTheEntryToANewOne() {
        // One row is answered; its begindtm, enddtm, appusrnam, ovwamt and status are the pieces
        // joined into the row text checked below.
        server.answer("getMyOVWAppList", "{\"result\":\"success\",\"total\":1,\"rows\":[{\"appusrnam\":\"张三\",\"begindtm\":\"2026-01-01 18:00\","
                + "\"enddtm\":\"2026-01-01 20:00\",\"ovwamt\":\"2\",\"status\":\"审批中\"}]}");
        OverWorkListActivity activity = launch(OverWorkListActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        rows(list, 1);
        // The first data row sits at position 1, not 0. Its text is begindtm 至 enddtm on the first
        // line, then the applicant, ovwamt with 小时 appended, and the status, separated by two
        // spaces.
        assertEquals("2026-01-01 18:00 至 2026-01-01 20:00\n张三  2小时  审批中", list.getAdapter().getItem(1));
        // The header's right action is what starts the new-request screen; getNextStartedActivity
        // reads that start intent.
        activity.findViewById(R.id.right_sure_text).performClick();
        assertEquals(NewOverWorkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newRequestTakesPickedApplicantAndOptionsAndIsSubmitted() {
        // Option lists are keyed by table@@field and each holds a single option, so the form
        // starts on that option: isfv on 否 (0) and caltyp on 调休 (1).
        server.answer("getFieldOption", "{\"OAKQOVREWORKMST@@IS_FV\":[{\"name\":\"否\",\"value\":\"0\"}],"
                + "\"HRKQOVERWORKTYPE@@SETTLE_RULE\":[{\"name\":\"调休\",\"value\":\"1\"}]}");
        server.answer("addNewOVW", "{\"result\":\"success\",\"pgmId\":\"P\",\"tblNam\":\"T\",\"pkValue\":\"K\"}");
        NewOverWorkActivity activity = launch(NewOverWorkActivity.class);
        // 调休 appearing in caltyp shows the option answer has been applied before any field is
        // filled.
        assertTrue(TestServer.waitUntil(() -> "调休".equals(text(activity, R.id.caltyp))));

        // No result is returned from OrgSelectList, so the d1 expected in appcst below is what the
        // screen holds without a department pick.
        activity.findViewById(R.id.ll_deptno).performClick();
        assertEquals(OrgSelectList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_applyuserid).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectPersonActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's result is two parallel lists, userids and usernames; the name is shown in
        // applyuserid and the id is what gets sent as appusr.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("userids", new ArrayList<>(Arrays.asList("u7")))
                .putStringArrayListExtra("usernames", new ArrayList<>(Arrays.asList("王五"))));
        assertEquals("王五", text(activity, R.id.applyuserid));

        ((EditText) activity.findViewById(R.id.ovwamt)).setText("2");
        ((TextView) activity.findViewById(R.id.startdtm)).setText("2026-01-01 18:00");
        ((TextView) activity.findViewById(R.id.enddtm)).setText("2026-01-01 20:00");
        ((EditText) activity.findViewById(R.id.appdec)).setText("抢修");
        // Submitting sends addNewOVW without blocking, so the test waits for the request to reach
        // the server.
        activity.findViewById(R.id.right_sure_text).performClick();
        assertTrue(TestServer.waitUntil(() -> server.lastRequest("addNewOVW") != null));
        JSONObject form = server.lastRequest("addNewOVW").getJSONObject("form");
        assertEquals("u7", form.getString("appusr"));
        assertEquals("d1", form.getString("appcst"));
        // For option fields the value is submitted, not the displayed name: 否 goes out as 0 and 调休
        // as 1.
        assertEquals("0", form.getString("isfv"));
        assertEquals("1", form.getString("caltyp"));
        assertEquals("2", form.getString("ovwamt"));
    }
}
