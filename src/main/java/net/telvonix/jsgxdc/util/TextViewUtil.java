/*
 * Makes a TextView open a dialog showing its full text when double-tapped.
 */
package net.telvonix.jsgxdc.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class TextViewUtil {
    public static void setFullTextListener(final Context context, final TextView textView){
        final GestureDetector detector = new GestureDetector(null,new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                showFullTextDialog(context,textView);
                return true;
            }
        });
        // Every touch event goes to the detector and is consumed by returning true, so the view's
        // own click, long-press and selection handling receive no events.
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });
    }

    private static  void showFullTextDialog(Context context ,TextView textView){
        // The dialog shows the text as it is at tap time, with a single button that just closes
        // it.
        CharSequence msg = textView.getText();
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定",null)
                .create()
                .show();
    }
}
