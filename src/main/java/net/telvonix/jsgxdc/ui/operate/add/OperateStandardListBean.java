/*
 * Two plain beans for the standard-ticket picker: a ticket type with its number and name, and a
 * standard ticket row with a selection flag.
 */
package net.telvonix.jsgxdc.ui.operate.add;

/**
 * Reply rows of "getOperateStandardList": ticket types to drill into, and standard tickets.
 */
public class OperateStandardListBean {

    public static class TypesBean {
        private String typeno;
        private String typename;

        public String getTypeno() { return typeno; }
        public void setTypeno(String typeno) { this.typeno = typeno; }
        public String getTypename() { return typename; }
        public void setTypename(String typename) { this.typename = typename; }
    }

    public static class RowsBean {
        private String operateNo;
        private String operateName;
        /**
         * Not part of the reply's meaning by itself; the adapter reads it to draw the check mark.
         */
        private boolean isChecked;

        public String getOperateNo() { return operateNo; }
        public void setOperateNo(String operateNo) { this.operateNo = operateNo; }
        public String getOperateName() { return operateName; }
        public void setOperateName(String operateName) { this.operateName = operateName; }
        public boolean isChecked() { return isChecked; }
        /**
         * Named setIsChecked rather than setChecked, so anything that maps by property name sees
         * it under that name.
         */
        public void setIsChecked(boolean isChecked) { this.isChecked = isChecked; }
    }
}
