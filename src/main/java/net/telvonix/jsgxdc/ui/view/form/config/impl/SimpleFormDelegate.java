/*
 * initFormHelper asks initFields to fill formFields, empties the container, and then adds each
 * field's optional top view and its item view in order. It returns a FormHelper whose views list
 * matches formFields index for index. createItemView picks the view and its listener by fldtyp.
 * Every listener calls the observer without a null check, so setObserver must be called before the
 * user touches the form. Subclasses supply the fields, validation and top views.
 */
package net.telvonix.jsgxdc.ui.view.form.config.impl;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.ui.view.ImageLayout;
import net.telvonix.jsgxdc.ui.view.form.config.build.FormField;
import net.telvonix.jsgxdc.ui.view.form.config.build.FormHelper;
import net.telvonix.jsgxdc.ui.view.form.core.FormContainer;
import net.telvonix.jsgxdc.ui.view.form.core.FormItemView;
import net.telvonix.jsgxdc.util.SimpleTextWatcher;

/**
 * Builds a form from formFields (filled by initFields) into a FormContainer, one item view per
 * field, each headed by getTopView when it returns a view, and reports the user's actions to the
 * observer.
 */
public class SimpleFormDelegate {
    /**
     * List order is form order. initFormHelper never clears it, so any clearing is up to
     * initFields.
     */
    protected List<FormField> formFields = new ArrayList<>();
    private FormValueObserver observer;

    protected void initFields() {
    }

    public void setObserver(FormValueObserver observer) {
        this.observer = observer;
    }

    /**
     * By default every item passes. FormContainer.isValid calls this with each item's index.
     */
    public boolean isItemValid(int position, View view, FormContainer formContainer) {
        return true;
    }

    /**
     * Returning null adds nothing above item position.
     */
    public View getTopView(int position, FormContainer formContainer) {
        return null;
    }

    public FormHelper<FormField> initFormHelper(FormContainer formContainer) {
        initFields();
        // Resetting first lets a rebuild replace the old views, and it records this delegate for
        // FormContainer.isValid.
        formContainer.reset(this);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < formFields.size(); i++) {
            View topView = getTopView(i, formContainer);
            if (topView != null) {
                // A top view goes into the container only, not into views or the container's item
                // list, so index i still matches field i in both.
                formContainer.addView(topView);
            }
            View itemView = createItemView(formFields.get(i), formContainer);
            // Hidden fields still get a view and a slot, which keeps indices aligned.
            itemView.setVisibility(formFields.get(i).isVisible() ? View.VISIBLE : View.GONE);
            formContainer.addItemView(itemView);
            views.add(itemView);
        }
        return new FormHelper<>(formFields, views);
    }

    private View createItemView(final FormField field, FormContainer formContainer) {
        // Image items ("04") become an ImageLayout, not a FormItemView, so FormHelper.resetView
        // skips them. Their focus reaches the observer through onItemViewFocused.
        if ("04".equals(field.getFldtyp())) {
            ImageLayout imageLayout = new ImageLayout(formContainer.getContext());
            imageLayout.setTag(field);
            imageLayout.setLabel(field.getFldlabel());
            imageLayout.setEditable(!field.isReadonly());
            // Requires the container's context to be an Activity, or the cast throws.
            imageLayout.init((Activity) formContainer.getContext());
            imageLayout.setFocusChangedListener(new ImageLayout.OnFocusChangedListener() {
                @Override
                public void onFocusAttached(ImageLayout view) {
                    observer.onItemViewFocused(view);
                }
            });
            return imageLayout;
        }
        final FormItemView itemView = new FormItemView(formContainer.getContext(), field);
        // Input kinds report every text change. The observer records the item on each one.
        if ("01".equals(field.getFldtyp()) || "02".equals(field.getFldtyp())) {
            itemView.getValueView().addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    observer.onTextChanged(s.toString(), itemView.getValueView(), itemView);
                }
            });
        } else if (field.isChildRow()) {
            // Child rows react to a tap anywhere on the item, not just on the value.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    observer.onItemViewFocused(itemView);
                }
            });
        } else if (!field.isReadonly()) {
            // Other kinds react only when editable. Read-only ones get no listener and ignore
            // taps.
            itemView.getValueView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    observer.onValueClicked(itemView.getValueView(), itemView);
                    if ("07".equals(field.getFldtyp())) {
                        // For a switch ("07") the value is shown again right after the observer
                        // runs, so a change the observer makes to the ValuesBean during
                        // onValueClicked shows at once.
                        itemView.setValue(field.getValuesBean().getDisplayValue());
                    }
                }
            });
        }
        return itemView;
    }
}
