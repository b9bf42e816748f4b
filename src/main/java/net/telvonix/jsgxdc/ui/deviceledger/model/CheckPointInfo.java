package net.telvonix.jsgxdc.ui.deviceledger.model;

import java.util.List;

/**
 * Trend of one check point over the requested period.
 */
public class CheckPointInfo {

    public String result;
    public String maxValue;
    public String minValue;
    public String currentValue;
    public String time;
    public List<TimeValuePair> rows;
}
