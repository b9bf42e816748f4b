/*
 * Shows each DeviceSearchParam as a single text row with its quickName, using the platform's
 * one-line list layout. The list comes in through setParams.
 */
package net.telvonix.jsgxdc.ui.deviceledger.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;

/**
 * Saved quick searches of the ledger, one row per name.
 */
public class DeviceSearchAdapter extends IBaseAdapter<DeviceSearchParam> {

    private Context context;

    public DeviceSearchAdapter(Context context) {
        this.context = context;
    }

    public void setParams(List<DeviceSearchParam> params) {
        setObjects(params);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is itself a TextView, which is why the cast below
            // works for both new and recycled rows.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).quickName);
        return convertView;
    }
}
