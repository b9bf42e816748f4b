/*
 * Walks the device ledger screens end to end: the search form and its saved quick searches, the
 * paged device list, the scan entry, and the tabs of a device's detail home with the history,
 * risk, warning and trend screens they open. Most tests register replies by request name and
 * launch a screen through the base class, so it is closed after the test. They wait for the
 * adapter or text a reply produces, then check the recorded request form and the Intent a tap
 * started. Keys pass from screen to screen in Intent extras, so each later screen is launched
 * straight from the Intent the previous one started.
 */
package net.telvonix.jsgxdc.ui.deviceledger;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import de.greenrobot.event.EventBus;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.service.event.FinishEvent;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.ui.deviceledger.model.RequireParamInfo;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.DeviceDetailHomePrenster;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.IElcRequireView;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.TestDataFactory;
import net.telvonix.jsgxdc.ui.deviceledger.view.CheckRealTimeActivity;
import net.telvonix.jsgxdc.ui.deviceledger.view.DeviceDetailHomeActivity;
import net.telvonix.jsgxdc.ui.deviceledger.view.DeviceListActivity;
import net.telvonix.jsgxdc.ui.deviceledger.view.DeviceManagerActivity;
import net.telvonix.jsgxdc.ui.deviceledger.view.DeviceSearchParam;
import net.telvonix.jsgxdc.ui.deviceledger.view.ElcHistoryDefectListActivity;
import net.telvonix.jsgxdc.ui.deviceledger.view.ElcHistoryFragment;
import net.telvonix.jsgxdc.ui.deviceledger.view.ElcLocationActivity;
import net.telvonix.jsgxdc.ui.deviceledger.view.ElcLocationDangerActivity;
import net.telvonix.jsgxdc.ui.deviceledger.view.ElcRiskActivity;
import net.telvonix.jsgxdc.ui.deviceledger.view.ElcWarningActivity;
import net.telvonix.jsgxdc.ui.deviceledger.view.HisDefectDetailActivity;
import net.telvonix.jsgxdc.ui.view.CustomTabView;
import net.telvonix.jsgxdc.util.Utils;
import net.telvonix.jsgxdc.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceLedgerTest extends ScreenTestBase {

    /**
     * Clicks the field to open its dropdown and counts the rows of the newest popup window, or
     * returns 0 if no popup has been shown yet. Each call clicks again, so repeated calls from
     * waitUntil keep reopening the popup until the loaded options fill it.
     */
    private static int popupRows(View field) {
        field.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? 0 : ((ListView) popup.getContentView()).getAdapter().getCount();
    }

    @Test
    public void searchFormSendsThePickedFilters() {
        // Crew options are keyed by department number, so crwrows offers C1 only under department
        // P1.
        server.answer("getElcInitSearchInfo", "{\"sklrows\":[{\"no\":\"S1\",\"name\":\"汽机\"}],"
                + "\"plarows\":[{\"no\":\"P1\",\"name\":\"检修一部\"}],\"crwrows\":{\"P1\":[{\"no\":\"C1\",\"name\":\"一班\"}]}}");
        DeviceManagerActivity activity = launch(DeviceManagerActivity.class);
        View skl = activity.findViewById(R.id.skl_nam_textview);
        View pla = activity.findViewById(R.id.jx_depart_textview);
        View crw = activity.findViewById(R.id.jx_crew_textview);
        // A skill popup with one row shows the init reply has arrived; item 0 is then chosen
        // through the activity's own onItemClick.
        assertTrue(TestServer.waitUntil(() -> popupRows(skl) == 1));
        activity.onItemClick(skl, 0);
        // The department popup is opened before its item is chosen, as for the skill field; its
        // count is not checked.
        popupRows(pla);
        activity.onItemClick(pla, 0);
        // One crew row shows the crew list was taken from the entry of the chosen department P1.
        assertEquals(1, popupRows(crw));
        activity.onItemClick(crw, 0);
        ((EditText) activity.findViewById(R.id.elc_no_edittext)).setText("泵");
        activity.findViewById(R.id.device_search_btn).performClick();

        Intent list = shadowOf(activity).getNextStartedActivity();
        // The field shows the chosen skill name, while the started Intent carries the codes; elc
        // holds the typed device text.
        assertEquals("汽机", text(activity, R.id.skl_nam_textview));
        assertEquals("S1", list.getStringExtra("sklno"));
        assertEquals("P1", list.getStringExtra("plano"));
        assertEquals("C1", list.getStringExtra("crwno"));
        assertEquals("泵", list.getStringExtra("elc"));
    }

    @Test
    public void quickSearchesListNewestFirstAndReopenTheirOwnFilters() {
        // Saves four quick searches with time 1 to 4, so the entry named with 4 has the highest
        // time.
        for (int i = 1; i <= 4; i++) {
            DeviceSearchParam param = new DeviceSearchParam();
            param.quickName = "查询" + i;
            param.deviceName = "设备" + i;
            param.sklNo = "S" + i;
            param.time = i;
            Utils.saveDeviceSearchParams(param.quickName, param);
        }
        DeviceManagerActivity activity = launch(DeviceManagerActivity.class);
        ListView quick = (ListView) activity.findViewById(R.id.search_listview);
        // Only three entries show at first, ordered by descending time.
        assertEquals(3, quick.getAdapter().getCount());
        assertEquals("查询4", ((DeviceSearchParam) quick.getAdapter().getItem(0)).quickName);

        View more = activity.findViewById(R.id.search_more_text);
        assertEquals(View.VISIBLE, more.getVisibility());
        // The more button expands the list to all four entries and hides itself.
        more.performClick();
        assertEquals(4, quick.getAdapter().getCount());
        assertEquals(View.GONE, more.getVisibility());

        // Tapping row 0 opens the device list with that saved entry's device name and skill.
        Intent list = tap(activity, quick, 0);
        assertEquals("设备4", list.getStringExtra("elc"));
        assertEquals("S4", list.getStringExtra("sklno"));
    }

    @Test
    public void deviceListShowsThePageAndOpensTheDevice() {
        server.answer("getElcList", "{\"total\":1,\"rows\":[{\"elcno\":\"E1\",\"elcname\":\"给水泵\",\"elcid\":\"ID1\",\"orgno\":\"12\"}]}");
        DeviceListActivity activity = launch(DeviceListActivity.class, "elc", "泵", "plano", "P1");
        ListView list = (ListView) activity.findViewById(R.id.elc_listview);
        rows(list, 1);
        JSONObject form = server.lastRequest("getElcList").getJSONObject("form");
        assertEquals("泵", form.getString("elc"));
        assertEquals("P1", form.getString("plano"));
        // The first load asks for page 1 with 30 rows per page.
        assertEquals("1", form.getString("page"));
        assertEquals("30", form.getString("limit"));

        Intent detail = tap(activity, list, 1);
        // The tapped row's elcno, its elcname as title, and its elcid are handed to the detail
        // screen.
        assertEquals("E1", detail.getStringExtra("elcno"));
        assertEquals("给水泵", detail.getStringExtra("title"));
        assertEquals("ID1", detail.getStringExtra("elcid"));

        // A FinishEvent posted on the default EventBus must make the list screen finish itself.
        EventBus.getDefault().post(new FinishEvent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanOpensTheScannedDeviceAndClosesTheList() {
        DeviceListActivity list = launch(DeviceListActivity.class);
        // from_activity names the screen that opened the scanner. With DeviceListActivity,
        // confirming a typed code opens the device and closes the list.
        CaptureActivity scan = launch(CaptureActivity.class, "from_activity", "DeviceListActivity");
        ((EditText) scan.findViewById(R.id.capture_code)).setText("QR1");
        scan.findViewById(R.id.capture_ok).performClick();

        assertTrue(list.isFinishing());
        assertEquals("QR1", shadowOf(scan).getNextStartedActivity().getStringExtra("elcid"));
        // The code goes two ways: as elcid to the started detail screen, and as qrcode in the
        // scanner's own result.
        assertEquals("QR1", shadowOf(scan).getResultIntent().getStringExtra("qrcode"));
    }

    @Test
    public void scannedCodeIsLookedUpThroughTheBasicInfoTab() {
        server.answer("getElcBaseInfo", "{\"result\":\"success\",\"elcno\":\"E9\",\"elcname\":\"引风机\","
                + "\"rows\":[{\"label\":\"型号\",\"value\":\"Y-1\"}]}");
        // Launched with elcid and no elcno, as after a scan, so the device must be looked up
        // through getElcBaseInfo.
        DeviceDetailHomeActivity activity = launch(DeviceDetailHomeActivity.class, "elcid", "QR1", "title", "QR1");
        // getElcNo becomes E9 only after the base-info reply is applied, which makes it the signal
        // to wait for.
        assertTrue(TestServer.waitUntil(() -> "E9".equals(activity.getElcNo())));
        assertEquals("引风机", text(activity, R.id.titleView));
        assertEquals("QR1", server.lastRequest("getElcBaseInfo").getJSONObject("form").getString("elcid"));
        // rows returns the adapter once one data row is present; the reply's single label/value
        // row gives a count of 1.
        assertEquals(1, rows((ListView) activity.findViewById(R.id.base_listview), 1).getCount());

        server.answer("getElcBaseInfo", "{\"result\":\"fail\"}");
        // A fail reply raises an alert dialog, which the next line waits for.
        launch(DeviceDetailHomeActivity.class, "elcid", "QR2");
        assertTrue(TestServer.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
    }

    /**
     * The ViewPager is the second child of the tab view, so this lookup breaks if that child order
     * changes.
     */
    private static ViewPager pager(DeviceDetailHomeActivity activity) {
        return (ViewPager) ((CustomTabView) activity.findViewById(R.id.elc_tab_view)).getChildAt(1);
    }

    @Test
    public void realTimeTabPollsTheDeviceState() {
        server.answer("getElcRealTimeInfo", TestDataFactory.getTestElcRealTimeInfo());
        DeviceDetailHomeActivity activity = launch(DeviceDetailHomeActivity.class, "elcno", "E1", "title", "给水泵");
        // Selects the real-time tab. Its views exist only after its page is built, which is why
        // the wait checks for null first.
        pager(activity).setCurrentItem(1);
        assertTrue(TestServer.waitUntil(() -> activity.findViewById(R.id.elc_state) != null
                && "运行".equals(text(activity, R.id.elc_state))));
        assertEquals("1", text(activity, R.id.worse_warning_textview));
        assertEquals("E1", server.lastRequest("getElcRealTimeInfo").getJSONObject("form").getString("elcno"));

        ListView points = (ListView) activity.findViewById(R.id.check_point_listview);
        // The test data yields four check points. Row 0 has check point number 2, which the trend
        // screen receives.
        assertEquals(4, points.getAdapter().getCount());
        points.performItemClick(null, 0, 0);
        Intent trend = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckRealTimeActivity.class.getName(), trend.getComponent().getClassName());
        assertEquals("2", trend.getStringExtra("checkpointno"));
        activity.findViewById(R.id.elc_warning_layout).performClick();
        // The warning row opens the warning list, passing the device name that came in as the
        // title extra.
        assertEquals("给水泵", shadowOf(activity).getNextStartedActivity().getStringExtra("elcname"));
    }

    @Test
    public void checkPointTrendShowsTheValuesAndTheLine() {
        server.answer("getPointRealTimeTrend", TestDataFactory.getTestCheckpointCurrentInfo());
        CheckRealTimeActivity activity = launch(CheckRealTimeActivity.class, "checkpointname", "运行指标",
                "checkpointno", "2", "checkpointunit", "g/KWh");
        // Waits for the maximum value, then checks the minimum, the current value, and that the
        // chart holds four entries.
        assertTrue(TestServer.waitUntil(() -> "80".equals(text(activity, R.id.max_value))));
        assertEquals("52", text(activity, R.id.min_value));
        assertEquals("60", text(activity, R.id.now_value));
        assertEquals("2", server.lastRequest("getPointRealTimeTrend").getJSONObject("form").getString("checkpointno"));
        assertEquals(4, ((com.github.mikephil.charting.charts.LineChart) activity.findViewById(R.id.elc_trend_linechart))
                .getData().getEntryCount());
    }

    @Test
    public void technicalStandardsTabListsTheRequirements() {
        server.answer("getElcRequirements", TestDataFactory.getTestElcRequirement());
        DeviceDetailHomeActivity activity = launch(DeviceDetailHomeActivity.class, "elcno", "E1", "title", "给水泵");
        // Page 3 is the technical standards tab. The wait covers its list being inflated before
        // rows waits for seven rows.
        pager(activity).setCurrentItem(3);
        assertTrue(TestServer.waitUntil(() -> activity.findViewById(R.id.requirement_listview) != null));
        assertEquals(7, rows((ListView) activity.findViewById(R.id.requirement_listview), 7).getCount());
    }

    private static ListView historyTypes(DeviceDetailHomeActivity activity) {
        // Waits until the fragment manager holds four fragments, then returns the history
        // fragment's list, or null if none is an ElcHistoryFragment. The wait's result is ignored,
        // so a timeout still falls through to the search.
        TestServer.waitUntil(() -> activity.getSupportFragmentManager().getFragments().size() == 4);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ElcHistoryFragment) {
                return (ListView) fragment.getView().findViewById(R.id.base_listview);
            }
        }
        return null;
    }

    @Test
    public void defectHistoryLeadsFromTypeToListToDetail() {
        server.answer("getElcDefectHistory", "{\"rows\":[{\"type\":\"01\",\"name\":\"一类缺陷\",\"num\":2}]}");
        DeviceDetailHomeActivity home = launch(DeviceDetailHomeActivity.class, "elcno", "E1", "title", "给水泵");
        pager(home).setCurrentItem(2);
        ListView types = historyTypes(home);
        // The history type list has no header row: its single type gives a count of 1 and is
        // tapped at position 0.
        assertTrue(TestServer.waitUntil(() -> types.getAdapter().getCount() == 1));
        Intent list = tap(home, types, 0);
        assertEquals("01", list.getStringExtra("type"));

        server.answer("getHistoryDefectList", "{\"total\":1,\"rows\":[{\"limno\":\"L1\",\"limid\":\"I1\",\"limcontent\":\"漏油\"}]}");
        ElcHistoryDefectListActivity defects = launch(ElcHistoryDefectListActivity.class, list);
        ListView defectList = (ListView) defects.findViewById(R.id.history_defect_listview);
        rows(defectList, 1);
        // The type from the tapped row reaches the defect list's request.
        assertEquals("01", server.lastRequest("getHistoryDefectList").getJSONObject("form").getString("type"));
        Intent detail = tap(defects, defectList, 1);
        assertEquals("L1", detail.getStringExtra("limno"));

        server.answer("getHisDefectDetail", "{\"result\":\"success\",\"rows\":[{\"label\":\"缺陷内容\",\"value\":\"漏油\"}]}");
        HisDefectDetailActivity detailActivity = launch(HisDefectDetailActivity.class, detail);
        rows((ListView) detailActivity.findViewById(R.id.risk_listview), 1);
        // The detail request carries limid I1 from the tapped defect row, although only limno was
        // checked on the Intent.
        assertEquals("I1", server.lastRequest("getHisDefectDetail").getJSONObject("form").getString("limid"));
    }

    @Test
    public void riskLocationsLeadToDangersAndTheirDetail() {
        server.answer("getElcLocationList", "{\"rows\":[{\"locationNo\":\"LOC1\",\"locationName\":\"泵房\"}]}");
        server.answer("getElcDangerList", "{\"rows\":[{\"dangerNo\":\"D1\",\"dangerName\":\"漏电\"}]}");
        server.answer("getElcRiskDetail", "{\"result\":\"success\",\"rows\":[{\"label\":\"措施\",\"value\":\"断电\"}]}");
        ElcLocationActivity locations = launch(ElcLocationActivity.class, "elcno", "E1", "title", "给水泵");
        ListView locationList = (ListView) locations.findViewById(R.id.risk_listview);
        rows(locationList, 1);
        Intent dangers = tap(locations, locationList, 1);
        // Each hop passes its key on: locationNo goes into the danger request, and dangerno goes
        // into the risk detail request.
        assertEquals("LOC1", dangers.getStringExtra("locationNo"));

        ElcLocationDangerActivity dangerActivity = launch(ElcLocationDangerActivity.class, dangers);
        ListView dangerList = (ListView) dangerActivity.findViewById(R.id.risk_listview);
        rows(dangerList, 1);
        assertEquals("LOC1", server.lastRequest("getElcDangerList").getJSONObject("form").getString("locationNo"));
        Intent risk = tap(dangerActivity, dangerList, 1);
        assertEquals("D1", risk.getStringExtra("dangerno"));

        ElcRiskActivity riskActivity = launch(ElcRiskActivity.class, risk);
        rows((ListView) riskActivity.findViewById(R.id.risk_listview), 1);
        assertEquals("D1", server.lastRequest("getElcRiskDetail").getJSONObject("form").getString("dangerno"));
    }

    @Test
    public void warningListShowsEachWarningWithItsLevel() {
        server.answer("getElcWarningList", TestDataFactory.getTestElcWarningList());
        ElcWarningActivity activity = launch(ElcWarningActivity.class, "elcname", "给水泵");
        ListView list = (ListView) activity.findViewById(R.id.risk_listview);
        assertNotNull(rows(list, 3));
        // Items of this adapter are plain strings: the bracketed level followed by the warning
        // name. Item 1 is checked, after the header.
        assertEquals("[严重] 润滑油过滤差压越陷检测", list.getAdapter().getItem(1));
    }

    @Test
    public void presenterTellsParseErrorsAndFailuresToTheRegisteredView() {
        // A one-element array lets the anonymous callback record which of the three paths was
        // taken.
        final String[] outcome = new String[1];
        // The presenter comes from a static getter, and the view it reports to is set before any
        // request.
        DeviceDetailHomePrenster prenster = DeviceDetailHomePrenster.getHomePrenster();
        prenster.setiRequireView(new IElcRequireView() {
            @Override
            public void onRequestSuccess(List<RequireParamInfo> params) {
                outcome[0] = "rows " + params.size();
            }

            @Override
            public void onRequestFail() {
                outcome[0] = "fail";
            }

            @Override
            public void onParseError() {
                outcome[0] = "parse";
            }
        });
        // A non-JSON reply must reach onParseError, not onRequestFail.
        server.answer("getElcRequirements", "<html>");
        prenster.getElcRequirements();
        assertTrue(TestServer.waitUntil(() -> "parse".equals(outcome[0])));
        // With the server stopped, the request cannot get a reply, and that must reach
        // onRequestFail.
        server.stop();
        prenster.getElcRequirements();
        assertTrue(TestServer.waitUntil(() -> "fail".equals(outcome[0])));
    }
}
