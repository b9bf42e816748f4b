package telvonix.net.zglpda;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Binder;

import com.smartdevice.aidl.IZKCService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZGLPDAUtilTest {

    @Test
    public void bindsThePrinterServiceAndPrintsThroughIt() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.smartdevice.aidl", "ZKCService"), new Binder());
        final boolean[] bound = new boolean[1];
        Activity activity = Robolectric.setupActivity(Activity.class);
        ZGLPDAUtil.getInstance().bindService(activity, new ZGLPDAUtil.AIDLConnectListener() {
            @Override
            public void bindResult(boolean success) {
                bound[0] = success;
            }

            @Override
            public void scanResult(String code) {
            }
        });
        ShadowLooper.idleMainLooper();
        assertTrue(bound[0]);

        IZKCService.Stub.PRINTED.clear();
        ZGLPDAUtil.getInstance().setAlignment(1);
        ZGLPDAUtil.getInstance().printGBKText("违章处罚通知书");
        assertEquals(Arrays.asList((Object) "违章处罚通知书"), IZKCService.Stub.PRINTED);
    }
}
