package net.telvonix.jsgxdc.ui.power.dangerchem.list;

import java.util.List;

/**
 * getDangerChemList answer: total is a numeric string, rows one page of chemicals.
 */
public class ChemListResp {

    public String result;
    public String total;
    public List<ChemListBean> rows;
}
