/*
 * Uses the system display metrics, so no Context is needed. Each conversion adds 0.5 before the
 * cast to round to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, which is 5.
 */
package net.telvonix.jsgxdc.util;

import android.content.res.Resources;

/**
 * Converts between dp, sp and pixels of this screen.
 */
public class PixelUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
