package net.telvonix.jsgxdc.ui.view.form.config.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.telvonix.jsgxdc.ui.view.BottomPopupItemClickListener;
import net.telvonix.jsgxdc.ui.view.BottomPopupWindow;
import net.telvonix.jsgxdc.ui.view.SelectPersonActivity;
import net.telvonix.jsgxdc.ui.view.form.config.build.FormField;
import net.telvonix.jsgxdc.ui.view.form.core.FormItemView;
import net.telvonix.jsgxdc.util.responseBean.NameValueBean;

/**
 * Receives what the user does on a form's items. Each hook first remembers the item acted on, so
 * getFormField and the views name it while a picker is open; subclasses act on it.
 */
public class FormValueObserver {
    protected Activity mParent;
    protected TextView mTextView;
    protected FormItemView mItemView;
    protected View focuedView;
    private FormField formField;

    public FormValueObserver(Activity parent) {
        this.mParent = parent;
    }

    public FormField getFormField() {
        return formField;
    }

    public void onValueClicked(TextView textView, FormItemView formItemView) {
        mTextView = textView;
        mItemView = formItemView;
        formField = (FormField) formItemView.getTag();
    }

    public void onTextChanged(String text, TextView textView, FormItemView formItemView) {
        onValueClicked(textView, formItemView);
    }

    public void onItemViewFocused(View focuedView) {
        this.focuedView = focuedView;
        formField = (FormField) focuedView.getTag();
    }

    /**
     * The chosen values of the current item.
     */
    public void notifyFormDataChanged(List<NameValueBean> value) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Intent getPersonSelectIntent(Activity activity, boolean single) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra("type", single ? 1 : 2);
        intent.putExtra("title", "选择人员");
        return intent;
    }

    /**
     * Offers the options by name; the one picked becomes the item's value.
     */
    public void showBottomPopWindow(final List<NameValueBean> options) {
        List<String> names = new ArrayList<>();
        for (NameValueBean option : options) {
            names.add(option.getName());
        }
        new BottomPopupWindow().showPopupWindow(mParent, mParent.getWindow().getDecorView(), names, new BottomPopupItemClickListener() {
            @Override
            public void onItemClick(int position) {
                notifyFormDataChanged(Collections.singletonList(options.get(position)));
            }
        });
    }
}
