/*
 * Composes up to nine drawable resources into one grid thumbnail bitmap. The canvas size comes
 * from the first resource's bounds. Each resource is decoded and shrunk to fit one cell of a
 * three-column grid, and the tiles are drawn row by row over a translucent rounded background.
 */
package net.telvonix.jsgxdc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class ThumbnailUtil {
    public static Bitmap createThumbnailByResIds(Context context ,int[] resIds){
        Bitmap bitmapOut = null;
        // Null or empty input returns null; more than nine ids are cut to nine, filling at most a
        // 3x3 grid.
        if (resIds == null || resIds.length == 0){
            return bitmapOut;
        }
        int length = resIds.length;
        if (length > 9){
            length = 9;
        }
        float mDensity = context.getResources().getDisplayMetrics().density;
        int scaleSize = 3;
        int pading = (int)(1.5 * mDensity);
        BitmapFactory.Options option = getBitmapBounds(context,resIds[0]);
        // The canvas is the first image's bounds times density over two; a 120 px bound at density
        // 2, for example, stays 120.
        option.outWidth = (int)(option.outWidth * mDensity / 2.0F);
        option.outHeight = (int)(option.outHeight * mDensity / 2.0F);
        bitmapOut = Bitmap.createBitmap(option.outWidth, option.outHeight, Bitmap.Config.ARGB_4444);
        Canvas mCanvas = new Canvas(bitmapOut);
        mCanvas.drawARGB(0, 239, 238, 243);
        Paint p1 = new Paint();
        p1.setColor( 0x99EFEEF3 );
        mCanvas.drawRoundRect(new RectF(0, 0, option.outWidth, option.outHeight), 10, 10, p1);
        // Shrinks the grid area by eight padding units. With padding 3 (density 2), a 120 px
        // canvas leaves 96, so tile 4 (column 1, row 1) lands at 96/3+15 = 47 on both axes.
        option.outWidth = option.outWidth - 8*pading;
        option.outHeight = option.outHeight - 8*pading;
        for (int i=0;i<length;i++){
            Bitmap temp = getSmallSizeBitmap(context,resIds[i],scaleSize,pading);
            int widPos = (i % scaleSize) * option.outWidth / scaleSize + 5*pading;
            int heiPos = (i / scaleSize) * option.outHeight / scaleSize + 5*pading;
            mCanvas.drawBitmap(temp, widPos,heiPos,null);
        }
        return bitmapOut;
    }

    public static Bitmap getSmallSizeBitmap(Context context,int resId,int scaleSize,int pading){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),resId,options);
        // Each side loses 2*pading*(scaleSize+3) pixels and is then divided by scaleSize. A 120 px
        // decode with padding 3 gives (120-36)/3 = 28 px. A side of 38 px or less gives zero or
        // less, which createScaledBitmap rejects.
        return Bitmap.createScaledBitmap(bitmap, (bitmap.getWidth()- 2*pading*(scaleSize+3))/scaleSize, (bitmap.getHeight()- 2*pading*(scaleSize+3))/scaleSize, false);
    }

    public static BitmapFactory.Options getBitmapBounds(Context context ,int resId){
        BitmapFactory.Options option = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, so
        // decodeResource returns no bitmap here.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(),resId,option);
        return option;
    }
}
