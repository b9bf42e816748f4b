package net.telvonix.jsgxdc.ui.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The chef's booked dishes: dish and its menu, then the booked count. Reads the caller's list.
 */
public class ChefRightListAdapter extends BaseAdapter {

    private Context context;
    private List<SubRowsBean> list;

    public ChefRightListAdapter(Context context, List<SubRowsBean> list, RightAdapterListener listener) {
        this.context = context;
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
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        SubRowsBean item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name + "（" + item.parent.title + "）");
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("已预订 " + item.subscribe);
        return convertView;
    }

    public interface RightAdapterListener {
        void onItemNumberChange(int position, int num);
    }
}
