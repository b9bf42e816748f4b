/*
 * One chemical row; a non-empty url is the attachment path opened on tap.
 */
package net.telvonix.jsgxdc.ui.power.dangerchem.list;

public class ChemListBean {

    public String BM_NAM;
    public String CAS_ID;
    public String PM_NAM;
    public String url;
    public String PK_VALUE;
}
