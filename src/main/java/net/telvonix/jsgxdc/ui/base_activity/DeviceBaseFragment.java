package net.telvonix.jsgxdc.ui.base_activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;

/**
 * A tab of the device screens. lazyLoad runs when it becomes visible, noVisible when it is hidden.
 */
public class DeviceBaseFragment extends Fragment {

    private CustomProgressDialog progressDialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            noVisible();
        }
    }

    /**
     * A tab shown before its view exists loads once the view is there.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    protected void lazyLoad() {
    }

    protected void noVisible() {
    }

    public void showProgressDialog(int resId) {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity());
        }
        progressDialog.show(getString(resId));
    }

    public void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
