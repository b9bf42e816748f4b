/*
 * Adapter for the menu list, with two row layouts: beans with a label become section titles, and
 * beans without one become report rows showing an icon, the type text and the title. setData swaps
 * in the whole list and refreshes. When the list is null or empty, a single "暂无数据" text row
 * replaces the data. getItemViewType drives getView's choice of layout, so a recycled view always
 * matches the holder stored in its tag.
 */
package net.telvonix.jsgxdc.ui.safe.safe_report;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.util.PixelUtils;
import net.telvonix.jsgxdc.util.SplitUtil;

/**
 * 安全报表活动的listview适配器
 */
public class SafeReportAdapter extends BaseAdapter {

    /**
     * This field is public so the activity's click listener can read the bean at a position. It is
     * null until setData is first called.
     */
    public List<SafeReportBean> beanList;//数据集合
    private Context context;

    /**
     * 构造方法
     *
     * @param context 上下文对象
     */
    public SafeReportAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置listView的数据集合
     *
     * @param beanList 传入的数据集合
     */
    public void setData(List<SafeReportBean> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list still reports one row, the "暂无数据" placeholder.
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
    public int getItemViewType(int position) {
        // IGNORE_ITEM_VIEW_TYPE keeps the placeholder row out of the ListView's recycler, so it is
        // never passed back as a convertView to the title or item builders.
        if (beanList == null || beanList.size() == 0) return IGNORE_ITEM_VIEW_TYPE;
        // Type 0 is a title (non-empty label) and type 1 is a report row. These two values match
        // the count of 2 returned by getViewTypeCount.
        return TextUtils.isEmpty(beanList.get(position).getLabel()) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // This check comes before the type switch because the placeholder has no bean to read.
        if (beanList == null || beanList.size() == 0)
            return getEmptyView();

        View itemLayout;
        int itemType = getItemViewType(position);
        switch (itemType) {
            case 0:
                //标题
                itemLayout = getTitleView(position, view, viewGroup);//标题布局
                break;
            default:
                itemLayout = getItemView(position, view, viewGroup);//非标题布局
                break;
        }
        return itemLayout;
    }

    /**
     * 获取非标题布局
     *
     * @param position  position
     * @param view      view
     * @param viewGroup viewGroup
     * @return 非标题布局
     */
    public View getItemView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // findViewById runs once per inflated view. Recycled views carry their holder in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_safe_report_item, null);
            holder.typeImage = (ImageView) view.findViewById(R.id.activity_safe_report_item_imageView);
            holder.typeText = (TextView) view.findViewById(R.id.activity_safe_report_item_typeText);
            holder.nameText = (TextView) view.findViewById(R.id.activity_safe_report_item_nameText);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //根据报表类型设置图标
        switch (SplitUtil.getNameBy1(beanList.get(position).getType())) {
            case "周报":
                holder.typeImage.setImageResource(R.drawable.ic_safe_report_zb);
                break;
            case "月报":
                holder.typeImage.setImageResource(R.drawable.ic_safe_report_yb);
                break;
            case "季报":
                holder.typeImage.setImageResource(R.drawable.ic_safe_report_jb);
                break;
            default:
                holder.typeImage.setImageResource(0);
                break;
        }
        holder.nameText.setText(beanList.get(position).getTitle());
        // The same derived name is shown as the row's type text.
        holder.typeText.setText(SplitUtil.getNameBy1(beanList.get(position).getType()));

        return view;
    }

    /**
     * 用于显示非标题的ViewHolder
     */
    class ViewHolder {
        private ImageView typeImage;
        private TextView typeText, nameText;
    }

    /**
     * 获取标题布局
     *
     * @param position  position
     * @param view      view
     * @param viewGroup viewGroup
     * @return 标题布局
     */
    public View getTitleView(int position, View view, ViewGroup viewGroup) {
        TitleViewHolder holder;
        // The cast in the else branch relies on the recycler passing only type-0 views here,
        // because the view types are kept apart.
        if (view == null) {
            holder = new TitleViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_safe_report_title_item, null);
            holder.labelText = (TextView) view.findViewById(R.id.activity_safe_report_title_item_labelText);
            view.setTag(holder);
        } else {
            holder = (TitleViewHolder) view.getTag();
        }
        holder.labelText.setText(beanList.get(position).getLabel());

        return view;
    }

    /**
     * 用于显示标题的ViewHolder
     */
    class TitleViewHolder {
        private TextView labelText;
    }

    /**
     * 当listView无数据时使用的空布局
     *
     * @return 空布局view
     */
    private View getEmptyView() {
        TextView textView = new TextView(context);
        // The placeholder takes the full width and a fixed height of 100dp, so the empty message
        // has visible space.
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, PixelUtils.dp2px(100)));
        textView.setText("暂无数据");
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        // Setting a click listener makes the placeholder clickable. Taps are then handled by the
        // view itself and do not reach the list's item click listener, which would read a bean at
        // position 0.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return textView;
    }
}
