/*
 * Exercises the device-binding screen: listing bindings, filtering by user name, unbinding a row,
 * and opening one binding's detail. Each step registers a reply, triggers the screen, and waits
 * until a row view built from the adapter shows the expected text.
 */
package net.telvonix.jsgxdc.ui.device;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DeviceTest extends ScreenTestBase {

    private static final String ROWS = "{\"rows\":[{\"mbno\":\"M1\",\"usrname\":\"张三\",\"orgname\":\"测试电厂\",\"deviceid\":\"DEV1\","
            + "\"status\":\"1\",\"logintime\":\"2026-01-01 08:30:00\",\"loginnum\":\"5\",\"bdnum\":\"1\",\"platform\":\"A\"}]}";

    @Test
    public void bindingsAreListedSearchedAndUnbound() {
        server.answer("getUsrDeviceList", ROWS);
        DeviceActivity activity = launch(DeviceActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.device_list);
        rows(list, 1);
        // orgverno v1 is sent although the test never supplies it.
        assertEquals("v1", server.lastRequest("getUsrDeviceList").getJSONObject("form").getString("orgverno"));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("解绑", text(row, R.id.device_btn));
        assertEquals("Android", text(row, R.id.device_item_platform));
        // Row views come from getView at adapter position 1, after the header. Platform A is shown
        // as Android, and the login time loses its seconds.
        assertEquals("2026-01-01 08:30", text(row, R.id.device_item_logintime));

        // Re-answering with a changed user name lets the wait below tell the refreshed list from
        // the first one.
        server.answer("getUsrDeviceList", ROWS.replace("张三", "张四"));
        ((EditText) activity.findViewById(R.id.foreign_content)).setText("张");
        activity.findViewById(R.id.foreign_search).performClick();
        assertTrue(TestServer.waitUntil(() -> "张四".equals(text(list.getAdapter().getView(1, null, list), R.id.device_item_usrname))));
        assertEquals("张", server.lastRequest("getUsrDeviceList").getJSONObject("form").getString("username"));

        server.answer("removeDevBding", "{\"result\":\"success\"}");
        list.getAdapter().getView(1, null, list).findViewById(R.id.device_btn).performClick();
        // The success reply changes that row's button text. The request carries the row's mbno M1.
        assertTrue(TestServer.waitUntil(() -> "已解绑".equals(text(list.getAdapter().getView(1, null, list), R.id.device_btn))));
        assertEquals("M1", server.lastRequest("removeDevBding").getJSONObject("form").getString("mbno"));
    }

    @Test
    public void aTappedBindingShowsItsDetail() {
        server.answer("getUsrDeviceList", ROWS);
        DeviceActivity activity = launch(DeviceActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.device_list);
        rows(list, 1);
        Intent intent = tap(activity, list, 1);
        DeviceDetailActivity detail = launch(DeviceDetailActivity.class, intent);
        assertEquals("DEV1", text(detail, R.id.devicedetail_deviceid));
        assertEquals("Android", text(detail, R.id.devicedetail_platform));
        // loginnum is shown with a unit suffix after the count.
        assertEquals("5 次", text(detail, R.id.devicedetail_loginnum));
    }
}
