/*
 * Request view whose success callback delivers the device's warnings as a list of ElcWarningInfo.
 */
package net.telvonix.jsgxdc.ui.deviceledger.presenter;

import java.util.List;

import net.telvonix.jsgxdc.base.IBaseRequestView;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcWarningInfo;

public interface IElcWarningView extends IBaseRequestView {

    void onRequestSuccess(List<ElcWarningInfo> infos);
}
