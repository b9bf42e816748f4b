/*
 * Registers as the risk view of DeviceDetailHomePrenster and starts the detail request in onCreate
 * with the danger number from the intent. It fills an ElcRequireAdapter when the wrapped reply
 * reports success and shows the reply's error message otherwise.
 */
package net.telvonix.jsgxdc.ui.deviceledger.view;

import android.os.Bundle;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.DeviceBaseActivity;
import net.telvonix.jsgxdc.ui.deviceledger.adapter.ElcRequireAdapter;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcRiskDetailInfo;
import net.telvonix.jsgxdc.ui.deviceledger.model.WrapInfo;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.DeviceDetailHomePrenster;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.IElcRiskView;
import net.telvonix.jsgxdc.util.Utils;

/**
 * 风险详情: the risk detail of one danger ("dangerno") of the device, as label/value rows.
 */
public class ElcRiskActivity extends DeviceBaseActivity implements IElcRiskView {

    private DeviceDetailHomePrenster prenster;
    private ElcRequireAdapter riskAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        riskAdapter = new ElcRequireAdapter(this);
        initListView("风险详情", riskAdapter);
        prenster = DeviceDetailHomePrenster.getHomePrenster();
        prenster.setiRiskView(this);
        showProgressDialog(R.string.data_loading);
        // A missing dangerno extra is passed on as null.
        prenster.getElcRiskDetail(getIntent().getStringExtra("dangerno"));
    }

    @Override
    public void onRequestSuccess(WrapInfo<ElcRiskDetailInfo> info) {
        closeProgressDialog();
        // A parsed reply can still be a refusal. Any result other than "success", including null,
        // shows errormsg instead of rows.
        if ("success".equals(info.result)) {
            riskAdapter.setInfos(info.rows);
        } else {
            Utils.toast(info.errormsg);
        }
    }

    @Override
    public void onRequestFail() {
        closeProgressDialog();
        Utils.toast(R.string.request_failed);
    }

    @Override
    public void onParseError() {
        // A parse error only closes the dialog and leaves the list empty, with no message.
        closeProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters only when finishing, so a reply that arrives during an ordinary pause still
        // reaches this screen.
        if (isFinishing()) {
            prenster.setiRiskView(null);
        }
    }
}
