/*
 * Lists saved search parameter sets by their quickName in single-text rows, and lets a row be
 * removed by position.
 */
package net.telvonix.jsgxdc.ui.defectmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;

/**
 * Saved quick searches, one row per quick name.
 */
public class DefectSearchAdapter extends IBaseAdapter<DefectSearchParam> {
    /**
     * Used to get a LayoutInflater for new rows.
     */
    private Context context;

    public DefectSearchAdapter(Context context) {
        this.context = context;
    }

    public void setParams(List<DefectSearchParam> params) {
        setObjects(params);
    }

    public void deleteItem(int position) {
        // position must lie between 0 and getCount() - 1; the item is removed from the list
        // getObjects() returns, then the view refreshes.
        getObjects().remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_chose, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textview)).setText(getItem(position).quickName);
        return convertView;
    }
}
