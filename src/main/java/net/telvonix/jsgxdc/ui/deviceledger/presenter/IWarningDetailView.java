/*
 * Request view for one warning's detail, with separate success and failure callbacks for the alarm
 * action.
 */
package net.telvonix.jsgxdc.ui.deviceledger.presenter;

import net.telvonix.jsgxdc.base.IBaseRequestView;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcWarningDetailInfo;

public interface IWarningDetailView extends IBaseRequestView {

    void onRequestSuccess(ElcWarningDetailInfo info);

    void onAlarmSuccess();

    void onAlarmFail();

}
