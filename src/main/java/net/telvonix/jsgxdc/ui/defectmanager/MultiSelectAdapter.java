/*
 * Shows name/value pairs as single-text rows with the name only; callers read the value from the
 * item at the clicked position.
 */
package net.telvonix.jsgxdc.ui.defectmanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;
import net.telvonix.jsgxdc.util.responseBean.NameValueBean;

/**
 * Rows of name/value choices, showing the names.
 */
public class MultiSelectAdapter extends IBaseAdapter<NameValueBean> {

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows reuse the choice-list layout; recycled views are only relabelled.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chose, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textview)).setText(getItem(position).getName());
        return convertView;
    }
}
