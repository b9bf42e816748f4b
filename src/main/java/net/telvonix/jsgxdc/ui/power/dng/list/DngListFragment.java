/*
 * Lists records of one type, taken from the fragment arguments, as a paged pull-to-refresh list,
 * and opens the detail screen for a tapped row. Arguments are read in onCreate, and onCreateView
 * inflates the layout, wires the list and requests page 1. The page counter, list and adapter are
 * shared by the request callback, setData, onRefresh and onLoadMore. Page 1 replaces the rows, and
 * later pages append to them.
 */
package net.telvonix.jsgxdc.ui.power.dng.list;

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
import net.telvonix.jsgxdc.ui.power.dng.info.DngInfoActivity;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;

public class DngListFragment extends BaseFragment implements XListView.IXListViewListener {

    private View rootView;
    private XListView listView;
    private DngListAdapter adapter;
    private List<DngListBean> list = new ArrayList<>();
    private final String LIMIT = "20";
    private int page = 1;
    /**
     * Filter sent with every list request; it stays null when no arguments or no type key were
     * supplied.
     */
    private String type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ctx must be set before initView, because the adapter and the click handler both use it.
        ctx = getActivity();
        rootView = inflater.inflate(R.layout.fragment_dng_list, null);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        listView = (XListView) rootView.findViewById(R.id.listView);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        adapter = new DngListAdapter(ctx, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    DngListBean listBean = list.get(position - 1);
                    // The third argument is true only when WF_STA is exactly 编辑; any other status,
                    // null included, gives false.
                    DngInfoActivity.jumpAddDngActivity(ctx, listBean.PK_VALUE, "编辑".equals(listBean.WF_STA));
                }
            }
        });
    }

    private void initData() {
        showProgressDialog("正在加载数据...");
        ActionRequestUtil.getDNGList(type, String.valueOf(page), LIMIT, DngListResp.class, new ParseCallback<DngListResp>() {
            @Override
            public void complete(Exception ex, DngListResp mResp) {
                closeProgressDialog();
                listView.stopRefresh();
                listView.stopLoadMore();
                if (ex == null) {
                    setData(mResp);
                } else {
                    // A failed load-more steps page back so that retrying requests the same page,
                    // while page 1 stays at 1.
                    if (page > 1) {
                        page--;
                    }
                    toast(ex.getMessage());
                }
            }
        });
    }

    private void setData(DngListResp mResp) {
        if ("success".equals(mResp.result)) {
            // A refresh or the first load replaces the rows; later pages append to them.
            if (page == 1) {
                list.clear();
            }
            list.addAll(mResp.rows);
            // Load-more stays enabled only while fewer rows are held than total, e.g. total 30
            // with 20 held keeps it on.
            listView.setPullLoadEnable(!(list.size() >= Integer.valueOf(mResp.total)));
            adapter.notifyDataSetChanged();
        } else {
            if (page > 1) {
                page--;
            }
            toast("数据错误");
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // page advances before the request and is stepped back if that request fails.
        page++;
        initData();
    }
}
