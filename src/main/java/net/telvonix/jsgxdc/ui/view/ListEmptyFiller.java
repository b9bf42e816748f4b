package net.telvonix.jsgxdc.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Puts a centred text beside a list, in the list's place, and makes it the list's empty view.
 */
public class ListEmptyFiller {

    public static TextView fill(Context context, AdapterView<?> listView, String text) {
        TextView emptyView = new TextView(context);
        emptyView.setText(text);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) listView.getParent();
        parent.addView(emptyView, parent.indexOfChild(listView) + 1, listView.getLayoutParams());
        listView.setEmptyView(emptyView);
        return emptyView;
    }
}
