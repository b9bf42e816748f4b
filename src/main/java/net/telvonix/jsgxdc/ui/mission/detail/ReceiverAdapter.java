/*
 * Draws one row per receiver from the list given to the constructor. Recycled rows are reused
 * through a ViewHolder stored in the view's tag, so each view is looked up only once when its row
 * is first inflated. Rows whose status is the unread value hide the time block and divider and get
 * a red status background. All other rows show the time block and divider with a green background.
 */
package net.telvonix.jsgxdc.ui.mission.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;

public class ReceiverAdapter extends BaseAdapter {

	private Context context;
	/**
	 * This is the caller's list instance, not a copy. The caller changes it and then calls
	 * notifyDataSetChanged.
	 */
	private List<ReceiverItem> list;

	public ReceiverAdapter(Context context, List<ReceiverItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// child views cached in a new holder. Otherwise the holder comes from the recycled row's
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_receiver_item, null);
			viewHolder = new ViewHolder();
			viewHolder.textName = (TextView) convertView.findViewById(R.id.text_name);
			viewHolder.textStatus = (TextView) convertView.findViewById(R.id.text_status);
			viewHolder.textTime = (TextView) convertView.findViewById(R.id.text_time);
			viewHolder.textDeptName = (TextView) convertView.findViewById(R.id.text_dept_name);
			viewHolder.textOrgName = (TextView) convertView.findViewById(R.id.text_org_name);
			viewHolder.viewLine = convertView.findViewById(R.id.view_line);
			viewHolder.llTime = convertView.findViewById(R.id.ll_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ReceiverItem item = list.get(position);

		viewHolder.textName.setText(item.name);
		viewHolder.textStatus.setText(item.status);
		viewHolder.textTime.setText(item.time);
		viewHolder.textDeptName.setText("部门：" + item.deptname);
		viewHolder.textOrgName.setText("公司：" + item.orgname);
		// Both branches set visibility and background explicitly, because a recycled row keeps
		// whatever state its previous item left. Setting them only for unread rows would leave
		// read rows hidden or red.
		if ("未读".equals(item.status)) {
			viewHolder.viewLine.setVisibility(View.GONE);
			viewHolder.llTime.setVisibility(View.GONE);
			viewHolder.textStatus.setBackgroundResource(R.drawable.rect_red_bg);
		} else {
			viewHolder.viewLine.setVisibility(View.VISIBLE);
			viewHolder.llTime.setVisibility(View.VISIBLE);
			viewHolder.textStatus.setBackgroundResource(R.drawable.rect_green_bg);
		}

		return convertView;
	}

	class ViewHolder {
		TextView textName;
		TextView textStatus;
		TextView textTime, textDeptName, textOrgName;
		View llTime, viewLine;
	}
}
