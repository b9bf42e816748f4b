package net.telvonix.jsgxdc.ui.workbill_std.resp;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.util.responseBean.NameValueBean;

/**
 * One row of a bill table: its values per field and what the save does with it (opt "new",
 * "modify" or "delete").
 */
public class BillColumn {
    private String opt;
    private List<ValuesBean> values = new ArrayList<>();

    public BillColumn() {
    }

    public BillColumn(String opt, List<ValuesBean> values) {
        this.opt = opt;
        this.values = values;
    }

    public String getOpt() { return opt; }
    public void setOpt(String opt) { this.opt = opt; }
    public List<ValuesBean> getValues() { return values; }
    public void setValues(List<ValuesBean> values) { this.values = values; }

    /**
     * The value of one field: a list of name/value pairs (several for a multiple choice).
     */
    public static class ValuesBean {
        private String fldid;
        private List<NameValueBean> value = new ArrayList<>();

        public ValuesBean() {
        }

        public ValuesBean(String fldid, List value) {
            this.fldid = fldid;
            setValue(value);
        }

        public String getFldid() { return fldid; }
        public void setFldid(String fldid) { this.fldid = fldid; }
        public List<NameValueBean> getValue() { return value; }

        /** Copies the list, so a fixed-size list handed in can still be cleared later. */
        public void setValue(List<NameValueBean> value) {
            this.value = value == null ? new ArrayList<NameValueBean>() : new ArrayList<>(value);
        }

        /** The first value, or "" when there is none. */
        @JSONField(serialize = false)
        public String getOnlyValue() {
            return value.size() == 0 || value.get(0).getValue() == null ? "" : value.get(0).getValue();
        }

        public void setOnlyValue(String onlyValue) {
            value = new ArrayList<>();
            value.add(new NameValueBean(onlyValue, onlyValue));
        }

        /** The names joined with commas, as the form shows them. */
        @JSONField(serialize = false)
        public String getDisplayValue() {
            List<String> names = new ArrayList<>();
            for (NameValueBean bean : value) {
                names.add(bean.getName());
            }
            return TextUtils.join(",", names);
        }

        public static boolean isEmpty(ValuesBean bean) {
            return bean == null || TextUtils.isEmpty(bean.getOnlyValue());
        }
    }
}
