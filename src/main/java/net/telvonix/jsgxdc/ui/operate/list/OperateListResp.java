/*
 * A list page: rows to append, total gating load-more, result checked.
 */
package net.telvonix.jsgxdc.ui.operate.list;

import java.util.List;

public class OperateListResp {
    public String total;
    public String result;
    public List<OperateListBean> rows;
}
