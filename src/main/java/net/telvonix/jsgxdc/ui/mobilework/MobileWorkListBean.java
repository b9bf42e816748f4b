/*
 * Holds only a nested RowsBean type for list rows carrying a name, limits and pkvalue; the outer
 * class declares no fields of its own.
 */
package net.telvonix.jsgxdc.ui.mobilework;

/**
 * Rows of "getStandardOperList".
 */
public class MobileWorkListBean {

    public static class RowsBean {
        private String name;
        private String limits;
        /**
         * The key of the ticket in the list; kept as a string exactly as received.
         */
        private String pkvalue;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getLimits() { return limits; }
        public void setLimits(String limits) { this.limits = limits; }
        public String getPkvalue() { return pkvalue; }
        public void setPkvalue(String pkvalue) { this.pkvalue = pkvalue; }
    }
}
