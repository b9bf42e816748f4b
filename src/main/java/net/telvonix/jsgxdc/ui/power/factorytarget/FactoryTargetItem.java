/*
 * Plain data holder for one plant parameter's id, name, labels and float statistics. It has no
 * methods, so strings start as null and floats as 0 until assigned.
 */
package net.telvonix.jsgxdc.ui.power.factorytarget;

public class FactoryTargetItem {

    public String targetid;
    public String targetname;
    public float minyesterday;
    public float maxyesterday;
    public float avgmonth;
    public float avgyear;
    public float maxmonth;
    public float maxyear;
    public String cmlkyts;
    public float month;
    public float year;
    public float yesterday;
    public String mainlabel;
    public float mainvalue;
    public float rate;
}
