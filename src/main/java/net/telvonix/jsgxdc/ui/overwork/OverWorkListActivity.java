/*
 * Lists the user's overtime requests as one text line each, paging 20 at a time with XListView
 * pull-to-refresh and load-more. onRefresh and onLoadMore set the page and then call
 * getOverWorkList, whose reply either replaces the list on page 1 or appends. Load-more is enabled
 * only while fewer rows are shown than the server's total.
 */
package net.telvonix.jsgxdc.ui.overwork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;
import net.telvonix.jsgxdc.util.responseBean.OverWorkListBean;

/**
 * 加班申请: the user's overtime applications, 20 a page, and the entry to a new one.
 */
public class OverWorkListActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * Page size sent with each request and the step for the paging arithmetic.
     */
    private static final int LIMIT = 20;
    private XListView listView;
    private ArrayAdapter<String> adapter;
    /**
     * One-based page number; shared between the two list callbacks and the reply handler.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overwork_list);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("加班申请");
        headerLayout.setRightText("新建");
        headerLayout.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, NewOverWorkActivity.class));
            }
        });
        listView = (XListView) findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until the first reply shows there are more rows than fit on one
        // page.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // Starts the first load through onRefresh so page is reset to 1.
        onRefresh();
    }

    private void getOverWorkList() {
        showProgressDialog("正在加载数据...");
        ActionRequestUtil.getOverWorkList(String.valueOf(page), String.valueOf(LIMIT), new ParseCallback<OverWorkListBean>() {
            @Override
            public void complete(Exception e, OverWorkListBean resp) {
                closeProgressDialog();
                // Both indicators are stopped whichever gesture started the request.
                listView.stopRefresh();
                listView.stopLoadMore();
                // A failed page past the first is undone, so the next load-more asks for the same
                // page again. When e is set, resp is not read here because of the short-circuit.
                if ((e != null || !"success".equals(resp.result)) && page > 1) {
                    page--;
                }
                // Error order: a request exception first, then a non-success result with the
                // server's message.
                if (e != null) {
                    toast(e);
                } else if (!"success".equals(resp.result)) {
                    toast(resp.msginfo);
                } else {
                    // Page 1 replaces the list, so a refresh never shows old rows twice.
                    if (page == 1) {
                        adapter.clear();
                    }
                    if (resp.rows != null) {
                        for (OverWorkListBean.Row row : resp.rows) {
                            // Each row is the time span, then applicant, hours and status on a
                            // second line.
                            adapter.add(row.begindtm + " 至 " + row.enddtm + "\n" + row.appusrnam + "  " + row.ovwamt + "小时  " + row.status);
                        }
                    }
                    // Example: total 45 gives 20 rows after page 1 and 40 after page 2, so
                    // load-more stays on; after page 3 there are 45, so it is turned off.
                    listView.setPullLoadEnable(adapter.getCount() < resp.total);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at the first page and clears on reply.
        page = 1;
        getOverWorkList();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; on failure the reply handler steps it back.
        page++;
        getOverWorkList();
    }
}
