/*
 * Shows a string list in a focusable PopupWindow at the bottom of the parent's window, at full
 * width and wrapped height. Picking an entry dismisses the popup and then reports the entry's
 * index to the listener. The window is returned so the caller can also dismiss it.
 */
package net.telvonix.jsgxdc.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A list of choices at the bottom of the screen; a pick closes it and tells the listener.
 */
public class BottomPopupWindow {

    public PopupWindow showPopupWindow(Activity activity, View parent, List<String> items,
                                       final BottomPopupItemClickListener listener) {
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        final PopupWindow popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Gives the popup an opaque white background; PopupWindow needs a background drawable
        // before outside touches and the back key can dismiss it on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The popup is dismissed before the callback runs, so a listener that opens
                // another popup does not stack it on top of this one.
                popupWindow.dismiss();
                listener.onItemClick(position);
            }
        });
        // Gravity.BOTTOM with zero offsets places the list flush with the bottom edge of the
        // window.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }
}
