/*
 * Pairs one foreign-table row, held as its list of cells, with the checked flag that
 * ForeignActivity toggles on tap and reads when it builds its result.
 */
package net.telvonix.jsgxdc.ui.workbill_std.foreign;

import java.util.List;

public class ForeignItemWrap {
    private List<ForeignResp.RowsBean> item;
    private boolean check;

    public ForeignItemWrap() {
    }

    public ForeignItemWrap(List<ForeignResp.RowsBean> item, boolean check) {
        this.item = item;
        this.check = check;
    }

    public List<ForeignResp.RowsBean> getItem() {
        return item;
    }

    public void setItem(List<ForeignResp.RowsBean> item) {
        this.item = item;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
