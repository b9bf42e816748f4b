// Stand-in for the code scanner started for a result: the camera is a device, so the code is typed
// in (the CaptureActivity screen) and goes back as "return_result".
package net.telvonix.jsgxdc.zxing.activity;

import android.app.Activity;
import android.content.Intent;

public class ZXingScanActivity extends CaptureActivity {

    public static void goMyActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ZXingScanActivity.class), requestCode);
    }

    @Override
    protected void handleCode(String code) {
        setResult(RESULT_OK, new Intent().putExtra("return_result", code));
        finish();
    }
}
