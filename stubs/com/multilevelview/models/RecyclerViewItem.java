// Stand-in for the multi-level list library's RecyclerViewItem (com.multilevelview), which no
// registry serves: one tree node with its level, children and expanded state.
package com.multilevelview.models;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewItem {

    private final int level;
    private final List<RecyclerViewItem> children = new ArrayList<>();
    private boolean expanded;

    public RecyclerViewItem(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public List<RecyclerViewItem> getChildren() {
        return children;
    }

    public void addChildren(List<RecyclerViewItem> children) {
        this.children.addAll(children);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
