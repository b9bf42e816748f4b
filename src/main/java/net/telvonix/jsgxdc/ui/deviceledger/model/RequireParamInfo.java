package net.telvonix.jsgxdc.ui.deviceledger.model;

/**
 * A label and its value, as the device's technical standards list them.
 */
public class RequireParamInfo {

    public String label;
    public String value;
}
