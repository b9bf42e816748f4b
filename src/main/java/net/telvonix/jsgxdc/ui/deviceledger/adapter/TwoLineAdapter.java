/*
 * Base for the device-ledger list adapters: subclasses supply the two texts for an item, and this
 * class binds them to the platform's two-line row layout.
 */
package net.telvonix.jsgxdc.ui.deviceledger.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;

/**
 * The device-ledger lists: each row shows a main text and a second line. A null list shows no
 * rows.
 */
abstract class TwoLineAdapter<T> extends IBaseAdapter<T> {

    abstract String text1(T item);

    abstract String text2(T item);

    void setList(List<? extends T> list) {
        // A copy is stored, so later changes to the caller's list do not alter the rows; null
        // gives an empty list.
        setObjects(list == null ? new ArrayList<T>() : new ArrayList<T>(list));
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows use android.R.layout.simple_list_item_2, whose text views carry the ids
            // android.R.id.text1 and text2.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        T item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text1(item));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(text2(item));
        return convertView;
    }
}
