/*
 * Shows the requirement parameters of the device held by the shared presenter. onCreate registers
 * the fragment as IElcRequireView. Each lazyLoad shows a dialog and calls getElcRequirements, and
 * the presenter answers through onRequestSuccess, onRequestFail or onParseError, each of which
 * closes the dialog. On success the header is shown or hidden and the adapter gets the list.
 */
package net.telvonix.jsgxdc.ui.deviceledger.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.DeviceBaseFragment;
import net.telvonix.jsgxdc.ui.deviceledger.adapter.ElcRequireAdapter;
import net.telvonix.jsgxdc.ui.deviceledger.model.RequireParamInfo;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.DeviceDetailHomePrenster;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.IElcRequireView;
import net.telvonix.jsgxdc.util.ToastUtil;

/**
 * 设备要求界面
 */
public class ElcRequireFragment extends DeviceBaseFragment implements IElcRequireView {

    private View parentView;
    private DeviceDetailHomePrenster prenster;
    private LinearLayout topLayout;
    private ElcRequireAdapter requireAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prenster = DeviceDetailHomePrenster.getHomePrenster();
        // Registration happens in onCreate, before any lazyLoad can fire a request whose answer
        // needs this callback.
        prenster.setiRequireView(this);
    }

    @Override
    protected void lazyLoad() {
        // There is no first-time guard, so each lazyLoad call shows the dialog and requests again.
        showProgressDialog(R.string.data_loading);
        prenster.getElcRequirements();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must finish before a reply arrives, because onRequestSuccess uses topLayout and
        // requireAdapter.
        parentView = inflater.inflate(R.layout.fragment_elc_require_layout, null);
        initView();
        return parentView;
    }

    private void initView() {
        topLayout = (LinearLayout) parentView.findViewById(R.id.top_layout);
        ListView requireListView = (ListView) parentView.findViewById(R.id.requirement_listview);
        TextView emptyView = (TextView) parentView.findViewById(R.id.empty_view);
        requireListView.setEmptyView(emptyView);
        requireAdapter = new ElcRequireAdapter(getActivity());
        requireListView.setAdapter(requireAdapter);
    }

    @Override
    public void onRequestFail() {
        closeProgressDialog();
        ToastUtil.shortToast(getActivity(), R.string.request_fail);
    }

    @Override
    public void onParseError() {
        closeProgressDialog();
    }

    @Override
    public void onRequestSuccess(List<RequireParamInfo> infos) {
        closeProgressDialog();
        // The header is hidden for a null or empty list, and the adapter still receives the list
        // either way.
        topLayout.setVisibility((infos != null && infos.size() > 0) ? View.VISIBLE : View.GONE);
        requireAdapter.setInfos(infos);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The callback is cleared only when the host activity is finishing, so pausing keeps this
        // fragment registered, unlike ElcRealTimeFragment, which clears it on every pause.
        if (getActivity().isFinishing() && prenster != null) {
            prenster.setiRequireView(null);
        }
    }
}
