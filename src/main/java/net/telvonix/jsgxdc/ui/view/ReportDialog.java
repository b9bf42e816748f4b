/*
 * Builds and shows a dialog with a text field of at least three lines. The positive button passes
 * the trimmed text to the caller's request, and the negative button only closes the dialog.
 */
package net.telvonix.jsgxdc.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

/**
 * A dialog that asks for a text; 确定 hands the text (possibly empty) to the request.
 */
public class ReportDialog {

    public interface ReportRequest {
        void request(String replyreason);
    }

    public static AlertDialog report(Context context, String title, final ReportRequest request) {
        final EditText editText = new EditText(context);
        editText.setMinLines(3);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The text is trimmed before it is handed over, so "  late  " arrives as
                        // "late" and blank input as an empty string; nothing stops an empty
                        // reason.
                        request.request(editText.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // The dialog is returned already shown, so the caller can dismiss it.
        return dialog;
    }
}
