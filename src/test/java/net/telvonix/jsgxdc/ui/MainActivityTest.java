/*
 * Robolectric tests of MainActivity against the stub server. setUp clears App.firstLogin and
 * registers a one-node server menu and one ticket type. The home grid should therefore end with
 * two tiles: the server's news module and a work-ticket tile built from getTicketTypList. The
 * tests check that grid, opening a tile, loading plant units into App.baseOrgUnitData, and a
 * device-binding refusal that stops the menu from loading.
 */
package net.telvonix.jsgxdc.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.entity.ModuleItem;
import net.telvonix.jsgxdc.ui.news.NewsActivity;
import net.telvonix.jsgxdc.ui.power.index.IndexHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ScreenTestBase {

    @Before
    public void setUp() {
        // App fields are static and outlive a test, so each test sets firstLogin itself; only the
        // binding test sets it to true.
        App.firstLogin = false;
        server.answer("getMobileMenu", "[{\"nodeId\":\"MBOAG00011\",\"nodeNam\":\"新闻中心\",\"badgeCount\":\"150\","
                + "\"rtNum\":\"1\",\"modId\":\"m1\",\"isMenu\":\"N\",\"subNodes\":[]}]");
        server.answer("getTicketTypList", "{\"result\":\"success\",\"rows\":[{\"pgmId\":\"P1\",\"ticketNam\":\"电气票\"}]}");
    }

    private GridView startGrid(MainActivity activity) {
        final GridView grid = (GridView) activity.findViewById(R.id.manage_expand_grid);
        // Waits until both replies are applied: one tile from getMobileMenu plus the work-ticket
        // tile from getTicketTypList.
        assertTrue(TestServer.waitUntil(() -> grid.getAdapter().getCount() == 2));
        return grid;
    }

    @Test
    public void startShowsTheServerMenuAndTheWorkTicketTile() {
        GridView grid = startGrid(Robolectric.setupActivity(MainActivity.class));
        assertEquals("新闻中心", ((ModuleItem) grid.getAdapter().getItem(0)).nodeNam);
        ModuleItem tickets = (ModuleItem) grid.getAdapter().getItem(1);
        assertEquals("工作票", tickets.nodeNam);
        assertEquals("P1", tickets.subModules.get(0).nodeId);
        TextView badge = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.dynamic_tip_num);
        // The menu sent a badgeCount of 150, and the tile is expected to show "99".
        assertEquals("99", badge.getText().toString());
    }

    @Test
    public void aTileOpensItsScreenThroughModules() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = startGrid(activity);
        grid.performItemClick(null, 0, 0);
        // The intent is read right after the click with no looper run, so the tile must start its
        // screen at once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startLoadsPlantUnitsAndItsLastPageOpensThePlantOverview() {
        // Cleared first, so the wait below can only succeed on the value loaded by this start and
        // not on one left by an earlier test.
        App.baseOrgUnitData = null;
        server.answer("getPlantUnitInfo", "{\"result\":\"success\",\"rows\":[{\"orgno\":\"8\",\"units\":[]}]}");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(TestServer.waitUntil(() -> App.baseOrgUnitData != null));
        ((ViewPager) activity.findViewById(R.id.main_viewpager)).setCurrentItem(2, false);
        // Lets the pager move to its third page and build that page's views before the click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.fragment_group_unit_runUnitLyt).performClick();
        assertEquals(IndexHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedDeviceGetsTheBindingDialogAndNoMenu() {
        App.firstLogin = true;
        // With firstLogin true, the app checks the device binding first, and a "fail" result must
        // show a dialog whose message contains 被绑定.
        server.answer("deviceBindingCheck", "{\"result\":\"fail\"}");
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(TestServer.waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView message = (TextView) dialog.findViewById(android.R.id.message);
                if (message != null && message.getText().toString().contains("被绑定")) {
                    return true;
                }
            }
            return false;
        }));
        // The check sends the signed-in user's orgVerNo, v1 from TestServer, as orgverno. After a
        // refusal, getMobileMenu is never requested and firstLogin stays true.
        assertEquals("v1", server.lastRequest("deviceBindingCheck").getJSONObject("form").getString("orgverno"));
        assertNull(server.lastRequest("getMobileMenu"));
        assertTrue(App.firstLogin);
    }
}
