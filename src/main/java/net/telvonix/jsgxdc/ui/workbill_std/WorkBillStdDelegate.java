/*
 * Adapts server bill field definitions and row data to the generic form framework. It indexes
 * fields by id, can create an empty new row, translates field type keys into form item type and
 * icon codes, validates required items before submit, and supplies header views above items.
 * Validation and header lookup both read formFields from the parent delegate by position. Header
 * creation remembers which parent labels it has already produced, so that state lasts as long as
 * the delegate instance.
 */
package net.telvonix.jsgxdc.ui.workbill_std;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.view.ImageLayout;
import net.telvonix.jsgxdc.ui.view.form.config.build.FormField;
import net.telvonix.jsgxdc.ui.view.form.config.impl.SimpleFormDelegate;
import net.telvonix.jsgxdc.ui.view.form.core.FormContainer;
import net.telvonix.jsgxdc.ui.view.form.core.FormItemView;
import net.telvonix.jsgxdc.ui.workbill_std.resp.BillColumn;
import net.telvonix.jsgxdc.ui.workbill_std.resp.BillField;
import net.telvonix.jsgxdc.util.ToastUtil;

public class WorkBillStdDelegate extends SimpleFormDelegate {

    /**
     * Field id to definition; a repeated id keeps the last definition in the list.
     */
    protected HashMap<String, BillField> fieldMap = new HashMap<>();
    protected List<BillField> fields;
    protected List<BillColumn> columns;
    protected String tblNam;
    /**
     * Parent labels already given a header view; never cleared in this class.
     */
    private Set<String> labelSet = new HashSet<>();

    /**
     * fields must not be null, because flatFieldMap iterates it at once.
     */
    public WorkBillStdDelegate(List<BillField> fields, List<BillColumn> columns, String tblNam) {
        this.fields = fields; // 表字段定义,里面不包含数据
        this.columns = columns; // 数据
        this.tblNam = tblNam;
        flatFieldMap();
    }

    public void flatFieldMap() {
        for (BillField field : fields) {
            fieldMap.put(field.getFldid(), field);
        }
    }

    /**
     * Returns a row with state NEW and one empty value list per field in field order, e.g. three
     * fields yield three ValuesBean entries with no values. It also stamps tblNam on every field
     * definition, and returns null after logging if fields, tblNam or columns is missing.
     */
    public BillColumn newBillColumn() {
        BillColumn newColumn = null;
        if (fields != null && tblNam != null && columns != null) {
            newColumn = new BillColumn(IBillConstants.NEW, new ArrayList<BillColumn.ValuesBean>());
            for (BillField sField : fields) {
                sField.setTblNam(tblNam);
                newColumn.getValues().add(new BillColumn.ValuesBean(sField.getFldid(), new ArrayList<String>()));
            }
        } else {
            Log.e("WorkBillStdDelegate", "must init first and newBillColumn");
        }
        return newColumn;
    }


    /**
     * 将字段类型映射为表单项类型代码
     *
     * @param sFldtyp
     * @return
     */
    public String mapType(String sFldtyp) {
        // Input maps to 01, area to 02, switch to 07, signature to 08 and attach to 04; every
        // reference-style key, text, date and any unknown key map to 03.
        switch (sFldtyp) {
            case IBillConstants.USER:
            case IBillConstants.DEPT:
            case IBillConstants.ORG:
            case IBillConstants.PLA:
            case IBillConstants.CRW:
            case IBillConstants.TTK_PER:
            case IBillConstants.REFRENCE:
            case IBillConstants.FOREIGN:
            case IBillConstants.TEXT:
            {
                return "03";
            }
            case IBillConstants.INPUT: {
                return "01";
            }
            case IBillConstants.AREA: {
                return "02";
            }
            case IBillConstants.DATE: {
                return "03"; //时间
            }
            case IBillConstants.SWITCH: {
                return "07"; //开关
            }
            case IBillConstants.SIGNATURE: {
                return "08"; //签名
            }
            case IBillConstants.ATTACH: {
                return "04"; //图片
            }
            default:
            {
                return "03";
            }
        }
    }

