/*
 * Exercises the monitoring screens. These are a grid of diagram files, a tree of diagram links
 * built from a nested page description, and a web view that loads a diagram and reacts to point
 * clicks from its page script. Navigation is checked through the extras of the next started
 * intent. The realtime test reaches the page's JavaScript bridge object and calls its click method
 * by reflection, as the page would.
 */
package net.telvonix.jsgxdc.ui.monitor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import java.lang.reflect.Method;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MonitorTest extends ScreenTestBase {

    @Test
    public void diagramGridOpensTheFilesTree() {
        server.answer("getXmlFileList", "{\"result\":\"success\",\"rows\":[{\"name\":\"一号机组\",\"filename\":\"unit1.xml\"}]}");
        MonitorListActivity activity = launch(MonitorListActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.monitor_list_gridview);
        assertTrue(TestServer.waitUntil(() -> grid.getAdapter().getCount() == 1));
        // Tapping cell 0 passes the file name on as pageName.
        Intent tree = tap(activity, grid, 0);
        assertEquals("unit1.xml", tree.getStringExtra("pageName"));
    }

    @Test
    public void diagramTreeShowsEveryLevelAndOpensALink() {
        server.answer("getConfigDiagramList", "{\"page\":{\"header\":\"全厂\",\"link\":\"\",\"rows\":[{\"header\":\"一号机\","
                + "\"link\":\"/sis/u1.svg\",\"childrows\":[{\"header\":\"给水\",\"link\":\"/sis/gs.svg\"}]}]}}");
        MonitorTreeActivity activity = launch(MonitorTreeActivity.class, "pageName", "unit1.xml");
        RecyclerView tree = (RecyclerView) activity.findViewById(R.id.rv_list);
        // The adapter is set only after the reply arrives, so both the adapter and the third view
        // holder are awaited.
        assertTrue(TestServer.waitUntil(() -> tree.getAdapter() != null && tree.findViewHolderForAdapterPosition(2) != null));
        // The root, its one child and that child's one child each give one item, 1 + 1 + 1 = 3,
        // with the leaf 给水 last at position 2.
        assertEquals(3, tree.getAdapter().getItemCount());
        // The extra is named pageName, but the request field is pagename.
        assertEquals("unit1.xml", server.lastRequest("getConfigDiagramList").getJSONObject("form").getString("pagename"));
        TextView leaf = (TextView) tree.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("给水", leaf.getText().toString());
        leaf.performClick();
        assertEquals("/sis/gs.svg", shadowOf(activity).getNextStartedActivity().getStringExtra("link"));
    }

    @Test
    public void realtimeDiagramOpensTheTrendOfOneOrSeveralPoints() throws Exception {
        RealtimeMonitorActivity activity = launch(RealtimeMonitorActivity.class, "link", "sis/u1.svg");
        WebView webView = (WebView) activity.findViewById(R.id.webview_unit);
        // The relative link is loaded under the /Liems/ path.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/Liems/sis/u1.svg"));
        Object listener = shadowOf(webView).getJavascriptInterface("listener");
        // click takes a point, a start time and an end time.
        Method click = listener.getClass().getMethod("click", String.class, String.class, String.class);
        click.setAccessible(true);

        click.invoke(listener, "P1", "2026-01-01 00:00", "2026-01-01 01:00");
        // This wait's result is not asserted; the next line checks the loaded URL.
        TestServer.waitUntil(() -> shadowOf(webView).getLastLoadedUrl().contains("trend"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("config={\"points\":[\"P1\"],\"startTime\":\"2026-01-01 00:00\""));

        // After header_delete_text is clicked, the next point click adds P2 to P1 in the trend
        // config instead of replacing it. The two points are joined with ", ".
        activity.findViewById(R.id.header_delete_text).performClick();
        click.invoke(listener, "P2", "s", "e");
        TestServer.waitUntil(() -> shadowOf(webView).getLastLoadedUrl().contains("P2"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"points\":[\"P1\", \"P2\"]"));
    }
}
