/*
 * Backs the report title list. Each row shows a rounded, colored badge with one character, the
 * title, and a divider that is hidden on the last row. When there are no titles, it reports a
 * single row and returns a "no data" placeholder in its place. Titles only accumulate, through
 * addData, which appends and then refreshes the list.
 */
package net.telvonix.jsgxdc.ui.power.production_daily;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

public class ProductionDailyListAdapter extends BaseAdapter {

    private int[] colorArr;
    /**
     * Starts empty and only grows through addData.
     */
    public List<String> beanList = new ArrayList<>();
    private Context context;

    public ProductionDailyListAdapter(Context context) {
        this.context = context;
        // getView picks a color from this array by position, wrapping around for lists longer
        // than the array.
        colorArr = new int[]{context.getResources().getColor(R.color.theme_light),
                context.getResources().getColor(R.color.theme_light),
                context.getResources().getColor(R.color.theme_light),
                context.getResources().getColor(R.color.theme_light),
                context.getResources().getColor(R.color.theme_light)};
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows every title twice.
     */
    public void addData(List<String> beanList) {
        this.beanList.addAll(beanList);
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Reports 1 for an empty list, so the ListView still asks getView for a row and receives
        // the placeholder from getEmptyView.
        return beanList == null || beanList.size() == 0 ? 1 : beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList == null ? null : beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (beanList != null && beanList.size() != 0) {
            ProductionDailyListAdapter.ViewHolder holder;
            // A recycled view may be the placeholder TextView, which carries no tag, so a missing
            // tag also forces a fresh inflate of the row layout.
            if (view == null || view.getTag() == null) {
                holder = new ProductionDailyListAdapter.ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.activity_production_daily_list_item, null);
                holder.logoText = (TextView) view.findViewById(R.id.activity_production_daily_list_item_logoText);
                holder.titleText = (TextView) view.findViewById(R.id.activity_production_daily_list_item_titleText);
                holder.line = view.findViewById(R.id.activity_production_daily_list_item_line);
                view.setTag(holder);
            } else {
                holder = (ProductionDailyListAdapter.ViewHolder) view.getTag();
            }

            GradientDrawable gradientDrawable = new GradientDrawable();
            // A new rounded shape is built on each bind, with a 20dp corner radius and the
            // position-indexed color.
            gradientDrawable.setColor(colorArr[position % colorArr.length]);
            gradientDrawable.setCornerRadius(PixelUtils.dp2px(20));
            holder.logoText.setBackgroundDrawable(gradientDrawable);
            // Position 4 shows a fixed character instead of the title's first one. In the org type
            // "1" list, rows 3 and 4 start with the same character, so this keeps their badges
            // distinct.
            if (position == 4) {
                holder.logoText.setText("用");
            } else {
                holder.logoText.setText(beanList.get(position).substring(0, 1));
            }
            holder.titleText.setText(beanList.get(position));
            // The divider is hidden only under the last title, for example row 1 of the two-title
            // hydro list.
            if (position == beanList.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            return view;
        } else {
            return getEmptyView();
        }
    }

    /**
     * The placeholder is a 100dp tall, centered gray text. Its no-op click listener makes the view
     * consume taps, so the list's item click listener, which would start a request, does not fire
     * for this row.
     */
    private View getEmptyView() {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelUtils.dp2px(100)));
        textView.setText("暂无数据");
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return textView;
    }


    /**
     * Holds the three child views of a row in the view's tag, so rebinding skips the findViewById
     * lookups.
     */
    class ViewHolder {
        private TextView logoText;
        private TextView titleText;
        private View line;
    }
}
