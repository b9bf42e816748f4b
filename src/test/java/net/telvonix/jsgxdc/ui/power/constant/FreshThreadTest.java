/*
 * Checks that FreshThread runs its task repeatedly and that its thread ends after end() is called.
 */
package net.telvonix.jsgxdc.ui.power.constant;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FreshThreadTest {

    private int ticks;

    @Test
    public void ticksAgainUntilEnded() throws Exception {
        FreshThread thread = new FreshThread(() -> ticks++);
        thread.start();
        // Polls every 50 ms for up to 8 s until two ticks have happened, idling the main looper so
        // that any work posted there runs.
        for (long end = System.currentTimeMillis() + 8000; ticks < 2 && System.currentTimeMillis() < end; Thread.sleep(50))
            shadowOf(Looper.getMainLooper()).idle();
        thread.end();
        thread.join(6000);
        assertTrue(ticks >= 2 && !thread.isAlive());
    }
}
