// Stand-in for the QR-code scanner: the camera is a device, so the code is typed in instead of
// read. The code goes back as the "qrcode" result. A scan from a device-ledger screen ("from_activity")
// opens the scanned device (its code as "elcid") and closes the device list; a scan from an
// operation ticket must match its device ("logicMachId") and opens the ticket's safety list.
package net.telvonix.jsgxdc.zxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.service.event.FinishEvent;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.deviceledger.view.DeviceDetailHomeActivity;
import net.telvonix.jsgxdc.ui.deviceledger.view.DeviceListActivity;
import net.telvonix.jsgxdc.ui.deviceledger.view.DeviceManagerActivity;
import net.telvonix.jsgxdc.ui.deviceledger.view.ElcHistoryDefectListActivity;
import net.telvonix.jsgxdc.ui.operate.detail.OperateDetailActivity;
import net.telvonix.jsgxdc.ui.operate.operate.SafeListActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

public class CaptureActivity extends BaseActivity {

    private static final List<String> DEVICE_SCREENS = Arrays.asList(
            DeviceManagerActivity.class.getSimpleName(), DeviceListActivity.class.getSimpleName(),
            DeviceDetailHomeActivity.class.getSimpleName(), ElcHistoryDefectListActivity.class.getSimpleName());

    private EditText codeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle("扫一扫");
        headerLayout.showLeftBackButton();
        codeText = (EditText) findViewById(R.id.capture_code);
        findViewById(R.id.capture_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeText.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    toast("请输入二维码内容");
                    return;
                }
                handleCode(code);
            }
        });
    }

    /** A typed code, not empty. */
    protected void handleCode(String code) {
        String from = getIntent().getStringExtra("from_activity");
        if (OperateDetailActivity.class.getSimpleName().equals(from)) {
            if (!code.equals(getIntent().getStringExtra("logicMachId"))) {
                toast("设备二维码不符");
                return;
            }
            startActivity(new Intent(this, SafeListActivity.class).putExtra("pkValue", getIntent().getStringExtra("pkValue")));
        } else if (DEVICE_SCREENS.contains(from)) {
            EventBus.getDefault().post(new FinishEvent());
            Intent intent = new Intent(this, DeviceDetailHomeActivity.class);
            intent.putExtra("elcid", code);
            intent.putExtra("title", code);
            startActivity(intent);
        }
        setResult(RESULT_OK, new Intent().putExtra("qrcode", code));
        finish();
    }
}
