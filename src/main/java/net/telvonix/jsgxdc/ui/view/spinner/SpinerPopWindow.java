package net.telvonix.jsgxdc.ui.view.spinner;

import android.content.Context;

/**
 * The SpinerPop drop-down under the name the device screens use; they set a BaseSpinerAdapter.
 */
public class SpinerPopWindow<T> extends net.telvonix.jsgxdc.ui.view.SpinerPop.SpinerPopWindow<T> {

    public SpinerPopWindow(Context context) {
        super(context);
    }
}
