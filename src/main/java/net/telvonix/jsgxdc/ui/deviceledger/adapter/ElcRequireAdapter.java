/*
 * Shows label/value pairs, label first and value below.
 */
package net.telvonix.jsgxdc.ui.deviceledger.adapter;

import android.content.Context;

import java.util.List;

import net.telvonix.jsgxdc.ui.deviceledger.model.RequireParamInfo;

/**
 * Label/value rows.
 */
public class ElcRequireAdapter extends TwoLineAdapter<RequireParamInfo> {

    public ElcRequireAdapter(Context context) {
    }

    /**
     * Accepts lists of any subclass, such as the risk-detail rows, because TwoLineAdapter copies
     * them into its own list.
     */
    public void setInfos(List<? extends RequireParamInfo> list) {
        setList(list);
    }

    @Override
    String text1(RequireParamInfo item) {
        return item.label;
    }

    @Override
    String text2(RequireParamInfo item) {
        return item.value;
    }
}
