/*
 * Base-information tab of the device detail. It registers itself as the base view of
 * DeviceDetailHomePrenster and asks for the base info when lazyLoad runs. The returned rows fill
 * an ElcRequireAdapter. The risk link opens ElcLocationActivity with the device number and the
 * name the presenter holds. Registration happens in onCreate and is removed in onPause only when
 * the activity is finishing.
 */
package net.telvonix.jsgxdc.ui.deviceledger.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.DeviceBaseFragment;
import net.telvonix.jsgxdc.ui.deviceledger.adapter.ElcRequireAdapter;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcBaseInfo;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.DeviceDetailHomePrenster;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.IElcBaseView;
import net.telvonix.jsgxdc.util.ToastUtil;

/**
 * 基本信息界面: the device's label/value rows and a link to its risk locations.
 */
public class ElcBaseFragment extends DeviceBaseFragment implements IElcBaseView {

    private DeviceDetailHomePrenster prenster;
    private ElcRequireAdapter baseAdapter;
    private String elcno;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // elcno starts from the arguments and is replaced by the number in the reply, so once data
        // arrives the risk link uses the loaded device.
        elcno = getArguments() == null ? null : getArguments().getString("elcno");
        // The history tab and the risk and warning screens use the same static getter, and each
        // sets only its own view slot.
        prenster = DeviceDetailHomePrenster.getHomePrenster();
        prenster.setiBaseView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_elc_base_layout, null);
        ListView listView = (ListView) parentView.findViewById(R.id.base_listview);
        // The empty view stays visible while the adapter has no rows, including after a failed
        // request.
        listView.setEmptyView(parentView.findViewById(R.id.empty_view));
        baseAdapter = new ElcRequireAdapter(getActivity());
        listView.setAdapter(baseAdapter);
        parentView.findViewById(R.id.elc_risk_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ElcLocationActivity.class);
                intent.putExtra("elcno", elcno);
                // The title is read from the presenter at click time, not when the fragment is
                // created.
                intent.putExtra("title", prenster.getElcName());
                startActivity(intent);
            }
        });
        return parentView;
    }

    @Override
    protected void lazyLoad() {
        // Each of the three callbacks closes this dialog, so every request outcome must reach one
        // of them.
        showProgressDialog(R.string.data_loading);
        prenster.getElcBaseInfo();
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
    public void onRequestSuccess(ElcBaseInfo info) {
        closeProgressDialog();
        elcno = info.elcno;
        baseAdapter.setInfos(info.rows);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the view only when the activity finishes keeps the registration through
        // ordinary pauses and removes it before the screen goes away.
        if (getActivity().isFinishing() && prenster != null) {
            prenster.setiBaseView(null);
        }
    }
}
