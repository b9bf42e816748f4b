/*
 * Drives the defect screens under Robolectric against the local test server: the tabbed list, the
 * create form, the query form with its result list and saved quick searches, the analysis table,
 * and the failure path of the reference load. Each test registers canned replies by request name,
 * builds a screen, and waits with TestServer.waitUntil for text that a reply produces. It then
 * acts and checks either the JSON form of the recorded request or the Intent the screen started.
 * The pick helper replaces each picker round trip by feeding a result Intent straight back, so no
 * picker screen is built here. Screens are built with Robolectric.buildActivity rather than
 * launch, so the base class does not track or close them.
 */
package net.telvonix.jsgxdc.ui.defectmanager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static net.telvonix.jsgxdc.ui.BillsScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DefectJobsTest extends ScreenTestBase {
    /**
     * Reply to getDefectInitValues. Each option list holds one name/value pair. The USER* entries
     * are the user's department and crew, which the create test expects in the saved form as plaNo
     * P1 and funCrw C1.
     */
    private static final String INIT = "{\"LIM_STA\":[{\"name\":\"待处理\",\"value\":\"01\"}],"
            + "\"RMFURNA_NO\":[{\"name\":\"1号机组\",\"value\":\"J1\"}],\"LIM_TYP\":[{\"name\":\"一类\",\"value\":\"T1\"}],"
            + "\"SKL_NO\":[{\"name\":\"电气\",\"value\":\"S1\"}],\"PLA_NO\":[{\"name\":\"检修部\",\"value\":\"P2\"}],"
            + "\"USERPLA_NO\":\"P1\",\"USERPLA_NAM\":\"运行部\",\"USERFUN_CRW\":\"C1\",\"USERFUN_CRWNAM\":\"一值\"}";
    /**
     * Single-row reply to getDefectList. LIM_NO L1 is what opening the row must pass on, and the
     * LIM_SHT and ELC_NAME texts are what the tests wait to see.
     */
    private static final String ROWS = "{\"total\":1,\"rows\":[{\"LIM_NO\":\"L1\",\"LIM_ID\":\"QX-001\","
            + "\"LIM_SHT\":\"给水泵漏油\",\"ELC_NAME\":\"1号给水泵\",\"FUM_DTM\":\"2026-12-01 08:00\"}]}";

    @Before
    public void setUp() {
        server.answer("getDefectInitValues", INIT);
        server.answer("getDefectList", ROWS);
    }

    /** Clicks a view that opens a picker and hands the picker's answer back. */
    static void pick(Activity activity, int viewId, Intent answer) {
        // The click must start a picker for result; otherwise getNextStartedActivityForResult
        // returns null and the next line throws a NullPointerException.
        activity.findViewById(viewId).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Delivers answer as if the picker had finished with RESULT_OK, matched to the started
        // intent so the screen's result handling runs.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, answer);
    }

    /**
     * Reads its arguments as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
     * when it reaches the last key.
     */
    static Intent answer(String... keyValues) {
        Intent intent = new Intent();
        for (int i = 0; i < keyValues.length; i += 2) intent.putExtra(keyValues[i], keyValues[i + 1]);
        return intent;
    }

    /**
     * Reply of a person picker: one-element userids and usernames lists whose entries match by
     * index.
     */
    static Intent person(String id, String name) {
        return new Intent().putStringArrayListExtra("userids", new ArrayList<>(Arrays.asList(id)))
                .putStringArrayListExtra("usernames", new ArrayList<>(Arrays.asList(name)));
    }

    @Test
    public void defectListShowsTheRowsOfEachTabAndOpensADefect() {
        DefectListActivity activity = Robolectric.buildActivity(DefectListActivity.class).setup().get();
        assertTrue(TestServer.waitUntil(() -> shows(activity, "给水泵漏油")));
        // ORs over every recorded request, so this is true if any getDefectList call carried
        // queryTyp 02, meaning the screen also fetched the rows of that tab.
        boolean tabWait = false;
        for (JSONObject request : server.requests()) {
            tabWait |= "getDefectList".equals(request.getString("name"))
                    && "02".equals(request.getJSONObject("form").getString("queryTyp"));
        }
        assertTrue(tabWait);

        ListView list = (ListView) activity.findViewById(R.id.listView);
        // Position 1 is used to reach the only returned row, L1.
        list.performItemClick(null, 1, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefectCreateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("L1", opened.getStringExtra("lim_NO"));
    }

    @Test
    public void newDefectSendsItsFieldsWithThePickedDiscovererAndRepairPerson() {
        server.answer("saveOrUpdateDefect", "{\"result\":\"success\",\"limNo\":\"L9\"}");
        DefectCreateActivity activity = Robolectric.buildActivity(DefectCreateActivity.class).setup().get();
        // Waiting for the crew name from INIT makes sure the init reply has been applied before
        // any field is picked.
        assertTrue(TestServer.waitUntil(() -> shows(activity, "一值")));

        pick(activity, R.id.elc_nam, answer("elc_no", "E1", "elc_nam", "1号给水泵"));
        pick(activity, R.id.rmfurna_nam, answer("value", "J1", "name", "1号机组"));
        pick(activity, R.id.skl_nam, answer("value", "S1", "name", "电气"));
        pick(activity, R.id.lim_typ, answer("value", "T1", "name", "一类"));
        // fun_per and crw_usr_nam each take a person reply. The form must carry u7 as funPer and
        // u8 as crwUsrId, so swapping these two lines fails both checks.
        pick(activity, R.id.fun_per, person("u7", "李四"));
        pick(activity, R.id.crw_usr_nam, person("u8", "王五"));
        ((EditText) activity.findViewById(R.id.lim_sht)).setText("给水泵漏油");
        activity.findViewById(R.id.right_sure_text).performClick();

        assertTrue(TestServer.waitUntil(() -> server.lastRequest("saveOrUpdateDefect") != null));
        JSONObject form = server.lastRequest("saveOrUpdateDefect").getJSONObject("form");
        assertEquals("E1", form.getString("elcNo"));
        assertEquals("S1", form.getString("sklNo"));
        assertEquals("给水泵漏油", form.getString("limSht"));
        // plaNo and funCrw are never picked here; they are expected from the USERPLA_NO and
        // USERFUN_CRW values of INIT.
        assertEquals("P1", form.getString("plaNo"));
        assertEquals("C1", form.getString("funCrw"));
        assertEquals("u7", form.getString("funPer"));
        assertEquals("u8", form.getString("crwUsrId"));
        // saveTyp 01 is the value that pressing the confirm text sends.
        assertEquals("01", form.getString("saveTyp"));
    }

    @Test
    public void unfilledDefectIsNotSent() {
        DefectCreateActivity activity = Robolectric.buildActivity(DefectCreateActivity.class).setup().get();
        assertTrue(TestServer.waitUntil(() -> shows(activity, "一值")));
        activity.findViewById(R.id.right_sure_text).performClick();
        // Checked right after the click without waiting: at that point no saveOrUpdateDefect
        // request may have been recorded.
        assertEquals(null, server.lastRequest("saveOrUpdateDefect"));
    }

    @Test
    public void queryRunsItsConditionsAndTheResultListShowsTheDefects() {
        DefectQueryActivity query = Robolectric.buildActivity(DefectQueryActivity.class).setup().get();
        // Reads the private field refrenceCollection by reflection; it becoming non-null is the
        // sign that the reference lists have loaded. Renaming that field breaks this wait.
        assertTrue(TestServer.waitUntil(() -> ReflectionHelpers.getField(query, "refrenceCollection") != null));
        pick(query, R.id.skill_typ_text, answer("value", "S1", "name", "电气"));
        ((EditText) query.findViewById(R.id.lim_id_edittext)).setText("QX-001");
        query.findViewById(R.id.info_search_text).performClick();

        // The result screen is built from the Intent the query screen started, so the search
        // conditions reach it only through that Intent's extras.
        Intent result = shadowOf(query).getNextStartedActivity();
        DefectResultActivity resultScreen = Robolectric.buildActivity(DefectResultActivity.class, result).setup().get();
        assertTrue(TestServer.waitUntil(() -> shows(resultScreen, "1号给水泵")));
        JSONObject form = server.lastRequest("getDefectList").getJSONObject("form");
        assertEquals("QX-001", form.getString("limId"));
        assertEquals("S1", form.getString("sklNo"));
        // orgNo 12 is checked although the test never sets it.
        assertEquals("12", form.getString("orgNo"));
    }

    @Test
    public void savedQuickSearchIsOfferedAndCanBeDeleted() {
        DefectQueryActivity query = Robolectric.buildActivity(DefectQueryActivity.class).setup().get();
        assertTrue(TestServer.waitUntil(() -> ReflectionHelpers.getField(query, "refrenceCollection") != null));
        query.findViewById(R.id.info_save_text).performClick();
        // Clicking the save text opens a dialog that asks for the quick search's name;
        // getLatestDialog fetches that dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name_text)).setText("我的缺陷");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending tasks, so whatever the positive button posted has taken
        // effect before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(query, "我的缺陷"));

        DefectSearchParamActivity params = Robolectric.buildActivity(DefectSearchParamActivity.class).setup().get();
        ListView list = (ListView) params.findViewById(R.id.param_listview);
        // Calls the long-click listener directly on row 0, which brings up a confirm dialog; its
        // positive button deletes the saved search.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saved searches are read back through Utils, so an empty result there shows the deletion
        // reached that store and not only the screen.
        assertTrue(Utils.getAllSearchParams().isEmpty());
        assertFalse(shows(params, "我的缺陷"));
    }

    @Test
    public void analysisShowsTheRatesAndOpensTheOpenDefectsOfARow() {
        // Reply to getDefectCountInfo. The title holds a begin and an end date joined by a tilde,
        // and there is one row for skill S1 whose rates are ready-made percentage strings.
        server.answer("getDefectCountInfo", "{\"title\":\"2026-12-01~2026-12-17\",\"rows\":[{\"no\":\"S1\",\"name\":\"电气\","
                + "\"total\":\"4\",\"todo\":\"1\",\"done\":\"75%\",\"qsjsl\":\"100%\",\"xqjsl\":\"90%\",\"ysjsl\":\"80%\",\"yqsqjsl\":\"0%\"}]}");
        DefectCountActivity activity = Robolectric.buildActivity(DefectCountActivity.class).setup().get();
        assertTrue(TestServer.waitUntil(() -> shows(activity, "75%")));
        assertTrue(shows(activity, "2026-12-01~2026-12-17"));

        ListView list = (ListView) activity.findViewById(R.id.defect_analysis_listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.defect_analysis_todo).performClick();
        DefectSearchParam param = (DefectSearchParam) shadowOf(activity).getNextStartedActivity().getSerializableExtra("param");
        assertEquals("S1", param.sklNo);
        // funDtmBeg and funDtmEnd are the two halves of the title split at the tilde, and sklNo is
        // the row's no.
        assertEquals("2026-12-01", param.funDtmBeg);
        assertEquals("2026-12-17", param.funDtmEnd);
    }

    @Test
    public void failedReferenceLoadLeavesThePickersShut() {
        // Replaces the server with a freshly started one, which lacks the replies setUp registered
        // on the old instance. Assigning the field matters because the base class's @After stops
        // whatever server holds.
        server.stop();
        server = TestServer.start();
        DefectQueryActivity query = Robolectric.buildActivity(DefectQueryActivity.class).setup().get();
        // A toast is the only visible sign that the reference load failed.
        assertTrue(TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        query.findViewById(R.id.lim_sta_text).performClick();
        // With no reference data, the status field opens no picker, so no activity has been
        // started.
        assertEquals(null, shadowOf(query).getNextStartedActivity());
    }
}
