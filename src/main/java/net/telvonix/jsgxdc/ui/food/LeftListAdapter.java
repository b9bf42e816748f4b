package net.telvonix.jsgxdc.ui.food;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Menu categories; the checked one is highlighted. Reads the caller's list.
 */
public class LeftListAdapter extends BaseAdapter {

    private Context context;
    private List<MenuBean> list;
    private int checkPos;

    public LeftListAdapter(Context context, List<MenuBean> list, int checkPos) {
        this.context = context;
        this.list = list;
        this.checkPos = checkPos;
    }

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(list.get(position).title);
        textView.setBackgroundColor(position == checkPos ? Color.WHITE : Color.parseColor("#EEEEEE"));
        return convertView;
    }
}
