/*
 * Request view whose success callback delivers one ElcRealTimeInfo snapshot for the device.
 */
package net.telvonix.jsgxdc.ui.deviceledger.presenter;

import net.telvonix.jsgxdc.base.IBaseRequestView;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcRealTimeInfo;

public interface IRealTimeView extends IBaseRequestView {

    void onRequestSuccess(ElcRealTimeInfo info);
}
