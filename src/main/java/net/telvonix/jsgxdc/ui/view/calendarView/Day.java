package net.telvonix.jsgxdc.ui.view.calendarView;

import java.util.Calendar;
import java.util.Locale;

/**
 * One day of the calendar; T is the kind of event a screen may attach to it.
 */
public class Day<T> {

    private final int year;
    private final int month;
    private final int day;

    public Day(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * "yyyy-MM-dd", the form the server and the date helpers use.
     */
    public static String getDayString(Day<?> day) {
        return String.format(Locale.US, "%04d-%02d-%02d", day.year, day.month, day.day);
    }
}
