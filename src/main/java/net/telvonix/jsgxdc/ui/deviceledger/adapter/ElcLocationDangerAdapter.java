/*
 * Uses the same row beans as the location list, but shows each danger's name with its level as the
 * second line.
 */
package net.telvonix.jsgxdc.ui.deviceledger.adapter;

import net.telvonix.jsgxdc.ui.deviceledger.view.ElcLocationListBean;

/**
 * Dangers at one location of a device.
 */
public class ElcLocationDangerAdapter extends TwoLineAdapter<ElcLocationListBean.RowsBean> {

    @Override
    String text1(ElcLocationListBean.RowsBean item) {
        return item.getDangerName();
    }

    @Override
    String text2(ElcLocationListBean.RowsBean item) {
        return item.getDangerLevel();
    }
}
