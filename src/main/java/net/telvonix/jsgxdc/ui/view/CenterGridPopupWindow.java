/*
 * Builds a centered, focusable popup from the center_grid_popup layout: a title above a GridView
 * of PopupMenuItem entries. Each entry shows an icon above its name and a count badge. An
 * anonymous IBaseAdapter binds each cell and reuses convertView when one is offered. Picking an
 * entry dismisses the popup and passes its position to the listener, and the PopupWindow is
 * returned to the caller.
 */
package net.telvonix.jsgxdc.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.entity.PopupMenuItem;
import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;

/**
 * A titled grid of menu entries (icon, name and a badge count) in the middle of the screen; a
 * pick closes it and tells the listener the entry's index.
 */
public class CenterGridPopupWindow {

    public PopupWindow showPopupWindow(final Activity activity, View parent, String title,
                                       final List<PopupMenuItem> items, final BottomPopupItemClickListener listener) {
        // Inflated with a null parent because the PopupWindow becomes its container, so layout
        // parameters on the root of center_grid_popup are not applied.
        View view = activity.getLayoutInflater().inflate(R.layout.center_grid_popup, null);
        ((TextView) view.findViewById(R.id.center_grid_popup_title)).setText(title);
        GridView gridView = (GridView) view.findViewById(R.id.center_grid_popup_grid);
        IBaseAdapter<PopupMenuItem> adapter = new IBaseAdapter<PopupMenuItem>() {
            @Override
            public View getItemView(int position, View convertView, ViewGroup viewGroup) {
                if (convertView == null) {
                    // Inflated against the grid with attachToRoot false, so the item's layout
                    // parameters are kept while the GridView adds the view itself.
                    convertView = activity.getLayoutInflater().inflate(R.layout.center_grid_popup_item, viewGroup, false);
                }
                PopupMenuItem item = getItem(position);
                TextView nameText = (TextView) convertView.findViewById(R.id.center_grid_popup_item_name);
                nameText.setText(item.name);
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
                TextView numText = (TextView) convertView.findViewById(R.id.center_grid_popup_item_num);
                // The badge is hidden for zero or negative counts. Setting visibility both ways
                // matters because recycled cells may carry the previous item's state.
                numText.setVisibility(item.num > 0 ? View.VISIBLE : View.GONE);
                // Counts above 99 are capped: 150 shows as 99+, while 42 shows as 42.
                numText.setText(item.num > 99 ? "99+" : String.valueOf(item.num));
                return convertView;
            }
        };
        adapter.setObjects(items);
        gridView.setAdapter(adapter);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A fully transparent background, so only the inflated layout's own background shows,
        // while the window still has a drawable for outside-touch dismissal.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                popupWindow.dismiss();
                listener.onItemClick(position);
            }
        });
        // Gravity.CENTER with zero offsets centers the popup in the parent's window.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        return popupWindow;
    }
}
