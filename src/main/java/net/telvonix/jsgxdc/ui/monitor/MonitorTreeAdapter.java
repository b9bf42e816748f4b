/*
 * Feeds the multi-level tree list with one plain TextView per node. Indent grows with the node's
 * level, and a tap opens RealtimeMonitorActivity for that node's link. Nodes whose secondText is
 * empty act only as headers.
 */
package net.telvonix.jsgxdc.ui.monitor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.multilevelview.MultiLevelAdapter;
import com.multilevelview.MultiLevelRecyclerView;

import java.util.List;

import net.telvonix.jsgxdc.util.PixelUtils;

/**
 * Rows of the diagram tree, indented by level. A row with a link opens that diagram.
 */
public class MonitorTreeAdapter extends MultiLevelAdapter {

    private Context context;

    /**
     * The recycler view argument is accepted for the library's constructor shape but is not stored
     * here.
     */
    public MonitorTreeAdapter(Context context, List<MonitorTreeItem> itemList, MultiLevelRecyclerView multiLevelRecyclerView) {
        super(itemList);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view is built in code rather than inflated, at 16sp text and full width.
        TextView textView = new TextView(context);
        textView.setTextSize(16);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // ViewHolder is abstract, so an empty anonymous subclass is the holder; binding reaches
        // the row through itemView.
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads from the library's current visible list, so position matches expanded nodes only;
        // the cast requires every item given to be a MonitorTreeItem.
        final MonitorTreeItem item = (MonitorTreeItem) getRecyclerViewItemList().get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(item.getText());
        // Left padding is 16dp plus 20dp per level: level 0 gives 16dp, level 2 gives 56dp; top
        // and bottom are 12dp.
        textView.setPadding(PixelUtils.dp2px(16 + 20 * item.getLevel()), PixelUtils.dp2px(12), 0, PixelUtils.dp2px(12));
        // The listener is set again on each bind because a recycled row may now show a different
        // node.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A header node with a null or empty link does nothing on tap.
                if (!TextUtils.isEmpty(item.getSecondText())) {
                    RealtimeMonitorActivity.goActivity(context, item.getSecondText());
                }
            }
        });
    }
}
