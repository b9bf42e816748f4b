/*
 * Plain holder for one unit or boiler, with every field a string.
 */
package net.telvonix.jsgxdc.ui.power.network;

/**
 * 机组（锅炉）：unitno 为请求用的单元编号
 */
public class BaseUnitBean {
    public String unitno;
    public String unitid;
    public String unitname;
    public String danwei;
    public String value;
}
