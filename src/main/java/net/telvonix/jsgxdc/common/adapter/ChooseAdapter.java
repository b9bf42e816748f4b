/*
 * Renders each item as a row of Android's built-in single-choice layout, whose root is a
 * CheckedTextView, so the subclass supplies only the text and the ListView's choice mode draws the
 * check mark.
 */
package net.telvonix.jsgxdc.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;

/**
 * Single-choice rows for a ListView in CHOICE_MODE_SINGLE; the subclass gives each row's text.
 */
public abstract class ChooseAdapter<T> extends IBaseAdapter<T> {
    public abstract String generateChoice(T t);

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // The ListView hands back recycled rows, so a new row is inflated only when none is
        // offered; a recycled row just has its text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        ((CheckedTextView) convertView).setText(generateChoice(getItem(position)));
        return convertView;
    }
}
