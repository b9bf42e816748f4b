package net.telvonix.jsgxdc.ui.deviceledger.model;

/**
 * One device of the ledger list.
 */
public class ElcListInfo {

    public String elcno;
    public String elcname;
    public String elcid;
    public String orgno;
}
