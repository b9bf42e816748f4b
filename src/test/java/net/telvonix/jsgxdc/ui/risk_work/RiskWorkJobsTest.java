/*
 * Tests the risk work info screen and its safety measure list against registered answers. BILL is
 * a bill template whose %s sets isresponsor. In non-responsor mode, the briefing can start only
 * after the measure lists are viewed. Responsor mode keeps fetching the bill, also after a stop
 * and restart. The measure list loads page 1, then page 2 on load-more. A failed first load still
 * lets the back key be handled. A scan answered with cando "0" leaves the shown bill W1 in place.
 */
package net.telvonix.jsgxdc.ui.risk_work;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static net.telvonix.jsgxdc.ui.BillsScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RiskWorkJobsTest extends ScreenTestBase {
    /**
     * attentionnum is 2 while supplynum and riskpreventnum are 0; status "0|未开始" becomes 执行中 once
     * the briefing starts.
     */
    private static final String BILL = "{\"result\":\"success\",\"cando\":\"1\",\"wbno\":\"W1\",\"workbillid\":\"GZP-1\","
            + "\"workbillcontent\":\"检修1号泵\",\"attentionnum\":\"2\",\"supplynum\":\"0\",\"riskpreventnum\":\"0\","
            + "\"status\":\"0|未开始\",\"team\":\"\",\"isresponsor\":\"%s\"}";

    /**
     * Counts every recorded request whose name field equals the given action, across the whole
     * test.
     */
    private long count(String name) {
        return server.requests().stream().filter(r -> name.equals(r.getString("name"))).count();
    }

    @Test
    public void briefingStartsOnlyOnceEveryMeasureListWasViewed() {
        server.answer("getWorkBillAndOrderInfo", String.format(BILL, "0"));
        server.answer("startOrEndSafeRisk", "{\"result\":\"success\"}");
        RiskWorkInfoActivity activity = Robolectric.buildActivity(RiskWorkInfoActivity.class).setup().get();
        assertTrue(TestServer.waitUntil(() -> shows(activity, "检修1号泵")));
        assertTrue(shows(activity, "GZP-1"));

        // Before any measure list is opened, the operate control only toasts and sends no
        // startOrEndSafeRisk request.
        activity.findViewById(R.id.risk_work_operate).performClick();
        assertEquals("请确认全部浏览完！", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("startOrEndSafeRisk"));

        // In this bill, whose other two counts are 0, opening the attention list is enough. It is
        // opened with workno W1 and type "0".
        activity.findViewById(R.id.risk_safe_attention_Lyt).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals("W1", list.getStringExtra("workno"));
        assertEquals("0", list.getStringExtra("type"));
        activity.findViewById(R.id.risk_work_operate).performClick();
        assertTrue(TestServer.waitUntil(() -> shows(activity, "执行中")));
        JSONObject form = server.lastRequest("startOrEndSafeRisk").getJSONObject("form");
        assertEquals("0", form.getString("type"));
        assertEquals("W1", form.getString("wbno"));
    }

    @Test
    public void responsorKeepsRefreshingAfterComingBack() {
        server.answer("getWorkBillAndOrderInfo", String.format(BILL, "1"));
        ActivityController<RiskWorkInfoActivity> controller = Robolectric.buildActivity(RiskWorkInfoActivity.class).setup();
        // Two or more fetches after setup show the screen asking again beyond its first load.
        assertTrue(TestServer.waitUntil(() -> count("getWorkBillAndOrderInfo") >= 2));
        controller.pause().stop();
        // The count is taken while stopped, so the wait below passes only if fetching resumes
        // after the restart.
        long before = count("getWorkBillAndOrderInfo");
        controller.restart().start().resume();
        assertTrue(TestServer.waitUntil(() -> count("getWorkBillAndOrderInfo") > before));
        controller.pause();
    }

    @Test
    public void measureListShowsItsRowsAndLoadsTheNextPage() {
        // total is 20 but only one row is returned, so the list holds 1 of 20 rows and has more to
        // load.
        server.answer("getSafeAndControlDetail", "{\"result\":\"success\",\"total\":20,\"rows\":[{\"safedec\":\"断开电源\"}]}");
        Intent intent = new Intent().putExtra("workno", "W1").putExtra("type", "0").putExtra("title", "安全措施");
        SafeAndControlActivity activity = Robolectric.buildActivity(SafeAndControlActivity.class, intent).setup().get();
        assertTrue(TestServer.waitUntil(() -> shows(activity, "断开电源")));
        // The first recorded request is the initial load and asks for page "1".
        assertEquals("1", server.requests().get(0).getJSONObject("form").getString("page"));
        // 1 of 20 rows held: the list asks for the next page (by itself once its end shows).
        activity.onLoadMore();
        assertTrue(TestServer.waitUntil(() -> server.requests().stream()
                .anyMatch(r -> "2".equals(r.getJSONObject("form").getString("page")))));
    }

    @Test
    public void measureListLetsTheUserLeaveWhenTheFirstLoadFails() {
        server.answer("getSafeAndControlDetail", "{\"result\":\"fail\"}");
        // Only type is passed, with no workno, and the answer is a fail.
        SafeAndControlActivity activity = Robolectric.buildActivity(SafeAndControlActivity.class, new Intent().putExtra("type", "0")).setup().get();
        assertTrue(TestServer.waitUntil(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast())));
        // onKeyDown returning true shows the back key is handled even though the first load
        // failed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void aRejectedScanKeepsTheShownBill() {
        server.answer("getWorkBillAndOrderInfo", String.format(BILL, "0"));
        server.answer("startOrEndSafeRisk", "{\"result\":\"success\"}");
        RiskWorkInfoActivity activity = Robolectric.buildActivity(RiskWorkInfoActivity.class).setup().get();
        assertTrue(TestServer.waitUntil(() -> shows(activity, "检修1号泵")));

        // The next bill answer carries cando "0", which the scanned code W9 receives.
        server.answer("getWorkBillAndOrderInfo", "{\"result\":\"success\",\"cando\":\"0\"}");
        activity.findViewById(R.id.right_im).performClick();
        // This feeds the scan screen's result back as if the scanner returned qrcode W9.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("qrcode", "W9"));
        assertTrue(TestServer.waitUntil(() -> "前一张工作票未结束，此操作无效".equals(ShadowToast.getTextOfLatestToast())));

        // The measure list and the briefing still use W1, the bill shown before the rejected scan.
        activity.findViewById(R.id.risk_safe_attention_Lyt).performClick();
        assertEquals("W1", shadowOf(activity).getNextStartedActivity().getStringExtra("workno"));
        activity.findViewById(R.id.risk_work_operate).performClick();
        assertTrue(TestServer.waitUntil(() -> server.lastRequest("startOrEndSafeRisk") != null));
        assertEquals("W1", server.lastRequest("startOrEndSafeRisk").getJSONObject("form").getString("wbno"));
    }
}
