/*
 * Formats dates for the overview page by shifting the current local time by whole days and
 * printing it with a pattern whose time part is literal text.
 */
package net.telvonix.jsgxdc.ui.power.groupoverview;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 概览页用到的日期：今天、昨天的起止时间（yyyy-MM-dd HH:mm:ss）和昨天（yyyy-MM-dd）
 */
public class CustomUtil {

    /**
     * In the patterns, 00:00:00 and 23:59:59 are plain digits, not format letters, so they print
     * as written. For example, offset -1 gives yesterday's date with that fixed time, whatever the
     * clock reads.
     */
    private static String day(int offset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    public static String getTodayStart() {
        return day(0, "yyyy-MM-dd 00:00:00");
    }

    public static String getYesterdayStart() {
        return day(-1, "yyyy-MM-dd 00:00:00");
    }

    public static String getYesterdayEnd() {
        return day(-1, "yyyy-MM-dd 23:59:59");
    }

    public static String getYesterday() {
        return day(-1, "yyyy-MM-dd");
    }
}
