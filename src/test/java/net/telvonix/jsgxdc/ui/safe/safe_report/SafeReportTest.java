/*
 * Tests the safe report menu, its report list and the report page. The menu shows the scrows and
 * hjrows sections, each as a header entry plus its rows, and a tapped row opens the list with its
 * SafeReportBean. The list pages through getSafeReportList and reloads with a company picked in
 * SelectForeignActivity. A tapped row opens ModuleActivity, which loads the row's url under the
 * server's /Liems/ path.
 */
package net.telvonix.jsgxdc.ui.safe.safe_report;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.ui.approval.SelectForeignActivity;
import net.telvonix.jsgxdc.ui.jsmodule.ModuleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SafeReportTest extends ScreenTestBase {

    @Test
    public void menuListsBothSectionsAndOpensTheReportList() throws Exception {
        server.answer("getSafeReportMenuList", "{\"result\":\"success\","
                + "\"scrows\":[{\"no\":\"01\",\"type\":\"1|周报\",\"title\":\"集团安全生产周报\"}],"
                + "\"hjrows\":[{\"no\":\"02\",\"type\":\"2|月报\",\"title\":\"环保月报\"}]}");
        SafeReportActivity activity = Robolectric.buildActivity(SafeReportActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.activity_safe_report_listView);
        // Each section adds a header entry plus its rows, so 1+1 for scrows and 1+1 for hjrows
        // give 4, and position 3 is the hjrows row.
        assertTrue(TestServer.waitUntil(() -> list.getAdapter().getCount() == 4));

        list.performItemClick(null, 3, 3);
        Intent next = shadowOf(activity).getNextStartedActivity();
        SafeReportBean bean = (SafeReportBean) next.getSerializableExtra("key_safe_report_bean");
        assertEquals("环保月报", bean.getTitle());
        // The row taken from hjrows carries flag "1".
        assertEquals("1", bean.getFlag());
    }

    @Test
    public void reportListPagesPicksACompanyAndOpensTheReportPage() throws Exception {
        // total is 3 but one page returns two rows, so the list asks for more. The second row's
        // url is empty.
        server.answer("getSafeReportList", "{\"result\":\"success\",\"total\":3,\"rows\":["
                + "{\"timeindex\":\"1\",\"title\":\"一月环保月报\",\"url\":\"report/1.html\"},"
                + "{\"timeindex\":\"2\",\"title\":\"二月环保月报\",\"url\":\"\"}]}");
        SafeReportBean bean = new SafeReportBean();
        bean.setFlag("1");
        bean.setNo("02");
        bean.setType("2|月报");
        bean.setTitle("环保月报");
        Intent intent = new Intent().putExtra("key_safe_report_bean", bean);
        SafeReportListActivity activity = Robolectric.buildActivity(SafeReportListActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.activity_safe_report_list_listView);
        // With more rows than shown, reaching the list's end loads page 2.
        assertTrue(TestServer.waitUntil(() -> list.getCount() == 6));
        // The first recorded request is the initial load: menu number "02", page "1".
        JSONObject first = server.requests().get(0).getJSONObject("form");
        assertEquals("02", first.getString("no"));
        assertEquals("1", first.getString("page"));
        assertEquals("2", server.lastRequest("getSafeReportList").getJSONObject("form").getString("page"));

        activity.findViewById(R.id.activity_safe_report_list_companySelectLyt).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectForeignActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("getFirmList", picker.getStringExtra("request_action"));
        // Simulates the picker returning firm no "21", which must trigger a reload filtered by it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("no", "21").putExtra("name", "江都电厂"));
        assertTrue(TestServer.waitUntil(() -> "21".equals(selectorgno(server))));

        // Position 1 is the first data row, whose url is report/1.html.
        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModuleActivity.class.getName(), page.getComponent().getClassName());
        ModuleActivity module = Robolectric.buildActivity(ModuleActivity.class, page).setup().get();
        WebView webView = (WebView) module.findViewById(R.id.activity_module_webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The loaded URL joins the test server's local address and port, the /Liems/ path and the
        // row's relative url.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/Liems/report/1.html"));
    }

    /**
     * Reads selectorgno from the last list request; it throws if no list request was recorded.
     */
    private static String selectorgno(TestServer server) {
        return server.lastRequest("getSafeReportList").getJSONObject("form").getString("selectorgno");
    }

    @Test
    public void aMenuWithOnlyOneSectionStillShowsIt() throws Exception {
        // Only hjrows is present, so the list holds just that section: a header entry at 0 and the
        // report at 1.
        server.answer("getSafeReportMenuList", "{\"result\":\"success\","
                + "\"hjrows\":[{\"no\":\"02\",\"type\":\"2|月报\",\"title\":\"环保月报\"}]}");
        SafeReportActivity activity = Robolectric.buildActivity(SafeReportActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.activity_safe_report_listView);
        assertTrue(TestServer.waitUntil(() -> list.getAdapter().getCount() == 2));
        assertEquals("环保月报", ((SafeReportBean) list.getAdapter().getItem(1)).getTitle());
    }
}
