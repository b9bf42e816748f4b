package net.telvonix.jsgxdc.ui.mission.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Sent-task rows: task name, then issuer, time and read count. Reads the caller's list.
 */
public class MissListAdapter extends BaseAdapter {

    private Activity activity;
    private List<MissListBean> list;

    public MissListAdapter(Activity activity, List<MissListBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        MissListBean item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.buildname + "  " + item.time + "  已读 " + item.read);
        return convertView;
    }
}
