/*
 * Wraps a ListView in a focusable PopupWindow whose rows come from an AbstractSpinerAdapter, and
 * refreshData passes the items and the selected index straight to that adapter. showAsDropDown
 * remembers the anchor, so a row tap can close the window and hand that anchor, with the tapped
 * position, to the listener.
 */
package net.telvonix.jsgxdc.ui.view.SpinerPop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A drop-down list under a view. The listener gets the view the list was shown under, so one
 * window can serve several fields.
 */
public class SpinerPopWindow<T> extends PopupWindow implements AdapterView.OnItemClickListener {

    private ListView listView;
    private AbstractSpinerAdapter<T> adapter;
    private AbstractSpinerAdapter.IOnItemSelectListener itemListener;
    /**
     * Null until the one-argument showAsDropDown below is first called; it keeps the last anchor
     * used.
     */
    private View anchor;

    public SpinerPopWindow(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setOnItemClickListener(this);
        // The window makes its own adapter, so refreshData works even if setAdapter is never
        // called.
        setAdapter(new AbstractSpinerAdapter<T>(context));
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void setAdapter(AbstractSpinerAdapter<T> adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        itemListener = listener;
    }

    public void refreshData(List<T> list, int selIndex) {
        adapter.refreshData(list, selIndex);
    }

    @Override
    public void showAsDropDown(View anchor) {
        this.anchor = anchor;
        super.showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The window closes before the listener runs. pos is the ListView position, which is also
        // the adapter index because no header row is added.
        dismiss();
        if (itemListener != null) {
            itemListener.onItemClick(anchor, pos);
        }
    }
}
