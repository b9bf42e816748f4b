// Stand-in for the multi-level list library's adapter base (com.multilevelview), which no registry
// serves: holds the visible rows (a tree flattened in order); MultiLevelRecyclerView opens nodes by
// inserting their children. Subclasses create and bind the rows' views.
package com.multilevelview;

import android.support.v7.widget.RecyclerView;

import com.multilevelview.models.RecyclerViewItem;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<RecyclerViewItem> items;

    @SuppressWarnings("unchecked")
    public MultiLevelAdapter(List<?> recyclerViewItemList) {
        this.items = new ArrayList<>((List<RecyclerViewItem>) recyclerViewItemList);
    }

    public List<RecyclerViewItem> getRecyclerViewItemList() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
