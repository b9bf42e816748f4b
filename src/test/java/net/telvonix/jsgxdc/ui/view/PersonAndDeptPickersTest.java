/*
 * Tests two list pickers that load their choices from the stub server and return the selection in
 * the result intent: SelectPersonActivity returns parallel lists for every checked person, and
 * OrgSelectList returns the one department tapped. Each test waits for the asynchronous load to
 * fill the list, checks the request form, then acts on the list.
 */
package net.telvonix.jsgxdc.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonAndDeptPickersTest extends ScreenTestBase {

    @Test
    public void personPickerReturnsTheCheckedPeopleOfTheCompany() {
        server.answer("getDeptUser", "{\"user\":[{\"id\":\"u2\",\"name\":\"李四\",\"dept\":\"检修部\",\"orgNo\":\"21\"},"
                + "{\"id\":\"u3\",\"name\":\"王五\",\"dept\":\"运行部\",\"orgNo\":\"21\"}]}");
        // currNo is expected to reach the server as orgNo, as the form assertion below checks.
        Intent intent = new Intent().putExtra("type", 2).putExtra("title", "选择任务接受人").putExtra("currNo", "21");
        SelectPersonActivity activity = Robolectric.buildActivity(SelectPersonActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.activity_select_person_listView);
        // The wait covers both a missing adapter and a partly filled one before it accepts the
        // count of two users.
        assertTrue(TestServer.waitUntil(() -> list.getAdapter() != null && list.getCount() == 2));
        assertEquals("21", server.lastRequest("getDeptUser").getJSONObject("form").getString("orgNo"));

        // Checking both rows puts both users in the result; the four extras are parallel lists in
        // row order, so index 0 of each refers to u2.
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        // The confirm button is expected to build the result and set RESULT_OK.
        activity.findViewById(R.id.right_sure_text).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("u2", "u3"), result.getStringArrayListExtra("userids"));
        assertEquals(Arrays.asList("李四", "王五"), result.getStringArrayListExtra("usernames"));
        assertEquals(Arrays.asList("检修部", "运行部"), result.getStringArrayListExtra("deptnames"));
        assertEquals(Arrays.asList("21", "21"), result.getStringArrayListExtra("orgnos"));
    }

    @Test
    public void departmentPickerReturnsTheTappedDepartment() {
        server.answer("getOrgList", "{\"depts\":[{\"id\":\"d7\",\"name\":\"检修部\"}],\"users\":[]}");
        Intent intent = new Intent().putExtra("title", "部门选择").putExtra("currNo", "12").putExtra("level", "0");
        OrgSelectList activity = Robolectric.buildActivity(OrgSelectList.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.activity_select_person_listView);
        assertTrue(TestServer.waitUntil(() -> list.getAdapter() != null && list.getCount() == 1));
        // level is forwarded from the intent extra of the same name.
        assertEquals("0", server.lastRequest("getOrgList").getJSONObject("form").getString("level"));

        // Only the position matters to the assertions: row 0 is the department d7.
        list.performItemClick(null, 0, 0);
        assertEquals("d7", shadowOf(activity).getResultIntent().getStringExtra("deptno"));
        assertEquals("检修部", shadowOf(activity).getResultIntent().getStringExtra("deptname"));
    }
}
