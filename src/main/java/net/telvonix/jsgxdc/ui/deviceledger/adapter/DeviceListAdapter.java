/*
 * Shows each ledger device with its name as the main line and its number below.
 */
package net.telvonix.jsgxdc.ui.deviceledger.adapter;

import android.content.Context;

import java.util.List;

import net.telvonix.jsgxdc.ui.deviceledger.model.ElcListInfo;

/**
 * Device list rows: name, then number.
 */
public class DeviceListAdapter extends TwoLineAdapter<ElcListInfo> {

    /**
     * The context is not used; rows inflate from the parent view's context.
     */
    public DeviceListAdapter(Context context) {
    }

    public void setElcList(List<ElcListInfo> list) {
        setList(list);
    }

    @Override
    String text1(ElcListInfo item) {
        return item.elcname;
    }

    @Override
    String text2(ElcListInfo item) {
        return item.elcno;
    }
}
