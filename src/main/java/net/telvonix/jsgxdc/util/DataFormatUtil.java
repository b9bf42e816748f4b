package net.telvonix.jsgxdc.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Numbers of the server's target values, which may be null, empty or not a number (read as 0).
 */
public class DataFormatUtil {

    public static float parse(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static double toDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The value with at most two decimals, e.g. "-154.66" or "154".
     */
    public static String format(double value) {
        return format(value, 2);
    }

    public static String format(String value) {
        return format(toDouble(value), 2);
    }

    /**
     * The value with at most digits decimals.
     */
    public static String format(double value, int digits) {
        DecimalFormat format = new DecimalFormat("0");
        format.setMaximumFractionDigits(digits);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public static String format(String value, int digits) {
        return format(toDouble(value), digits);
    }

    /**
     * The value in a DecimalFormat pattern such as "0.00".
     */
    public static String format(String value, String pattern) {
        return new DecimalFormat(pattern).format(toDouble(value));
    }
}
