/*
 * Same five-second loop as FreshThread: each pass posts an empty message, and its handler calls
 * fresh() on the main thread. Any exception thrown during the sleep is caught and printed, and the
 * loop runs until end() clears the volatile flag.
 */
package net.telvonix.jsgxdc.ui.power.constant;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class FreshThreadCopy  extends Thread{
    volatile boolean run = true;
    FreshListener listener;
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listener.fresh();
        }
    };

    public FreshThreadCopy(FreshListener listener){
      this.listener = listener;
    }
    @Override
    public void run() {
        super.run();
        while (run) {
            mHandler.sendEmptyMessage(0);
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void end(){
        run = false;
    }

}
