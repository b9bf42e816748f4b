/*
 * Opens the production daily screen at index 0 and picks the page fragment whose key_org_type
 * argument is "1". It checks that page's five-row list and its previous and next day controls. It
 * then checks that tapping a report row posts the org type, the shown day and a report type to
 * getProReportUrl. On success that opens the module screen; on a fail answer the server's errormsg
 * is shown as a toast.
 */
package net.telvonix.jsgxdc.ui.power.production_daily;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.ui.jsmodule.ModuleActivity;
import net.telvonix.jsgxdc.util.DateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductionDailyTest extends ScreenTestBase {

    @Test
    public void reportRowOpensTheReportOfTheShownDay() {
        server.answer("getProReportUrl", "{\"result\":\"success\",\"rpurl\":\"report/daily.jsp?id=7\"}");
        ProductionDailyActivity activity = Robolectric.buildActivity(ProductionDailyActivity.class,
                new Intent().putExtra(ProductionDailyActivity.KEY_INDEX, 0)).setup().get();
        // page stays null if no fragment has org type "1", and the findViewById below then throws.
        View page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if ("1".equals(f.getArguments().getString("key_org_type")))
                page = f.getView();
        ListView list = (ListView) page.findViewById(R.id.fragment_production_daily_listView);
        assertEquals(5, list.getAdapter().getCount());
        View next = page.findViewById(R.id.fragment_production_daily_nextLyt);
        // The page opens on the day one step after the asserted datetime DateUtil.getDay(-2), and
        // the next-day control is disabled there.
        assertFalse(next.isEnabled());

        // One step back enables the next-day control and moves the shown day to
        // DateUtil.getDay(-2), which the request below must carry.
        page.findViewById(R.id.fragment_production_daily_prevLyt).performClick();
        assertTrue(next.isEnabled());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("存煤情况", ((TextView) row.findViewById(R.id.activity_production_daily_list_item_titleText)).getText().toString());
        // The row at position 2, titled 存煤情况, is expected to send report type "03".
        list.performItemClick(row, 2, 2);
        assertTrue(TestServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));

        JSONObject form = server.lastRequest("getProReportUrl").getJSONObject("form");
        assertEquals("1", form.getString("orgtype"));
        assertEquals(DateUtil.getDay(-2), form.getString("datetime"));
        assertEquals("03", form.getString("type"));
        assertEquals(ModuleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The same row view is clicked at position 0; with a fail answer only the toast of
        // errormsg is checked.
        server.answer("getProReportUrl", "{\"result\":\"fail\",\"errormsg\":\"报表未生成\"}");
        list.performItemClick(row, 0, 0);
        assertTrue(TestServer.waitUntil(() -> "报表未生成".equals(ShadowToast.getTextOfLatestToast())));
    }
}
