/*
 * Drives the violation flow from list to detail to print screen with registered server answers. It
 * also checks that printing is refused when the detail answer is unusable. Each screen is built
 * from the intent the previous one started, so the brno chosen in the list is carried through.
 * Printed text is observed through IZKCService.Stub.PRINTED, which is cleared before every print
 * attempt. A plain Binder is registered for the component the print screen binds to.
 */
package net.telvonix.jsgxdc.ui.power.violation;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.smartdevice.aidl.IZKCService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ViolationTest extends ScreenTestBase {

    @Test
    public void listOpensTheDetailWhichPrintsThePenaltyNotice() {
        // status "2|已审批" is expected to show only the part after the bar, and money "200" is shown
        // as "200元".
        server.answer("getBreakRulesList", "{\"result\":\"success\",\"total\":\"1\",\"rows\":[{\"brno\":\"BR-1\",\"name\":\"未系安全带\","
                + "\"status\":\"2|已审批\",\"company\":\"承包商甲\",\"time\":\"2026-12-01\",\"people\":\"李四\",\"money\":\"200\"}]}");
        server.answer("getBreakRulesDetail", "{\"result\":\"success\",\"name\":\"未系安全带\",\"peoples\":\"李四\",\"company\":\"承包商甲\","
                + "\"contract\":\"检修合同\",\"address\":\"1号炉\",\"money\":\"200\",\"description\":\"高处作业未系安全带\",\"time\":\"2026-12-01 10:00\","
                + "\"grade\":\"一般违章\",\"inspector\":\"王五\",\"brid\":\"WZ001\",\"buildtime\":\"2026-12-02\",\"orgname\":\"测试电厂\",\"attachments\":[]}");
        server.answer("getPrintPic", "{\"result\":\"success\",\"url\":\"upload/notice.png\"}");

        ViolationActivity list = Robolectric.buildActivity(ViolationActivity.class).setup().get();
        XListView listView = (XListView) list.findViewById(R.id.listView);
        // XListView wraps its adapter in a HeaderViewListAdapter, so data rows are counted and
        // built from the wrapped adapter.
        ListAdapter rows = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        assertTrue(TestServer.waitUntil(() -> rows.getCount() == 1));
        View row = rows.getView(0, null, listView);
        assertEquals("已审批", text(row, R.id.break_status));
        assertEquals("200元", text(row, R.id.break_money));
        // Position 1 is passed for data row 0 because the wrapped list has a header entry at
        // position 0.
        listView.performItemClick(row, 1, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals("BR-1", detailIntent.getStringExtra("brno"));

        ViolationDetailActivity detail = Robolectric.buildActivity(ViolationDetailActivity.class, detailIntent).setup().get();
        assertTrue(TestServer.waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.violation_detail_break_name).equals("未系安全带")));
        assertEquals("BR-1", server.lastRequest("getBreakRulesDetail").getJSONObject("form").getString("brno"));
        assertEquals("一般违章", text(detail.getWindow().getDecorView(), R.id.violation_detail_break_grade));
        detail.findViewById(R.id.Print_text).performClick();
        // The print screen is launched from the intent started by the detail's print control.
        Intent printIntent = shadowOf(detail).getNextStartedActivity();

        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("com.zkc", "PrintService"), new Binder());
        IZKCService.Stub.PRINTED.clear();
        ViolationPrintActivity print = Robolectric.buildActivity(ViolationPrintActivity.class, printIntent).setup().get();
        View printButton = ((HeaderLayout) print.findViewById(R.id.headerLayout)).getRightTxtVew();
        // The click is repeated inside the wait, clearing PRINTED each time. The wait ends only
        // when one click prints the "编号:" line built from the detail's brid WZ001.
        assertTrue(TestServer.waitUntil(() -> {
            IZKCService.Stub.PRINTED.clear();
            printButton.performClick();
            return IZKCService.Stub.PRINTED.contains("编号:WZ001");
        }));
        assertEquals("BR-1", server.lastRequest("getPrintPic").getJSONObject("form").getString("brno"));
        // The notice sentence is built from the detail fields in the order peoples 李四, time
        // 2026-12-01 10:00, address 1号炉, contract 检修合同, description, grade 一般违章 and money 200.
        assertTrue(IZKCService.Stub.PRINTED.toString(), IZKCService.Stub.PRINTED.contains("     贵单位员工：李四于2026-12-01 10:00在1号炉进行检修合同合同项目作业时高处作业未系安全带,构成一般违章行为,"
                + "根据公司相关管理规定和合同规定，对贵公司进行200元处罚,特此通知！"));
    }

    @Test
    public void printIsRefusedWhenTheDetailAnswerIsUnusable() {
        server.answer("getPrintPic", "{\"result\":\"success\",\"url\":\"upload/notice.png\"}");
        // The detail answer is the JSON literal null.
        server.answer("getBreakRulesDetail", "null");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("com.zkc", "PrintService"), new Binder());
        IZKCService.Stub.PRINTED.clear();
        ViolationPrintActivity print = launch(ViolationPrintActivity.class, "brno", "BR-1");
        // This waits until the detail request was sent and the latest dialog is no longer showing,
        // so the click below comes after loading ended.
        assertTrue(TestServer.waitUntil(() -> server.lastRequest("getBreakRulesDetail") != null && !ShadowDialog.getLatestDialog().isShowing()));
        ((HeaderLayout) print.findViewById(R.id.headerLayout)).getRightTxtVew().performClick();
        // Nothing reaches the printer, and the user is told the data has not finished loading.
        assertEquals("[]", IZKCService.Stub.PRINTED.toString());
        assertEquals("数据未加载完成", ShadowToast.getTextOfLatestToast());
    }
}
