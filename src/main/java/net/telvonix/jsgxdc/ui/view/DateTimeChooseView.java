/*
 * Shows a full-screen popup where the user picks a date and a 24-hour time, then writes the choice
 * back into the TextView that opened it as "yyyy-MM-dd HH:mm". pickDate fills the pickers from
 * that TextView's current text, or from the current time, and keeps the chosen parts in the shared
 * singleton's date, time and week fields. The picker listeners rewrite those fields as the user
 * scrolls, and the OK button reads them. Because the fields belong to one shared instance, a
 * second pickDate call overwrites what an already open popup's OK button will write.
 */
package net.telvonix.jsgxdc.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.util.DateFormatUtil;
import net.telvonix.jsgxdc.util.DateUtil;

public class DateTimeChooseView {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static DateTimeChooseView intervalDateChooseView = null;

    private boolean start = true;
    private int year;
    private int month;
    private int day;
    private int hh;
    private int mm;
    private int ss;
    /**
     * Formatted pieces of the current choice; the header shows all three, but OK writes back only
     * date and time.
     */
    private String date = "";
    private String time = "";
    private String week = "";
    /**
     * Used only to parse the date string back so the weekday can be recomputed.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized DateTimeChooseView getInstance() {
        if (intervalDateChooseView == null) {
            intervalDateChooseView = new DateTimeChooseView();
        }
        return intervalDateChooseView;
    }

    public void pickDate(final Context context, final TextView textView) {
        pickDate(context, textView, null);
    }

    /**
     * When given, onClickListener receives the OK view with the chosen "date time" string as its
     * tag.
     */
    public void pickDate(final Context context, final TextView textView, final View.OnClickListener onClickListener) {
        calendar = Calendar.getInstance();
        try {
            final String currentDateStr = textView.getText().toString();
            // "yyyy-MM-dd HH:mm" is 16 characters, so longer text is parsed as including seconds.
            // Text that fails to parse is printed and the calendar stays at the current time.
            if (!TextUtils.isEmpty(currentDateStr) && (currentDateStr.length() > 16)) {
                calendar.setTime(DateFormatUtil.FORMAT_YMD_HMS.parse(currentDateStr));
            } else if (!TextUtils.isEmpty(currentDateStr)) {
                calendar.setTime(DateFormatUtil.FORMAT_YMD_HM.parse(currentDateStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based; the value goes unchanged to DatePicker.init, and
        // getDateString adds 1 for display.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hh = calendar.get(Calendar.HOUR_OF_DAY);
        mm = calendar.get(Calendar.MINUTE);
        // Seconds are always reset and never shown or written back.
        ss = 0;
        date = getDateString(year, month, day);
        time = getTimeString(hh, mm);
        week = DateUtil.getWeekString(calendar.get(Calendar.DAY_OF_WEEK));
        start = true;
        final View view = LayoutInflater.from(context).inflate(R.layout.datetimechoose_layout, null);
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Colour drawn behind the dialog content across the whole screen.
        pop.setBackgroundDrawable(new ColorDrawable(0xa0000000));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Overrides the MATCH_PARENT size with the display size in pixels.
        pop.setWidth(window.getDefaultDisplay().getWidth());
        pop.setHeight(window.getDefaultDisplay().getHeight());
        pop.showAtLocation(textView, Gravity.CENTER, 0, 0);
        RelativeLayout datetime_layout = (RelativeLayout) view.findViewById(R.id.datetime_layout);
        LinearLayout datetime_noclick_layout = (LinearLayout) view.findViewById(R.id.datetime_noclick_layout);
        final TextView datetime_choose_time = (TextView) view.findViewById(R.id.datetime_choose_time);
        DatePicker datetime_choose_datepicker = (DatePicker) view.findViewById(R.id.datetime_choose_datepicker);
        TimePicker datetime_choose_timepicker = (TimePicker) view.findViewById(R.id.datetime_choose_timepicker);
        TextView datetime_choose_cancel = (TextView) view.findViewById(R.id.datetime_choose_cancel);
        TextView datetime_choose_ok = (TextView) view.findViewById(R.id.datetime_choose_ok);

        datetime_choose_time.setText(date + " " + time + " " + week);

        datetime_choose_timepicker.setIs24HourView(true);
        // Converting with COMPLEX_UNIT_PX returns the value unchanged, so each width is the dimen
        // resource in pixels: 50dp for each date column and 35dp for each time column.
        int widthtime = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dimen_50dp), context.getResources().getDisplayMetrics());
        int widthdatetime = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dimen_35dp), context.getResources().getDisplayMetrics());
        resizePicker(datetime_choose_datepicker, widthtime);
        resizePicker(datetime_choose_timepicker, widthdatetime);
        // A tap on the backdrop outside the dialog body closes the popup without writing anything.
        datetime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        // setOnClickListener makes a view clickable even with a null listener, so taps on the
        // dialog body are consumed and do not reach the dismissing backdrop.
        datetime_noclick_layout.setOnClickListener(null);
        datetime_choose_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        datetime_choose_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The written text matches the 16-character branch above, so reopening the chooser
                // on this TextView restores the choice.
                textView.setText(date+" "+time);
                if (onClickListener != null){
                    view.setTag(date+" "+time);
                    onClickListener.onClick(view);
                }
                pop.dismiss();
            }
        });

        // The listener is passed through init, so setting the initial date does not fire it; its
        // month is zero-based as well.
        datetime_choose_datepicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
                date = getDateString(year, month, day);
                try {
                    Calendar cal = Calendar.getInstance();
                    // The weekday is found by parsing the padded date back into a Calendar; if
                    // that fails, the previous week text is kept.
                    cal.setTime(dateFormat.parse(date));
                    week = DateUtil.getWeekString(cal.get(Calendar.DAY_OF_WEEK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                datetime_choose_time.setText(date + " " + time + "  " + week);
            }
        });

        // These are set before the time listener is attached, so they do not overwrite the time
        // field.
        datetime_choose_timepicker.setCurrentHour(hh);
        datetime_choose_timepicker.setCurrentMinute(mm);
        datetime_choose_timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hh, int mm) {
                time = getTimeString(hh, mm);
                datetime_choose_time.setText(date + " " + time + "  " + week);
            }
        });
    }

    /**
     * Gives every NumberPicker column found inside the picker the same fixed width.
     */
    private void resizePicker(FrameLayout tp, int width) {
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np, width);
        }
    }

    /**
     * Searches depth-first, descending only into LinearLayout children, and returns the first
     * nested non-empty list at once. A null group yields an empty list.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    private void resizeNumberPicker(NumberPicker np, int width) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in raw pixels.
        params.setMargins(10, 0, 10, 0);
        np.setLayoutParams(params);
    }

    /**
     * Zero-pads month and day; for example (y, 8, 3) gives "y-09-03", because the month is stored
     * zero-based.
     */
    private String getDateString(int year, int month, int day) {
        String _month = month + 1 + "";
        if (month + 1 < 10) {
            _month = "0" + _month;
        }

        String _day = day + "";
        if (day < 10) {
            _day = "0" + day;
        }
        return year + "-" + _month + "-" + _day;
    }

    private String getTimeString(int hh, int mm, int ss) {
        String ssstr = ss + "";
        if (ss < 10) {
            ssstr = "0" + ss;
        }
        return getTimeString(hh, mm) + ssstr;
    }

    /**
     * Zero-pads both parts, so (9, 5) gives "09:05" and (14, 30) gives "14:30".
     */
    private String getTimeString(int hh, int mm) {
        String hhstr = hh + "";
        if (hh < 10) {
            hhstr = "0" + hh;
        }
        String mmstr = mm + "";
        if (mm < 10) {
            mmstr = "0" + mm;
        }
        return hhstr + ":" + mmstr;
    }
}
