/*
 * Adapter for the paged report list: addData appends each page to beanList and refreshes, and the
 * activity clears beanList itself before a reload. Each row shows the bean's timeindex on a
 * rounded tinted badge next to its title, with the divider hidden on the last row. An empty list
 * shows one "暂无数据" text row in place of data.
 */
package net.telvonix.jsgxdc.ui.safe.safe_report;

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

/**
 * 安全报表二级目录的listview适配器
 */
public class SafeReportListAdapter extends BaseAdapter {

    /**
     * The list is created empty here so the activity can clear and read it before any data
     * arrives.
     */
    public List<SafeReportItemBean> beanList = new ArrayList<>();//数据集合
    private Context context;//上下文对象
    private String type;//报表类型

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param type    报表类型
     */
    public SafeReportListAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    /**
     * 添加数据集合
     *
     * @param beanList 传入的数据集合
     */
    public void addData(List<SafeReportItemBean> beanList) {
        // addData appends rather than replaces, so a page-1 reload relies on the caller clearing
        // the list first.
        this.beanList.addAll(beanList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (beanList == null || beanList.size() == 0)
            return getEmptyView();

        ViewHolder holder;
        // The tag check replaces a recycled placeholder TextView, which has no tag, with a newly
        // inflated row instead of casting its tag to a holder.
        if (view == null || view.getTag() == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_safe_report_list_item, null);
            holder.logoText = (TextView) view.findViewById(R.id.activity_safe_report_list_item_logoText);
            holder.nameText = (TextView) view.findViewById(R.id.activity_safe_report_list_item_nameText);
            holder.line = view.findViewById(R.id.activity_safe_report_list_item_line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //数据填充
        SafeReportItemBean bean = beanList.get(position);
        // A new drawable is built on each bind and gives the badge a 22dp corner radius in the
        // theme_light color.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(context.getResources().getColor(R.color.theme_light));
        drawable.setCornerRadius(PixelUtils.dp2px(22));
        holder.logoText.setBackground(drawable);
        holder.logoText.setText(bean.getTimeindex());
        holder.nameText.setText(bean.getTitle());
        // Example: with 3 rows, positions 0 and 1 show the divider and position 2 does not.
        // Visibility is set in both branches because views are recycled.
        if (position == beanList.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * 列表项的ViewHolder
     */
    class ViewHolder {
        private TextView logoText, nameText;
        private View line;
    }

    /**
     * 当listView无数据时使用的空布局
     *
     * @return 空布局view
     */
    private View getEmptyView() {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, PixelUtils.dp2px(100)));
        textView.setText("暂无数据");
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        // The empty listener makes the placeholder clickable, so taps stay on it and do not reach
        // the list's item click listener.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return textView;
    }
}
