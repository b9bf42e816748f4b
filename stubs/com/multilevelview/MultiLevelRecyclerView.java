// Stand-in for the multi-level list library's MultiLevelRecyclerView (com.multilevelview), which
// no registry serves: a RecyclerView of a MultiLevelAdapter that opens the nodes of the levels given
// to openTill when the adapter is set. Opening or closing by click is not part of this stand-in
// (its callers switch it off), so the click settings do nothing.
package com.multilevelview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.multilevelview.models.RecyclerViewItem;

import java.util.List;

public class MultiLevelRecyclerView extends RecyclerView {

    private int[] openLevels = new int[0];

    public MultiLevelRecyclerView(Context context) {
        super(context);
    }

    public MultiLevelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLevelRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void removeItemClickListeners() {
    }

    public void setToggleItemOnClick(boolean toggleItemOnClick) {
    }

    public void setAccordion(boolean accordion) {
    }

    /** Nodes of these levels are shown opened once the adapter is set. */
    public void openTill(int... levels) {
        this.openLevels = levels;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof MultiLevelAdapter) {
            List<RecyclerViewItem> items = ((MultiLevelAdapter) adapter).getRecyclerViewItemList();
            for (int i = 0; i < items.size(); i++) {
                RecyclerViewItem item = items.get(i);
                if (isOpenLevel(item.getLevel()) && !item.getChildren().isEmpty() && !item.isExpanded()) {
                    item.setExpanded(true);
                    items.addAll(i + 1, item.getChildren());
                }
            }
        }
        super.setAdapter(adapter);
    }

    private boolean isOpenLevel(int level) {
        for (int open : openLevels) {
            if (open == level) {
                return true;
            }
        }
        return false;
    }
}
