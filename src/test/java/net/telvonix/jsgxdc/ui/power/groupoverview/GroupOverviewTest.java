/*
 * Robolectric tests for the group overview fragments, each shown in a bare FragmentActivity and
 * fed by the shared test server. Most tests host a fragment once and wait for its four target
 * requests, then register a getTargetsData answer that PowerAnswer.of builds from the server and
 * the given values. They then host a second, fresh fragment, which receives that answer. The tests
 * check the rendered figures, the pager's page count, the javascript call pushed into the chart
 * WebView and the activity a tap starts. signInOrg rewrites the stored login user's orgNo before
 * hosting, which switches the overview to another plant's layout.
 */
package net.telvonix.jsgxdc.ui.power.groupoverview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.PowerAnswer;
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryFDFHActivity;
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryGenerationCapacityactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupOverviewTest extends ScreenTestBase {

    /**
     * The overview hosted in a plain activity, as the start hosts it.
     */
    private static FragmentActivity host(Fragment overview) {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // commit right away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be looked up as soon as
        // host returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, overview).commitNow();
        return host;
    }

    @Test
    public void overviewShowsLoadUnitsCapacityCurveAndPages() {
        // This first overview only triggers requests, so the answer below is built after the
        // server has received all four of them.
        host(new GroupOverviewFragment());
        assertTrue(TestServer.waitUntil(() -> PowerAnswer.requests(server) == 4));
        Map<String, String> values = new HashMap<>();
        values.put("groupPowerGenerationLoadText", "450");
        values.put("groupPowerSupplyLoadText", "430.456");
        // Three units: two report 1.00 and one reports 0.01, so the overview counts 2 running and
        // 1 stopped.
        values.put("groupPowerYXZT", "1.00,0.01,1.00");
        values.put("ZJRL", "300,300,300");
        // The caption shows this total of 900; the load rate is 450 over the running units' 2 ×
        // 300 = 600, which gives 75%.
        values.put("groupPowerZJRL", "900");
        values.put("yesterdayPowerText", "1234.567");
        server.answer("getTargetsData", PowerAnswer.of(server, values));

        FragmentActivity host = host(new GroupOverviewFragment());
        assertTrue(TestServer.waitUntil(() -> text(host, R.id.fragment_group_overview_running).equals("2")));
        assertEquals("电厂A概览", text(host, R.id.fragment_group_overview_title));
        assertEquals("450", text(host, R.id.fragment_group_overview_groupPowerGenerationLoadText));
        // 430.456 is shown rounded to two decimals as 430.46.
        assertEquals("430.46", text(host, R.id.fragment_group_overview_groupPowerSupplyLoadText));
        assertEquals("1", text(host, R.id.fragment_group_overview_stop));
        assertEquals("900", text(host, R.id.fragment_group_overview_caption));
        assertEquals("75%", text(host, R.id.fragment_group_overview_currentLoadText));
        // The yesterday figure is filled in separately from the other tiles, so the test waits for
        // it on its own.
        assertTrue(TestServer.waitUntil(() -> text(host, R.id.fragment_group_power_yesterdayPowerText).equals("1234.57")));
        assertEquals(3, pages(host));

        WebView curve = (WebView) host.findViewById(R.id.fragment_group_overview_groupLoadWebView);
        // Robolectric never finishes loading the asset page, so the test fires onPageFinished
        // itself; that makes the fragment send its requestData call, which is then read back as
        // the last loaded URL.
        shadowOf(curve).getWebViewClient().onPageFinished(curve, "file:///android_asset/echart/group_overview_line.html");
        String call = shadowOf(curve).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:requestData('" + App.ctx.getUrl("getTargetsData") + "?userid=u1&orgno=12','{"));
        // The curve asks for FDFH and compares the today series with the yesterday series.
        assertTrue(call, call.contains("\"mbTargetId\":\"today\"") && call.contains("\"targetId\":\"FDFH\"") && call.contains("','today','yesterday','"));

        host.findViewById(R.id.fragment_group_overview_groupPowerGenerationLoad_Lnr).performClick();
        assertEquals(FactoryFDFHActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Rewrites the orgNo of the JSON user stored under loginUser in the UesrInfo preferences;
     * commit() writes synchronously, so a fragment created right after reads the new org.
     */
    private static void signInOrg(String orgNo) {
        SharedPreferences prefs = App.ctx.getSharedPreferences("UesrInfo", Context.MODE_PRIVATE);
        JSONObject user = JSON.parseObject(prefs.getString("loginUser", ""));
        user.put("orgNo", orgNo);
        prefs.edit().putString("loginUser", user.toJSONString()).commit();
    }

    private static int pages(FragmentActivity host) {
        // The page count comes from the ViewPager's adapter, not from the pages drawn on screen.
        return ((ViewPager) host.findViewById(R.id.fragment_group_overview_viewPager)).getAdapter().getCount();
    }

    @Test
    public void plantBOverviewHasItsOwnThreePagesWithWholeSafeDays() {
        // Org 8 selects plant B's overview, which has its own set of three pages.
        signInOrg("8");
        host(new GroupOverviewFragment());
        assertTrue(TestServer.waitUntil(() -> PowerAnswer.requests(server) == 4));
        // The safe-days value 365.0 is expected on screen as the whole number 365.
        server.answer("getTargetsData", PowerAnswer.of(server, Collections.singletonMap("yesterdayAQSCYXTS", "365.0")));

        FragmentActivity host = host(new GroupOverviewFragment());
        assertEquals(3, pages(host));
        assertTrue(TestServer.waitUntil(() -> text(host, R.id.group_product_detectsafedays).equals("365")));
    }

    @Test
    public void heatingPlantsHeatTileOpensTheHeatChart() {
        // Org 10 selects the heating plant's overview, where the month-heat tile opens the heat
        // chart at index 1.
        signInOrg("10");
        FragmentActivity host = host(new GroupOverviewFragment());
        host.findViewById(R.id.fragment_group_consume_monthHeatLyt).performClick();
        Intent heat = shadowOf(host).getNextStartedActivity();
        assertEquals(FactoryGenerationCapacityactivity.class.getName(), heat.getComponent().getClassName());
        assertEquals("供热量", heat.getStringExtra("key_titlename"));
        assertEquals(1, heat.getIntExtra("key_index", 0));
    }

    @Test
    public void heatingPlantsProductPageClosedBeforeTheDefectsAnswerShowsNoMessage() {
        signInOrg("10");
        GyGroupProductFragment page = new GyGroupProductFragment();
        // The page is removed right after it is hosted, so the defects answer comes back to a page
        // that is no longer attached.
        host(page).getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertTrue(TestServer.waitUntil(() -> server.lastRequest("getDefectInfo") != null));
        // assertFalse holds only if the wait times out, which means no toast was shown once the
        // answer arrived.
        assertFalse(TestServer.waitUntil(() -> ShadowToast.shownToastCount() > 0));
    }

    @Test
    public void plantWithYePowerPageRefreshesAllItsPages() throws Exception {
        // Org 3083 uses the overview whose three pages include the yesterday-power page.
        signInOrg("3083");
        FragmentActivity host = host(new GroupOverviewFragment());
        assertEquals(3, pages(host));
        assertTrue(TestServer.waitUntil(() -> PowerAnswer.requests(server) == 4));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) host.findViewById(R.id.fragment_group_overview_swipeRefreshLayout);
        // SwipeRefreshLayout keeps its listener in the private mListener field; reading it by
        // reflection lets the test trigger a refresh without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh must send four more requests, one for each request of the first load, for a
        // total of 8.
        assertTrue(TestServer.waitUntil(() -> PowerAnswer.requests(server) == 8));
    }

    @Test
    public void gasCompanyOverviewShowsFlowsCurvesAndStationRows() {
        // The gas company overview follows the same pattern: a warm-up host, an answer, then a
        // fresh host.
        host(new TRQGroupOverviewFragment());
        assertTrue(TestServer.waitUntil(() -> PowerAnswer.requests(server) == 4));
        Map<String, String> values = new HashMap<>();
        values.put("JWXSSJQLLText", "1200.456");
        values.put("yesterdayRJHGQL", "100,50.5");
        values.put("yesterdayRPZGQL", "90,40");
        server.answer("getTargetsData", PowerAnswer.of(server, values));

        FragmentActivity host = host(new TRQGroupOverviewFragment());
        // 1200.456 is rounded to two decimals and shown with its N3/h unit.
        assertTrue(TestServer.waitUntil(() -> text(host, R.id.fragment_jw_jqText).equals("1200.46 N3/h")));
        ListView stations = (ListView) host.findViewById(R.id.good_form_listview);
        assertTrue(TestServer.waitUntil(() -> stations.getAdapter().getCount() == 4));
        View last = stations.getAdapter().getView(2, null, stations);
        assertEquals("U2", ((TextView) last.findViewById(R.id.station)).getText().toString());
        assertEquals("40", ((TextView) last.findViewById(R.id.approve)).getText().toString());
        // Row 2 shows 40, the second yesterdayRPZGQL value, and 150.5, which is 100 + 50.5, the
        // sum of the yesterdayRJHGQL values.
        assertEquals("150.5", ((TextView) last.findViewById(R.id.sumapply)).getText().toString());

        WebView curve = (WebView) host.findViewById(R.id.fragment_group_overview_groupLoadWebView2);
        shadowOf(curve).getWebViewClient().onPageFinished(curve, "file:///android_asset/echart/trq_group_overview_line.html");
        String call = shadowOf(curve).getLastLoadedUrl();
        // The gas curve asks for JWXSSGQLL and compares today with yesterday.
        assertTrue(call, call.contains("\"targetId\":\"JWXSSGQLL\"") && call.contains("','today','yesterday','"));
    }
}
