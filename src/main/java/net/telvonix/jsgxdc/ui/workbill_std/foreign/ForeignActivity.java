/*
 * Lets the user pick one or more rows of a foreign table for a form field. It fetches pages of 20
 * rows from the getForeignList action, filtered by the search box, and wraps each row with a
 * checked flag in list. After each response, list is copied into a QuickAdapter. Tapping a row
 * toggles its flag; in single mode the tap also returns the selection at once, otherwise the
 * header's confirm text does. The result holds one NameValueBean per checked row, with the name
 * taken from the row's second cell and the value from its first.
 */
package net.telvonix.jsgxdc.ui.workbill_std.foreign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.SearchView;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;
import net.telvonix.jsgxdc.util.responseBean.NameValueBean;

/**
 * Description:外键选择
 */
public class ForeignActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Modes passed to getDataFromService: refresh replaces the list, and load appends to it.
     */
    public static final int XLISTVIEW_REFRESH = 0;
    public static final int XLISTVIEW_LOAD = 1;

    private SearchView mSearchView;
    private XListView workbill_listview;
    private TextView empty_info;
    private BaseAdapter adapter;

    /**
     * Page number sent with the next request; it starts at 1 and every refresh resets it.
     */
    private int page = 1;
    private List<ForeignItemWrap> list = new ArrayList<>();
    private boolean single;
    private String tblnam;
    private String fieldsStr;

    public static void jumpForeignActivity(Activity context, int requestCode, boolean single, String tblnam, String fieldsStr) {
        Intent intent = new Intent(context, ForeignActivity.class);
        intent.putExtra("single", single);
        intent.putExtra("tblnam", tblnam);
        intent.putExtra("fieldsStr", fieldsStr);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreign);
        initIntent();
        initView();
        initListView();
        onRefresh();
    }

    private void initIntent() {
        // Defaults to single choice when the caller set no flag.
        single = getIntent().getBooleanExtra("single", true);
        tblnam = getIntent().getStringExtra("tblnam");
        fieldsStr = getIntent().getStringExtra("fieldsStr");
    }

    private void initView() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("选择");
        if (!single) {
            headerLayout.isShowRightText(true);
            headerLayout.setRightText(getString(R.string.sure));
            headerLayout.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleData();
                }
            });
        }

        empty_info = (TextView) findViewById(R.id.empty_info);
        empty_info.setText("暂无数据");

        workbill_listview = (XListView) findViewById(R.id.defect_listview);
        mSearchView = (SearchView) findViewById(R.id.mSearchView);
        // A search from the keyboard or the button restarts from page 1 with the current text.
        mSearchView.setListener(new SearchView.OnSearchListener() {
            @Override
            public void onSerarch(String str) {
                onRefresh();
            }
        });
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    private void initListView() {
        workbill_listview.setEmptyView(empty_info);
        workbill_listview.setPullRefreshEnable(true);
        workbill_listview.setPullLoadEnable(true);
        workbill_listview.setXListViewListener(this);
        workbill_listview.setAdapter(adapter = new QuickAdapter<ForeignItemWrap>(this, R.layout.layout_foreign_item, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, ForeignItemWrap item) {
                ViewGroup viewGroup = helper.getView(R.id.viewContainer);
                helper.setImageResource(R.id.checkbox, item.isCheck() ? R.drawable.ena : R.drawable.enb);
                viewGroup.removeAllViews();
                // Starts at index 1 because cell 0 holds the value that handleData returns, and
                // that cell is not shown.
                for (int i = 1; i < item.getItem().size(); i++) {
                    ForeignResp.RowsBean row = item.getItem().get(i);
                    TextView textView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.layout_foreign_item_row, viewGroup, false);
                    textView.setText(row.getName());
                    viewGroup.addView(textView);
                }
            }
        });

        workbill_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the list's header views, so those are subtracted before indexing
                // list.
                int pos = position - workbill_listview.getHeaderViewsCount();
                ForeignItemWrap item = list.get(pos);
                // The adapter holds the same wrapper objects as list, so toggling here changes
                // what the redraw shows.
                item.setCheck(!item.isCheck());
                adapter.notifyDataSetChanged();
                // In single mode the first tap checks the row and returns it straight away.
                if (single)
                    handleData();
            }
        });
    }

    private void handleData() {
        ArrayList<NameValueBean> data = new ArrayList<>();
        for (ForeignItemWrap item : list) {
            if (item.isCheck()) {
                // Every returned row needs at least two cells: the name comes from cell 1 and the
                // value from cell 0.
                String name = item.getItem().get(1).getName();
                String value = item.getItem().get(0).getValue();
                data.add(new NameValueBean(name, value));
            }
        }
        // If nothing is checked, the screen stays open with a toast instead of returning an empty
        // result.
        if (data.size() == 0)
            toast("至少选择一项数据");
        else {
            Intent intent = new Intent();
            intent.putExtra("data", data);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // The pull indicator is stopped here and again when the response arrives.
        workbill_listview.stopRefresh();
        page = 1;
        getDataFromService(XLISTVIEW_REFRESH);
    }

    @Override
    public void onLoadMore() {
        workbill_listview.stopLoadMore();
        // page is raised before the request and lowered again if it fails, so a retry asks for the
        // same page.
        page++;
        getDataFromService(XLISTVIEW_LOAD);
    }

    private void getDataFromService(final int mode) {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("fields", fieldsStr);
        params.addBodyParameter("tblnam", tblnam);
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", "20");
        params.addBodyParameter("search", mSearchView.getSearchInputText().toString());
        showProgressDialog("");

        // Every response stops both pull indicators and the progress dialog, whether the request
        // succeeded or not.
        ActionRequestUtil.postAction("getForeignList", params, new ParseCallback<ForeignResp>() {
            @Override
            public void complete(Exception e, ForeignResp resp) {
                workbill_listview.stopRefresh();
                workbill_listview.stopLoadMore();
                closeProgressDialog();
                if (e == null) {
                    if (mode == XLISTVIEW_REFRESH) {
                        list.clear();
                    }
                    for (List<ForeignResp.RowsBean> item : resp.getRows()) {
                        list.add(new ForeignItemWrap(item, false));
                    }
                    // Loading more stays on while fewer rows are held than the server's total.
                    // With a total of 45 it stays on at 40 rows and turns off at 45.
                    workbill_listview.setPullLoadEnable(list.size() < Integer.valueOf(resp.getTotal()));
                    if (list.size() == 0) {
                        empty_info.setVisibility(View.VISIBLE);
                    } else {
                        empty_info.setVisibility(View.GONE);
                    }
                    // QuickAdapter holds its own copy of the rows, so it is handed the new list.
                    ((QuickAdapter<ForeignItemWrap>) adapter).replaceAll(list);
                } else {
                    // Only a failed load rolls back page; a failed refresh keeps page 1 and the
                    // rows already shown.
                    if (mode == XLISTVIEW_LOAD)
                        page--;
                    toast(e.getMessage());
                }
            }
        });
    }
}
