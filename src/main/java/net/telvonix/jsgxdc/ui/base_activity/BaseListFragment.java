/*
 * Pull-to-refresh list that pages through rows from one endpoint. onCreateView wires the list and
 * calls onRefresh. onRefresh resets page to 1 and onLoadMore advances it, and both end in getData.
 * getData builds the request from App.ctx.getParams_2, the subclass's addParams and the paging
 * fields, posts it to method, and merges the reply into adapter. Subclasses supply the endpoint,
 * the row class and the item layout through the constructor.
 */
package net.telvonix.jsgxdc.ui.base_activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.ActionUtil.NetRequestUtil;

/**
 * A pulled list (fragment_defect_list) that loads its rows page by page from one request: "page"
 * and "limit" with the subclass's fields, answered by "rows" and "total". A tap opens the row.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Rows asked for per page; the load-more test compares the running count against the server's
     * total.
     */
    private static final int LIMIT = 20;
    private final String method;
    private final Class<T> rowClass;
    private final int itemLayout;
    private XListView listView;
    private TextView emptyView;
    /**
     * 1-based number of the latest requested page. getData reads it both when sending and when the
     * reply arrives.
     */
    private int page = 1;

    protected IBaseAdapter<T> adapter = new IBaseAdapter<T>() {
        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A view is inflated only when none is recycled. bindItem must set every field,
                // because a recycled convertView still shows an earlier row.
                convertView = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
            }
            bindItem(convertView, getItem(position));
            return convertView;
        }
    };

    protected BaseListFragment(String method, Class<T> rowClass, int itemLayout) {
        this.method = method;
        this.rowClass = rowClass;
        this.itemLayout = itemLayout;
    }

    /** Shows one row in its item view. */
    protected abstract void bindItem(View view, T bean);

    /** Adds the request's own fields. */
    protected abstract void addParams(RequestParams params);

    /** Opens a tapped row. */
    protected abstract void openItem(T bean);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ctx is set before onRefresh, whose reply handling may show toasts.
        ctx = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_defect_list, container, false);
        emptyView = (TextView) rootView.findViewById(R.id.empty_info);
        listView = (XListView) rootView.findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        // Load-more starts off and is switched on only once a reply shows that more rows exist.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's pull header sits at position 0, so row n is at position n+1. Any
                // position outside the rows gives null from getItem, and the tap is ignored.
                T bean = adapter.getItem(position - 1);
                if (bean != null) {
                    openItem(bean);
                }
            }
        });
        // The first page loads as soon as the view is created.
        onRefresh();
        return rootView;
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The next page number is sent; a failed reply rolls it back.
        page++;
        getData();
    }

    private void getData() {
        RequestParams params = App.ctx.getParams_2();
        addParams(params);
        // Paging fields are added after addParams.
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", String.valueOf(LIMIT));
        new NetRequestUtil() {
            @Override
            public void rendView(String response) {
                // Both indicators stop whatever kind of load was requested.
                listView.stopRefresh();
                listView.stopLoadMore();
                try {
                    JSONObject json = JSON.parseObject(response);
                    List<T> rows = JSON.parseArray(json.getString("rows"), rowClass);
                    // Page 1 replaces the rows, as on a refresh; later pages append.
                    if (page == 1) {
                        adapter.setObjects(rows);
                    } else {
                        adapter.addObjects(rows);
                    }
                    // Example: with total 45 and 40 rows shown, load-more stays on. Page 3 then
                    // brings 5 more, 45 < 45 is false, and load-more turns off.
                    listView.setPullLoadEnable(adapter.getCount() < json.getIntValue("total"));
                } catch (Exception e) {
                    if (page > 1) {
                        // A failed later page rolls page back, so the next load-more asks for the
                        // same page again. A failed first page stays at 1.
                        page--;
                    }
                    // A null response counts as a failed request; anything else that cannot be
                    // parsed counts as bad data.
                    toast(getString(response == null ? R.string.request_failed : R.string.data_error));
                }
                // The empty view follows the row count after every reply, including failed ones.
                emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }.post(method, params);
    }
}
