/*
 * Robolectric tests for Modules, which turns server menu nodes into app tiles and screens. Before
 * each test, setUp starts a NewsActivity and passes it to Modules.init. The first test opens every
 * registered module and checks that the target is a declared, non-web screen. The other tests feed
 * hand-built menu JSON to getInvalibleModule and check which nodes are kept and what they become.
 */
package net.telvonix.jsgxdc.config;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.entity.ModuleItem;
import net.telvonix.jsgxdc.ui.news.NewsActivity;
import net.telvonix.jsgxdc.ui.webview.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class ModulesTest extends ScreenTestBase {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(NewsActivity.class);
        Modules.init(activity);
    }

    @Test
    public void everyRegisteredUrlOpensADeclaredScreen() throws Exception {
        // Registers a getDutyLogUrl answer, so that a module which first asks the server for a URL
        // can still start a screen.
        server.answer("getDutyLogUrl", "{\"result\":\"success\",\"rpurl\":\"log.jsp\"}");
        for (ModuleItem item : Modules.map_id_modules.values()) {
            Modules.startActivityWithUrl(activity, item);
            // Waits up to 5 s for a start. getNextStartedActivity then consumes the intent, so
            // each item is checked against its own intent.
            TestServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull(item.url, next);
            // getActivityInfo throws for a component missing from the manifest, so an undeclared
            // screen fails the test.
            assertNotNull(item.url, activity.getPackageManager().getActivityInfo(next.getComponent(), 0));
            if (!"ty".equals(item.url)) { // a menu of other tiles, not a screen
                // Apart from the "ty" menu tile, no module may open the generic WebViewActivity.
                assertNotEquals(item.url, WebViewActivity.class.getName(), next.getComponent().getClassName());
            }
        }
    }

    /**
     * Builds one menu node as JSON text. Every field is a string, including badgeCount and rtNum,
     * and sub is inserted as the raw subNodes array.
     */
    private static String node(String id, String name, String badge, String rtNum, String isMenu, String sub) {
        return "{\"nodeId\":\"" + id + "\",\"nodeNam\":\"" + name + "\",\"badgeCount\":\"" + badge + "\",\"rtNum\":\""
                + rtNum + "\",\"modId\":\"m\",\"isMenu\":\"" + isMenu + "\",\"subNodes\":" + sub + "}";
    }

    @Test
    public void serverMenuKeepsRegisteredModulesAndMenus() throws Exception {
        // Five top-level nodes: a known module, an unknown id, a "Y" menu with one known and one
        // unknown child, and a "Y" menu with no children.
        JSONArray menu = new JSONArray("[" + node("MBOAG00011", "新闻", "2", "5", "N", "[]") + ","
                + node("UNKNOWN", "x", "0", "1", "N", "[]") + ","
                + node("GZP", "工作票菜单", "0", "", "Y", "[" + node("MBMEG00005", "电气一", "1", "1", "N", "[]") + ","
                + node("NOPE", "y", "0", "1", "N", "[]") + "]") + ","
                + node("SCMGR", "缺陷", "0", "1", "Y", "[]") + "]");
        // Expected: the unknown node is dropped, GZP keeps only its known child and becomes a "ty"
        // tile, and SCMGR maps to its module. That gives 3 items in input order.
        List<ModuleItem> items = Modules.getInvalibleModule(menu, true);
        assertEquals(3, items.size());
        assertEquals("新闻", items.get(0).nodeNam);
        assertEquals(2, items.get(0).badgeCount);
        assertEquals(5, items.get(0).rtNum);
        assertEquals("ty", items.get(1).url);
        // GZP was sent with an empty rtNum, yet the resulting item has 1.
        assertEquals(1, items.get(1).rtNum);
        assertEquals(1, items.get(1).subModules.size());
        assertEquals("dqbill_first", items.get(1).subModules.get(0).url);
        assertEquals("Defect manager", items.get(2).url);
    }

    @Test
    public void aBrokenEntryIsSkippedAndLaterOnesKept() throws Exception {
        // The badgeCount "x" is not a number, which breaks the first entry; the second entry must
        // still come back.
        JSONArray menu = new JSONArray("[" + node("MBOAG00011", "新闻", "x", "1", "N", "[]") + ","
                + node("MBMEG00005", "电气一", "1", "1", "N", "[]") + "]");
        List<ModuleItem> items = Modules.getInvalibleModule(menu, false);
        assertEquals(1, items.size());
        assertEquals("dqbill_first", items.get(0).url);
    }
}
