/*
 * Shows the violation records from getBreakRulesList as a paged XListView with pull-to-refresh and
 * load-more; tapping a row opens ViolationDetailActivity with that row's brno. The page field is
 * the shared state: onRefresh resets it to 1 and onLoadMore increments it before each loadData
 * call. A reply is applied only if page still equals the page that was requested. Page 1 replaces
 * the list and later pages append to it. Load-more stays enabled while fewer rows than the server
 * total have been loaded.
 */
package net.telvonix.jsgxdc.ui.power.violation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;

/**
 * 违章管理：违章列表（getBreakRulesList，分页），点击进入违章详情
 */
public class ViolationActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * The page size, sent with every request as limit.
     */
    private static final String LIMIT = "20";
    private XListView listView;
    private ViolationListAdapter adapter;
    /**
     * Shared with the adapter and changed in place before notifyDataSetChanged, so it must not be
     * reassigned.
     */
    private List<ViolationBean.RowsBean> list = new ArrayList<>();
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("违章管理");
        listView = (XListView) findViewById(R.id.listView);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more starts disabled and is turned on only after a reply shows that more rows
        // remain.
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter = new ViolationListAdapter(this, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 belongs to the list header, so rows are shifted by one, and positions
                // past the data, such as the footer, are ignored.
                if (position > 0 && position <= list.size()) {
                    Intent intent = new Intent(mActivity, ViolationDetailActivity.class);
                    intent.putExtra("brno", list.get(position - 1).brno);
                    startActivity(intent);
                }
            }
        });
        showProgressDialog("正在加载数据...");
        loadData();
    }

    private void loadData() {
        RequestParams params = App.ctx.getParams_2();
        // Captures the requested page so the callbacks can tell whether a later refresh or
        // load-more has changed page since.
        final int reqPage = page;
        params.addBodyParameter("page", String.valueOf(reqPage));
        params.addBodyParameter("limit", LIMIT);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getBreakRulesList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A stale reply, such as a page 3 reply arriving after a refresh has set page back
                // to 1, is dropped without touching the list or the loading indicators.
                if (reqPage != page)
                    return;
                stopLoading();
                ViolationBean bean = null;
                try {
                    bean = JSON.parseObject(responseInfo.result, ViolationBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean == null || !"success".equals(bean.result) || bean.rows == null) {
                    // A failed load-more steps page back, so the next onLoadMore asks for the same
                    // page again; page 1 stays at 1.
                    if (reqPage > 1)
                        page--;
                    toast("数据错误");
                    return;
                }
                // Only page 1 clears the list, so a refresh replaces the rows while later pages
                // append to them.
                if (reqPage == 1)
                    list.clear();
                list.addAll(bean.rows);
                // total arrives as a string, and null counts as 0. With 20 rows loaded and a total
                // of "45", load-more stays on; once the third page brings the count to 45, it
                // turns off.
                int total = bean.total == null ? 0 : Integer.parseInt(bean.total);
                listView.setPullLoadEnable(list.size() < total);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (reqPage != page)
                    return;
                stopLoading();
                // Rolls back the increment made by onLoadMore, as in the success path's error
                // branch.
                if (reqPage > 1)
                    page--;
                toast(R.string.request_failed);
            }
        });
    }

    /**
     * Ends the progress dialog and both pull states, whichever action started the request.
     */
    private void stopLoading() {
        closeProgressDialog();
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes any older in-flight reply fail the page check, so it is
        // ignored.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the request, and loadData rolls it back on failure.
        page++;
        loadData();
    }
}
