/*
 * Checks that the power HTTP helper calls its fail callback both when no answer is registered on
 * the test server and when the server answers with HTML instead of JSON. Each post blocks until a
 * callback entry lands in the shared outcome list, so the two results arrive in order.
 */
package net.telvonix.jsgxdc.ui.power.network;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.base.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PowerNetworkTest extends ScreenTestBase {

    private final List<Object> outcome = new ArrayList<>();

    private void post(PowerRequestItem item) {
        // The size is read before posting, so the wait ends only once this call's callback,
        // success or fail, has added its own entry.
        int before = outcome.size();
        PowerHttp.post(App.ctx, false, item, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                outcome.add(result);
            }

            @Override
            public void fail() {
                outcome.add("fail");
            }
        });
        assertTrue(TestServer.waitUntil(() -> outcome.size() > before));
    }

    @Test
    public void unreachableOrUnreadableAnswersFail() {
        // No answer for the action is registered yet.
        post(new PowerRequestItem());
        server.answer("getTargetsData", "<html>error</html>");
        post(new PowerRequestItem());
        assertEquals(Arrays.<Object>asList("fail", "fail"), outcome);
    }
}
