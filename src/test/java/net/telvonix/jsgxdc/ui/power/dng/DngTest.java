/*
 * Robolectric tests for the hidden-danger order list and its detail editor. The list test answers
 * one order in 编辑 state and checks the drawn content, that both tab types 0 and 1 were requested,
 * and that clicking the row opens DngInfoActivity with its PK_VALUE and editable set. The save
 * test opens the detail screen with those extras, edits one row's value, presses the header's
 * right action and waits for the screen to finish. It then checks that addDNG carried the edited
 * field and the untouched loaded fields under their own names.
 */
package net.telvonix.jsgxdc.ui.power.dng;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.power.PlantTestSupport;
import net.telvonix.jsgxdc.ui.power.dng.info.DngInfoActivity;
import net.telvonix.jsgxdc.ui.power.dng.list.DngListActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DngTest extends PlantTestSupport {

    @Test
    public void listShowsTheOrdersOfEachTabAndOpensEditableOnesForEditing() throws Exception {
        // The single order has WF_STA 编辑; that row is the one expected to open as editable.
        server.answer("getDNGList", "{\"result\":\"success\",\"total\":\"1\",\"rows\":[{\"DNG_CONT\":\"围栏破损\",\"DNG_ID\":\"YH-001\","
                + "\"CHECK_LEV_NAM\":\"厂级\",\"CHUSR_NAM\":\"张三\",\"PK_VALUE\":\"d1\",\"WF_STA\":\"编辑\"}]}");
        DngListActivity activity = launch(DngListActivity.class);
        ListView listView = (ListView) activity.findViewById(R.id.listView);
        assertTrue(TestServer.waitUntil(() -> listView.getAdapter().getCount() > 2));
        assertEquals("围栏破损", rowText(listView, 1, R.id.item_cont));
        Set<String> types = new HashSet<>();
        // Each tab requests its orders with its own form type, so the types sent are gathered
        // across every getDNGList request.
        for (JSONObject request : server.requests()) {
            if ("getDNGList".equals(request.getString("name"))) {
                types.add(request.getJSONObject("form").getString("type"));
            }
        }
        assertTrue(types.contains("0") && types.contains("1"));
        listView.performItemClick(null, 1, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DngInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("d1", open.getStringExtra("PK_VALUE"));
        // editable defaults to false here, so a true value shows the list set it for this order.
        assertTrue(open.getBooleanExtra("editable", false));
    }

    @Test
    public void savingAnEditedOrderSendsEveryFieldUnderItsOwnName() throws Exception {
        // ZGQK_DSC is answered empty so that the value saved later can only come from the edit
        // made below.
        server.answer("getDNGDetail", "{\"result\":\"success\",\"PK_VALUE\":\"d1\",\"DNG_ID\":\"YH-001\",\"DNG_CONT\":\"围栏破损\","
                + "\"ZGQK_DSC\":\"\",\"FEEDBACK_DTM\":\"2026-12-01\",\"CHECK_LEV\":\"01\"}");
        server.answer("addDNG", "{\"result\":\"success\",\"pkvalue\":\"d1\"}");
        Intent intent = new Intent().putExtra("PK_VALUE", "d1").putExtra("editable", true);
        DngInfoActivity activity = launch(DngInfoActivity.class, intent);
        // The detail rows are built only after getDNGDetail is answered, so their views are
        // missing until then.
        assertTrue(TestServer.waitUntil(() -> activity.findViewById(R.id.dng_info_value) != null));
        assertEquals("d1", server.lastRequest("getDNGDetail").getJSONObject("form").getString("PK_VALUE"));
        TextView id = (TextView) activity.findViewById(R.id.dng_info_value);
        assertEquals("YH-001", id.getText().toString());
        // The order number row is shown but disabled.
        assertFalse(id.isEnabled());
        // 整改情况 is the 16th row
        TextView zgqk = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.dng_info_container)).getChildAt(15).findViewById(R.id.dng_info_value);
        zgqk.setText("已修复");
        ((HeaderLayout) activity.findViewById(R.id.headerLayout)).getRightTxtVew().performClick();
        // The screen finishes once the addDNG answer reports success, which also means the request
        // has been recorded.
        assertTrue(TestServer.waitUntil(activity::isFinishing));
        JSONObject form = server.lastRequest("addDNG").getJSONObject("form");
        assertEquals("已修复", form.getString("ZGQK_DSC"));
        // PK_VALUE, FEEDBACK_DTM and CHECK_LEV were not edited, yet they are expected back exactly
        // as loaded.
        assertEquals("d1", form.getString("PK_VALUE"));
        assertEquals("2026-12-01", form.getString("FEEDBACK_DTM"));
        assertEquals("01", form.getString("CHECK_LEV"));
    }
}
