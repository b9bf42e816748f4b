/*
 * Grid adapter that lists chosen attachments by file-type icon and file name, with a trailing add
 * cell while fewer than eight are present; setList replaces the list and redraws.
 */
package net.telvonix.jsgxdc.ui.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.entity.AttachEntity;
import net.telvonix.jsgxdc.util.FileExtUtil;

public class EventCreateSurveyAdapter extends BaseAdapter {

	private Context context;

	private List<AttachEntity> data = new ArrayList<AttachEntity>();

	public EventCreateSurveyAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<AttachEntity> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Below eight attachments an add cell follows them, so 3 items give 4 cells. At eight the
		// count stays 8, so position 8, the add cell, is never drawn; beyond eight, only the first
		// eight are shown.
		return data.size() < 8 ? data.size() + 1 : 8;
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

		view = LayoutInflater.from(context).inflate(
				R.layout.eventcreate_survey_item_layout, null);

		ImageView imageView = (ImageView) view
				.findViewById(R.id.eventsurvey_item_icon);
		TextView textView = (TextView) view
				.findViewById(R.id.eventsurvey_item_tag);

		if (position == data.size()) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.icon_add_1);
			textView.setText("");
		} else {
			// The icon is a drawable resource picked from the file extension by
			// FileExtUtil.getExtIcon.
			imageView
					.setImageDrawable(context.getResources().getDrawable(
							FileExtUtil
									.getExtIcon(data.get(position).fileext)));
			textView.setText(data.get(position).filename);
		}

		return view;
	}

}
