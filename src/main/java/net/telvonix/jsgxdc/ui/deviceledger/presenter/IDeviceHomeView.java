/*
 * Accessors the presenter uses for the current device's number, id, name and org number, plus a
 * no-match signal.
 */
package net.telvonix.jsgxdc.ui.deviceledger.presenter;

public interface IDeviceHomeView {

    String getElcNo();

    String getElcId();

    void setElcNo(String elcno);

    String getElcName();

    void setElcName(String elcname);

    void noElcMatch();

    String getOrgNo();

}
