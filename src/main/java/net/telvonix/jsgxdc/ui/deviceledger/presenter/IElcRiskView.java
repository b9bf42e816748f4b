/*
 * Request view whose success callback delivers the risk detail wrapped in a
 * WrapInfo<ElcRiskDetailInfo> rather than a bare object.
 */
package net.telvonix.jsgxdc.ui.deviceledger.presenter;

import net.telvonix.jsgxdc.base.IBaseRequestView;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcRiskDetailInfo;
import net.telvonix.jsgxdc.ui.deviceledger.model.WrapInfo;

public interface IElcRiskView extends IBaseRequestView {

    void onRequestSuccess(WrapInfo<ElcRiskDetailInfo> info);
}
