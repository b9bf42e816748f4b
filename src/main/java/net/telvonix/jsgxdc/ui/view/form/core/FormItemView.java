/*
 * Inflates simple_form_item and fills the label and value from its FormField. A "*" after the
 * label marks a required field. Child rows swap the value for the child table's label and row
 * count. setValue hides signature contents behind a fixed marker text.
 */
package net.telvonix.jsgxdc.ui.view.form.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.view.form.config.build.FormField;

/**
 * One labelled form item. Its value view is an EditText for input ("01", "02") and a plain
 * clickable text for every other kind. The view carries its FormField as tag.
 */
public class FormItemView extends LinearLayout {
    private final FormField field;
    private final TextView labelView;
    private final EditText valueView;

    public FormItemView(Context context, FormField field) {
        super(context);
        this.field = field;
        LayoutInflater.from(context).inflate(R.layout.simple_form_item, this, true);
        setTag(field);
        labelView = (TextView) findViewById(R.id.label);
        valueView = (EditText) findViewById(R.id.value);
        labelView.setText(field.isNotnull() ? field.getFldlabel() + "*" : field.getFldlabel());
        boolean input = "01".equals(field.getFldtyp()) || "02".equals(field.getFldtyp());
        // Only editable input kinds can take focus and typing. Every other kind gets its value set
        // through setValue after a tap.
        valueView.setFocusable(input && !field.isReadonly());
        // Only the text-area kind "02" wraps onto several lines.
        valueView.setSingleLine(!"02".equals(field.getFldtyp()));
        // Runs for child rows too, but their value view is hidden just after.
        setValue(field.getFldvalue());
        if (field.isChildRow()) {
            labelView.setText(field.getTablesBean().getLabel());
            valueView.setVisibility(GONE);
            TextView numView = (TextView) findViewById(R.id.num);
            numView.setVisibility(VISIBLE);
            numView.setText(field.getTablesBean().getColumnShowSize() + "个");
        }
    }

    public TextView getValueView() {
        return valueView;
    }

    public void setValue(String value) {
        if ("08".equals(field.getFldtyp())) {
            // Any non-empty signature value shows the same marker, and an empty one shows nothing,
            // so the stored value itself never appears.
            value = TextUtils.isEmpty(value) ? "" : "已签名";
        }
        valueView.setText(value);
    }
}
