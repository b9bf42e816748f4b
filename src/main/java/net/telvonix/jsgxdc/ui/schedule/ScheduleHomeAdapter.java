/*
 * Turns one day's schedule rows from ScheduleHomeActivity into an expandable list. setData
 * replaces the rows and redraws the list. Each group shows a crew name, its shift text and an icon
 * chosen from that text, and its child shows the crew members.
 */
package net.telvonix.jsgxdc.ui.schedule;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.util.PixelUtils;

/**
 * Each shift row is one group (crew name, shift and icon) with exactly one child holding the crew
 * members; the placeholder group has none.
 */
public class ScheduleHomeAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * Stored as given by setData. Null or empty switches every count and view method to the
     * placeholder case.
     */
    public List<ScheduleBean.RowsBean> datas;
    private Context context;

    public ScheduleHomeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ScheduleBean.RowsBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Reports one group when empty, so the placeholder view takes that single slot.
        if (datas == null || datas.size() == 0) {
            return 1;
        } else {
            return datas.size();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return datas == null || datas.size() == 0 ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, matching hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The placeholder carries no tag, so if it is recycled as convertView, the null-tag check
        // below inflates a fresh row instead of casting it.
        if (datas == null || datas.size() == 0) {
            return getEmptyView();
        }
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_schedule_home_list_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.activity_schedule_home_list_item_titleText);
            holder.statusText = (TextView) convertView.findViewById(R.id.activity_schedule_home_list_item_statusText);
            holder.Image = (ImageView) convertView.findViewById(R.id.activity_schedule_home_list_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleText.setText(datas.get(groupPosition).getCrwnam());
        holder.statusText.setText(datas.get(groupPosition).getSft());
        // Known shift texts pick their icon; any other text, including an empty one, gets the work
        // icon.
        if ("学习".equals(datas.get(groupPosition).getSft())) {
            holder.Image.setBackgroundResource(R.drawable.study);
        } else if ("早班".equals(datas.get(groupPosition).getSft())) {
            holder.Image.setBackgroundResource(R.drawable.morning);
        } else if ("中班".equals(datas.get(groupPosition).getSft())) {
            holder.Image.setBackgroundResource(R.drawable.middle);
        } else if ("夜班".equals(datas.get(groupPosition).getSft())) {
            holder.Image.setBackgroundResource(R.drawable.night);
        } else if ("休息".equals(datas.get(groupPosition).getSft())) {
            holder.Image.setBackgroundResource(R.drawable.rest);
        } else {
            holder.Image.setBackgroundResource(R.drawable.work);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewChildHolder holder;
        // Same null-tag check as the group view, so a recycled untagged view is replaced.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_schedule_home_child_list_item, null);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.schedule_people);
            convertView.setTag(holder);
        } else {
            holder = (ViewChildHolder) convertView.getTag();
        }
        // Shows the crew members copied onto this row in parseResponse from the crew entry with
        // the same crwno.
        holder.titleText.setText(datas.get(groupPosition).getCrwusr());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches the inflated row's views in its tag so a recycled row skips the findViewById calls.
     */
    class ViewHolder {
        public TextView logoText;
        public TextView titleText;
        public TextView statusText;
        public ImageView Image;

    }

    class ViewChildHolder {
        public TextView titleText;
    }

    /**
     * Built anew on every call at 100dp high. The empty click listener makes the text clickable,
     * so taps are handled by it rather than as a group click.
     */
    private View getEmptyView() {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, PixelUtils.dp2px(100)));
        textView.setText("暂无数据");
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return textView;
    }

    @Override
    public void onClick(View view) {

    }
}
