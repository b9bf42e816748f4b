/*
 * Callback view for a ticket list request: onSuccess delivers an int flag with the ElcTicketInfo
 * records.
 */
package net.telvonix.jsgxdc.ui.deviceledger.presenter;

import java.util.List;

import net.telvonix.jsgxdc.base.IBaseRequestView;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcTicketInfo;

public interface IElcTicketListView extends IBaseRequestView {

    void onSuccess(int flag, List<ElcTicketInfo> tickets);
}
