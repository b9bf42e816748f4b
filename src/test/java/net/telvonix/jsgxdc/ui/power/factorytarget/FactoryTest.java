/*
 * Robolectric tests for the plant target screens: the plant detail list, its row adapter, the
 * load-rate table and the chart screens. Before each test the support base answers plant 12's two
 * units and clears App.baseOrgUnitData. Tests that need the units ready call loadUnits first, and
 * one test deliberately opens without them. Chart screens are started through their static
 * goMyActivity from a plain host activity in open. They are then checked by what their page is
 * asked to fetch, which requestData splits into url, targets json and unit; lists are checked by
 * the cells and rows they draw.
 */
package net.telvonix.jsgxdc.ui.power.factorytarget;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.PlantTestSupport;
import net.telvonix.jsgxdc.ui.power.constant.OrgTypeEnum;
import net.telvonix.jsgxdc.ui.power.index.IndexDetailAcitivity;
import net.telvonix.jsgxdc.util.DataFormatUtil;
import net.telvonix.jsgxdc.util.DateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FactoryTest extends PlantTestSupport {

    /**
     * Defect counts sit under QXS and rates under XQL. The QXS row shows dr (3) in its main text
     * and dn (40) in its year text.
     */
    private static final String DEFECTS = "{\"result\":\"success\",\"QXS\":{\"dr\":\"3\",\"zr\":\"2\",\"dy\":\"10\",\"dn\":\"40\"},"
            + "\"XQL\":{\"drrate\":\"50\",\"zrrate\":\"60\",\"yjrate\":\"70\",\"njrate\":\"80\"},\"yxrz\":\"白班|夜班\"}";

    private Activity host;

    /**
     * Runs start(host) the way a calling screen does and opens the screen it starts.
     */
    private <T extends Activity> T open(Class<T> cls, java.util.function.Consumer<Activity> start) throws Exception {
        // A bare Activity acts as the caller. start receives it, and the intent it starts is what
        // the screen under test is launched with.
        host = Robolectric.setupActivity(Activity.class);
        start.accept(host);
        return launch(cls, shadowOf(host).getNextStartedActivity());
    }

    /**
     * request[1] is the targets json sent to the chart page; i indexes its targets array in
     * request order.
     */
    private static JSONObject target(String[] request, int i) throws Exception {
        return JSON.parseObject(request[1]).getJSONArray("targets").getJSONObject(i);
    }

    /**
     * Opens the plant detail screen and returns its plant-wide list once filled. The answer is
     * padded so that the unit table beside it, which reads results by position, finds its nine.
     */
    private ListView plantList(String orgno, String... results) throws Exception {
        // Example: two results become eleven, the last nine being X results for the same org with
        // empty unit and start. Both the plant list and the unit table then read from the one
        // getTargetsData answer.
        String[] padded = Arrays.copyOf(results, results.length + 9);
        Arrays.fill(padded, results.length, padded.length, result("X", orgno, "", "", "day", "normal"));
        server.answer("getDefectInfo", DEFECTS);
        server.answer("getTargetsData", targets(padded));
        IndexDetailAcitivity detail = launch(IndexDetailAcitivity.class, new Intent().putExtra("orgno", orgno));
        ListView listView = (ListView) detail.findViewById(R.id.factory_target_listview);
        // More than five entries means the answers have been turned into rows.
        TestServer.waitUntil(() -> listView.getAdapter().getCount() > 5);
        return listView;
    }

    /**
     * Non-FactoryTargetItem entries are skipped, and the matching row's view is drawn fresh
     * without a convertView.
     */
    private static View row(ListView listView, String targetid) {
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            if (item instanceof FactoryTargetItem && targetid.equals(((FactoryTargetItem) item).targetid)) {
                return listView.getAdapter().getView(i, null, listView);
            }
        }
        throw new AssertionError("no row " + targetid);
    }

    @Test
    public void plantListShowsGenerationAndDefectRows() throws Exception {
        // Yesterday's values are shown with two decimals: 120.5 becomes 120.50 for yesterday, and
        // the QCYFDL total 3000 becomes 3000.00 in the month field.
        String day1 = DateUtil.getDay(-1);
        ListView list = plantList("12",
                result("FDL", "12", "", day1, "day", "normal", day1, "120.5"),
                result("QCYFDL", "12", "", day1, "day", "normal", day1, "3000"));
        View fdl = row(list, "FDL");
        assertEquals("120.50", text(fdl, R.id.factory_target_yesterday_fadian_text));
        assertEquals("3000.00", text(fdl, R.id.factory_target_month_fadian_text));
        View qxs = row(list, "QXS");
        assertEquals("3", text(qxs, R.id.activity_factory_target_fadian_Text));
        assertEquals("40", text(qxs, R.id.factory_target_year_fadian_text));
        // The defect request carries the screen's orgno as plantno.
        assertEquals("12", server.lastRequest("getDefectInfo").getJSONObject("form").getString("plantno"));
    }

    @Test
    public void plantListAsksForNoTargetsWhenTheDefectInfoIsRefused() throws Exception {
        server.answer("getDefectInfo", "{\"result\":\"fail\"}");
        launch(IndexDetailAcitivity.class, new Intent().putExtra("orgno", "12"));
        assertTrue(TestServer.waitUntil(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast())));
        // the unit table beside it still asks (MB_JZZB_FT); the plant list (MB_QCZB_FT) does not
        for (JSONObject request : server.requests()) {
            // Each getTargetsData request is allowed only if its json lacks MB_QCZB_FT, the plant
            // list's target code.
            assertTrue(!"getTargetsData".equals(request.getString("name")) || !request.getJSONObject("form").getString("json").contains("MB_QCZB_FT"));
        }
    }

    @Test
    public void startReliabilityShowsItsOwnIconAndLastYearsValue() throws Exception {
        // The reliability value is dated the last day of the previous year; plant 22 is answered
        // with a single unit.
        String lastYear = DateUtil.getLastDayByYear(-1);
        server.answer("getPlantUnitInfo", "{\"result\":\"success\",\"rows\":[{\"orgno\":\"22\",\"units\":[{\"unitno\":\"u1\",\"unitname\":\"1号机\"}]}]}");
        View dxkyxs = row(plantList("22", result("DXKYXS", "22", "", lastYear, "day", "normal", lastYear, "95.5")), "DXKYXS");
        assertEquals("95.50", text(dxkyxs, R.id.factory_target_year_fadian_text));
        // The row's icon background must be created from qc_dxkyxs.
        assertEquals(R.drawable.qc_dxkyxs, shadowOf(((ImageView) dxkyxs.findViewById(R.id.image_type)).getBackground()).getCreatedFromResId());
    }

    @Test
    public void onlyTheHeatingHeaderOpensAScreenAfterARowIsReused() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        FactoryTargetAdapter adapter = new FactoryTargetAdapter(host, OrgTypeEnum.RANMEN, "20");
        FactoryTargetItem heating = new FactoryTargetItem(), generation = new FactoryTargetItem();
        heating.targetid = "SSLL";
        generation.targetid = "FDL";
        adapter.setDatas(Arrays.asList(heating, generation));
        FrameLayout parent = new FrameLayout(host);
        // Row 0 is the SSLL heating header; clicking its title starts a screen.
        View row = adapter.getView(0, null, parent);
        row.findViewById(R.id.activity_analysis_adapter_item_title_Layout).performClick();
        assertTrue(shadowOf(host).getNextStartedActivity() != null);
        // The same view is reused as the convertView for the FDL row. getNextStartedActivity has
        // already consumed the earlier start, so null means this click started nothing.
        row = adapter.getView(1, row, parent);
        row.findViewById(R.id.activity_analysis_adapter_item_title_Layout).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void loadRateAverageLeavesOutEmptyValues() throws Exception {
        loadUnits();
        String day2 = DateUtil.getDay(-2);
        // u1's non-empty load values, 100 and 200, average 150, which is 15 against its capacity
        // of 1000. Counting the empty 00:10 value as zero would give 10 instead. The 20 expected
        // in the next row equals u1's 200 over 1000.
        server.answer("getTargetsData", targets(
                result("FDFH", "12", "u1", DateUtil.getDay(0), "curve", "normal", "00:00", "100", "00:05", "200", "00:10", ""),
                result("FDFH", "12", "u2", DateUtil.getDay(0), "curve", "normal", "00:00", "300"),
                result("ZJRL", "12", "u1", day2, "day", "normal", day2, "1000"),
                result("ZJRL", "12", "u2", day2, "day", "normal", day2, "1000")));
        FactoryCapacityRateActivity screen = open(FactoryCapacityRateActivity.class, h -> FactoryCapacityRateActivity.goMyActivity(h, 0, "12"));
        // drawCharts is called only after the data arrives, so waiting for it also means the table
        // has been filled.
        chartCall((android.webkit.WebView) screen.findViewById(R.id.factory_capacity_chart), "drawCharts");
        ListView listView = (ListView) screen.findViewById(R.id.factory_capacity_listView);
        assertEquals(DataFormatUtil.format(15.0), cell(listView, 1, 0));
        assertEquals(DataFormatUtil.format(20.0), cell(listView, 2, 0));
    }

    @Test
    public void loadRateOfTheDayWithAnEmptyAnswerLeavesTheTableEmpty() throws Exception {
        loadUnits();
        server.answer("getTargetsData", targets());
        FactoryCapacityRateActivity screen = open(FactoryCapacityRateActivity.class, h -> FactoryCapacityRateActivity.goMyActivity(h, 0, "12"));
        chartCall((android.webkit.WebView) screen.findViewById(R.id.factory_capacity_chart), "drawCharts");
        // An answer with no results leaves the table with no rows at all.
        assertEquals(0, ((ListView) screen.findViewById(R.id.factory_capacity_listView)).getAdapter().getCount());
    }

    @Test
    public void loadRateOfTheMonthHasAWholePlantColumn() throws Exception {
        loadUnits();
        FactoryCapacityRateActivity screen = open(FactoryCapacityRateActivity.class, h -> FactoryCapacityRateActivity.goMyActivity(h, 2, "12"));
        chartCall((android.webkit.WebView) screen.findViewById(R.id.factory_capacity_chart), "drawCharts");
        ViewGroup head = (ViewGroup) screen.findViewById(R.id.factory_capacity_tablehead_container);
        // Besides the two unit columns, the month view adds a third column, 全厂.
        assertEquals(3, head.getChildCount());
        assertEquals("全厂", ((TextView) head.getChildAt(2)).getText().toString());
    }

    @Test
    public void loadRateAsksForEachUnitWhenTheUnitsComeAfterTheScreenOpens() throws Exception {
        // loadUnits is not called, so the units are still unknown when the screen opens.
        FactoryCapacityRateActivity screen = open(FactoryCapacityRateActivity.class, h -> FactoryCapacityRateActivity.goMyActivity(h, 0, "12"));
        chartCall((android.webkit.WebView) screen.findViewById(R.id.factory_capacity_chart), "drawCharts");
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.factory_capacity_tablehead_container)).getChildCount());
        String sent = server.lastRequest("getTargetsData").getJSONObject("form").getString("json");
        // Once the units arrive there are still two unit columns and four targets sent, which is
        // two per unit for u1 and u2.
        assertEquals(4, JSON.parseObject(sent).getJSONArray("targets").size());
    }

    @Test
    public void efficiencyScreenChartsTheReportByMonthAndYear() throws Exception {
        FactoryPowerGrnerationLoadctivity screen = open(FactoryPowerGrnerationLoadctivity.class, h -> FactoryPowerGrnerationLoadctivity.goMyActivity(h, 0, "综合效率", "12"));
        ViewPager pager = (ViewPager) screen.findViewById(R.id.activity_power_gerneration_load_viewPager);
        assertEquals("当月", pager.getAdapter().getPageTitle(0));
        assertEquals("当年", pager.getAdapter().getPageTitle(1));
        // The month and year pages are titled 当月 and 当年; the page checked here is the fragment
        // whose key_type is 3.
        String[] request = requestData(pageWebView(screen, "3"));
        assertTrue(request[0].startsWith(App.ctx.getUrl("getTargetsData")));
        assertEquals("ZHXLBD", target(request, 0).getString("targetId"));
        assertEquals("month", target(request, 0).getString("interval"));
        // The unit passed to the page, % here, is the third argument of RequestData.
        assertEquals("%", request[2]);
    }

    @Test
    public void singleParameterChartIsLabelledInItsOwnUnit() throws Exception {
        // The unit given to goMyActivity, %, comes back unchanged as the chart's unit.
        String[] request = requestData(pageWebView(open(FactoryPowerOneActivity.class, h -> FactoryPowerOneActivity.goMyActivity(h, 0, "等效可用系数", "DXKYXS", "%", "22")), "2"));
        assertEquals("%", request[2]);
        assertEquals("DXKYXS", target(request, 0).getString("targetId"));
    }

    @Test
    public void reservoirLevelAsksForTheCurveAndItsLimits() throws Exception {
        String[] request = requestData(pageWebView(open(ShuiWeiActivity.class, h -> ShuiWeiActivity.goMyActivity(h, 0, "上水库水位", "22")), "0"));
        assertEquals("SSKSW", target(request, 0).getString("targetId"));
        // The level curve is requested first, followed by SSKZGSW as the second target.
        assertEquals("SSKZGSW", target(request, 1).getString("targetId"));
    }

    @Test
    public void damSettlementAsksForTheWeeklyMaximum() throws Exception {
        // This screen has a single chart view found directly by id, with no pager pages to search.
        String[] request = requestData((android.webkit.WebView) open(WeiyiActivity.class, h -> WeiyiActivity.goMyActivity(h, 0, "上水库主坝坝顶沉降", "SSKZBBDCJ", "mm", "22")).findViewById(R.id.fragment_bar_chart_webView));
        assertEquals("SSKZBBDCJ", target(request, 0).getString("targetId"));
        assertEquals("week", target(request, 0).getString("interval"));
    }

    @Test
    public void generationYearTileOpensTheYearByMonth() throws Exception {
        FactoryGenerationCapacityactivity screen = open(FactoryGenerationCapacityactivity.class, h -> FactoryGenerationCapacityactivity.goMyActivity(h, 2, "发电量", "12"));
        // Start index 2 selects pager item 1, and the year page, key_type 1, asks for QCYFDL with
        // type max.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.activity_power_gerneration_load_viewPager)).getCurrentItem());
        JSONObject year = target(requestData(pageWebView(screen, "1")), 0);
        assertEquals("QCYFDL", year.getString("targetId"));
        assertEquals("max", year.getString("type"));
    }

    @Test
    public void heatAndRawCoalChartsAreInTheirOwnUnits() throws Exception {
        assertEquals("GJ", requestData(pageWebView(open(FactoryGenerationCapacityactivity.class, h -> FactoryGenerationCapacityactivity.goMyActivity(h, 0, "供热量", "12")), "0"))[2]);
        // The chart unit follows the name passed in: 供热量 charts in GJ and 原煤消耗量 in t.
        assertEquals("t", requestData(pageWebView(open(FactoryGenerationCapacityactivity.class, h -> FactoryGenerationCapacityactivity.goMyActivity(h, 0, "原煤消耗量", "12")), "0"))[2]);
    }

    @Test
    public void coalConsumptionChartsThePlantsTarget() throws Exception {
        String[] request = requestData(pageWebView(open(FactoryCoalConsumptionactivity.class, h -> FactoryCoalConsumptionactivity.goMyActivity(h, 0, "供电标煤耗", "12")), "2"));
        assertEquals("BMH", target(request, 0).getString("targetId"));
        // The target's orgNo is the plant passed to goMyActivity, and its unit is g/kWh.
        assertEquals("12", target(request, 0).getString("orgNo"));
        assertEquals("g/kWh", request[2]);
    }

    @Test
    public void plantLoadShowsTodaysCurveOfTheTarget() throws Exception {
        FactoryFDFHActivity screen = open(FactoryFDFHActivity.class, h -> FactoryFDFHActivity.goMyActivity(h, 0, "FDFH", "12"));
        assertEquals(4, ((ViewPager) screen.findViewById(R.id.activity_power_gerneration_load_viewPager)).getAdapter().getCount());
        JSONObject today = target(requestData(pageWebView(screen, "0")), 0);
        assertEquals("FDFH", today.getString("targetId"));
        // Of the four pages, page 0 asks for the FDFH target as a curve.
        assertEquals("curve", today.getString("interval"));
    }
}
