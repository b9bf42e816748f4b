/*
 * The defaults make an omitted reply read as no rows and a total of "0", so a caller can loop and
 * count without null checks unless a setter is handed null. The total stays a string as received.
 */
package net.telvonix.jsgxdc.ui.workbill_std.foreign;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of "getForeignList": rows of [key column, described columns...], and the total count.
 */
public class ForeignResp {
    private List<List<RowsBean>> rows = new ArrayList<>();
    private String total = "0";

    public List<List<RowsBean>> getRows() { return rows; }
    public void setRows(List<List<RowsBean>> rows) { this.rows = rows; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }

    public static class RowsBean {
        private String name;
        private String value;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
    }
}
