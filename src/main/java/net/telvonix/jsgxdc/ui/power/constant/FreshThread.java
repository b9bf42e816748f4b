/*
 * Runs a loop that posts an empty message to a main-looper Handler every five seconds. The Handler
 * then calls the listener's fresh() on the main thread, and end() clears the volatile flag to stop
 * the loop.
 */
package net.telvonix.jsgxdc.ui.power.constant;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class FreshThread extends Thread {
    volatile boolean run = true;
    FreshListener listener = null;
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listener.fresh();
        }
    };

    public FreshThread(FreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();
        while (run) {
            mHandler.sendEmptyMessage(0);
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void end() {
        run = false;
    }

}
