/*
 * Defect-history tab of the device detail. It registers as the history view of
 * DeviceDetailHomePrenster, requests the history in lazyLoad and lists each defect type with its
 * count. types and the adapter's strings are kept at the same positions, so a tap at position i
 * opens ElcHistoryDefectListActivity for types.get(i). It reuses the base tab's layout with the
 * risk link hidden.
 */
package net.telvonix.jsgxdc.ui.deviceledger.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.DeviceBaseFragment;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcDefectInfo;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.DeviceDetailHomePrenster;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.IElcHistoryView;
import net.telvonix.jsgxdc.util.ToastUtil;

/**
 * 缺陷历史界面: the device's defects counted per type. A type opens its defect list.
 */
public class ElcHistoryFragment extends DeviceBaseFragment implements IElcHistoryView {

    private DeviceDetailHomePrenster prenster;
    /**
     * Starts empty and is replaced on each reply, never with null, so it always matches the
     * adapter's rows by index.
     */
    private List<ElcDefectInfo.DefectTypeInfo> types = new ArrayList<>();
    private ArrayAdapter<String> typeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prenster = DeviceDetailHomePrenster.getHomePrenster();
        prenster.setiHistoryView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_elc_base_layout, null);
        // The shared layout contains the risk link, which has no use on this tab.
        parentView.findViewById(R.id.elc_risk_text).setVisibility(View.GONE);
        ListView listView = (ListView) parentView.findViewById(R.id.base_listview);
        listView.setEmptyView(parentView.findViewById(R.id.empty_view));
        typeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(typeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ElcHistoryDefectListActivity.class);
                intent.putExtra("type", types.get(position).type);
                // Both extras are strings. From this tab "contain" is always "-1".
                intent.putExtra("contain", "-1");
                startActivity(intent);
            }
        });
        return parentView;
    }

    @Override
    protected void lazyLoad() {
        showProgressDialog(R.string.data_loading);
        prenster.getElcHistory();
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
    public void onRequestSuccess(ElcDefectInfo info) {
        closeProgressDialog();
        // A missing rows field becomes an empty list, so the loop and later taps see zero types
        // instead of null.
        types = info.rows == null ? new ArrayList<ElcDefectInfo.DefectTypeInfo>() : info.rows;
        // Clearing first keeps the rows in step with types when a reload returns fewer types.
        typeAdapter.clear();
        for (ElcDefectInfo.DefectTypeInfo type : types) {
            // Example: name Leak with num 3 shows as Leak（3）, in full-width brackets.
            typeAdapter.add(type.name + "（" + type.num + "）");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity().isFinishing() && prenster != null) {
            prenster.setiHistoryView(null);
        }
    }
}
