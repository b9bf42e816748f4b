/*
 * A plain holder for one form item: its id, kind code, database type, label, current value and
 * visibility, read-only and required flags, plus the server beans it came from. The first group of
 * setters returns this, so calls can be chained. The last three return void and must end a chain.
 * The two is-methods test the kind code.
 */
package net.telvonix.jsgxdc.ui.view.form.config.build;

import net.telvonix.jsgxdc.ui.workbill_std.resp.BillColumn;
import net.telvonix.jsgxdc.ui.workbill_std.resp.BillField;
import net.telvonix.jsgxdc.ui.workbill_std.resp.BillResp;

/**
 * One item of a form. fldtyp is the item kind: "01" input, "02" text area, "03" picked text,
 * "04" images, "05" child-row header, "06" child table, "07" switch, "08" signature.
 */
public class FormField {
    private String fldid;
    private String fldtyp;
    private String flddbtyp;
    private String fldlabel;
    private String fldvalue;
    /**
     * Items are visible unless told otherwise. readonly and notnull start false.
     */
    private boolean visible = true;
    private boolean readonly;
    private boolean notnull;
    private BillColumn billColumn;
    private BillField billField;
    /**
     * SimpleFormDelegate (for kind "07") and FormHelper.resetView call getDisplayValue on this
     * without a null check, so it must be set before those run.
     */
    private BillColumn.ValuesBean valuesBean;
    private BillResp.ChildTablesBean tablesBean;

    public FormField setFldid(String fldid) { this.fldid = fldid; return this; }
    public FormField setFldtyp(String fldtyp) { this.fldtyp = fldtyp; return this; }
    public FormField setFlddbtyp(String flddbtyp) { this.flddbtyp = flddbtyp; return this; }
    public FormField setFldlabel(String fldlabel) { this.fldlabel = fldlabel; return this; }
    public FormField setFldvalue(String fldvalue) { this.fldvalue = fldvalue; return this; }
    public FormField setVisible(boolean visible) { this.visible = visible; return this; }
    public FormField setReadonly(boolean readonly) { this.readonly = readonly; return this; }
    public FormField setNotnull(boolean notnull) { this.notnull = notnull; return this; }
    public FormField setBillColumn(BillColumn billColumn) { this.billColumn = billColumn; return this; }
    /**
     * Returns void, so it cannot sit in the middle of a chain.
     */
    public void setBillField(BillField billField) { this.billField = billField; }
    public void setValuesBean(BillColumn.ValuesBean valuesBean) { this.valuesBean = valuesBean; }
    public void setTablesBean(BillResp.ChildTablesBean tablesBean) { this.tablesBean = tablesBean; }

    public String getFldid() { return fldid; }
    public String getFldtyp() { return fldtyp; }
    public String getFlddbtyp() { return flddbtyp; }
    public String getFldlabel() { return fldlabel; }
    public String getFldvalue() { return fldvalue; }
    public boolean isVisible() { return visible; }
    public boolean isReadonly() { return readonly; }
    public boolean isNotnull() { return notnull; }
    public BillColumn getBillColumn() { return billColumn; }
    public BillField getBillField() { return billField; }
    public BillColumn.ValuesBean getValuesBean() { return valuesBean; }
    public BillResp.ChildTablesBean getTablesBean() { return tablesBean; }

    /**
     * Calling equals on the literal makes a null fldtyp give false instead of throwing.
     */
    public boolean isChildOptionHeader() { return "05".equals(fldtyp); }
    public boolean isChildRow() { return "06".equals(fldtyp); }
}
