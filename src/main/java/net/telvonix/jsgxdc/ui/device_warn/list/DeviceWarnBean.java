/*
 * Holds one device warning row as five private strings that are reachable only through
 * getter/setter pairs.
 */
package net.telvonix.jsgxdc.ui.device_warn.list;

/**
 * One row of getDeviceWarnList.
 */
public class DeviceWarnBean {

    private String pkvalue;
    private String title;
    private String org;
    /**
     * The level is kept as text, not as a number.
     */
    private String level;
    private String starttime;

    public String getPkvalue() {
        return pkvalue;
    }

    public void setPkvalue(String pkvalue) {
        this.pkvalue = pkvalue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
}
