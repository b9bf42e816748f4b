/*
 * Checks that DutyLogReqUtil asks the server for an org's duty-log page and opens it. The request
 * must carry the org number as selectorgno, and the started screen must get the returned rpurl
 * with /Liems/ in front.
 */
package net.telvonix.jsgxdc.http.util.request;

import android.app.Activity;
import android.content.Intent;

import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DutyLogReqUtilTest extends ScreenTestBase {

    @Test
    public void opensTheOrgsDutyLogPage() {
        server.answer("getDutyLogUrl", "{\"result\":\"success\",\"rpurl\":\"dutylog/view.jsp?id=3\"}");
        // A bare Activity is enough as host, because only the intent it starts is inspected.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new DutyLogReqUtil(host).initOrgOrLog("21");
        assertTrue(TestServer.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The rpurl "dutylog/view.jsp?id=3" must arrive as "/Liems/dutylog/view.jsp?id=3".
        assertEquals("/Liems/dutylog/view.jsp?id=3", intent.getStringExtra("url"));
        assertEquals("21", server.lastRequest("getDutyLogUrl").getJSONObject("form").getString("selectorgno"));
    }
}
