/*
 * Shows a paged, pull-to-refresh list of operate tickets filtered by the type argument. page
 * tracks the last requested page: refresh resets it to 1, load-more increments it, and a failed
 * request or a non-success result steps it back so the next load-more asks for the same page
 * again. Each successful response replaces the list on page 1 or appends to it otherwise, and the
 * adapter shares the same list object, so notifyDataSetChanged shows the change. Tapping a row
 * opens the edit screen for tickets in edit status and the detail screen for the rest.
 */
package net.telvonix.jsgxdc.ui.operate.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseFragment;
import net.telvonix.jsgxdc.ui.operate.add.AddOperateActivity;
import net.telvonix.jsgxdc.ui.operate.detail.OperateDetailActivity;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;

public class OperateListFragment extends BaseFragment implements XListView.IXListViewListener {
    private View rootView;
    private Activity mActivity;
    private String type;
    private XListView xListView;
    private OperateListAdapter adapter;
    /**
     * Shared by reference with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing it.
     */
    private List<OperateListBean> list = new ArrayList<>();
    private int page = 1;
    /**
     * Page size sent with each request, as a string.
     */
    private String LIMIT = "15";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, type stays null and is passed to the request as is.
        if (bundle != null)
            this.type = bundle.getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        ctx = mActivity;

        rootView = inflater.inflate(R.layout.fragment_operate_list, null);
        initView();

        showProgressDialog("正在加载数据...");
        initData();
        return rootView;
    }

    private void initView() {
        xListView = (XListView) rootView.findViewById(R.id.listView);
        // Load-more stays off until a successful response shows that more rows remain.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);

        adapter = new OperateListAdapter(mActivity, list);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is skipped and position i maps to list index i-1, so the first
                // position is not treated as a data row.
                if (i > 0) {
                    if ("编辑".equals(list.get(i-1).status)) {
                        Intent intent = new Intent(mActivity, AddOperateActivity.class);
                        intent.putExtra("pkValue", list.get(i-1).pkvalue);
                        // ttkType "02" maps to type "0" and "03" to "1"; any other ttkType sends
                        // no type extra, though ttkType itself is always passed.
                        if ("02".equals(list.get(i-1).ttkType)) {
                            intent.putExtra("type", "0");
                        } else if ("03".equals(list.get(i-1).ttkType)) {
                            intent.putExtra("type", "1");
                        }
                        intent.putExtra("ttkType", list.get(i-1).ttkType);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, OperateDetailActivity.class);
                        intent.putExtra("pkValue", list.get(i-1).pkvalue);
                        intent.putExtra("ttkType", list.get(i-1).ttkType);
                        mActivity.startActivity(intent);
                    }
                }
            }
        });
        xListView.setEmptyView(rootView.findViewById(R.id.empty_info));
    }

    private void initData() {
        ActionRequestUtil.getOperateList(String.valueOf(page), LIMIT, type, OperateListResp.class, new ParseCallback<OperateListResp>() {
            @Override
            public void complete(Exception e, OperateListResp operateListResp) {
                if (e == null) {
                    setData(operateListResp);
                } else {
                    if (page > 1) page--;
                    toast(e.getMessage());
                }
                // Runs on success and failure alike, so the dialog and both pull indicators
                // always stop.
                closeProgressDialog();
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        });
    }

    private void setData(OperateListResp resp) {
        // A failed result leaves the list as it is and steps a load-more page back.
        if (resp == null || !"success".equals(resp.result)) {
            if (page > 1) page--;
            return;
        }
        // Only the first page clears, so a refresh replaces the old rows while load-more appends.
        if (page == 1) list.clear();
        list.addAll(resp.rows);
        // Example: with total 40 and 15 rows per page, sizes 15 and 30 keep load-more on, and the
        // third page brings the size to 40, which turns it off.
        xListView.setPullLoadEnable(list.size() < Integer.valueOf(resp.total));
        adapter.notifyDataSetChanged();
    }

    /*************重写下拉刷新、上啦加载协议***********************************************/
    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        page++;
        initData();
    }
}
