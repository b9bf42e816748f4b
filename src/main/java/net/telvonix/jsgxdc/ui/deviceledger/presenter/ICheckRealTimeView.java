package net.telvonix.jsgxdc.ui.deviceledger.presenter;

import net.telvonix.jsgxdc.base.IBaseRequestView;
import net.telvonix.jsgxdc.ui.deviceledger.model.CheckPointInfo;

/**
 * Receives the parsed trend of one check point.
 */
public interface ICheckRealTimeView extends IBaseRequestView {

    void onRequestSuccess(CheckPointInfo info);
}
