package net.telvonix.jsgxdc.ui.deviceledger.model;

import java.util.List;

/**
 * Basic information of a device. elcno and elcname name the device found, also when it was looked
 * up by a scanned code; rows are its label/value pairs.
 */
public class ElcBaseInfo {

    public String result;
    public String elcno;
    public String elcname;
    public List<RequireParamInfo> rows;
}
