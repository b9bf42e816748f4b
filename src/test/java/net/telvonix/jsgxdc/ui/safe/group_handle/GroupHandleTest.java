/*
 * Tests the group handle home screen and the hazard detail. The home has two tabs, and the first
 * page's list shows the rows of getGroupHandleList. Tapping a row starts a screen with its
 * handleno. Long-pressing and confirming sends deleteHandle for that handleno. The detail screen
 * sends the handleno from its intent and shows fields from getHandleDetail.
 */
package net.telvonix.jsgxdc.ui.safe.group_handle;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupHandleTest extends ScreenTestBase {

    /**
     * One row with handleno HD1; the list shows desc, and the handleno is what clicks pass on.
     */
    private static final String ROWS = "{\"result\":\"success\",\"total\":\"1\",\"rows\":[{\"handleno\":\"HD1\","
            + "\"dangerid\":\"TD201608-0226\",\"orgname\":\"测试电厂\",\"desc\":\"阀门泄漏\",\"questiontype\":\"JM精密点检类\",\"findtime\":\"2016-08-31 18:04:54\"}]}";

    /**
     * Returns the form of the last request with this action, or null while none was sent, which
     * the waits below rely on.
     */
    private JSONObject form(String name) {
        JSONObject request = server.lastRequest(name);
        return request == null ? null : request.getJSONObject("form");
    }

    @Test
    public void twoTabsListAndLongPressDeletes() throws Exception {
        server.answer("getGroupHandleList", ROWS);
        server.answer("deleteHandle", "{\"result\":\"success\"}");
        GroupHandleHomeActivity activity = Robolectric.buildActivity(GroupHandleHomeActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_grouphandlehome_activity);
        assertEquals(2, tabs.getTabCount());
        assertEquals("督办整改中", tabs.getTabAt(1).getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_grouphandlehome_activity);
        // Child 0 of the pager is the first tab's page, whose list is the one filled here.
        final ListView list = (ListView) pager.getChildAt(0).findViewById(R.id.xlistview_fragment_grouphandle);
        // One data row gives a count of 3, so there are two non-row entries, and the row sits at
        // position 1.
        assertTrue(TestServer.waitUntil(() -> list.getCount() == 3));
        assertEquals("阀门泄漏", ((TextView) list.getChildAt(1).findViewById(R.id.tv_describe_item_grouphandle_fragment1)).getText().toString());

        list.performItemClick(null, 1, 1);
        assertEquals("HD1", shadowOf(activity).getNextStartedActivity().getStringExtra("handleno"));

        // The long-click listener is invoked directly, and the confirm dialog's positive button
        // triggers the delete request.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestServer.waitUntil(() -> form("deleteHandle") != null));
        assertEquals("HD1", form("deleteHandle").getString("handleno"));
    }

    @Test
    public void hazardDetailShowsTheHandle() throws Exception {
        server.answer("getHandleDetail", "{\"result\":\"success\",\"orgname\":\"测试电厂\",\"checkdept\":\"检修部\",\"acceptremark\":\"已验收\"}");
        // Only orgname, checkdept and acceptremark are answered; the test checks the department
        // and remark fields and the sent handleno.
        DangerDetailActivity activity = Robolectric.buildActivity(DangerDetailActivity.class,
                new Intent().putExtra("handleno", "HD1")).setup().get();
        final TextView remark = (TextView) activity.findViewById(R.id.tv_remark_dangerdetail);
        assertTrue(TestServer.waitUntil(() -> "已验收".equals(remark.getText().toString())));
        assertEquals("检修部", ((TextView) activity.findViewById(R.id.tv_receivedepart_dangerdetail)).getText().toString());
        assertEquals("HD1", form("getHandleDetail").getString("handleno"));
    }
}
