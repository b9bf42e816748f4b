/*
 * Renders each RowsBean as a numbered row. The title comes from the safe_title string resource
 * with a 1-based position, so position 0 shows number 1, and the body text comes from getSafedec.
 * Row views are reused, and their two TextViews are kept in a ViewHolder tag, so findViewById runs
 * only for newly inflated rows.
 */
package net.telvonix.jsgxdc.ui.risk_work;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;

public class SafeAndControlListAdapter extends IBaseAdapter<SafeAndControlBean.RowsBean>{

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder =  new ViewHolder();
            // Inflated with a null parent, so the row is not attached here; the list attaches the
            // returned view.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_safe_and_control_list_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title_text);
            holder.safedsc = (TextView) convertView.findViewById(R.id.safe_dec);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        SafeAndControlBean.RowsBean item = getItem(position);
        Resources resources = parent.getResources();

        holder.title.setText(resources.getString(R.string.safe_title,(position + 1)));
        holder.safedsc.setText(item.getSafedec());
        return convertView;
    }

    static class ViewHolder {
        private TextView title;// 序号
        private TextView safedsc; // 安全措施
    }
}
