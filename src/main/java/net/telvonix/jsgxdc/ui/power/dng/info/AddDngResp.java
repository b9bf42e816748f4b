/*
 * Four string fields of a response: result, pgmid, tblnam and pkvalue.
 */
package net.telvonix.jsgxdc.ui.power.dng.info;

public class AddDngResp {
    public String result;
    public String pgmid;
    public String tblnam;
    public String pkvalue;
}
