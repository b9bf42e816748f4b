package net.telvonix.jsgxdc.ui.deviceledger.model;

/**
 * One historical defect of a device.
 */
public class HisDefectInfo {

    public String limno;
    public String limid;
    public String limcontent;
    public String limtime;
}
