/*
 * Binds a list of MonitorListBean to grid cells, each showing the bean's name with a fixed icon.
 * setData replaces the whole list. getView recycles cells through a ViewHolder kept in the view's
 * tag.
 */
package net.telvonix.jsgxdc.ui.monitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;

public class MonitorListAdapter extends BaseAdapter {


	private List<MonitorListBean> data;
	private Context context;
	/**
	 * Despite its name, this holds one third of the display width in pixels, e.g. 1080 → 360, and
	 * getView uses it as a height.
	 */
	private int screenWidth;

	/**
	 * Keeps the caller's list reference and asks the grid to redraw. Passing null empties the
	 * grid, because getCount then returns 0.
	 */
	public void setData(List<MonitorListBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

    public MonitorListAdapter(Context context) {
        super();
        this.context = context;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public MonitorListBean getItem(int i) {
        return data == null ? null : data.get(i);
    }

    /**
     * Every row reports id 0, so callers identify rows by position.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.js_module_item, null);
            viewHolder.iconImageView = (ImageView) convertView.findViewById(R.id.function_icon);
            viewHolder.tagTextView = (TextView) convertView.findViewById(R.id.function_tag);
            viewHolder.diverView = convertView.findViewById(R.id.item_diver);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MonitorListBean listInfo = data.get(i);
        viewHolder.tagTextView.setText(listInfo.getName());
        viewHolder.iconImageView.setImageResource(R.drawable.approve_home_icon);

        // On every bind, new or recycled, the divider view's height is set to a third of the
        // screen width.
        ViewGroup.LayoutParams params = viewHolder.diverView.getLayoutParams();
        params.height = screenWidth;
        viewHolder.diverView.setLayoutParams(params);

        return convertView;
    }

    class ViewHolder {
        private ImageView iconImageView;
        private TextView tagTextView;
        private TextView tips;
        private View diverView;
    }
}
