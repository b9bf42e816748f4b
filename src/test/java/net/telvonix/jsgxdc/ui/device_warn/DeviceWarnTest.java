/*
 * Tests the device warning list and its detail screen. The list's request type follows the
 * selected tab, and a keyword is sent on Enter. A tapped row passes its key and start time to the
 * detail screen, which shows the reply's fields or the server's message.
 */
package net.telvonix.jsgxdc.ui.device_warn;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.ui.device_warn.detail.DeviceWarnDetailActivity;
import net.telvonix.jsgxdc.ui.device_warn.list.DeviceWarnListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DeviceWarnTest extends ScreenTestBase {

    /**
     * Reads the type sent with the latest getDeviceWarnList request. lastRequest gives null before
     * any such request exists, so callers use this only after the list has loaded.
     */
    private String type() {
        return server.lastRequest("getDeviceWarnList").getJSONObject("form").getString("type");
    }

    @Test
    public void warningsAreFilteredByTabAndKeyword() {
        server.answer("getDeviceWarnList", "{\"result\":\"success\",\"total\":1,\"rows\":[{\"pkvalue\":\"W1\",\"title\":\"超温\","
                + "\"org\":\"一厂\",\"level\":\"严重\",\"starttime\":\"2026-01-01 08:00\"}]}");
        DeviceWarnListActivity activity = launch(DeviceWarnListActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.activity_warn_listView);
        rows(list, 1);
        // The first load, before any tab is touched, sends type 0.
        assertEquals("0", type());
        assertEquals("超温", text(list.getAdapter().getView(1, null, list), R.id.tv_title));

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        // Selecting tab 2 and then tab 0 checks that each switch sends a fresh request whose type
        // is that tab's index.
        tabs.getTabAt(2).select();
        assertTrue(TestServer.waitUntil(() -> "2".equals(type())));
        tabs.getTabAt(0).select();
        assertTrue(TestServer.waitUntil(() -> "0".equals(type())));

        EditText keyword = (EditText) activity.findViewById(R.id.search_content);
        keyword.setText("温");
        // Only an Enter key-up event is dispatched, and that alone must start the search with the
        // typed keyword.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(TestServer.waitUntil(() -> "温".equals(server.lastRequest("getDeviceWarnList").getJSONObject("form").getString("search"))));

        Intent detail = tap(activity, list, 1);
        assertEquals("W1", detail.getStringExtra("pkvalue"));
        assertEquals("2026-01-01 08:00", detail.getStringExtra("starttime"));
    }

    @Test
    public void detailShowsTheWarningOrTheServersMessage() {
        server.answer("getDeviceWarnDtail", "{\"result\":\"success\",\"org\":\"一厂\",\"level\":\"严重\",\"maxvalue\":\"560℃\"}");
        // The varargs launch pairs these strings into extras. pkvalue and starttime are what the
        // detail request is built from.
        DeviceWarnDetailActivity activity = launch(DeviceWarnDetailActivity.class, "pkvalue", "W1", "starttime", "2026-01-01 08:00");
        assertTrue(TestServer.waitUntil(() -> "一厂".equals(text(activity, R.id.tv_org))));
        assertEquals("560℃", text(activity, R.id.tv_maxvalue));
        assertEquals("2026-01-01 08:00", server.lastRequest("getDeviceWarnDtail").getJSONObject("form").getString("starttime"));

        server.answer("getDeviceWarnDtail", "{\"result\":\"fail\",\"msg\":\"预警不存在\"}");
        // A fail reply's msg is shown as a toast. The empty starttime still leads to a request and
        // a reply.
        launch(DeviceWarnDetailActivity.class, "pkvalue", "W2", "starttime", "");
        assertTrue(TestServer.waitUntil(() -> "预警不存在".equals(ShadowToast.getTextOfLatestToast())));
    }
}
