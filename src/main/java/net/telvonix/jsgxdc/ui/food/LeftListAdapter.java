/*
 * Draws each MenuBean title as one text row and paints the row at checkPos white and the others
 * light grey. setCheckPos moves the highlight and redraws.
 */
package net.telvonix.jsgxdc.ui.food;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;

/**
 * Menu categories; the checked one is highlighted. Reads the caller's list.
 */
public class LeftListAdapter extends IBaseAdapter<MenuBean> {

    private Context context;
    /**
     * A list position. A value outside the list's range highlights no row.
     */
    private int checkPos;

    public LeftListAdapter(Context context, List<MenuBean> list, int checkPos) {
        this.context = context;
        setObjects(list);
        this.checkPos = checkPos;
    }

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
        // A redraw is needed because the colour is set only while rows are bound.
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(getItem(position).title);
        // Both colours are set on every bind, so a recycled row that was highlighted loses its
        // white.
        textView.setBackgroundColor(position == checkPos ? Color.WHITE : Color.parseColor("#EEEEEE"));
        return convertView;
    }
}
