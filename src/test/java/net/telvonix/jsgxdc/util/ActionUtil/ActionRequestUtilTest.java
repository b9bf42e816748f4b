/*
 * Tests ActionRequestUtil, which posts named actions to the stub server and parses each answer
 * into a typed result for a callback. The cases cover a typed success, a body that fails to parse,
 * a refused connection, an empty body, a map of field options and bean fields copied into the
 * form. The shared outcome array holds the last error and result, and done waits until either is
 * set, so a test that reuses it clears the error slot before its next request.
 */
package net.telvonix.jsgxdc.util.ActionUtil;

import com.alibaba.fastjson.JSONObject;

import cn.leancloud.chatkit.kit.SimpleListener;

import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.dng.info.DngDetailBean;
import net.telvonix.jsgxdc.ui.workbill_std.resp.TablePkvalueResp;
import net.telvonix.jsgxdc.util.responseBean.FieldOptionBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ActionRequestUtilTest extends ScreenTestBase {

    /**
     * Slot 0 holds the reported exception and slot 1 the result; JUnit builds a new test object
     * for each method, so each test starts with both empty.
     */
    private final Object[] outcome = new Object[2];

    /**
     * Stores whatever the callback reports without inspecting it, so the assertions can check
     * error and result separately.
     */
    private ParseCallback<TablePkvalueResp> callback() {
        return new ParseCallback<TablePkvalueResp>() {
            @Override
            public void complete(Exception e, TablePkvalueResp result) {
                outcome[0] = e;
                outcome[1] = result;
            }
        };
    }

    private boolean done() {
        // Returns once either slot is set; a value left over from an earlier request ends the wait
        // at once.
        return TestServer.waitUntil(() -> outcome[0] != null || outcome[1] != null);
    }

    @Test
    public void getTablePkvalueParsesTheTypedAnswerAndSendsTheForm() throws Exception {
        server.answer("getTablePkvalue", "{\"result\":\"success\",\"pkvalue\":\"PK7\"}");
        // Only the table name is passed, so the userid and orgno asserted below are added by the
        // helper itself.
        ActionRequestUtil.getTablePkvalue("RMTTKMST", new SimpleListener<String>() {
            @Override
            public void done(String result, Exception e) {
                outcome[1] = result;
            }
        });
        assertTrue(done());
        assertEquals("PK7", outcome[1]);
        JSONObject form = server.lastRequest("getTablePkvalue").getJSONObject("form");
        assertEquals("RMTTKMST", form.getString("tblNam"));
        assertEquals("u1", form.getString("userid"));
        assertEquals("12", form.getString("orgno"));
    }

    @Test
    public void postActionReportsErrors() throws Exception {
        // An HTML body cannot be parsed as JSON, which the helper reports with its generic data
        // error message.
        server.answer("getTablePkvalue", "<html>not json</html>");
        ActionRequestUtil.postAction("getTablePkvalue", App.ctx.getParams_2(), callback());
        assertTrue(done());
        assertEquals("数据异常", ((Exception) outcome[0]).getMessage());
        assertNull(outcome[1]);

        // Clearing slot 0 makes done wait for the second request; slot 1 is still null from the
        // first failure.
        outcome[0] = null;
        // With the server stopped the connection itself fails, which carries a message distinct
        // from a parse failure.
        server.stop();
        ActionRequestUtil.postAction("getTablePkvalue", App.ctx.getParams_2(), callback());
        assertTrue(done());
        assertEquals("无法连接到服务器", ((Exception) outcome[0]).getMessage());
    }

    @Test
    public void postActionReportsAnEmptyAnswerOnce() throws Exception {
        // An empty body must give one callback with an error, so callers that use the result
        // whenever the error is null never see a null result.
        server.answer("getTablePkvalue", "");
        final int[] calls = new int[1];
        ActionRequestUtil.postAction("getTablePkvalue", App.ctx.getParams_2(), new ParseCallback<TablePkvalueResp>() {
            @Override
            public void complete(Exception e, TablePkvalueResp result) {
                calls[0]++;
                // as the app's callers do: no error means the result is used
                outcome[0] = e;
                outcome[1] = e == null ? result.getPkvalue() : null;
            }
        });
        assertTrue(done());
        assertEquals("数据异常", ((Exception) outcome[0]).getMessage());
        // calls counts every invocation, so 1 means the error was not followed by another callback
        // up to this point.
        assertEquals(1, calls[0]);
    }

    @Test
    public void genericListRequestsReportUnreadableAnswers() throws Exception {
        server.answer("getSafeList", "<html>not json</html>");
        // Object.class as the result type means the list helpers parse generically; the unreadable
        // body still yields the data error.
        ActionRequestUtil.getSafeList("P1", Object.class, callback());
        assertTrue(done());
        assertEquals("数据异常", ((Exception) outcome[0]).getMessage());
    }

    @Test
    public void getFieldOptionPairsEachTableFieldWithItsOptions() throws Exception {
        server.answer("getFieldOption", "{\"T1@@F1\":[{\"name\":\"是\",\"value\":\"1\"}],"
                + "\"T2@@F2\":[{\"name\":\"按天\",\"value\":\"D\"},{\"name\":\"按时\",\"value\":\"H\"}]}");
        // Tables and fields are paired by index as table@@field and joined with commas in request
        // order; the answer's keys map back to fields[0] and fields[1] in the same order.
        ActionRequestUtil.getFieldOption(new String[]{"T1", "T2"}, new String[]{"F1", "F2"}, new ParseCallback<FieldOptionBean>() {
            @Override
            public void complete(Exception e, FieldOptionBean result) {
                outcome[1] = result;
            }
        });
        assertTrue(done());
        FieldOptionBean bean = (FieldOptionBean) outcome[1];
        assertEquals("1", bean.fields[0].get(0).value);
        assertEquals("按时", bean.fields[1].get(1).getName());
        assertEquals("T1@@F1,T2@@F2", server.lastRequest("getFieldOption").getJSONObject("form").getString("tblfields"));
    }

    @Test
    public void serviceRequestsSendEachFieldAndAlwaysCallBack() throws Exception {
        // Only two fields are set; the test checks that each bean field reaches the form under its
        // own name.
        DngDetailBean bean = new DngDetailBean();
        bean.PK_VALUE = "D1";
        bean.FEEDBACK_DTM = "2024-05-06";
        // No answer is registered for addDNG, yet the wait still requires the callback to report
        // an error or a result.
        ActionRequestUtil.addDNG(bean, Object.class, callback());
        assertTrue(done());
        JSONObject form = server.lastRequest("addDNG").getJSONObject("form");
        assertEquals("D1", form.getString("PK_VALUE"));
        assertEquals("2024-05-06", form.getString("FEEDBACK_DTM"));

        // Clearing slot 0 readies it for the error of the next request.
        outcome[0] = null;
        server.answer("getGroupHandleList", "<html>not json</html>");
        ActionRequestUtil.getGroupHandleList("0", 1, 20, callback());
        assertTrue(done());
        assertEquals("数据异常", ((Exception) outcome[0]).getMessage());
    }
}
