/*
 * Builds the form fields for a child table's rows. initFields walks the columns in order and skips
 * any marked "delete". For each remaining column it adds a header entry labelled with a running
 * detail number, then one entry per stored value. Each value's visibility, editability and
 * required flag come from whether the station number appears in that field's node lists.
 * addChildColumn only appends a new column, and the form shows it after the caller rebuilds.
 */
package net.telvonix.jsgxdc.ui.workbill_std.child;

import java.util.ArrayList;

import net.telvonix.jsgxdc.ui.view.form.config.build.FormField;
import net.telvonix.jsgxdc.ui.workbill_std.WorkBillStdDelegate;
import net.telvonix.jsgxdc.ui.workbill_std.resp.BillColumn;
import net.telvonix.jsgxdc.ui.workbill_std.resp.BillField;
import net.telvonix.jsgxdc.ui.workbill_std.resp.BillResp;

/**
 * 类描述：子表单的Delegate
 **/
public class WorkBillChildDelegate extends WorkBillStdDelegate {
    public boolean canAdd;
    public String ttkStaNo;

    public WorkBillChildDelegate(BillResp.ChildTablesBean child, String ttkStaNo, boolean canAdd) {
        super(child.getFields(), child.getColumns(), child.getTblNam());
        this.ttkStaNo = ttkStaNo;
        this.canAdd = canAdd;
    }

    public void addChildColumn() {
        columns.add(newBillColumn());
    }

    @Override
    protected void initFields() {
        formFields = new ArrayList<>();
        // Counts only the rows that are shown. With columns A, B (marked "delete") and C, the
        // labels are 明细(1) and 明细(2).
        int fldid = 1;
        for (int i = 0; i < columns.size(); i++) {
            BillColumn billColumn = columns.get(i);

            if ("delete".equals(billColumn.getOpt()))
                continue;//已经被删除了，就不显示了
            // Header entry with an empty id; it carries its column, shows 删除 as its value, and is
            // read-only when rows can't be added.
            formFields.add(new FormField()
                    .setFldid("")
                    .setFldtyp("05")
                    .setReadonly(!canAdd)
                    .setFldlabel(String.format("明细(%d)", fldid++))
                    .setFldvalue("删除")
                    .setNotnull(false)
                    .setBillColumn(billColumn)
            );//子表单的属性id为空

            for (int j = 0; j < billColumn.getValues().size(); j++) {
                BillColumn.ValuesBean valuesBean = billColumn.getValues().get(j);
                // Each value is matched to its field definition by field id.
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
    }
}
