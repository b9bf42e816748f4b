package net.telvonix.jsgxdc.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates relative to today, as the server takes them: "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(String pattern, Calendar calendar) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    private static Calendar daysLater(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return calendar;
    }

    /**
     * The day offset days from today.
     */
    public static String getDay(int offset) {
        return format("yyyy-MM-dd", daysLater(offset));
    }

    /**
     * Now, offset days from today.
     */
    public static String getDayTime(int offset) {
        return format("yyyy-MM-dd HH:mm:ss", daysLater(offset));
    }

    public static String getFirstHourByDay(int offset) {
        return getDay(offset) + " 00:00:00";
    }

    public static String getLastHourByDay(int offset) {
        return getDay(offset) + " 23:59:59";
    }

    /**
     * The first day of the month offset months from this one.
     */
    public static String getFirstDayByMonth(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, offset);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format("yyyy-MM-dd", calendar);
    }

    public static String getFirstDayByYear(int offset) {
        return (Calendar.getInstance().get(Calendar.YEAR) + offset) + "-01-01";
    }

    public static String getLastDayByYear(int offset) {
        return (Calendar.getInstance().get(Calendar.YEAR) + offset) + "-12-31";
    }

    /**
     * The number of days of the month offset months from this one.
     */
    public static int getDayNumByMonth(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, offset);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" cut to "yyyy-MM-dd HH:mm"; shorter text stays as it is.
     */
    public static String getDateForMinute(String dateTime) {
        return dateTime == null || dateTime.length() <= 16 ? dateTime : dateTime.substring(0, 16);
    }

    /**
     * The name of a Calendar.DAY_OF_WEEK value.
     */
    public static String getWeekString(int dayOfWeek) {
        return WEEKS[dayOfWeek - 1];
    }
}
