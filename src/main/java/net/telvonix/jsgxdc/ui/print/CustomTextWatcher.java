package net.telvonix.jsgxdc.ui.print;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Tells the listener, with the watched view, after that view's text has changed.
 */
public class CustomTextWatcher implements TextWatcher {
    private final View view;
    private final OnTextChanged listener;

    public CustomTextWatcher(View view, OnTextChanged listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.onTextChanged(view);
    }

    public interface OnTextChanged {
        void onTextChanged(View parent);
    }
}
