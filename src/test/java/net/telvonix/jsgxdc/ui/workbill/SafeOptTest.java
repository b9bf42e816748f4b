/*
 * Checks that SafeOptActivity shows the safety measures passed in its opt_items extra, and that
 * confirming sends them to the updateSafeFlg action with the ticket number and hands the ticket
 * type back to the caller.
 */
package net.telvonix.jsgxdc.ui.workbill;

import android.content.Intent;

import java.util.ArrayList;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.ui.workbill.util.SafeOptActivity;
import net.telvonix.jsgxdc.ui.workbill.util.SafeOptItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import static net.telvonix.jsgxdc.ui.BillsScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SafeOptTest extends ScreenTestBase {

    @Test
    public void measuresOfATicketAreSavedAndHandedBack() {
        server.answer("updateSafeFlg", "{\"result\":\"success\"}");
        SafeOptItem item = new SafeOptItem();
        item.setSaf_no("SF1");
        item.setSaf_dsc("断开电源");
        item.setSaf_flg("1");
        ArrayList<SafeOptItem> items = new ArrayList<>();
        items.add(item);
        // The ticket number given here as TTK_NO is expected inside the saved JSON, so K1 must
        // match the assertion below.
        Intent intent = new Intent().putExtra("TTK_SHT", "安全措施").putExtra("TTKTYP_NO", "T1").putExtra("type", "02")
                .putExtra("TTK_NO", "K1").putExtra("TKP_NO", "P1").putExtra("opt_items", items);
        SafeOptActivity activity = Robolectric.buildActivity(SafeOptActivity.class, intent).setup().get();
        assertTrue(shows(activity, "断开电源"));

        activity.findViewById(R.id.right_sure_text).performClick();
        // Confirming saves in the background, so the test waits for the activity to finish before
        // reading the recorded request and the result.
        assertTrue(TestServer.waitUntil(activity::isFinishing));
        String json = server.lastRequest("updateSafeFlg").getJSONObject("form").getString("json");
        // The form carries one json string; contains checks keep the assertions independent of key
        // order and of other fields.
        assertTrue(json.contains("\"SAF_NO\":\"SF1\""));
        assertTrue(json.contains("\"TTK_NO\":\"K1\""));
        assertEquals("T1", shadowOf(activity).getResultIntent().getStringExtra("TTKTYP_NO"));
    }
}
