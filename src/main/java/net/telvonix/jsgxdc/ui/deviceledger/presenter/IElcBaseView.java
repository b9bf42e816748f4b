/*
 * Request view whose success callback delivers one ElcBaseInfo object.
 */
package net.telvonix.jsgxdc.ui.deviceledger.presenter;

import net.telvonix.jsgxdc.base.IBaseRequestView;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcBaseInfo;

public interface IElcBaseView extends IBaseRequestView {

    void onRequestSuccess(ElcBaseInfo info);
}
