/*
 * Encodes text with ZXing's QRCodeWriter into a 400 by 400 bit matrix, turns each module into a
 * black or white ARGB pixel and sets the bitmap on a view. A separate helper shows any drawable in
 * a full-screen popup that closes on tap.
 */
package net.telvonix.jsgxdc.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * QR codes of a text, drawn into an ImageView, and shown large in a popup.
 */
public class QRCodeUtil {

    /**
     * Width and height in pixels of both the matrix and the bitmap, which the pixel loop maps one
     * to one.
     */
    private static final int SIZE = 400;

    public static void fillViewWithQRCode(Activity activity, ImageView imageView, String text) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // UTF-8 lets Chinese text be encoded; without this hint ZXing falls back to
            // ISO-8859-1.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // The array is row-major, indexed y * SIZE + x, as createBitmap expects with a
                    // stride equal to the width.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            imageView.setImageBitmap(Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the drawable across the screen; a tap closes it.
     */
    public static void showPopupWindow(Activity activity, View parent, Drawable drawable) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageDrawable(drawable);
        // The popup is focusable, so it takes touches and the back key.
        final PopupWindow popupWindow = new PopupWindow(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xa0000000));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
