/*
 * Shared base for the app's screens. It keeps a self reference in mActivity for use inside
 * listeners, one CustomProgressDialog that is created lazily and reused by every show and close,
 * short toasts, and keyboard hiding.
 */
package net.telvonix.jsgxdc.ui.base_activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;

/**
 * The app's screens: a progress dialog, toasts and hiding the keyboard.
 */
public class BaseActivity extends AppCompatActivity {

    protected Activity mActivity;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call super.onCreate first, so mActivity is set before their own code runs. It
        // is null before onCreate.
        mActivity = this;
    }

    public void showProgressDialog(String message) {
        // Created on first use and reused, so repeated shows use a single dialog.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        progressDialog.show(message);
    }

    /**
     * Whether the progress dialog may be dismissed by the user (back key).
     */
    public void setCancelable(boolean cancelable) {
        // This only affects a dialog that already exists; called before the first show, it does
        // nothing.
        if (progressDialog != null) {
            progressDialog.setCancelable(cancelable);
        }
    }

    public void closeProgressDialog() {
        // Does nothing if no dialog was ever shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void toast(Exception e) {
        // The toast shows the exception's message text.
        toast(e.getMessage());
    }

    public void hideSoftInputView() {
        View view = getCurrentFocus();
        // With nothing focused there is no window token, so the keyboard is left as it is.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
