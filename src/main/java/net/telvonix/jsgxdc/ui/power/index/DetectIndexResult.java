/*
 * Holds a response with a total count, a result string and a list of rows, each carrying counts
 * and rates as strings.
 */
package net.telvonix.jsgxdc.ui.power.index;

import java.util.List;

public class DetectIndexResult {
    public int total;
    public String result;
    public List<RowsBean> rows;
    public static class RowsBean {
        public String donenum;
        public String donerate;
        public String name;
        public String no;
        public String num;
        public String rate;
        public String undonenum;
    }
}
