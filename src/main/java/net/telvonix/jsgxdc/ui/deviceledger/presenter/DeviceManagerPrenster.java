/*
 * Fetches the picker data once with getElcInitSearchInfo and keeps the whole reply in info, which
 * the four getters read afterwards. The view is not told when the reply is stored. Getters called
 * before that, or after a failure or a parse error, return null. Crews are looked up by the
 * department number passed in.
 */
package net.telvonix.jsgxdc.ui.deviceledger.presenter;

import java.util.List;
import java.util.Map;

import net.telvonix.jsgxdc.base.IBaseRequestView;
import net.telvonix.jsgxdc.ui.deviceledger.model.SklUnitInitInfo;

/**
 * Loads the pickers of the ledger search: stations, furnaces, departments and the crews of each
 * department. The lists stay null until the answer arrives.
 */
public class DeviceManagerPrenster {

    private IDeviceManagerView iManagerView;
    private InitSearchInfo info;

    public DeviceManagerPrenster(IDeviceManagerView iManagerView) {
        this.iManagerView = iManagerView;
    }

    public void setiManagerView(IDeviceManagerView iManagerView) {
        this.iManagerView = iManagerView;
    }

    /**
     * Sends only userid and orgno. A later call replaces info only when its reply parses, so the
     * old lists stay otherwise.
     */
    public void getInitSearchInfo() {
        new ElcRequest<InitSearchInfo>() {
            @Override
            protected IBaseRequestView view() {
                return iManagerView;
            }

            @Override
            protected void onSuccess(InitSearchInfo result) {
                // Stores the reply without calling the view, so a screen has to read the getters
                // later.
                info = result;
            }
        }.post("getElcInitSearchInfo", ElcRequest.params(), InitSearchInfo.class);
    }

    public List<SklUnitInitInfo> getSklInfo() {
        return info == null ? null : info.sklrows;
    }

    public List<SklUnitInitInfo> getUnitInfo() {
        return info == null ? null : info.unitrows;
    }

    public List<SklUnitInitInfo> getPlaInfo() {
        return info == null ? null : info.plarows;
    }

    /**
     * Returns null when nothing is loaded, when the reply had no crwrows, or when plano is not a
     * key. For example, a plano missing from the map gives null, not an empty list.
     */
    public List<SklUnitInitInfo> getCrwInfo(String plano) {
        return info == null || info.crwrows == null ? null : info.crwrows.get(plano);
    }

    /**
     * Reply of getElcInitSearchInfo; crwrows maps a department number to its crews.
     */
    public static class InitSearchInfo {
        public List<SklUnitInitInfo> sklrows;
        public List<SklUnitInitInfo> unitrows;
        public List<SklUnitInitInfo> plarows;
        public Map<String, List<SklUnitInitInfo>> crwrows;
    }
}
