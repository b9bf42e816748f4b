/*
 * Grid adapter that shows the avatar and name of each selected participant, followed by one
 * trailing add cell; setList swaps in parallel id and name lists and redraws.
 */
package net.telvonix.jsgxdc.ui.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.leancloud.chatkit.kit.KitUtil;

import java.util.ArrayList;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.view.CircleImageView;

public class EventCreateParticipantAdapter extends BaseAdapter {

	Context context;
	ArrayList<String> selectuserid = null;
	ArrayList<String> selectusername = null;

	public EventCreateParticipantAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<String> selectuserid,
			ArrayList<String> selectusername) {
		this.selectuserid = selectuserid;
		this.selectusername = selectusername;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One cell per selected user plus the add cell; setList has to run first because
		// selectuserid starts null.
		return selectuserid.size() + 1;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		// A new row is inflated on every call, and convertView is not reused.
		view = LayoutInflater.from(context).inflate(
				R.layout.eventcreate_participant_item_layout, null);

		CircleImageView imageView = (CircleImageView) view
				.findViewById(R.id.participant_icon);
		TextView textView = (TextView) view.findViewById(R.id.participant_tag);

		// The index equal to the list size is the trailing add cell. Earlier indices read the id
		// and name at the same position, so selectusername must be at least as long as
		// selectuserid.
		if (position == selectuserid.size()) {
			imageView.setImageResource(R.drawable.add_unchecked_1);
			textView.setText("");
		} else {
			KitUtil.getInstance().setAvatar(context, selectuserid.get(position), imageView);
			textView.setText(selectusername.get(position));
		}

		return view;
	}

}
