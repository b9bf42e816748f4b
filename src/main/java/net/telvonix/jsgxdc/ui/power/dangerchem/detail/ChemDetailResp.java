/*
 * Holds a response's result status and a url, both as raw strings.
 */
package net.telvonix.jsgxdc.ui.power.dangerchem.detail;

public class ChemDetailResp {
    public String result;
    public String url;
}
