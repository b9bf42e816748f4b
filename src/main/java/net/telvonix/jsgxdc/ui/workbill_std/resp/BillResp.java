/*
 * ChildTablesBean extends MainTableBean, so both share fields, columns and saveNode, and code that
 * walks fields and rows can take either. A child table adds its name, its label and its own node
 * strings. Lists start empty, and every node string starts as "" and stays non-null through its
 * setter. result and lstusrDtm are kept as received.
 */
package net.telvonix.jsgxdc.ui.workbill_std.resp;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * A bill as "getWorkBillInfo" sends it and "saveWorkBillInfo" takes it back: the main table and
 * its child tables, each with field definitions and rows.
 */
public class BillResp {
    private String result;
    private String lstusrDtm;
    private MainTableBean mainTable;
    /**
     * Empty by default, so a bill sent without child tables can be looped over without a null
     * check.
     */
    private List<ChildTablesBean> childTables = new ArrayList<>();

    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getLstusrDtm() { return lstusrDtm; }
    public void setLstusrDtm(String lstusrDtm) { this.lstusrDtm = lstusrDtm; }
    public MainTableBean getMainTable() { return mainTable; }
    public void setMainTable(MainTableBean mainTable) { this.mainTable = mainTable; }
    public List<ChildTablesBean> getChildTables() { return childTables; }
    public void setChildTables(List<ChildTablesBean> childTables) { this.childTables = childTables; }

    public static class MainTableBean {
        private List<BillField> fields = new ArrayList<>();
        private List<BillColumn> columns = new ArrayList<>();
        private String saveNode = "";

        public List<BillField> getFields() { return fields; }
        public void setFields(List<BillField> fields) { this.fields = fields; }
        public List<BillColumn> getColumns() { return columns; }
        public void setColumns(List<BillColumn> columns) { this.columns = columns; }
        public String getSaveNode() { return saveNode; }
        /**
         * Null becomes "", as with the node strings of BillField.
         */
        public void setSaveNode(String saveNode) { this.saveNode = saveNode == null ? "" : saveNode; }
    }

    /**
     * Getters inherited from MainTableBean are serialized too, so on save a child table goes back
     * with fields, columns and saveNode beside its own keys.
     */
    public static class ChildTablesBean extends MainTableBean {
        private String tblNam;
        private String label;
        private String editNode = "";
        private String visibleNode = "";
        private String notNullNode = "";

        public String getTblNam() { return tblNam; }
        public void setTblNam(String tblNam) { this.tblNam = tblNam; }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
        public String getEditNode() { return editNode; }
        public void setEditNode(String editNode) { this.editNode = editNode == null ? "" : editNode; }
        public String getVisibleNode() { return visibleNode; }
        public void setVisibleNode(String visibleNode) { this.visibleNode = visibleNode == null ? "" : visibleNode; }
        public String getNotNullNode() { return notNullNode; }
        public void setNotNullNode(String notNullNode) { this.notNullNode = notNullNode == null ? "" : notNullNode; }

        /** Rows not marked "delete". */
        @JSONField(serialize = false)
        public int getColumnShowSize() {
            // Compares against the constant, so a null opt counts as shown; for example, opts
            // "new", "delete" and null give 2. The JSONField flag keeps this derived count out of
            // the saved JSON.
            int size = 0;
            for (BillColumn column : getColumns()) {
                if (!"delete".equals(column.getOpt())) size++;
            }
            return size;
        }
    }
}
