package net.telvonix.jsgxdc.ui.deviceledger.model;

/**
 * One point of a check-point trend.
 */
public class TimeValuePair {

    public String time;
    public float value;
}
