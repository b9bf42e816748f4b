/*
 * Lists a device's locations with the location name on the first line and the location number on
 * the second.
 */
package net.telvonix.jsgxdc.ui.deviceledger.adapter;

import net.telvonix.jsgxdc.ui.deviceledger.view.ElcLocationListBean;

/**
 * Risk locations of a device.
 */
public class ElcLocationAdapter extends TwoLineAdapter<ElcLocationListBean.RowsBean> {

    @Override
    String text1(ElcLocationListBean.RowsBean item) {
        return item.getLocationName();
    }

    @Override
    String text2(ElcLocationListBean.RowsBean item) {
        return item.getLocationNo();
    }
}
