package net.telvonix.jsgxdc.ui.deviceledger.model;

import java.util.List;

/**
 * A server reply carrying its result and a list of rows.
 */
public class WrapInfo<T> {

    public String result;
    public String errormsg;
    public List<T> rows;
}
