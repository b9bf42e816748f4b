package net.telvonix.jsgxdc.ui.deviceledger.model;

/**
 * One warning of a device; warningLevel 0 is severe, 1 common, 2 prompt.
 */
public class ElcWarningInfo {

    public String warningId;
    public int warningLevel;
    public String warningName;
}
