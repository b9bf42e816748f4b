package net.telvonix.jsgxdc.ui.deviceledger.model;

/**
 * One entry of the ledger search pickers (station, furnace, department or crew): a number and the
 * name shown for it.
 */
public class SklUnitInitInfo {

    public String no;
    public String name;

    public SklUnitInitInfo() {
    }

    public SklUnitInitInfo(String no, String name) {
        this.no = no;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
