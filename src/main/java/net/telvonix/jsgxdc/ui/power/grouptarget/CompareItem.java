/*
 * One list row: an organisation and its three period values.
 */
package net.telvonix.jsgxdc.ui.power.grouptarget;

public class CompareItem {
    public String orgname;
    public String orgno;
    public float month;
    public float lastmonth;
    public float lastcuryear;
}
