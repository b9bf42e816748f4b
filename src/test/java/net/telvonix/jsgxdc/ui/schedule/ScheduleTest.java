/*
 * Tests the schedule home screen. It loads the first plan from getPlanoMap and asks getPaibanList
 * for that plan and the current month. Each crew of the day is a group showing its name and shift,
 * and the crew's members are a child. Picking another plan from the popup shows its name and
 * reloads the list. Tapping a calendar day without shifts leaves an open crew with no children.
 */
package net.telvonix.jsgxdc.ui.schedule;

import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.util.DateUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScheduleTest extends ScreenTestBase {

    @Test
    public void firstPlansMonthLoadsAndAnotherPlanReloads() {
        // Only this day gets events in the answers below, so every other calendar cell is a day
        // without shifts.
        String today = DateUtil.getDay(0);
        server.answer("getPlanoMap", "{\"result\":\"success\",\"rows\":[{\"plano\":\"P1\",\"planam\":\"四班三倒\"},{\"plano\":\"P2\",\"planam\":\"长白班\"}]}");
        server.answer("getPaibanList", "{\"plano\":\"P1\",\"planam\":\"四班三倒\",\"crwusrnams\":[{\"crwno\":\"C1\",\"crwnam\":\"一值\",\"crwusr\":\"张三,李四\"}],"
                + "\"rows\":[{\"time\":\"" + today + "\",\"events\":[{\"sft\":\"早班\",\"crwnam\":\"一值\",\"crwno\":\"C1\"}]}]}");
        ScheduleHomeActivity activity = launch(ScheduleHomeActivity.class);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.dailyhome_list);
        assertTrue(TestServer.waitUntil(() -> list.getExpandableListAdapter().getChildrenCount(0) > 0 && "一值".equals(text(list.getExpandableListAdapter().getGroupView(0, true, null, list),
                R.id.activity_schedule_home_list_item_titleText))));
        JSONObject form = server.lastRequest("getPaibanList").getJSONObject("form");
        assertEquals("P1", form.getString("plano"));
        // The month sent is the first seven characters of today: for "2016-08-31" that is
        // "2016-08".
        assertEquals(today.substring(0, 7), form.getString("date"));
        assertEquals("早班", text(list.getExpandableListAdapter().getGroupView(0, true, null, list), R.id.activity_schedule_home_list_item_statusText));
        assertEquals("张三,李四", text(list.getExpandableListAdapter().getChildView(0, 0, true, null, list), R.id.schedule_people));

        // crwusrnams is empty for P2, so the child row's people text is expected to be "".
        server.answer("getPaibanList", "{\"plano\":\"P2\",\"planam\":\"长白班\",\"crwusrnams\":[],"
                + "\"rows\":[{\"time\":\"" + today + "\",\"events\":[{\"sft\":\"白班\",\"crwnam\":\"热控班\",\"crwno\":\"C1\"}]}]}");
        activity.findViewById(R.id.schedule_plan_Lyt).performClick();
        // The plan picker opens as a popup whose list holds the plans in answer order, so position
        // 1 is P2 长白班.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, 1, 1);
        assertEquals("长白班", text(activity, R.id.schedule_plan));
        assertTrue(TestServer.waitUntil(() -> "白班".equals(text(list.getExpandableListAdapter().getGroupView(0, true, null, list),
                R.id.activity_schedule_home_list_item_statusText))));
        assertEquals("P2", server.lastRequest("getPaibanList").getJSONObject("form").getString("plano"));
        assertEquals("", text(list.getExpandableListAdapter().getChildView(0, 0, true, null, list), R.id.schedule_people));

        // a day without shifts, tapped while a crew is open, shows the placeholder alone
        list.expandGroup(0);
        GridView days = (GridView) activity.findViewById(R.id.extendedcalendar_grid);
        // %tF formats the first calendar cell as yyyy-MM-dd. If that cell is today, cell 1 is used
        // instead, so the tapped day always differs from today.
        int other = today.equals(String.format("%tF", days.getAdapter().getItem(0))) ? 1 : 0;
        days.performItemClick(null, other, other);
        // Runs the work posted to the main looper by the day tap before the child count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(0));
    }
}
