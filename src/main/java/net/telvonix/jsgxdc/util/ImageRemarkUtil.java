package net.telvonix.jsgxdc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Writes a remark (such as a time stamp) onto a copy of a picture.
 */
public class ImageRemarkUtil {

    /**
     * Draws text at the bottom right, size in dp and paddings in dp from the right and bottom
     * edges; returns the marked copy.
     */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String text, int size,
                                               int color, int paddingRight, int paddingBottom) {
        float density = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size * density);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Bitmap marked = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(marked).drawText(text, marked.getWidth() - bounds.width() - paddingRight * density,
                marked.getHeight() - paddingBottom * density, paint);
        return marked;
    }
}
