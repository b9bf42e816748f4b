/*
 * Turns a loaded BillResp into form fields and looks up or clears values in the main table. Each
 * value in each main-table column becomes one field. Its visibility, editability and required flag
 * depend on whether the bill's status appears in that field's node lists. Each child table then
 * adds one field of type "06" that carries the whole table. The lookups share the inherited
 * fieldMap and columns, and each stops at the first match.
 */
package net.telvonix.jsgxdc.ui.workbill_std.info;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.ui.view.form.config.build.FormField;
import net.telvonix.jsgxdc.ui.workbill_std.WorkBillStdDelegate;
import net.telvonix.jsgxdc.ui.workbill_std.resp.BillColumn;
import net.telvonix.jsgxdc.ui.workbill_std.resp.BillField;
import net.telvonix.jsgxdc.ui.workbill_std.resp.BillResp;

public class WorkBillInfoDelegate extends WorkBillStdDelegate {

    public String ttkStaNo;
    public List<BillResp.ChildTablesBean> childTables;

    /**
     * When the main table has no columns, the column from newBillColumn is added, so initFields
     * has at least one column to turn into fields.
     */
    public WorkBillInfoDelegate(BillResp billResp, String tblNam, String ttkStaNo) {
        super(billResp.getMainTable().getFields(), billResp.getMainTable().getColumns(), tblNam);
        this.ttkStaNo = ttkStaNo;
        this.childTables = billResp.getChildTables();
        if (columns.size() == 0) {
            columns.add(newBillColumn());
        }
    }

    /**
     * Builds fields in column order, then in value order within each column. fieldMap needs an
     * entry for every value's fldid. For example, with status "02", a field whose editNode
     * contains "02" but whose notNullNode does not is editable and optional.
     */
    protected void initFields() {
        formFields = new ArrayList<>();

        for (int i = 0; i < columns.size(); i++) {
            BillColumn billColumn = columns.get(i);
            for (int j = 0; j < billColumn.getValues().size(); j++) {
                BillColumn.ValuesBean valuesBean = billColumn.getValues().get(j);
                BillField billField = fieldMap.get(valuesBean.getFldid());

                boolean visibile = billField.getVisibleNode().contains(ttkStaNo);
                boolean editable = billField.getEditNode().contains(ttkStaNo);
                boolean notNull = billField.getNotNullNode().contains(ttkStaNo);

                FormField formField = new FormField()
                        .setFldid(billField.getFldid())
                        .setFldlabel(billField.getFldlabel())
                        .setFldvalue(valuesBean.getDisplayValue())

                        .setFldtyp(mapType(billField.getFldtyp()))
                        .setFlddbtyp(mapIcon(billField.getFldtyp()))

                        .setVisible(visibile)
                        .setReadonly(!editable)
                        .setNotnull(notNull);

                formField.setBillField(billField);
                formField.setValuesBean(valuesBean);
                formFields.add(formField);
            }
        }

        //子表
        for (BillResp.ChildTablesBean tablesBean : childTables) {
            // Each child table gets one field with an empty id and type "06", with flags taken
            // from the table's own node lists. The BillField made here only carries the parent
            // label.
            BillField billField = new BillField();
            billField.setParentlabel("安全措施");
            boolean visibile = tablesBean.getVisibleNode().contains(ttkStaNo);
            boolean editable = tablesBean.getEditNode().contains(ttkStaNo);
            boolean notNull = tablesBean.getNotNullNode().contains(ttkStaNo);

            FormField formField = new FormField()
                    .setFldid("")

                    .setFldtyp("06")

                    .setVisible(visibile)
                    .setReadonly(!editable)
                    .setNotnull(notNull);

            formField.setTablesBean(tablesBean);
            formField.setBillField(billField);
            formFields.add(formField);
        }
    }


    /**
     * Sets opt to "modify" on every main and child column in the response. The activity calls this
     * before building the delegate, so a column added later by the constructor is not marked.
     */
    public static void setColumnState(BillResp billResp) {
        //主表
        for (BillColumn column : billResp.getMainTable().getColumns()) {
            column.setOpt("modify");
        }
        //子表
        for (BillResp.ChildTablesBean child : billResp.getChildTables()) {
            for (BillColumn column : child.getColumns()) {
                column.setOpt("modify");
            }
        }
    }

    /**
     * Searches columns in order and returns {value, label} for the first value whose field type
     * equals fldTyp. The labelled break leaves both loops at once, and the method returns null
     * when nothing matches.
     */
    public String[] getInfoByType(String fldTyp) {
        String[] s = null;
        out:
        for (BillColumn column : columns) {
            for (BillColumn.ValuesBean valuesBean : column.getValues()) {
                BillField billField = fieldMap.get(valuesBean.getFldid());
                if (fldTyp.equals(billField.getFldtyp())) {
                    s = new String[]{valuesBean.getOnlyValue(), billField.getFldlabel()};
                    break out;
                }
            }
        }
        return s;
    }

    /**
     * Same search as getInfoByType, matched on field id instead of type.
     */
    public String[] getInfoByKey(String key) {
        String[] s = null;
        out:
        for (BillColumn column : columns) {
            for (BillColumn.ValuesBean valuesBean : column.getValues()) {
                BillField billField = fieldMap.get(valuesBean.getFldid());
                if (key.equals(billField.getFldid())) {
                    s = new String[]{valuesBean.getOnlyValue(), billField.getFldlabel()};
                    break out;
                }
            }
        }
        return s;
    }

    /**
     * Clears the value list of the first value whose field type matches and returns its fldid, or
     * an empty string when none matches.
     */
    public String resetCrwValueBean(String fldTyp) {
        String fldid = "";
        out:
        for (BillColumn column : columns) {
            for (BillColumn.ValuesBean valuesBean : column.getValues()) {
                BillField billField = fieldMap.get(valuesBean.getFldid());
                if (fldTyp.equals(billField.getFldtyp())) {
                    valuesBean.getValue().clear();
                    fldid = valuesBean.getFldid();
                    break out;
                }
            }
        }
        return fldid;
    }
}
