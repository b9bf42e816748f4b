/*
 * Fragment version of BaseActivity's helpers: a lazily created progress dialog and short toasts,
 * all built on ctx.
 */
package net.telvonix.jsgxdc.ui.base_activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;

/**
 * The app's fragments. Subclasses set ctx to their activity before using these helpers.
 */
public class BaseFragment extends Fragment {

    protected Context ctx;
    private CustomProgressDialog progressDialog;

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            // ctx must already be set, because the dialog is built once with it and then reused.
            progressDialog = new CustomProgressDialog(ctx);
        }
        progressDialog.show(message);
    }

    public void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void toast(String text) {
        // ctx must already be set here too, since the toast uses it.
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }
}
