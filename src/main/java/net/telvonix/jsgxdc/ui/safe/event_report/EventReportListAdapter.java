/*
 * Turns the list screen's report beans into rows, and shows a single centred "no data" placeholder
 * row while the list is empty. The activity adds pages through addData and clears beanList
 * directly on a fresh load. beanList is therefore shared, mutable state that both sides change
 * before notifying the list. getView picks the placeholder or a recycled row and fills in the
 * title, organisation, type, category and time. It also hides the divider under the last row.
 */
package net.telvonix.jsgxdc.ui.safe.event_report;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.util.PixelUtils;

public class EventReportListAdapter extends BaseAdapter {
    /**
     * Public so the activity can clear it and read beans by position; any direct change must be
     * followed by notifyDataSetChanged.
     */
    public List<EventReportBean> beanList = new ArrayList<>();
    private Context context;

    public EventReportListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends in order and refreshes the list; the activity clears first for page 1, which turns
     * this into a replace.
     */
    public void addData(List<EventReportBean> beanList) {
        this.beanList.addAll(beanList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list still reports one row so the placeholder appears; for example, 0 beans
        // give a count of 1 and 3 beans give 3.
        return beanList == null || beanList.size() == 0 ? 1 : beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList == null ? null : beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (beanList == null || beanList.size() == 0) {
            convertView = getEmptyView();
        } else {
            ViewHolder holder;
            // The placeholder TextView carries no tag, so when it is recycled for a data row this
            // check forces a fresh inflate instead of a cast of the wrong view.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_event_report_item, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.activity_event_report_item_titleText);
                holder.compText = (TextView) convertView.findViewById(R.id.activity_event_report_item_compText);
                holder.typeText = (TextView) convertView.findViewById(R.id.activity_event_report_item_typeText);
                holder.categoryText = (TextView) convertView.findViewById(R.id.activity_event_report_item_categoryText);
                holder.timeText = (TextView) convertView.findViewById(R.id.activity_event_report_item_timeText);
                holder.line = convertView.findViewById(R.id.activity_event_report_item_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            EventReportBean eventReportBean = beanList.get(position);
            holder.titleText.setText(eventReportBean.getEventtitle());
            holder.compText.setText(eventReportBean.getOrgname());
            holder.typeText.setText(eventReportBean.getEventtype());
            holder.categoryText.setText(eventReportBean.getEventcategory());
            holder.timeText.setText(eventReportBean.getTime());
            // Only the final row drops its divider; the else branch restores it because a recycled
            // view may come from a former last row.
            if (position == beanList.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    private View getEmptyView() {
        TextView textView = new TextView(context);
        // List-specific layout params give the placeholder the full width and a fixed height of
        // 100dp.
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelUtils.dp2px(100.0F)));
        textView.setText("暂无数据");
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        // Swallow clicks so the empty placeholder does not trigger the list's item click
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return textView;
    }

    /**
     * Caches a row's child views in its tag, so rebinding a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        private TextView titleText;
        private TextView compText;
        private TextView typeText;
        private TextView categoryText;
        private TextView timeText;
        private View line;
    }
}
