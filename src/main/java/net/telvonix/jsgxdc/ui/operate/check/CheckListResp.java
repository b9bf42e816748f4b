/*
 * Check list response; its rows are shown only when result equals "success".
 */
package net.telvonix.jsgxdc.ui.operate.check;

import java.util.List;

public class CheckListResp {

    public String result;
    public List<CheckListBean> rows;
}
