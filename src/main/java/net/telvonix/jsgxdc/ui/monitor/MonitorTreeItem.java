package net.telvonix.jsgxdc.ui.monitor;

import com.multilevelview.models.RecyclerViewItem;

/**
 * One node of the diagram tree: its header (text) and the diagram link (secondText).
 */
public class MonitorTreeItem extends RecyclerViewItem {

    private String text;
    private String secondText;

    public MonitorTreeItem(int level) {
        super(level);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSecondText() {
        return secondText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }
}
