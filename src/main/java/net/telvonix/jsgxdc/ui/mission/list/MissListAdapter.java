/*
 * Binds each MissListBean to the platform's two-line list row. The first line is the task name,
 * and the second joins buildname, time and read count with two spaces. The activity is kept only
 * to reach its layout inflater.
 */
package net.telvonix.jsgxdc.ui.mission.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;

/**
 * Sent-task rows: task name, then issuer, time and read count. Reads the caller's list.
 */
public class MissListAdapter extends IBaseAdapter<MissListBean> {

    private Activity activity;

    public MissListAdapter(Activity activity, List<MissListBean> list) {
        this.activity = activity;
        setObjects(list);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when the list has no recycled view to offer, so every bind must
        // overwrite both text lines.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        MissListBean item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.buildname + "  " + item.time + "  已读 " + item.read);
        return convertView;
    }
}
