/*
 * Request view whose success callback delivers one ElcDefectInfo object for the device.
 */
package net.telvonix.jsgxdc.ui.deviceledger.presenter;

import net.telvonix.jsgxdc.base.IBaseRequestView;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcDefectInfo;

public interface IElcHistoryView extends IBaseRequestView {

    void onRequestSuccess(ElcDefectInfo info);
}
