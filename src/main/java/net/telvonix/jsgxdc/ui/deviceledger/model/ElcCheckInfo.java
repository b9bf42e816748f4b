package net.telvonix.jsgxdc.ui.deviceledger.model;

/**
 * One check point of a device's real-time snapshot.
 */
public class ElcCheckInfo {

    public String checkPointValue;
    public String checkPointUnit;
    public String checkPointName;
    public String checkPointDesc;
    public String isException;
}
