/*
 * Robolectric tests for the group target list and for the chart screens it opens. The list's
 * answer is built ahead of launch from the request that GroupTargetFragment generates, so the
 * screen needs no warm-up. The other tests launch once, wait for the request, then relaunch with
 * the answer. The chart helper finds a chart fragment by its key_type argument and fires
 * onPageFinished on its WebView, which makes the fragment push its RequestData javascript call.
 * The tests then match that call against the target id, org, period label and unit the screen
 * should ask for.
 */
package net.telvonix.jsgxdc.ui.power.grouptarget;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.PowerAnswer;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.DateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupTargetTest extends ScreenTestBase {

    /**
     * Each test gets its own instance, so these values start empty and are filled by each test
     * before it builds its answer.
     */
    private final Map<String, String> values = new HashMap<>();

    /**
     * Picks the attached fragment whose key_type argument equals the given type; if several match,
     * the last one wins. A fragment with that type must be attached for the lookup to succeed.
     */
    private static WebView chart(FragmentActivity activity, String type) {
        Fragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.equals(f.getArguments().getString("key_type")))
                fragment = f;
        WebView webView = (WebView) fragment.getView().findViewById(R.id.fragment_bar_chart_webView);
        // Robolectric does not load the asset page, so finishing it by hand is what makes the
        // fragment load its javascript call.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/echart/FDFH_JiTuan.html");
        return webView;
    }

    @Test
    public void groupTargetListShowsTheFiguresAndOpensTheirCharts() {
        values.put("FDFH", "1500.5");
        values.put("FDFHBD", "1400");
        values.put("LYXSS", "12.7");
        // Building the answer from a fresh fragment's generated request lets it be registered
        // before the activity's first request.
        server.answer("getTargetsData", PowerAnswer.of(new GroupTargetFragment().generateRequest(), values));
        GroupTargetActivity activity = Robolectric.buildActivity(GroupTargetActivity.class).setup().get();
        XListView list = (XListView) activity.findViewById(R.id.group_target_listview);
        GroupTargetAdapter adapter = (GroupTargetAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The list fills in asynchronously; the wait ends when all 11 target rows are present.
        assertTrue(TestServer.waitUntil(() -> adapter.getCount() == 11));

        View fdfh = adapter.getView(0, null, list);
        assertEquals("发电负荷", text(fdfh, R.id.group_target_type));
        assertEquals("1500.5", text(fdfh, R.id.activity_group_target_number_Text));
        assertEquals("1400", text(fdfh, R.id.yesterday_fadian));
        // The yesterday field and the month-average field both show the FDFHBD value, 1400.
        assertEquals("1400", text(fdfh, R.id.avg_month));
        assertEquals("12.7", text(adapter.getView(5, null, list), R.id.activity_group_target_number_Text));

        // Each pass drags the list down from y 10 to y 400, which triggers a pull refresh.
        // Counting the first load, the requests reach 2 and then 3.
        for (int pull = 2; pull <= 3; pull++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
            // The loop variable is copied because the lambda needs an effectively final value.
            int requests = pull;
            // The wait also requires the refresh to be over, so the next drag starts from an idle
            // list.
            assertTrue(TestServer.waitUntil(() -> PowerAnswer.requests(server) == requests && !list.getPullRefreshing()));
        }

        // The XListView has a header at position 0, so position 1 is the FDFH row and position 8
        // is the eighth target row.
        list.performItemClick(fdfh, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PowerGrnerationLoadctivity.class.getName(), next.getComponent().getClassName());
        assertEquals("发电负荷", next.getStringExtra("key_titlename"));
        list.performItemClick(fdfh, 8, 8);
        assertEquals(CoalConsumptionactivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coalConsumptionChartsAndComparisonPerPlant() {
        Intent intent = new Intent().putExtra("key_index", 0).putExtra("key_titlename", "供电标煤耗");
        Robolectric.buildActivity(CoalConsumptionactivity.class, intent).setup();
        // This first launch only sends the request; the answer is built from it, and the activity
        // is launched again below.
        assertTrue(TestServer.waitUntil(() -> PowerAnswer.requests(server) == 1));
        // Month values are keyed as BMH@ followed by the month's first day: 300.5 for this month
        // and 302 for last month.
        values.put("BMH@" + DateUtil.getFirstDayByMonth(0), "300.5");
        values.put("BMH@" + DateUtil.getFirstDayByMonth(-1), "302");
        server.answer("getTargetsData", PowerAnswer.of(server, values));
        CoalConsumptionactivity activity = Robolectric.buildActivity(CoalConsumptionactivity.class, intent).setup().get();

        String call = shadowOf(chart(activity, "0")).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:RequestData('" + App.ctx.getUrl("getTargetsData") + "?userid=u1&orgno=12','"));
        // Chart type 0 asks for BMH with orgNo -1 and the yesterday label in g/kWh.
        assertTrue(call, call.contains("\"targetId\":\"BMH\"") && call.contains("\"orgNo\":\"-1\"") && call.endsWith("','昨日','g/kWh')"));
        String avg = shadowOf(chart(activity, "1")).getLastLoadedUrl();
        // Chart type 1 shows the monthly average target YJGDBMH, with type avg.
        assertTrue(avg, avg.contains("\"targetId\":\"YJGDBMH\"") && avg.contains("\"type\":\"avg\""));

        ListView rows = (ListView) activity.findViewById(R.id.compare_ratio_listview);
        assertTrue(TestServer.waitUntil(() -> rows.getAdapter().getCount() == 17));
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("电厂A", text(first, R.id.fragment_compare_ratio_company));
        assertEquals("300.50", text(first, R.id.fragment_compare_ratio_month));
        // The change from last month is 300.5 − 302 = -1.5, shown with two decimals.
        assertEquals("-1.50", text(first, R.id.fragment_compare_ratio_compare_to_lastmonth));
    }

    @Test
    public void groupChartPagesAskForTheTitlesTargets() {
        Intent intent = new Intent().putExtra("key_index", 1).putExtra("key_titlename", "供热量");
        // The title and index from the intent choose the targets: heat at index 1 asks chart type
        // 1 for YGRL for the current month in GJ.
        PowerGrnerationLoadctivity heat = Robolectric.buildActivity(PowerGrnerationLoadctivity.class, intent).setup().get();
        String call = shadowOf(chart(heat, "1")).getLastLoadedUrl();
        assertTrue(call, call.contains("\"targetId\":\"YGRL\"") && call.endsWith("','当月','GJ')"));

        intent = new Intent().putExtra("key_index", 0).putExtra("key_titlename", "发电量");
        GenerationCapacityactivity power = Robolectric.buildActivity(GenerationCapacityactivity.class, intent).setup().get();
        // Generation at index 0 makes chart type 2 ask for NFDL for the current year in 万kWh.
        call = shadowOf(chart(power, "2")).getLastLoadedUrl();
        assertTrue(call, call.contains("\"targetId\":\"NFDL\"") && call.endsWith("','当年','万kWh')"));
    }
}
