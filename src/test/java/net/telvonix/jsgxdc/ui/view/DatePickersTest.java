/*
 * Robolectric tests for two popup date choosers that write into a TextView: a date-time picker
 * whose confirm button replaces the date but keeps the time, and an interval picker whose week
 * button fills in the current week. Both tests read the chooser's widgets from the latest popup
 * window the application shadow records, so each test opens its popup before any lookup.
 */
package net.telvonix.jsgxdc.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.telvonix.jsgxdc.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DatePickersTest {

    /**
     * Returns the content view of the most recent popup, so it only finds the chooser's widgets
     * after pickDate has shown one.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void dateTimePickerWritesDateAndMinutes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextView text = new TextView(activity);
        activity.setContentView(text);
        text.setText("2016-08-31 18:04");
        DateTimeChooseView.getInstance().pickDate(activity, text);
        ((DatePicker) popup().findViewById(R.id.datetime_choose_datepicker)).updateDate(2020, 0, 5);
        // updateDate takes a zero-based month, so month 0 is expected as 01 in the text, while the
        // 18:04 time from the starting text must survive the change.
        popup().findViewById(R.id.datetime_choose_ok).performClick();
        assertEquals("2020-01-05 18:04", text.getText().toString());
    }

    @Test
    public void thisWeekRunsFromMondayToSunday() throws Exception {
        // A locale whose weeks start on Monday.
        Locale before = Locale.getDefault();
        // The default locale decides which day Calendar.getInstance treats as the first of the
        // week, for the chooser and for the assertions alike; the finally block puts the old
        // locale back so later tests are not affected.
        Locale.setDefault(Locale.FRANCE);
        try {
            mondayToSunday();
        } finally {
            Locale.setDefault(before);
        }
    }

    private static void mondayToSunday() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextView text = new TextView(activity);
        activity.setContentView(text);
        IntervalDateChooseView.getInstance().pickDate(activity, text);
        popup().findViewById(R.id.inervaldate_choose_week).performClick();
        String[] range = text.getText().toString().split("  至  ");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        Calendar start = Calendar.getInstance();
        start.setTime(format.parse(range[0]));
        Calendar end = Calendar.getInstance();
        end.setTime(format.parse(range[1]));
        assertEquals(Calendar.MONDAY, start.get(Calendar.DAY_OF_WEEK));
        // Both ends are parsed to midnight, so a Monday start and a Sunday end differ by six days
        // of milliseconds.
        assertEquals(6L * 24 * 3600 * 1000, end.getTimeInMillis() - start.getTimeInMillis());
        Calendar today = Calendar.getInstance();
        // Today must fall on or after the Monday midnight and before the midnight that follows
        // Sunday, which is end plus one day.
        assertTrue(!today.before(start) && today.getTimeInMillis() < end.getTimeInMillis() + 24 * 3600 * 1000);
    }
}
