/*
 * Supplies the string filter and paging values (plano, crwno, unitno, sklno, page, limit, elc) for
 * a device list query, and receives an int num with the ElcListInfo rows.
 */
package net.telvonix.jsgxdc.ui.deviceledger.presenter;

import java.util.List;

import net.telvonix.jsgxdc.base.IBaseRequestView;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcListInfo;

public interface IDeviceListView extends IBaseRequestView {

    String getPlano();

    String getCrwno();

    String getUnitno();

    String getSklno();

    String getPage();

    String getLimit();

    String getElc();

    void onRequestSuccess(int num,List<ElcListInfo> list);
}
