/*
 * All date state lives in one Calendar, selected. Button taps, flings and grid taps change it, and
 * then refresh rebuilds the header and the day cells from it. DayAdapter reads it again while
 * drawing each cell to choose highlight and text colour. On a tap, the view-changed listener (when
 * it fires) is called before the day-click listener.
 */
package net.telvonix.jsgxdc.ui.view.calendarView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;
import net.telvonix.jsgxdc.util.PixelUtils;

/**
 * A calendar with a month header ("yyyy年 - MM月", previous/next buttons) over a grid of days.
 * View mode 0 shows the whole month, any other mode the week of the selected day. With a gesture
 * other than 0 a horizontal fling moves to the next or previous month (or week). A tap selects a
 * day; moving to another month or week tells the view-changed listener.
 */
public class ExtendedCalendarView<T> extends LinearLayout {

    public interface OnDayClickListener<T> {
        void onDayClicked(AdapterView<?> adapter, View view, int position, long id, Day<T> day);
    }

    public interface OnViewChangedClickListener<T> {
        void onViewChanged(Day<T> day);
    }

    private final TextView monthText;
    private final ImageView previousButton;
    private final ImageView nextButton;
    private final GridView gridView;
    private final DayAdapter adapter = new DayAdapter();
    /**
     * Starts at the current time. The header text, which days are built and which cell is
     * highlighted all come from it.
     */
    private final Calendar selected = Calendar.getInstance();
    /**
     * Always formats with Chinese month labels and digits, whatever the device locale.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年 - MM月", Locale.CHINA);
    /**
     * Defaults to 0, so a new view shows the whole month.
     */
    private int viewMode;
    /**
     * Defaults to 0, which leaves flinging off until setGesture is given a non-zero value.
     */
    private int gesture;
    private OnDayClickListener<T> dayClickListener;
    private OnViewChangedClickListener<T> viewChangedListener;

    public ExtendedCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.extended_calendar_layout, this, true);
        monthText = (TextView) findViewById(R.id.extendedcalendar_month);
        previousButton = (ImageView) findViewById(R.id.extendedcalendar_previous);
        nextButton = (ImageView) findViewById(R.id.extendedcalendar_next);
        gridView = (GridView) findViewById(R.id.extendedcalendar_grid);
        gridView.setAdapter(adapter);
        previousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                move(-1);
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                move(1);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Encodes the month as year*12+month so the same month in another year still
                // counts as a change: December 2023 is 2023*12+11 = 24287 and January 2024 is
                // 24288.
                int oldMonth = selected.get(Calendar.YEAR) * 12 + selected.get(Calendar.MONTH);
                selected.setTimeInMillis(adapter.getItem(position).getTimeInMillis());
                refresh();
                // Only month mode can report a change here, because week mode shows only days of
                // the selected week and a tap there never changes the view.
                if (viewMode == 0 && viewChangedListener != null
                        && oldMonth != selected.get(Calendar.YEAR) * 12 + selected.get(Calendar.MONTH)) {
                    viewChangedListener.onViewChanged(new Day<T>(selected));
                }
                if (dayClickListener != null) {
                    dayClickListener.onDayClicked(parent, view, position, id, new Day<T>(selected));
                }
            }
        });
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Ignores the fling when gestures are off, when the start event is missing, or
                // when the movement is more vertical than horizontal. A swipe whose end x is left
                // of its start x moves forward.
                if (gesture == 0 || e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                move(e2.getX() < e1.getX() ? 1 : -1);
                return true;
            }
        });
        gridView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // For the plain tap sequence the detector returns false, so the grid still handles
                // it and item clicks keep working. A handled fling returns true and is consumed.
                return detector.onTouchEvent(event);
            }
        });
        // Fills the grid once so today's month shows before any setter is called.
        refresh();
    }

    /**
     * Rebuilds at once but does not call the view-changed listener.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        refresh();
    }

    /**
     * Read only when a fling arrives, so no refresh is needed.
     */
    public void setGesture(int gesture) {
        this.gesture = gesture;
    }

    public void setOnDayClickListener(OnDayClickListener<T> listener) {
        dayClickListener = listener;
    }

    public void setOnViewChangedListener(OnViewChangedClickListener<T> listener) {
        viewChangedListener = listener;
    }

    /**
     * Callers may restyle this view, but every refresh overwrites its text.
     */
    public TextView getMonthText() {
        return monthText;
    }

    public void setPreviousMonthButtonImageResource(int resId) {
        previousButton.setImageResource(resId);
    }

    public void setNextMonthButtonImageResource(int resId) {
        nextButton.setImageResource(resId);
    }

    /**
     * Month mode goes to the first day of the next (or previous) month, week mode seven days on.
     */
    private void move(int step) {
        // Going to day 1 first means the month step never clamps the day: from 31 January, one
        // step lands on 1 February, not 28 or 29 February.
        if (viewMode == 0) {
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.add(Calendar.MONTH, step);
        } else {
            // Week mode moves exactly seven days per step, so step -1 from a Wednesday gives the
            // Wednesday before.
            selected.add(Calendar.DAY_OF_MONTH, 7 * step);
        }
        refresh();
        // Fires after refresh, for every step in both modes, with the new selected day.
        if (viewChangedListener != null) {
            viewChangedListener.onViewChanged(new Day<T>(selected));
        }
    }

    private void refresh() {
        monthText.setText(monthFormat.format(selected.getTime()));
        // A clone, so walking through the cells leaves selected unchanged.
        Calendar first = (Calendar) selected.clone();
        // 42 cells are six rows of seven, enough for any month. A 31-day month starting on
        // Saturday needs 6 + 31 = 37 cells.
        int cells = 7;
        if (viewMode == 0) {
            first.set(Calendar.DAY_OF_MONTH, 1);
            cells = 42;
        }
        // Calendar.SUNDAY is 1, so a Wednesday (4) steps back 3 days. The grid always starts on
        // Sunday, whatever the locale's first weekday.
        first.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - first.get(Calendar.DAY_OF_WEEK));
        // The adapter's own list is reused. Each cell gets its own clone because first keeps
        // moving.
        adapter.getObjects().clear();
        for (int i = 0; i < cells; i++) {
            adapter.getObjects().add((Calendar) first.clone());
            first.add(Calendar.DAY_OF_MONTH, 1);
        }
        adapter.notifyDataSetChanged();
    }

    private class DayAdapter extends IBaseAdapter<Calendar> {
        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            // Any recycled view is a TextView, since this adapter creates nothing else.
            TextView textView = convertView == null ? new TextView(getContext()) : (TextView) convertView;
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, PixelUtils.dp2px(8), 0, PixelUtils.dp2px(8));
            Calendar day = getItem(position);
            textView.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            // Compares year and day of year rather than using Calendar.equals, which would also
            // compare the time of day.
            boolean isSelected = day.get(Calendar.YEAR) == selected.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == selected.get(Calendar.DAY_OF_YEAR);
            boolean inMonth = day.get(Calendar.MONTH) == selected.get(Calendar.MONTH);
            textView.setBackgroundColor(isSelected ? getResources().getColor(R.color.theme) : Color.TRANSPARENT);
            // Only month mode greys out days from neighbouring months. In week mode every
            // unselected day is black.
            textView.setTextColor(isSelected ? Color.WHITE : (inMonth || viewMode != 0 ? Color.BLACK : Color.GRAY));
            return textView;
        }
    }
}
