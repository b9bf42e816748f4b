/*
 * Binds each OperationListBean to a list row showing its name and limits, inflating the row layout
 * only when no recycled view is given and otherwise reusing the ViewHolder kept in the view's tag.
 */
package net.telvonix.jsgxdc.ui.standardoperation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;

public class OperationListAdapter extends IBaseAdapter<OperationListBean> {
    private Context context;

    public OperationListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder, so findViewById runs once per inflated row;
        // both texts are set on every bind so a recycled row never keeps old values.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.standard_operation_list_item, parent, false);

            holder.title = (TextView) convertView.findViewById(R.id.tv_title_op);
            holder.limit = (TextView) convertView.findViewById(R.id.tv_title_limit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OperationListBean bean = getItem(position);

        holder.title.setText(bean.name);
        holder.limit.setText(bean.limits);
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView limit;
    }

}
