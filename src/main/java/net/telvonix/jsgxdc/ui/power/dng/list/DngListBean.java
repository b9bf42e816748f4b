/*
 * One row of the list, keyed by PK_VALUE, which the list fragment passes on when the row is
 * tapped.
 */
package net.telvonix.jsgxdc.ui.power.dng.list;

public class DngListBean {

    public String CHUSR_NAM;
    public String DNG_CONT;
    public String CHECK_LEV_NAM;
    public String PK_VALUE;
    public String DNG_ID;
    /**
     * 工作流状态
     */
    public String WF_STA;
}
