package net.telvonix.jsgxdc.ui.view.form.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.ui.view.form.config.impl.SimpleFormDelegate;

/**
 * Vertical holder of a form's item views; validation asks the delegate item by item.
 */
public class FormContainer extends LinearLayout {
    private SimpleFormDelegate delegate;
    private List<View> itemViews = new ArrayList<>();

    public FormContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public FormContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Empties the form before the delegate adds its items again.
     */
    public void reset(SimpleFormDelegate delegate) {
        this.delegate = delegate;
        itemViews.clear();
        removeAllViews();
    }

    public void addItemView(View view) {
        itemViews.add(view);
        addView(view);
    }

    /**
     * True when every item passes; stops at the first that does not.
     */
    public boolean isValid() {
        for (int i = 0; i < itemViews.size(); i++) {
            if (!delegate.isItemValid(i, itemViews.get(i), this)) {
                return false;
            }
        }
        return true;
    }
}
