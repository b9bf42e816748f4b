/*
 * Plain holder of one device warning's detail: its id, name, level, value, extremum with the
 * extremum's time, type and time, all as text.
 */
package net.telvonix.jsgxdc.ui.deviceledger.model;

/**
 * Detail of one device warning.
 */
public class ElcWarningDetailInfo {

    public String warningId;
    public String warningName;
    public String warningLevel;
    public String checkPointValue;
    public String detail;
    public String extremum;
    public String extremumTime;
    public String warningType;
    public String time;
}
