package net.telvonix.jsgxdc.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

/**
 * Stand-in for the code scanner started for a result: the camera is a device, so the code is typed
 * in (the CaptureActivity screen) and goes back as "return_result".
 */
public class ZXingScanActivity extends BaseActivity {

    public static void goMyActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ZXingScanActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle("扫一扫");
        headerLayout.showLeftBackButton();
        final EditText codeText = (EditText) findViewById(R.id.capture_code);
        findViewById(R.id.capture_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeText.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    toast("请输入二维码内容");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("return_result", code));
                finish();
            }
        });
    }
}
