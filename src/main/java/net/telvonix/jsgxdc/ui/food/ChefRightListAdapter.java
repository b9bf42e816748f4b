/*
 * Builds both lines of the platform two-line layout from SubRowsBean fields on every bind, reading
 * each item's parent for the menu title.
 */
package net.telvonix.jsgxdc.ui.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;

/**
 * The chef's booked dishes: dish and its menu, then the booked count. Reads the caller's list.
 */
public class ChefRightListAdapter extends IBaseAdapter<SubRowsBean> {

    private Context context;

    public ChefRightListAdapter(Context context, List<SubRowsBean> list, RightAdapterListener listener) {
        this.context = context;
        setObjects(list);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        SubRowsBean item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name + "（" + item.parent.title + "）");
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("已预订 " + item.subscribe);
        return convertView;
    }

    /**
     * Callers pass an implementation of this to the constructor.
     */
    public interface RightAdapterListener {
        void onItemNumberChange(int position, int num);
    }
}
