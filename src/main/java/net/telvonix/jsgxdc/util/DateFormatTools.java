/*
 * Forwards to DateFormatUtil and adds one time offset by minutes, so every result uses
 * DateFormatUtil's shared formats.
 */
package net.telvonix.jsgxdc.util;

import java.util.Calendar;

public class DateFormatTools {

    public static String getNowTimeString() {
        return DateFormatUtil.getNowTimeString();
    }

    /**
     * Today, "yyyy-MM-dd".
     */
    public static String getNowDateHString() {
        return DateFormatUtil.getNowDateHString();
    }

    /**
     * The time minutes from now, "yyyy-MM-dd HH:mm:ss".
     */
    public static String getMinutesAbs(int minutes) {
        Calendar calendar = Calendar.getInstance();
        // A negative count gives a past time, and Calendar carries overflow into hours and days.
        calendar.add(Calendar.MINUTE, minutes);
        return DateFormatUtil.FORMAT_YMD_HMS.format(calendar.getTime());
    }
}
