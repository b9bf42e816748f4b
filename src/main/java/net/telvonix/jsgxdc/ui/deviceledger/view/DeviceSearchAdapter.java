package net.telvonix.jsgxdc.ui.deviceledger.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved quick searches of the ledger, one row per name.
 */
public class DeviceSearchAdapter extends BaseAdapter {

    private Context context;
    private List<DeviceSearchParam> params = new ArrayList<>();

    public DeviceSearchAdapter(Context context) {
        this.context = context;
    }

    public void setParams(List<DeviceSearchParam> params) {
        this.params = params;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return params.size();
    }

    @Override
    public Object getItem(int position) {
        return params.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(params.get(position).quickName);
        return convertView;
    }
}
