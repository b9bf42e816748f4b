/*
 * Checks three picker screens used by the defect forms. Each picker is built with its Intent, and
 * the test waits for the server reply to appear. A tapped row must then put that row's code and
 * name into the result Intent. The request forms are checked as well, to show what each picker
 * sends.
 */
package net.telvonix.jsgxdc.ui.defectmanager;

import android.content.Intent;
import android.widget.ListView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static net.telvonix.jsgxdc.ui.BillsScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DefectPickersTest extends ScreenTestBase {

    @Test
    public void faultPickerListsTheFaultsOfTheDeviceAfterAnAllRow() {
        server.answer("initFltOrSym", "[{\"name\":\"漏油\",\"value\":\"F1\"}]");
        // selectTyp 14 together with an elcNo makes the screen fetch faults via initFltOrSym, with
        // type GZ for that device.
        Intent intent = new Intent().putExtra("selectTyp", 14).putExtra("selTitle", "选择故障").putExtra("elcNo", "E1");
        RefrenceSelectActivity activity = Robolectric.buildActivity(RefrenceSelectActivity.class, intent).setup().get();
        assertTrue(TestServer.waitUntil(() -> shows(activity, "漏油")));
        assertEquals("E1", server.lastRequest("initFltOrSym").getJSONObject("form").getString("elcNo"));
        assertEquals("GZ", server.lastRequest("initFltOrSym").getJSONObject("form").getString("type"));

        ((ListView) activity.findViewById(R.id.listView)).performItemClick(null, 1, 0);
        // The reply's single fault is tapped at position 1, because position 0 holds a row the
        // screen adds ahead of the reply.
        Intent picked = shadowOf(activity).getResultIntent();
        assertEquals("F1", picked.getStringExtra("value"));
        assertEquals("漏油", picked.getStringExtra("name"));
    }

    @Test
    public void symptomPickerReturnsTheTappedSymptom() {
        server.answer("getSymptomList", "{\"total\":1,\"rows\":[{\"name\":\"异响\",\"value\":\"Z1\"}]}");
        SymSelectActivity activity = Robolectric.buildActivity(SymSelectActivity.class).setup().get();
        assertTrue(TestServer.waitUntil(() -> shows(activity, "异响")));
        ((ListView) activity.findViewById(R.id.multi_select_listview)).performItemClick(null, 1, 0);
        assertEquals("Z1", shadowOf(activity).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void companyPickerReturnsTheTappedCompany() {
        server.answer("orginfo", "[{\"orgNam\":\"集团\",\"orgId\":\"1\"},{\"orgNam\":\"测试电厂\",\"orgId\":\"12\"}]");
        CompanySelectList activity = Robolectric.buildActivity(CompanySelectList.class,
                new Intent().putExtra("currNo", "12")).setup().get();
        assertTrue(TestServer.waitUntil(() -> shows(activity, "测试电厂")));
        // userid u1 is sent although the test never supplies it.
        assertEquals("u1", server.lastRequest("orginfo").getJSONObject("form").getString("userid"));
        ((ListView) activity.findViewById(R.id.company_list)).performItemClick(null, 0, 0);
        // This list has no leading extra row: position 0 gives the reply's first company.
        assertEquals("1", shadowOf(activity).getResultIntent().getStringExtra("CompanyId"));
        assertEquals("集团", shadowOf(activity).getResultIntent().getStringExtra("CompanyName"));
    }
}
