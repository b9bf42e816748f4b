/*
 * Robolectric tests for the plant index screens: the plant list on the home screen, the plant
 * detail tabs and unit table, the per-target chart and table screens, and defect statistics. Each
 * test registers server answers through the targets and result helpers of PlantTestSupport, whose
 * trailing arguments are key and value pairs. It then launches a screen with the org number and
 * target id as intent extras. chartCall reads back the named javascript call that a screen pushes
 * into its chart WebView. Tests parse the JSON inside that call, and the form json of the last
 * request, to check both what is drawn and what was asked for.
 */
package net.telvonix.jsgxdc.ui.power.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.defectmanager.DefectResultActivity;
import net.telvonix.jsgxdc.ui.defectmanager.DefectSearchParam;
import net.telvonix.jsgxdc.ui.power.PlantTestSupport;
import net.telvonix.jsgxdc.util.DataFormatUtil;
import net.telvonix.jsgxdc.util.DateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexTest extends PlantTestSupport {

    private static Intent plant(String orgno, String targetid) {
        // A null target id is put as a null extra, for screens that only need the org.
        return new Intent().putExtra("orgno", orgno).putExtra("targetid", targetid);
    }

    /**
     * One curve per unit of plant 12: 1号机 "2","","4" and 2号机 "6".
     */
    private void answerUnitCurves(String targetid) throws Exception {
        server.answer("getTargetsData", targets(
                result(targetid, "12", "u1", DateUtil.getDay(0), "curve", "normal", "00:00", "2", "00:05", "", "00:10", "4"),
                result(targetid, "12", "u2", DateUtil.getDay(0), "curve", "normal", "00:00", "6")));
    }

    /**
     * Heating flow curves; the stand-in gives the cumulative request the same answer, so unit k's
     * total is value k of 1号机.
     */
    private void answerHeatingCurves() throws Exception {
        server.answer("getTargetsData", targets(
                result("SSLL", "12", "u1", DateUtil.getDay(0), "curve", "normal", "00:00", "2", "00:05", "4"),
                result("SSLL", "12", "u2", DateUtil.getDay(0), "curve", "normal", "00:00", "6")));
    }

    @Test
    public void plantOverviewShowsEachPlantsLoadAndRate() throws Exception {
        String day2 = DateUtil.getDay(-2), today = DateUtil.getDay(0), now = DateUtil.getDayTime(0);
        // Plant 12 has two 600 units, and only unit 1 is running at 450. Its rate is 450 / 600 =
        // 75%, while the totals come from org 11's RMJZZZJ and RMJZZFH.
        server.answer("getTargetsData", targets(
                result("ZJRL", "12", "-1", day2, "invalid", "normal", "1号机", "600", "2号机", "600"),
                result("FDFH", "12", "-1", now, "invalid", "normal", "1号机", "450", "2号机", ""),
                result("YXZT", "12", "-1", now, "invalid", "normal", "1号机", "1.00", "2号机", "0.00"),
                result("RMJZZZJ", "11", "", day2, "day", "normal", day2, "1200"),
                result("RMJZZFH", "11", "", today, "day", "normal", today, "450")));
        IndexHomeActivity activity = launch(IndexHomeActivity.class);
        TextView totalfh = (TextView) activity.findViewById(R.id.indexhome_totalfh);
        assertTrue(TestServer.waitUntil(() -> "450".equals(totalfh.getText().toString())));
        assertEquals("1200", ((TextView) activity.findViewById(R.id.indexhome_totalzj)).getText().toString());
        ListView listView = (ListView) activity.findViewById(R.id.indexhome_listview);
        assertEquals("电厂A", rowText(listView, 2, R.id.indexhome_item_orgname));
        assertEquals(DataFormatUtil.format(450.0), rowText(listView, 2, R.id.indexhome_item_total_product));
        assertEquals(DataFormatUtil.format(75.0), rowText(listView, 2, R.id.indexhome_item_total_productrate));
        // Tapping the plant's row opens its detail screen with that row's org number.
        listView.performItemClick(null, 2, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexDetailAcitivity.class.getName(), open.getComponent().getClassName());
        assertEquals("12", open.getStringExtra("orgno"));
    }

    @Test
    public void plantDetailHasABoilerTabOnlyForTheBoilerPlant() throws Exception {
        // Org 30 is listed here, and its detail gets a third tab, labelled 锅炉; plant 12 keeps two
        // tabs.
        server.answer("getPlantUnitInfo", "{\"result\":\"success\",\"rows\":[{\"orgno\":\"12\"},{\"orgno\":\"30\"}]}");
        IndexDetailAcitivity plant = launch(IndexDetailAcitivity.class, plant("12", null));
        assertEquals(2, ((TabLayout) plant.findViewById(R.id.indexdetail_tabs)).getTabCount());
        IndexDetailAcitivity boilers = launch(IndexDetailAcitivity.class, plant("30", null));
        TabLayout tabs = (TabLayout) boilers.findViewById(R.id.indexdetail_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("锅炉", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void unitTableShowsEachUnitsValues() throws Exception {
        String today = DateUtil.getDay(0), day1 = DateUtil.getDay(-1);
        server.answer("getTargetsData", targets(
                result("YXZT", "12", "-1", today, "invalid", "normal", "1号机", "1.00", "2号机", "0.00"),
                result("FDLSIS", "12", "u1", today, "day", "normal", today, "12.5"),
                result("FDLSIS", "12", "u2", today, "day", "normal", today, "8"),
                result("FDL", "12", "u1", day1, "day", "normal", day1, "100"),
                result("FDL", "12", "u2", day1, "day", "normal", day1, ""),
                result("QCYFDL", "12", "u1", day1, "day", "normal", day1, "900"),
                result("QCYFDL", "12", "u2", day1, "day", "normal", day1, "700"),
                result("NFDL", "12", "u1", day1, "day", "normal", day1, "1.5"),
                result("NFDL", "12", "u2", day1, "day", "normal", day1, "1.2")));
        IndexDetailAcitivity activity = launch(IndexDetailAcitivity.class, plant("12", null));
        ListView listView = (ListView) activity.findViewById(R.id.unitindex_listView);
        // The rows arrive asynchronously; waiting for more than three rows ensures that the FDLSIS
        // and FDL rows are filled.
        assertTrue(TestServer.waitUntil(() -> listView.getAdapter().getCount() > 3));
        // Unit cells are found by tag: tag 0 is unit u1 and tag 1 is u2.
        ViewGroup fdlsis = (ViewGroup) listView.getAdapter().getView(1, null, listView).findViewById(R.id.unitindex_row_container);
        assertEquals("12.5", ((TextView) fdlsis.findViewWithTag(0).findViewById(R.id.tv_unitindex_unitstate)).getText().toString());
        assertEquals("8", ((TextView) fdlsis.findViewWithTag(1).findViewById(R.id.tv_unitindex_unitstate)).getText().toString());
        ViewGroup fdl = (ViewGroup) listView.getAdapter().getView(2, null, listView).findViewById(R.id.unitindex_row_container);
        // u2's blank FDL value is shown in the unit table as "-".
        assertEquals("-", ((TextView) fdl.findViewWithTag(1).findViewById(R.id.tv_unitindex_unitstate)).getText().toString());
        ViewGroup head = (ViewGroup) activity.findViewById(R.id.unitindex_tablehead_container);
        assertEquals("2号机", ((TextView) head.getChildAt(1).findViewById(R.id.unitindex_header_unitname)).getText().toString());
    }

    @Test
    public void generationChartDrawsOneSeriesPerUnit() throws Exception {
        String first = DateUtil.getFirstDayByMonth(0);
        server.answer("getTargetsData", targets(
                result("FDL", "12", "u1", first, "day", "normal", first, "100"),
                result("FDL", "12", "u2", first, "day", "normal", first, "80")));
        IndexFDLActivity activity = launch(IndexFDLActivity.class, plant("12", "FDL"));
        String call = chartCall((WebView) activity.findViewById(R.id.index_fdl_chart), "drawCharts");
        // The text between "javascript:drawCharts(" and the closing parenthesis is the chart's
        // JSON payload.
        JSONObject data = JSON.parseObject(call.substring("javascript:drawCharts(".length(), call.length() - 1));
        assertEquals("2号机", data.getJSONArray("legend").getString(1));
        assertEquals(DataFormatUtil.format("80"), data.getJSONArray("series").getJSONArray(1).getString(0));
        // The x axis has one point per day of the current month.
        assertEquals(DateUtil.getDayNumByMonth(0), data.getJSONArray("xAxis").size());
        JSONObject sent = JSON.parseObject(server.lastRequest("getTargetsData").getJSONObject("form").getString("json"));
        // One target is sent per unit, in unit order, so the second target is u2's.
        assertEquals("u2", sent.getJSONArray("targets").getJSONObject(1).getString("unitId"));
    }

    @Test
    public void generationTableKeepsTheColumnOfAUnitWithoutAValue() throws Exception {
        server.answer("getPlantUnitInfo", "{\"result\":\"success\",\"rows\":[{\"orgno\":\"12\",\"units\":[{\"unitno\":\"u1\",\"unitname\":\"1号机\"},"
                + "{\"unitno\":\"u2\",\"unitname\":\"2号机\"},{\"unitno\":\"u3\",\"unitname\":\"3号机\"}]}]}");
        // The day part of the first day's date is replaced, which gives the second day of the same
        // month.
        String first = DateUtil.getFirstDayByMonth(0), second = first.substring(0, 8) + "02";
        server.answer("getTargetsData", targets(
                result("FDL", "12", "u1", first, "day", "normal", first, "100", second, "90"),
                result("FDL", "12", "u2", first, "day", "normal", first, "80"),
                result("FDL", "12", "u3", first, "day", "normal", first, "60", second, "70")));
        IndexFDLActivity activity = launch(IndexFDLActivity.class, plant("12", "FDL"));
        chartCall((WebView) activity.findViewById(R.id.index_fdl_chart), "drawCharts");
        ListView listView = (ListView) activity.findViewById(R.id.index_fdl_listView);
        // On day 2, u2 has no value. Its column stays in the table with an empty cell, while u3 on
        // the same row still shows 70.
        assertEquals("", cell(listView, 1, 1));
        assertEquals("70", cell(listView, 1, 2));
    }

    /**
     * Four units, too wide for the screen: the header is scrolled before the rows come, and the
     * first row must start under it.
     */
    private void assertRowsStartUnderTheScrolledHeader(Class<? extends Activity> screen, String targetid,
                                                      int headerId, int chartId, int listId, String... keyVals) throws Exception {
        server.answer("getPlantUnitInfo", "{\"result\":\"success\",\"rows\":[{\"orgno\":\"12\",\"units\":[{\"unitno\":\"u1\",\"unitname\":\"1号机\"},"
                + "{\"unitno\":\"u2\",\"unitname\":\"2号机\"},{\"unitno\":\"u3\",\"unitname\":\"3号机\"},{\"unitno\":\"u4\",\"unitname\":\"4号机\"}]}]}");
        // The four-unit list is loaded before the screen starts, so the header is built four
        // columns wide.
        loadUnits();
        String unit = result(targetid, "12", "u1", DateUtil.getDay(0), "day", "normal", keyVals);
        // The same u1 result is returned four times, once for each unit's target.
        server.answer("getTargetsData", targets(unit, unit, unit, unit));
        Activity activity = launch(screen, plant("12", targetid));
        // Running the main looper's pending work lets the header lay out before it is scrolled.
        shadowOf(Looper.getMainLooper()).idle();
        View header = activity.findViewById(headerId);
        header.scrollTo(100, 0);
        assertEquals(100, header.getScrollX());
        chartCall((WebView) activity.findViewById(chartId), "drawCharts");
        ListView listView = (ListView) activity.findViewById(listId);
        assertTrue(TestServer.waitUntil(() -> listView.getChildCount() > 0));
        // The first row's own horizontal scroller must be at the same offset as the header
        // scrolled before the rows arrived.
        assertEquals(header.getScrollX(), listView.getChildAt(0).findViewById(R.id.index_fdl_item_hsroller).getScrollX());
    }

    @Test
    public void rowsStartUnderTheScrolledHeader() throws Exception {
        assertRowsStartUnderTheScrolledHeader(IndexPFZBActivity.class, "SO2ND", R.id.index_pfzb_hscroller, R.id.index_pfzb_chart,
                R.id.index_pfzb_listView, "00:00", "1", "01:00", "2");
        String first = DateUtil.getFirstDayByMonth(0);
        assertRowsStartUnderTheScrolledHeader(IndexFDLActivity.class, "FDL", R.id.index_fdl_hscroller, R.id.index_fdl_chart,
                R.id.index_fdl_listView, first, "100");
    }

    @Test
    public void powerTableShowsInstantAverageMaximumAndMinimumPerUnit() throws Exception {
        answerUnitCurves("YGGL");
        IndexGLActivity activity = launch(IndexGLActivity.class, plant("12", "YGGL"));
        chartCall((WebView) activity.findViewById(R.id.index_gl_chart), "drawCharts");
        ListView listView = (ListView) activity.findViewById(R.id.index_gl_listView);
        // The four rows are instant, average, maximum and minimum. For u1's 2, blank, 4, the blank
        // is skipped: instant 4, average (2 + 4) / 2 = 3, minimum 2, and u2's average is 6.
        assertEquals(4, listView.getAdapter().getCount());
        assertEquals(DataFormatUtil.format(4.0), cell(listView, 0, 0));
        assertEquals(DataFormatUtil.format(3.0), cell(listView, 1, 0));
        assertEquals(DataFormatUtil.format(2.0), cell(listView, 3, 0));
        assertEquals(DataFormatUtil.format(6.0), cell(listView, 1, 1));
    }

    @Test
    public void emissionsChartAsksForEachUnitHourByHour() throws Exception {
        answerUnitCurves("SO2ND");
        IndexPFZBActivity activity = launch(IndexPFZBActivity.class, plant("12", "SO2ND"));
        String call = chartCall((WebView) activity.findViewById(R.id.index_pfzb_chart), "drawCharts");
        assertTrue(call.contains("\"legend\":[\"1号机\",\"2号机\"]"));
        JSONObject sent = JSON.parseObject(server.lastRequest("getTargetsData").getJSONObject("form").getString("json"));
        assertEquals("SO2ND", sent.getJSONArray("targets").getJSONObject(0).getString("targetId"));
        // Emissions are asked for per unit with an hour interval.
        assertEquals("hour", sent.getJSONArray("targets").getJSONObject(0).getString("interval"));
    }

    @Test
    public void heatingFlowShowsAverageAndCumulativeFlowOfEachUnit() throws Exception {
        answerHeatingCurves();
        IndexLLActivity activity = launch(IndexLLActivity.class, plant("12", "SSLL"));
        chartCall((WebView) activity.findViewById(R.id.index_gl_chart), "drawCharts");
        ListView listView = (ListView) activity.findViewById(R.id.index_gl_listView);
        // Three rows are expected. Row 1 holds the averages: u1's (2 + 4) / 2 = 3. Row 2 holds the
        // totals, where u2's total is 4.
        assertTrue(TestServer.waitUntil(() -> listView.getAdapter().getCount() == 3));
        assertEquals(DataFormatUtil.format(3.0), cell(listView, 1, 0));
        assertEquals(DataFormatUtil.format(4.0), cell(listView, 2, 1));
    }

    @Test
    public void heatingFlowOfTodayAsksFromMidnightOn() throws Exception {
        answerHeatingCurves();
        IndexLLDateChangeActivity activity = launch(IndexLLDateChangeActivity.class, plant("12", "SSLL"));
        // This wait's result is not checked; it only lets the request reach the server before the
        // request is read.
        TestServer.waitUntil(() -> server.lastRequest("getTargetsData") != null);
        assertEquals("当日统计曲线", ((TextView) activity.findViewById(R.id.index_gl_date)).getText().toString());
        JSONObject sent = JSON.parseObject(server.lastRequest("getTargetsData").getJSONObject("form").getString("json"));
        // For today, the request starts at the first hour of the day.
        assertEquals(DateUtil.getFirstHourByDay(0), sent.getJSONArray("targets").getJSONObject(0).getString("startTime"));
    }

    @Test
    public void defectStatisticsChartTheRowsAndOpenTheDefectsOfARow() throws Exception {
        // The second row has an empty no, and only the first row's name reaches the chart's x
        // axis.
        server.answer("getDefectIndex", "{\"result\":\"success\",\"rows\":["
                + "{\"name\":\"锅炉\",\"no\":\"01\",\"num\":\"5\",\"donenum\":\"3\",\"undonenum\":\"2\",\"donerate\":\"60\",\"rate\":\"50\"},"
                + "{\"name\":\"合计\",\"no\":\"\",\"num\":\"5\",\"donenum\":\"3\",\"undonenum\":\"2\",\"donerate\":\"60\",\"rate\":\"100\"}]}");
        DetectIndexActivity activity = launch(DetectIndexActivity.class, plant("12", null));
        String call = chartCall((WebView) activity.findViewById(R.id.detectindex_chart), "drawCharts");
        assertEquals("[\"锅炉\"]", JSON.parseObject(call.substring("javascript:drawCharts(".length(), call.length() - 1)).getJSONArray("xAxis").toString());
        assertEquals("12", server.lastRequest("getDefectIndex").getJSONObject("form").getString("plantno"));
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.detectindex_listview);
        // Robolectric does not lay out the RecyclerView here. Measuring and laying it out by hand
        // creates the view holder that is looked up next.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detectindex_item_name).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefectResultActivity.class.getName(), open.getComponent().getClassName());
        DefectSearchParam param = (DefectSearchParam) open.getSerializableExtra("param");
        assertEquals("01", param.limTyp);
        // The defects search is limited to the row's no, 01, and starts today.
        assertEquals(DateUtil.getDay(0), param.funDtmBeg);
    }
}
