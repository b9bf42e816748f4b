/*
 * Stores indicator values as a flat list of rows and answers lookups by a linear scan. A lookup
 * returns the value of the first matching row, and "" when no row matches. Times are compared
 * after both sides are cut, through key, to the precision of the row's interval.
 */
package net.telvonix.jsgxdc.ui.power.network;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个单位（或单元）的指标值，按 指标、时间、周期、类型 查找，查不到时为 ""
 */
public class TreeUnitNode {

    public String unitName;

    /**
     * Each row is {targetId, time, interval, type, value}. Duplicates are kept, and the earliest
     * one added wins on lookup.
     */
    private final List<String[]> values = new ArrayList<>();

    void put(String targetId, String time, String interval, String type, String value) {
        values.add(new String[]{targetId, time, interval, type, value});
    }

    public String get(String targetId, String time) {
        return get(targetId, time, null, null);
    }

    public String get(String targetId, String time, String interval, String type) {
        for (String[] v : values) {
            // A null interval or type matches any row. The stored targetId must be non-null
            // because equals is called on it, and the query time is trimmed with the row's
            // interval, not the caller's.
            if (v[0].equals(targetId) && (interval == null || interval.equals(v[2])) && (type == null || type.equals(v[3]))
                    && key(v[1], v[2]).equals(key(time, v[2])))
                return v[4] == null ? "" : v[4];
        }
        return "";
    }

    /**
     * 时间按周期取到月、年或日（yyyy-MM、yyyy、yyyy-MM-dd），小时及更细的周期取全部
     */
    static String key(String time, String interval) {
        if (time == null)
            return "";
        // month keeps 7 characters, year keeps 4, and hour, minute, quarter and curve keep the
        // whole string. Any other interval, null included, keeps 10. A 16-character time under
        // month becomes its first 7 characters, and a time already that short is returned
        // unchanged.
        int len = "month".equals(interval) ? 7 : "year".equals(interval) ? 4
                : "hour".equals(interval) || "minute".equals(interval) || "quarter".equals(interval) || "curve".equals(interval) ? time.length() : 10;
        return time.length() > len ? time.substring(0, len) : time;
    }
}
