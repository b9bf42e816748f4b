/*
 * Formats dates with five shared patterns in the China locale. The helpers format now, today, a
 * day offset or a given date, and callers such as DateFormatTools reuse the public formats
 * directly.
 */
package net.telvonix.jsgxdc.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    public static final SimpleDateFormat FORMAT_YMD_HMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat FORMAT_YMD_HM = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat FORMAT_YMD = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat FORMAT_YM = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    public static final SimpleDateFormat FORMAT_Y = new SimpleDateFormat("yyyy", Locale.CHINA);

    public static String getYMD(Date date) {
        return FORMAT_YMD.format(date);
    }

    public static String getNowTimeString() {
        return FORMAT_YMD_HMS.format(new Date());
    }

    /**
     * Today, "yyyy-MM-dd".
     */
    public static String getNowDateHString() {
        return FORMAT_YMD.format(new Date());
    }

    /**
     * Adds the days through Calendar, so month and year ends roll over: one day after the last day
     * of a month gives the first of the next. Negative counts go back.
     */
    public static String getDaysLaterEn(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return FORMAT_YMD.format(calendar.getTime());
    }

    /**
     * Current time to the minute, with no seconds.
     */
    public static String getYmdHmEn() {
        return FORMAT_YMD_HM.format(new Date());
    }
}