    public String mapIcon(String sFldtyp) {
        // Only date gets icon Y; all other keys, known or not, get A.
        switch (sFldtyp) {
            case IBillConstants.USER:
            case IBillConstants.DEPT:
            case IBillConstants.ORG:
            case IBillConstants.PLA:
            case IBillConstants.CRW:
            case IBillConstants.TTK_PER:
            case IBillConstants.REFRENCE:
            case IBillConstants.FOREIGN:
                return "A";

            case IBillConstants.DATE: {
                return "Y"; //时间
            }
            default:
                return "A";
        }
    }

    @Override
    public boolean isItemValid(int position, View view, FormContainer formContainer) {
        FormField field = formFields.get(position);
        // Option headers and child-table rows are judged before any view check; a required child
        // row needs at least one record in its table.
        if (field.isChildOptionHeader()) {
            return true;
        } else if (field.isChildRow()) {
            if(field.isNotnull()) {
                // 如果是非空,判断数据
                if(field.getTablesBean().getColumns().size() ==0) {
                    ToastUtil.shortToast(App.ctx, field.getTablesBean().getLabel()+"子表记录不能为空");
                    return false;
                }
                return true;
            } else {
                return true;
            }
        }
        // Hidden or read-only items fall through to true, so only visible, editable, required
        // fields can fail.
        if (view instanceof FormItemView) {
            if (field.isVisible() && !field.isReadonly()) { //非必填项直接提交，且必填项非空时提醒
                if (field.isNotnull() && TextUtils.isEmpty(field.getValuesBean().getOnlyValue())) {
                    // Codes 01 and 02, which mapType gives input and area, get the enter prompt;
                    // other codes get the select prompt.
                    String[] fillTypes = new String[]{"01", "02"};
                    if (Arrays.asList(fillTypes).contains(field.getFldtyp())) {
                        ToastUtil.shortToast(App.ctx, "请输入" + field.getFldlabel());
                    } else {
                        ToastUtil.shortToast(App.ctx, "请选择" + field.getFldlabel());
                    }
                    // The error background stays on the view; nothing in this class resets it.
                    view.setBackgroundDrawable(view.getResources().getDrawable(R.drawable.error_bg));
                    return false;
                } else {
                    return true;
                }
            }
        } else if (view instanceof ImageLayout) {
            if (field.isVisible() && !field.isReadonly()) { //非必填项直接提交，且必填项非空时提醒
                // For image items, emptiness means no attached documents rather than an empty
                // value.
                if (field.isNotnull() && ((ImageLayout) view).getDocs().size() == 0) {
                    ToastUtil.shortToast(App.ctx, "请选择图片" + field.getFldlabel());
                    view.setBackgroundDrawable(view.getResources().getDrawable(R.drawable.error_bg));
                    return false;
                } else {
                    return true;
                }
            }
        }
        return true;
    }

    @Override
    public View getTopView(int position, FormContainer formContainer) {
        FormField field = formFields.get(position);
        // Hidden fields never get a header and do not claim their parent label, so a later visible
        // field with the same label still shows it.
        if (field.isVisible()) {
            if (field.isChildOptionHeader()) {
                // Child option headers always get a fresh section view and are not tracked in
                // labelSet.
                return LayoutInflater.from(formContainer.getContext())
                        .inflate(R.layout.simple_form_item_section, formContainer, false);
            } else if (!TextUtils.isEmpty(field.getBillField().getParentlabel())) {
                String label = field.getBillField().getParentlabel();
                // 每个父项标题只显示一次
                if (!labelSet.contains(label)) {
                    labelSet.add(label);
                    View view = LayoutInflater.from(formContainer.getContext()).inflate(R.layout.simple_form_item_area, formContainer, false);
                    TextView tv_parentLabel = (TextView) view.findViewById(R.id.label);
                    tv_parentLabel.setText(label);
                    return view;
                }
            }
        }
        // null means the item has no header above it.
        return null;
    }
}
