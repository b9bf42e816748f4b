/*
 * Lists check points by description, with value and unit joined by a space on the second line.
 */
package net.telvonix.jsgxdc.ui.deviceledger.adapter;

import android.content.Context;

import java.util.List;

import net.telvonix.jsgxdc.ui.deviceledger.model.ElcCheckInfo;

/**
 * Check-point rows: description, then value and unit.
 */
public class ElcRealPointAdapter extends TwoLineAdapter<ElcCheckInfo> {

    public ElcRealPointAdapter(Context context) {
    }

    public void setCheckInfos(List<ElcCheckInfo> list) {
        setList(list);
    }

    @Override
    String text1(ElcCheckInfo item) {
        return item.checkPointDesc;
    }

    @Override
    String text2(ElcCheckInfo item) {
        // Example: value "35" and unit "A" give "35 A"; a null part appears as the text "null".
        return item.checkPointValue + " " + item.checkPointUnit;
    }
}
