/*
 * A loading dialog with a message text; show(String) fills the text and then shows the dialog.
 */
package net.telvonix.jsgxdc.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import net.telvonix.jsgxdc.R;

/**
 * A small modal dialog with a spinner and a message.
 */
public class CustomProgressDialog extends Dialog {

    private TextView messageText;

    public CustomProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.custom_progress_dialog);
        messageText = (TextView) findViewById(R.id.progress_dialog_message);
        // Touches outside the dialog do not close it, but the back key still can, because
        // cancelable keeps its default.
        setCanceledOnTouchOutside(false);
    }

    public void show(String message) {
        // A null or empty message falls back to the data_loading string.
        messageText.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.data_loading) : message);
        show();
    }
}
