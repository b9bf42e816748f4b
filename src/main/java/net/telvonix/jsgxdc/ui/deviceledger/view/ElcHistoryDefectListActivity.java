/*
 * Shows a paged list of historical defects for the device named by the shared presenter, filtered
 * by the "type" and "contain" intent extras. The activity registers itself as the presenter's
 * IDefectListView and asks it for a page through getHistoryDefectList. The presenter answers
 * through onSuccess, onRequestFail or onParseError. Pull-to-refresh sets page back to 1 and
 * replaces the list, while load-more raises page and appends. A failure lowers page again, so the
 * next load-more asks for the same page.
 */
package net.telvonix.jsgxdc.ui.deviceledger.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.DeviceBaseActivity;
import net.telvonix.jsgxdc.ui.deviceledger.adapter.HistoryDefectListAdapter;
import net.telvonix.jsgxdc.ui.deviceledger.model.HisDefectInfo;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.DeviceDetailHomePrenster;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.IDefectListView;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.ToastUtil;
import net.telvonix.jsgxdc.zxing.activity.CaptureActivity;

/**
 * 历史缺陷列表界面
 */
public class ElcHistoryDefectListActivity extends DeviceBaseActivity implements IDefectListView {

    /**
     * Holds every row loaded so far. Page 1 replaces it with the presenter's list and later pages
     * append to it.
     */
    private List<HisDefectInfo> infos = new ArrayList<>();
    private HistoryDefectListAdapter mAdapter;
    private XListView defectListView;
    private DeviceDetailHomePrenster prenster;
    /**
     * Page numbers start at 1. The number is raised before a load-more request and lowered if that
     * request fails.
     */
    private int page = 1;
    /**
     * Page size, used both in the request and in the has-more test in onSuccess.
     */
    private int limit = 30;
    /**
     * initData overwrites these defaults with the intent extras, so an extra that is absent leaves
     * the field null.
     */
    private String type = "";
    private String contain = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defectlist_history_layout);
        // initData must run first, because initView reads the device name from the presenter
        // fetched there and initListener registers on it.
        initData();
        initView();
        getDefectList();
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        contain = getIntent().getStringExtra("contain");
        prenster = DeviceDetailHomePrenster.getHomePrenster();
    }

    private void initView() {
        initTitleView("缺陷列表(" + prenster.getElcName() + ")");
        mTitleView.setRefreshButtonDrawable(R.drawable.scan_title);
        defectListView = (XListView) findViewById(R.id.history_defect_listview);
        TextView emptyView = (TextView) findViewById(R.id.empty_view);
        defectListView.setEmptyView(emptyView);
        // Load-more stays off until onSuccess finds that the server has more rows than have been
        // fetched.
        defectListView.setPullLoadEnable(false);
        defectListView.setPullRefreshEnable(true);
        mAdapter = new HistoryDefectListAdapter(this);
        defectListView.setAdapter(mAdapter);
        initListener();
    }

    @Override
    protected void onRefreshClick(View view) {
        // The title's refresh button opens the scanner with request code 9, tagged with this
        // class's simple name.
        Intent scanIntent = new Intent(this, CaptureActivity.class);
        scanIntent.putExtra("from_activity", ElcHistoryDefectListActivity.class.getSimpleName());
        startActivityForResult(scanIntent, 9);
    }

    private void initListener() {
        prenster.setiDefectListView(this);
        defectListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                page = 1;
                getDefectList();
            }

            @Override
            public void onLoadMore() {
                page += 1;
                getDefectList();
            }
        });
        defectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ElcHistoryDefectListActivity.this, HisDefectDetailActivity.class);
                // The position counts the list's header row, so position - 1 indexes infos.
                intent.putExtra("limno", infos.get(position - 1).limno);
                intent.putExtra("limid", infos.get(position - 1).limid);
                startActivity(intent);
            }
        });
    }

    private void getDefectList() {
        // The dialog is shown only for loads not started by a pull gesture, because during a pull
        // the list shows its own indicator.
        if (!defectListView.getPullRefreshing() && !defectListView.getPullLoading()) {
            showProgressDialog(R.string.data_loading);
        }
        prenster.getHistoryDefectList(page, limit, type, contain);
    }

    private void stopLoading() {
        closeProgressDialog();
        defectListView.stopLoadMore();
        defectListView.stopRefresh();
    }

    @Override
    public void onRequestFail() {
        // Undoes the increment made by onLoadMore, so the failed page is asked for again. Page 1
        // is never lowered.
        if (page > 1) {
            page -= 1;
        }
        stopLoading();
        ToastUtil.shortToast(this, R.string.request_fail);
    }

    @Override
    public void onParseError() {
        if (page > 1) {
            page -= 1;
        }
        stopLoading();
    }

    @Override
    public void onSuccess(int total, List<HisDefectInfo> rows) {
        // Example: page 2 with limit 30 and total 75 gives 60 < 75, so load-more is enabled. Page
        // 3 gives 90, so it is turned off.
        defectListView.setPullLoadEnable(page * limit < total);
        // Null rows keep the current list, but the adapter is still refreshed and loading still
        // stops.
        if (rows != null) {
            if (page == 1) {
                infos = rows;
            } else {
                infos.addAll(rows);
            }
        }
        mAdapter.setInfos(infos);
        stopLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The callback is cleared only when the activity is finishing, so opening a detail screen
        // keeps this activity registered with the shared presenter.
        if (isFinishing() && prenster != null) {
            prenster.setiDefectListView(null);
        }
    }

}
