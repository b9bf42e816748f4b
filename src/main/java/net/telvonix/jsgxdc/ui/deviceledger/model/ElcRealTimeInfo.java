package net.telvonix.jsgxdc.ui.deviceledger.model;

import java.util.List;

/**
 * Real-time snapshot of a device: warning counts, running state (0 to 4) and its check points.
 */
public class ElcRealTimeInfo {

    public String result;
    public int warningnum;
    public int severenum;
    public int commonnum;
    public int promptnum;
    public int state;
    public String time;
    public List<ElcCheckInfo> rows;
}
