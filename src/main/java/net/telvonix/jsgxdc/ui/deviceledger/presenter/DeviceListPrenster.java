/*
 * Builds the device-list query from the filters and paging values the attached view supplies,
 * posts it through ElcRequest as getElcList, and passes the total and rows of the reply back to
 * that view. view() reads the field when the reply arrives, so the view that gets the answer is
 * whichever one the setter last attached.
 */
package net.telvonix.jsgxdc.ui.deviceledger.presenter;

import com.lidroid.xutils.http.RequestParams;

import java.util.List;

import net.telvonix.jsgxdc.base.IBaseRequestView;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcListInfo;

/**
 * Loads one page of the device list for the filters the view holds.
 */
public class DeviceListPrenster {

    private IDeviceListView iDeviceListView;

    public DeviceListPrenster(IDeviceListView iDeviceListView) {
        this.iDeviceListView = iDeviceListView;
    }

    public void setiDeviceListView(IDeviceListView iDeviceListView) {
        this.iDeviceListView = iDeviceListView;
    }

    /**
     * Every filter is read from the view at call time, so a view must be attached before calling.
     * ElcRequest.params() already adds userid and orgno.
     */
    public void getElcList() {
        RequestParams params = ElcRequest.params();
        params.addBodyParameter("elc", iDeviceListView.getElc());
        params.addBodyParameter("sklno", iDeviceListView.getSklno());
        params.addBodyParameter("unitno", iDeviceListView.getUnitno());
        params.addBodyParameter("plano", iDeviceListView.getPlano());
        params.addBodyParameter("crwno", iDeviceListView.getCrwno());
        params.addBodyParameter("page", iDeviceListView.getPage());
        params.addBodyParameter("limit", iDeviceListView.getLimit());
        new ElcRequest<ElcList>() {
            @Override
            protected IBaseRequestView view() {
                return iDeviceListView;
            }

            @Override
            protected void onSuccess(ElcList result) {
                // Runs only when the reply parsed to a non-null ElcList and a view is still
                // attached. rows can still be null if the reply has no such key.
                iDeviceListView.onRequestSuccess(result.total, result.rows);
            }
        }.post("getElcList", params, ElcList.class);
    }

    /**
     * fastjson fills this shape of the getElcList reply by field name, so the names must match the
     * reply's keys.
     */
    public static class ElcList {
        public int total;
        public List<ElcListInfo> rows;
    }
}
