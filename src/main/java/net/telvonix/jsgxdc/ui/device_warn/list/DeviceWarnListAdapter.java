/*
 * Supplies rows for the device-warning list, holding the beans that the list screen adds page by
 * page or clears. When no beans are held, it reports a single row and draws a gray 暂无数据
 * placeholder in its place. Otherwise each row is an inflated item view whose text views are
 * cached in a ViewHolder stored as the view's tag.
 */
package net.telvonix.jsgxdc.ui.device_warn.list;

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

public class DeviceWarnListAdapter extends BaseAdapter {
    /**
     * Public so the list screen can clear it and read beans by position directly.
     */
    public List<DeviceWarnBean> beanList = new ArrayList<>();
    private Context context;
    public DeviceWarnListAdapter(Context context){
        this.context = context;
    }
    /**
     * Appends a page of beans and redraws; existing rows are kept, so callers clear the list first
     * when starting over.
     */
    public void addData(List<DeviceWarnBean> beanList) {
        this.beanList.addAll(beanList);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // An empty list still counts as one row, the placeholder that getView draws.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (beanList == null || beanList.size() == 0) {
            return getEmptyView();
        }
        ViewHolder holder;
        // A recycled placeholder TextView carries no tag, so it is not reused and a fresh item
        // view is inflated instead.
        if (view == null || view.getTag() == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_device_warn_item, null);
            holder.titleText = (TextView) view.findViewById(R.id.tv_title);
            holder.orgText = (TextView)view.findViewById(R.id.tv_org);
            holder.levelText = (TextView)view.findViewById(R.id.tv_level);
            holder.starttimeText = (TextView)view.findViewById(R.id.tv_starttime);
            holder.line = view.findViewById(R.id.activity_warn_item_line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DeviceWarnBean deviceWarnBean = beanList.get(i);
        holder.titleText.setText(deviceWarnBean.getTitle());
        holder.orgText.setText(deviceWarnBean.getOrg());
        holder.levelText.setText(deviceWarnBean.getLevel());
        holder.starttimeText.setText(deviceWarnBean.getStarttime());
        // The divider is hidden only under the last row; the else branch restores it on a recycled
        // view that was last before.
        if (i == beanList.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return view;
    }
    private View getEmptyView() {
        TextView tv = new TextView(context);
        // The placeholder is 100 dp tall and fills the list width.
        tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, PixelUtils.dp2px(100)));
        tv.setText("暂无数据");
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        // swallows clicks so the placeholder row does not trigger item clicks
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return tv;
    }
    class ViewHolder {
        private TextView titleText;
        private TextView orgText;
        private TextView levelText;
        private TextView starttimeText;
        private View line;
    }
}
