/*
 * Request view whose success callback delivers the device's RequireParamInfo list, one entry per
 * parameter.
 */
package net.telvonix.jsgxdc.ui.deviceledger.presenter;

import java.util.List;

import net.telvonix.jsgxdc.base.IBaseRequestView;
import net.telvonix.jsgxdc.ui.deviceledger.model.RequireParamInfo;

public interface IElcRequireView extends IBaseRequestView {

    void onRequestSuccess(List<RequireParamInfo> params);
}
