/*
 * Shows a full-screen popup for choosing a start and end date and writes the result into a target
 * TextView as "start  至  end". The one instance keeps per-call state: `calendar` and today's date,
 * set at the top of `pickDate`, and the `start` flag, which decides which of the two labels the
 * DatePicker fills. Tapping the start or end row flips that flag and moves the highlight. The
 * week, month and year shortcuts fill both labels, write the target and close at once, while OK
 * writes whatever the labels hold.
 */
package net.telvonix.jsgxdc.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.util.DateFormatUtil;
import net.telvonix.jsgxdc.util.SplitUtil;

/**
 * 连续时间段选择
 */ 
public class IntervalDateChooseView {
	/**
	 * Lazily created in the synchronized getInstance, so every caller shares the same fields.
	 */
	private static IntervalDateChooseView intervalDateChooseView = null;
	Calendar calendar;
	private int year, month, day;
	/**
	 * true means DatePicker changes go to the start label and false means the end label; reset to
	 * true on each pickDate call.
	 */
	private boolean start = true;

	public static synchronized IntervalDateChooseView getInstance() {
		if (intervalDateChooseView == null) {
			intervalDateChooseView = new IntervalDateChooseView();
		}
		return intervalDateChooseView;
	}

	/**
	 * 连续时段选择弹窗
	 * 
	 * @param context
	 * @param textView
	 */
	public void pickDate(final Context context, final TextView textView) {

		// Captured once per popup; the DatePicker's initial date and the "this year" shortcut both
		// read it.
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		start = true;

		final View view = LayoutInflater.from(context).inflate(
				R.layout.intervaldatechoose_layout, null);
		final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		// Semi-transparent black over the whole screen behind the chooser.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xa0000000));
		popupWindow.setOutsideTouchable(true);
		// Focusable and outside-touchable, so the back key or a touch outside closes the popup.
		popupWindow.setFocusable(true);
		WindowManager manager = ((WindowManager)context.getSystemService(context.WINDOW_SERVICE));
		popupWindow.setWidth(manager.getDefaultDisplay().getWidth());
		popupWindow.setHeight(manager.getDefaultDisplay().getHeight());
		popupWindow.showAtLocation(textView, Gravity.CENTER, 0, 0);
		
		RelativeLayout intervaldatechoose_layout = (RelativeLayout) view.findViewById(R.id.intervaldatechoose_layout);
		final LinearLayout inervaldate_choose_startdate_layout = (LinearLayout) view.findViewById(R.id.inervaldate_choose_startdate_layout);
		final LinearLayout inervaldate_choose_enddate_layout = (LinearLayout) view.findViewById(R.id.inervaldate_choose_enddate_layout);
		final TextView inervaldate_choose_startdate = (TextView) view.findViewById(R.id.inervaldate_choose_startdate);
		final TextView inervaldate_choose_enddate = (TextView) view.findViewById(R.id.inervaldate_choose_enddate);
		TextView inervaldate_choose_cancel = (TextView) view.findViewById(R.id.inervaldate_choose_cancel);
		TextView inervaldate_choose_ok = (TextView) view.findViewById(R.id.inervaldate_choose_ok);
		final DatePicker inervaldate_choose_datepicker = (DatePicker) view.findViewById(R.id.inervaldate_choose_datepicker);
		final TextView inervaldate_choose_week = (TextView) view.findViewById(R.id.inervaldate_choose_week);
		final TextView inervaldate_choose_month = (TextView) view.findViewById(R.id.inervaldate_choose_month);
		final TextView inervaldate_choose_year = (TextView) view
				.findViewById(R.id.inervaldate_choose_year);

		// The labels are prefilled from the target's current text split around "至"; trim removes
		// the two spaces that OK and the shortcuts put on each side.
		inervaldate_choose_startdate.setText(SplitUtil.getId(textView.getText().toString(), "至").trim());
		inervaldate_choose_enddate.setText(SplitUtil.getName(textView.getText().toString(), "至").trim());

		// Tapping the backdrop closes the popup without changing the target.
		intervaldatechoose_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 popupWindow.dismiss();
			}
		});

		inervaldate_choose_startdate_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start = true;
				inervaldate_choose_startdate_layout.setBackgroundColor(context.getResources().getColor(R.color.datechoose_bg));
				inervaldate_choose_enddate_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
		});
		inervaldate_choose_enddate_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start = false;
				inervaldate_choose_startdate_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
				inervaldate_choose_enddate_layout.setBackgroundColor(context.getResources().getColor(R.color.datechoose_bg));
			}
		});
		inervaldate_choose_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 popupWindow.dismiss();
			}
		});
		inervaldate_choose_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The target is cleared only when both labels are empty; if only one is empty the
				// text still becomes "  至  end" or "start  至  ".
				if(TextUtils.isEmpty(inervaldate_choose_startdate.getText().toString())
				   &&TextUtils.isEmpty(inervaldate_choose_enddate.getText().toString())){
					textView.setText("");
				}else{
					textView.setText(inervaldate_choose_startdate.getText().toString()
										+"  至  "+inervaldate_choose_enddate.getText().toString());
				}
	        	popupWindow.dismiss();
			}
		});
		// Starts on today; each change writes a zero-padded date into whichever label start points
		// at.
		inervaldate_choose_datepicker.init(year, month, day,
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker datePicker, int year,
											  int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based, so index 2 with day 5 becomes "-03-05".
						String m = monthOfYear + 1 + ""; 
						if(monthOfYear + 1 <10){
							m = "0" + m;
						}
						String d = dayOfMonth + ""; 
						if(dayOfMonth<10){
							d = "0" + d;
						}
						if(start){
							inervaldate_choose_startdate.setText(year + "-" + m + "-" + d);
						}else{
							inervaldate_choose_enddate.setText(year + "-" + m + "-" + d);
						}
					}
				});
		// 返回本周
		inervaldate_choose_week.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
		        // The week runs Monday to Sunday whatever the locale's first day is.
		        c.setFirstDayOfWeek(Calendar.MONDAY);
		        // With Monday as the first day, this moves to the Monday of the current week; on a
		        // Sunday it goes back six days rather than forward one.
		        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);  
		        inervaldate_choose_startdate.setText(DateFormatUtil.getYMD(c.getTime()));
		        // Six days after Monday gives that week's Sunday as the end date.
		        c.add(Calendar.DATE, 6);  
		        inervaldate_choose_enddate.setText(DateFormatUtil.getYMD(c.getTime()));
		        textView.setText(inervaldate_choose_startdate.getText().toString()
						+"  至  "+inervaldate_choose_enddate.getText().toString());
	        	popupWindow.dismiss();
			}
		});
		// 返回本月
		inervaldate_choose_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar ca = Calendar.getInstance();
    			// getActualMinimum and getActualMaximum follow the current month, so the end date
    			// is the 29th in a leap-year February and the 30th in April.
    			ca.set(Calendar.DAY_OF_MONTH, ca.getActualMinimum(Calendar.DAY_OF_MONTH));  
    	        inervaldate_choose_startdate.setText(DateFormatUtil.getYMD(ca.getTime()));
    	        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH)); 
    			inervaldate_choose_enddate.setText(DateFormatUtil.getYMD(ca.getTime()));
    			textView.setText(inervaldate_choose_startdate.getText().toString()
						+"  至  "+inervaldate_choose_enddate.getText().toString());
	        	popupWindow.dismiss();
			}
		});
		// 返回本年
		inervaldate_choose_year.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the year captured when the popup opened, not a fresh calendar.
				inervaldate_choose_startdate.setText(calendar.get(Calendar.YEAR) + "-01" + "-01");
				inervaldate_choose_enddate.setText(calendar.get(Calendar.YEAR) + "-12" + "-31"); 
				textView.setText(inervaldate_choose_startdate.getText().toString()
						+"  至  "+inervaldate_choose_enddate.getText().toString());
	        	popupWindow.dismiss();
			}
		});
	}
	
	
}
