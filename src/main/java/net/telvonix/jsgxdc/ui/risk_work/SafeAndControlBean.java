package net.telvonix.jsgxdc.ui.risk_work;

/**
 * Rows of "getSafeAndControlDetail": one measure text each.
 */
public class SafeAndControlBean {

    public static class RowsBean {
        private String safedec;

        public String getSafedec() { return safedec; }
        public void setSafedec(String safedec) { this.safedec = safedec; }
    }
}
