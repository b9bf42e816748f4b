package net.telvonix.jsgxdc.ui.view.form.config.build;

import android.view.View;

import java.util.List;

import net.telvonix.jsgxdc.ui.view.form.core.FormItemView;

/**
 * The items of a built form, index for index with their views.
 */
public class FormHelper<T extends FormField> {
    private final List<T> fields;
    private final List<View> views;

    public FormHelper(List<T> fields, List<View> views) {
        this.fields = fields;
        this.views = views;
    }

    /**
     * Shows again the current value of the field with this id.
     */
    public void resetView(String fldid) {
        for (int i = 0; i < fields.size(); i++) {
            T field = fields.get(i);
            if (fldid != null && fldid.equals(field.getFldid()) && views.get(i) instanceof FormItemView) {
                ((FormItemView) views.get(i)).setValue(field.getValuesBean().getDisplayValue());
            }
        }
    }
}
