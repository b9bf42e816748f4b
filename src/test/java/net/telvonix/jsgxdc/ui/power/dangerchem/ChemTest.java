/*
 * Robolectric tests for the hazardous-chemical search and its paged result list. openList
 * registers the list answer, types 液氨 into the search screen, launches the list with the intent
 * the search starts, and waits for the first getDangerChemList request. The tests then check the
 * drawn rows, the sent form, opening a row's attachment, loading a second page and a refused
 * search. A list of n rows reports an adapter count of n + 2, so a refused search leaves a count
 * of 2.
 */
package net.telvonix.jsgxdc.ui.power.dangerchem;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.PlantTestSupport;
import net.telvonix.jsgxdc.ui.power.dangerchem.list.ChemListActivity;
import net.telvonix.jsgxdc.util.FileCheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChemTest extends PlantTestSupport {

    /**
     * Builds rows numbered from `from`, each named 液氨 plus its number. Only row 1 gets a url, and
     * total is sent as a string. For example, page(0, 2, "2") gives 液氨0 with an empty url and 液氨1
     * with msds/ye-an.pdf.
     */
    private static String page(int from, int count, String total) {
        StringBuilder rows = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            rows.append(i == from ? "" : ",").append("{\"PM_NAM\":\"液氨").append(i).append("\",\"BM_NAM\":\"氨\",\"CAS_ID\":\"7664-41-7\",\"url\":\"")
                    .append(i == 1 ? "msds/ye-an.pdf" : "").append("\",\"PK_VALUE\":\"p").append(i).append("\"}");
        }
        return "{\"result\":\"success\",\"total\":\"" + total + "\",\"rows\":[" + rows + "]}";
    }

    /**
     * The answer must be registered before launch, because the list requests its first page as it
     * opens.
     */
    private ChemListActivity openList(String json) throws Exception {
        server.answer("getDangerChemList", json);
        ChemSearchActivity search = Robolectric.setupActivity(ChemSearchActivity.class);
        ((TextView) search.findViewById(R.id.text_pm)).setText("液氨");
        search.findViewById(R.id.button_search).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        ChemListActivity list = launch(ChemListActivity.class, next);
        TestServer.waitUntil(() -> server.lastRequest("getDangerChemList") != null);
        return list;
    }

    @Test
    public void searchListsTheMatchingChemicals() throws Exception {
        ChemListActivity list = openList(page(0, 1, "1"));
        ListView listView = (ListView) list.findViewById(R.id.listView);
        // With one answered row, a count above 2 means the row has been added.
        assertTrue(TestServer.waitUntil(() -> listView.getAdapter().getCount() > 2));
        assertEquals("液氨0", rowText(listView, 1, R.id.item_pm));
        JSONObject form = server.lastRequest("getDangerChemList").getJSONObject("form");
        assertEquals("液氨", form.getString("PM_NAM"));
        // The empty alias field is still sent, as an empty string; the first request is page 1
        // with a limit of 20.
        assertEquals("", form.getString("BM_NAM"));
        assertEquals("1", form.getString("page"));
        assertEquals("20", form.getString("limit"));
    }

    @Test
    public void rowOpensItsAttachmentOrSaysThereIsNone() throws Exception {
        ChemListActivity list = openList(page(0, 2, "2"));
        ListView listView = (ListView) list.findViewById(R.id.listView);
        TestServer.waitUntil(() -> listView.getAdapter().getCount() > 3);
        // Position 1 is 液氨0, whose url is empty, so a toast appears instead of a new screen;
        // position 2 is 液氨1, which has a file.
        listView.performItemClick(null, 1, 0);
        assertEquals("暂无相关附件", ShadowToast.getTextOfLatestToast());
        listView.performItemClick(null, 2, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(FileCheck.class.getName(), open.getComponent().getClassName());
        // The file url is the row's url prefixed with the production url path, and filename is its
        // last path segment.
        assertEquals(App.ctx.getProductionUrlPath() + "msds/ye-an.pdf", open.getStringExtra("url"));
        assertEquals("ye-an.pdf", open.getStringExtra("filename"));
    }

    @Test
    public void loadMoreAsksForTheNextPageUntilTotalIsReached() throws Exception {
        // The first page holds exactly 20 rows, the limit, while the total is 21, so there is one
        // more page to load.
        ChemListActivity list = openList(page(0, 20, "21"));
        ListView listView = (ListView) list.findViewById(R.id.listView);
        TestServer.waitUntil(() -> listView.getAdapter().getCount() > 21);
        server.answer("getDangerChemList", page(20, 1, "21"));
        // onLoadMore is called directly; it should ask for page 2 and append 液氨20 at position 21.
        list.onLoadMore();
        assertTrue(TestServer.waitUntil(() -> listView.getAdapter().getCount() > 22));
        assertEquals("2", server.lastRequest("getDangerChemList").getJSONObject("form").getString("page"));
        assertEquals("液氨20", rowText(listView, 21, R.id.item_pm));
    }

    @Test
    public void aRefusedSearchSaysSoAndShowsNoRows() throws Exception {
        // A fail result shows 数据错误 and adds no rows, leaving only the two non-data entries in the
        // count.
        ChemListActivity list = openList("{\"result\":\"fail\"}");
        ListView listView = (ListView) list.findViewById(R.id.listView);
        assertTrue(TestServer.waitUntil(() -> "数据错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, listView.getAdapter().getCount());
    }
}
