package net.telvonix.jsgxdc.ui.deviceledger.adapter;

import android.content.Context;

import net.telvonix.jsgxdc.ui.deviceledger.model.SklUnitInitInfo;
import net.telvonix.jsgxdc.ui.view.spinner.BaseSpinerAdapter;

/**
 * Drop-down of the ledger search pickers; each row shows the entry's name.
 */
public class DeviceSpinerAdapter extends BaseSpinerAdapter<SklUnitInitInfo> {

    public DeviceSpinerAdapter(Context context) {
        super(context);
    }
}
