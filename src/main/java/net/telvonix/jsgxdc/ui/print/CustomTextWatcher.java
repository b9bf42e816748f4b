package net.telvonix.jsgxdc.ui.print;

import android.text.Editable;
import android.view.View;

import net.telvonix.jsgxdc.util.SimpleTextWatcher;

/**
 * Tells the listener, with the watched view, after that view's text has changed.
 */
public class CustomTextWatcher extends SimpleTextWatcher {
    private final View view;
    private final OnTextChanged listener;

    public CustomTextWatcher(View view, OnTextChanged listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.onTextChanged(view);
    }

    public interface OnTextChanged {
        void onTextChanged(View parent);
    }
}
