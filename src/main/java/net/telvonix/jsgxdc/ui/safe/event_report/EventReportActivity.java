/*
 * Shows a paged, searchable list of accident and incident flash reports from the server, and opens
 * a detail screen when a row is tapped. onCreate binds the views, wires the listeners, then calls
 * loadData for page 1. The search button, pull-to-refresh and load-more each only adjust the
 * shared page and searchKey fields and call loadData again. loadData posts page, limit and the
 * optional search term to the getEventReportList URL. Its callback replaces the adapter's rows for
 * page 1 or appends them otherwise, and enables load-more only while fewer rows are held than the
 * server's total. A failed or rejected request steps page back by one, so the next load-more asks
 * for the same page again.
 */
package net.telvonix.jsgxdc.ui.safe.event_report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONObject;

/**
 * Description:事故事件快报列表
 */
public class EventReportActivity extends BaseActivity {
    private EditText searchEdit;
    private ImageView searchImage;
    private XListView listView;

    private EventReportListAdapter listAdapter;

    private CustomProgressDialog progressDialog;

    /**
     * 1-based page number sent to the server; listeners set it to 1 or increment it before each
     * loadData, and the callbacks decrement it when a later page fails.
     */
    private int page = 1;
    private int limit = 20;
    /**
     * Last trimmed search text; it is kept across refresh and load-more so paging stays within the
     * same search, and it is left out of the request when empty.
     */
    private String searchKey;

    /**
     * Passes no extras, so the list always starts unfiltered on page 1.
     */
    public static void goMyActivity(Context context) {
        Intent intent = new Intent(context, EventReportActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_report);
        initView();
        initEvent();
        loadData();
    }

    protected void initView() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("事故事件快报");
        searchEdit = (EditText) findViewById(R.id.activity_event_report_searchEdit);
        searchImage = (ImageView) findViewById(R.id.activity_event_report_searchImage);
        listView = (XListView) findViewById(R.id.activity_event_report_listView);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response shows that the server holds more rows than have
        // been received.
        listView.setPullLoadEnable(false);
        listView.setAdapter(listAdapter = new EventReportListAdapter(this));
    }

    private void initEvent() {
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting page to 1 makes the response replace the list instead of appending the
                // search results to the old rows.
                String keyword = searchEdit.getText().toString().trim();
                searchKey = keyword;
                page = 1;
                loadData();
            }
        });

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // page is advanced before the request is sent; loadData's callbacks undo this if
                // the page cannot be loaded.
                page++;
                loadData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are offset by one from beanList, so the row at position 1 maps to
                // index 0, the first bean.
                EventReportBean bean = listAdapter.beanList.get(position - 1);
                jumpDetail(bean.getEventno());
            }
        });

    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The dialog is created once and reused for every load.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        progressDialog.show();

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, getAction(), getParams_2(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Both pull indicators are stopped on every response, so neither spinner is left
                // running whichever gesture started the request.
                progressDialog.dismiss();
                listView.stopLoadMore();
                listView.stopRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // A non-success result keeps the current rows, and page is stepped back so
                    // that a retry asks for the same page; for example, a failed page 3 leaves
                    // page at 2.
                    if (!"success".equals(jsonObject.optString("result"))) {
                        if (page > 1) {
                            page--;
                        }
                        Utils.toast(jsonObject.optString("msg"));
                    } else {
                        // Page 1 means a fresh load from start, refresh or search, so the old rows
                        // are dropped before the new ones are added.
                        if (page == 1) {
                            listAdapter.beanList.clear();
                            listAdapter.notifyDataSetChanged();
                        }
                        listAdapter.addData(JSON.parseArray(jsonObject.optString("rows"), EventReportBean.class));
                        // With total 45 and limit 20: page 1 holds 20 rows (20 < 45, load-more
                        // on), page 2 gives 40 (on), and page 3 gives 45 (off).
                        listView.setPullLoadEnable(listAdapter.beanList.size() < jsonObject.optInt("total"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that cannot be parsed is treated like a failure for paging, but no
                    // toast is shown.
                    if (page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                progressDialog.dismiss();
                listView.stopLoadMore();
                listView.stopRefresh();
                if (page > 1) {
                    page--;
                }
                Utils.toast(R.string.request_failed);
            }
        });
    }

    /**
     * 获取接口参数
     */
    protected RequestParams getParams_2() {
        // Starts from the app's shared base parameters and adds the paging fields and the optional
        // search field.
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", String.valueOf(limit));
        if (!TextUtils.isEmpty(searchKey)) {
            params.addBodyParameter("search", searchKey);
        }
        return params;
    }

    /**
     * 网络访问地址获取
     */
    protected String getAction() {
        return App.ctx.getUrl("getEventReportList");
    }

    /**
     * 跳转至详情页
     */
    protected void jumpDetail(String pkValue) {
        EventReportDetailActivity.goMyActivity(this, pkValue);
    }
}
