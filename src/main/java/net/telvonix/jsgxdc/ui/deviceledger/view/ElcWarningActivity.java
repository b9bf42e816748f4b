/*
 * Registers as the warning view of DeviceDetailHomePrenster, requests the warning list in
 * onCreate, and shows each warning as one text row prefixed with its level. The title takes the
 * device name from the "elcname" extra. The request takes no argument here, so the presenter
 * decides which device is queried.
 */
package net.telvonix.jsgxdc.ui.deviceledger.view;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.DeviceBaseActivity;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcWarningInfo;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.DeviceDetailHomePrenster;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.IElcWarningView;
import net.telvonix.jsgxdc.util.ToastUtil;

/**
 * 设备预警: the current warnings of the device shown in the detail screen, each with its level.
 */
public class ElcWarningActivity extends DeviceBaseActivity implements IElcWarningView {

    /**
     * Indexed by warningLevel: 0, 1 and 2 map to these labels in order.
     */
    private static final String[] LEVELS = {"严重", "一般", "提示"};
    private DeviceDetailHomePrenster prenster;
    private ArrayAdapter<String> warningAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        warningAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        initListView("设备预警(" + getIntent().getStringExtra("elcname") + ")", warningAdapter);
        prenster = DeviceDetailHomePrenster.getHomePrenster();
        prenster.setiWarningView(this);
        showProgressDialog(R.string.data_loading);
        prenster.getElcWarningList();
    }

    @Override
    public void onRequestSuccess(List<ElcWarningInfo> infos) {
        closeProgressDialog();
        // Clearing before adding makes a repeated reply replace the rows instead of appending to
        // them. A null list leaves the screen empty.
        warningAdapter.clear();
        if (infos != null) {
            for (ElcWarningInfo info : infos) {
                // Out-of-range levels get an empty label, so a level of 3 or -1 shows as "[] name"
                // instead of throwing.
                String level = info.warningLevel >= 0 && info.warningLevel < LEVELS.length ? LEVELS[info.warningLevel] : "";
                warningAdapter.add("[" + level + "] " + info.warningName);
            }
        }
    }

    @Override
    public void onRequestFail() {
        closeProgressDialog();
        ToastUtil.shortToast(this, R.string.request_fail);
    }

    @Override
    public void onParseError() {
        closeProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps receiving replies through ordinary pauses and unregisters only when the screen is
        // closing.
        if (isFinishing()) {
            prenster.setiWarningView(null);
        }
    }
}
