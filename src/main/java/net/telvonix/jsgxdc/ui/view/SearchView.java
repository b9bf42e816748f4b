/*
 * A single-line text field whose keyboard action key is set to search; setListener hooks editor
 * actions and passes the current text to the listener.
 */
package net.telvonix.jsgxdc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A one-line search box; the keyboard's search key hands its text to the listener.
 */
public class SearchView extends EditText {

    public interface OnSearchListener {
        void onSerarch(String str);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setHint("搜索");
    }

    public void setListener(final OnSearchListener listener) {
        // Each call replaces the previous editor action listener.
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId is not checked, so any editor action, not only search, triggers the
                // listener; returning true marks the action as handled.
                listener.onSerarch(getText().toString());
                return true;
            }
        });
    }

    public CharSequence getSearchInputText() {
        return getText();
    }
}
