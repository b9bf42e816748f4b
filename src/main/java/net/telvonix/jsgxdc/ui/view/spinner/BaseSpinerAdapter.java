package net.telvonix.jsgxdc.ui.view.spinner;

import android.content.Context;

import net.telvonix.jsgxdc.ui.view.SpinerPop.AbstractSpinerAdapter;

/**
 * The adapter type of spinner.SpinerPopWindow; rows show each item's toString unless a subclass
 * overrides getView.
 */
public class BaseSpinerAdapter<T> extends AbstractSpinerAdapter<T> {

    public interface IOnItemSelectListener extends AbstractSpinerAdapter.IOnItemSelectListener {
    }

    public BaseSpinerAdapter(Context context) {
        super(context);
    }
}
