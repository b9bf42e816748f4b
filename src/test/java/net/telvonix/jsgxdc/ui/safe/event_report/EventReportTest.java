/*
 * Tests the event report list and detail screens. The list's first request carries no keyword.
 * Searching sends the trimmed keyword, and tapping a row opens the detail with that row's eventno.
 * The detail screen sends the eventno from its intent. It fills its fields from a success answer
 * and toasts errormsg from a fail answer.
 */
package net.telvonix.jsgxdc.ui.safe.event_report;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventReportTest extends ScreenTestBase {

    /**
     * The search field of the last list request ("" when it had none), or null before any.
     */
    private String search() {
        JSONObject request = server.lastRequest("getEventReportList");
        return request == null ? null : String.valueOf(request.getJSONObject("form").getOrDefault("search", ""));
    }

    @Test
    public void searchSendsTheKeywordAndARowOpensItsDetail() throws Exception {
        server.answer("getEventReportList", "{\"result\":\"success\",\"total\":1,\"rows\":[{\"eventno\":\"E7\","
                + "\"eventtitle\":\"主变跳闸\",\"orgname\":\"测试电厂\",\"eventtype\":\"设备\",\"eventcategory\":\"一般\",\"time\":\"2016-08-31\"}]}");
        EventReportActivity activity = Robolectric.buildActivity(EventReportActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.activity_event_report_listView);
        // Waits for the list's first request, which is expected to carry an empty or missing
        // search field.
        assertTrue(TestServer.waitUntil(() -> search() != null));
        assertEquals("", search());

        ((EditText) activity.findViewById(R.id.activity_event_report_searchEdit)).setText(" 跳闸 ");
        activity.findViewById(R.id.activity_event_report_searchImage).performClick();
        assertTrue(TestServer.waitUntil(() -> "跳闸".equals(search())));
        // One data row gives a count of 3, so the list holds two non-row entries. Position 1 below
        // is the data row.
        assertTrue(TestServer.waitUntil(() -> list.getCount() == 3));

        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("E7", detail.getStringExtra(EventReportDetailActivity.KEY_EVENT_REPORT_NO));
    }

    @Test
    public void detailShowsTheReportOrTheServersError() throws Exception {
        // Fields absent from this answer, like place or time, are not checked; only number, title
        // and other loss are.
        server.answer("getEventReportDetail", "{\"result\":\"success\",\"eventid\":\"SG-1\",\"eventtitle\":\"主变跳闸\",\"deadnum\":\"0\",\"otherdamage\":\"无\"}");
        Intent intent = new Intent().putExtra(EventReportDetailActivity.KEY_EVENT_REPORT_NO, "E7");
        final EventReportDetailActivity activity = Robolectric.buildActivity(EventReportDetailActivity.class, intent).setup().get();
        final TextView no = (TextView) activity.findViewById(R.id.activity_event_report_detail_noText);
        assertTrue(TestServer.waitUntil(() -> "SG-1".equals(no.getText().toString())));
        // The eventno sent is the key passed in the intent, E7.
        assertEquals("E7", server.lastRequest("getEventReportDetail").getJSONObject("form").getString("eventno"));
        assertEquals("主变跳闸", ((TextView) activity.findViewById(R.id.activity_event_report_detail_nameText)).getText().toString());
        assertEquals("无", ((TextView) activity.findViewById(R.id.activity_event_report_detail_otherLossText)).getText().toString());

        server.answer("getEventReportDetail", "{\"result\":\"fail\",\"errormsg\":\"快报不存在\"}");
        // A second detail screen is built with the same intent, now facing the fail answer.
        Robolectric.buildActivity(EventReportDetailActivity.class, intent).setup();
        assertTrue(TestServer.waitUntil(() -> "快报不存在".equals(ShadowToast.getTextOfLatestToast())));
    }
}
