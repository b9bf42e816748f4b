package net.telvonix.jsgxdc.ui.defectmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;

/**
 * Saved quick searches, one row per quick name.
 */
public class DefectSearchAdapter extends BaseAdapter {
    private Context context;
    private List<DefectSearchParam> params = new ArrayList<>();

    public DefectSearchAdapter(Context context) {
        this.context = context;
    }

    public void setParams(List<DefectSearchParam> params) {
        this.params = params == null ? new ArrayList<DefectSearchParam>() : params;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        params.remove(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_chose, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textview)).setText(params.get(position).quickName);
        return convertView;
    }
}
