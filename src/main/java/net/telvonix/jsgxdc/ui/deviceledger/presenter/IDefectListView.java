/*
 * Callback view for a defect history request: onSuccess delivers an int flag together with the
 * HisDefectInfo records.
 */
package net.telvonix.jsgxdc.ui.deviceledger.presenter;

import java.util.List;

import net.telvonix.jsgxdc.base.IBaseRequestView;
import net.telvonix.jsgxdc.ui.deviceledger.model.HisDefectInfo;

public interface IDefectListView extends IBaseRequestView {

    void onSuccess(int flag, List<HisDefectInfo> tickets);
}
