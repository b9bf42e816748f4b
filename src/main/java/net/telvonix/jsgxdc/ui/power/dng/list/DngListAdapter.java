/*
 * Binds DngListBean rows for the IBaseAdapter base class. getItemView inflates adapter_dng_list
 * only when no recycled row is passed in, then fills five text views from the bean at that
 * position.
 */
package net.telvonix.jsgxdc.ui.power.dng.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;

/**
 * One row per hazard order: content, number, check level, checker and workflow state.
 */
public class DngListAdapter extends IBaseAdapter<DngListBean> {

    private Context context;

    public DngListAdapter(Context context, List<DngListBean> list) {
        this.context = context;
        setObjects(list);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old views and text, so every field below is set again on each
        // call, whether or not the row was just inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_dng_list, parent, false);
        }
        DngListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_cont)).setText(bean.DNG_CONT);
        ((TextView) convertView.findViewById(R.id.item_id)).setText(bean.DNG_ID);
        ((TextView) convertView.findViewById(R.id.item_lev)).setText(bean.CHECK_LEV_NAM);
        ((TextView) convertView.findViewById(R.id.item_usr)).setText(bean.CHUSR_NAM);
        ((TextView) convertView.findViewById(R.id.item_sta)).setText(bean.WF_STA);
        return convertView;
    }
}
