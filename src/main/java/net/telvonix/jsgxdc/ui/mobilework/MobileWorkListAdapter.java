/*
 * Renders each list record as one row with its name and limits text, reusing recycled views
 * through a ViewHolder kept in the view's tag.
 */
package net.telvonix.jsgxdc.ui.mobilework;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;

/**
 * 两票执行列表adapter
 */

public class MobileWorkListAdapter extends IBaseAdapter<MobileWorkListBean.RowsBean> {

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Only a new view is inflated and has its child views looked up; a recycled view gets its
        // holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_work_list_item,parent,false);
            viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.name_text);
            viewHolder.contenTextView = (TextView) convertView.findViewById(R.id.limit_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The texts are set on every call, because a recycled view may have shown a different
        // record.
        MobileWorkListBean.RowsBean rowsBean = getItem(position);
        viewHolder.titleTextView.setText(rowsBean.getName());
        viewHolder.contenTextView.setText(rowsBean.getLimits());
        return convertView;
    }

    class ViewHolder {
        TextView titleTextView;
        TextView contenTextView;
    }
}
