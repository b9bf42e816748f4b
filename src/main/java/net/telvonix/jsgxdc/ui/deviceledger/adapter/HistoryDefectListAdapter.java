/*
 * Lists a device's past defects with the content as the main line and the number and time below.
 */
package net.telvonix.jsgxdc.ui.deviceledger.adapter;

import android.content.Context;

import java.util.List;

import net.telvonix.jsgxdc.ui.deviceledger.model.HisDefectInfo;

/**
 * Historical defect rows: content, then number and time.
 */
public class HistoryDefectListAdapter extends TwoLineAdapter<HisDefectInfo> {

    public HistoryDefectListAdapter(Context context) {
    }

    public void setInfos(List<HisDefectInfo> list) {
        setList(list);
    }

    @Override
    String text1(HisDefectInfo item) {
        return item.limcontent;
    }

    @Override
    String text2(HisDefectInfo item) {
        // Two spaces separate the number from the time; a null part shows as "null".
        return item.limno + "  " + item.limtime;
    }
}
