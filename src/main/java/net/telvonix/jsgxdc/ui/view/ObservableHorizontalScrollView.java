/*
 * Forwards each scroll change to an optional listener and passes the view itself, so one listener
 * can serve several scroll views and tell which one moved.
 */
package net.telvonix.jsgxdc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports its scrolling, so that other rows can follow it.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollChanged {
        void onScrollChanged(HorizontalScrollView view, int l, int t, int oldl, int oldt);
    }

    private OnScrollChanged onScrollChanged;

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        this.onScrollChanged = onScrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the view's own scroll handling is done before the listener
        // sees the offsets; l and oldl are the new and old horizontal scroll positions.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChanged != null) {
            onScrollChanged.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
