/*
 * Lists tasks with search, pull-to-refresh and paging. Tapping a row opens its detail screen, and
 * the header's right text opens the add screen. The page and query fields are shared state.
 * onRefresh resets page to 1 and reads the search text, onLoadMore advances the page, and both
 * call getTaskSendList. A failed or non-success load rolls the page back. Page 1 replaces the
 * rows, later pages append them, and load-more stays enabled while fewer rows than the reported
 * total are shown.
 */
package net.telvonix.jsgxdc.ui.mission.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.mission.add.MissionAddActivity;
import net.telvonix.jsgxdc.ui.mission.detail.MissionDetailActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;

public class MissionActivity extends BaseActivity implements XListView.IXListViewListener {

    private HeaderLayout headerLayout;
    private EditText textSearch;
    private ImageView imageSearch;
    private XListView listView;

    private MissListAdapter adapter;

    private List<MissListBean> list = new ArrayList<>();

    /**
     * Page size, sent to the server as text.
     */
    private final String LIMIT = "20";
    /**
     * 1-based page number of the most recent request.
     */
    private int page = 1;
    private String query = "";

    /**
     * Static, so it can be set without a reference to this activity. The next onResume checks it
     * and refreshes once.
     */
    public static boolean isNeedRefresh = false; // 是否需要刷新列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // The flag is cleared before refreshing, so the refresh happens only once per request.
            isNeedRefresh = false;
            onRefresh();
        }
    }

    private void initView() {
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("任务列表");
        headerLayout.setRightText("新建");
        headerLayout.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, MissionAddActivity.class));
            }
        });

        textSearch = (EditText) findViewById(R.id.text_search);
        imageSearch = (ImageView) findViewById(R.id.image_search);
        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        listView = (XListView) findViewById(R.id.listView);
        adapter = new MissListAdapter(mActivity, list);
        listView.setPullRefreshEnable(true);
        // Load-more starts off and is enabled only after a reply shows more rows remain.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                if (position > 0) {
                    // One is subtracted to turn the ListView position into an index into the
                    // backing list.
                    MissListBean item = list.get(position - 1);
                    Intent intent = new Intent(mActivity, MissionDetailActivity.class);
                    intent.putExtra("pkvalue", item.pkvalue);
                    startActivity(intent);
                }
            }
        });

    }

    private void initData() {
        onRefresh();
    }

    private void getTaskSendList() {
        showProgressDialog("正在加载数据...");
        // The query text is taken when a refresh starts, so loading more keeps the query of the
        // rows already shown.
        ActionRequestUtil.getTaskSendList(query, String.valueOf(page), LIMIT, MissListResp.class, new ParseCallback<MissListResp>() {
            @Override
            public void complete(Exception e, MissListResp resp) {
                closeProgressDialog();
                // Both indicators are stopped, because the callback does not know whether a
                // refresh or a load-more started the request.
                listView.stopRefresh();
                listView.stopLoadMore();
                if (e == null) {
                    setTaskSendList(resp);
                } else {
                    // Example: if loading page 3 fails, page goes back to 2, so the next load-more
                    // asks for page 3 again. Page never drops below 1.
                    if (page > 1) {
                        --page;
                    }
                    toast(e);
                }
            }
        });
    }

    private void setTaskSendList(MissListResp resp) {
        if ("success".equals(resp.result)) {
            if (page == 1) {
                // Clearing only on page 1 lets a refresh replace the rows while load-more appends
                // to them.
                list.clear();
            }
            list.addAll(resp.rows);
            // Example: with total "45", after page 2 the list holds 40 rows and 40 < 45 keeps
            // load-more on. Page 3 adds 5 rows, and 45 < 45 is false, so load-more turns off.
            listView.setPullLoadEnable(list.size() < Integer.valueOf(resp.total));
            adapter.notifyDataSetChanged();
        } else if (page > 1) {
            --page;
        }
    }


    @Override
    public void onRefresh() {
        page = 1;
        // The search box is read only here, so text typed later takes effect only on the next
        // refresh.
        query = textSearch.getText().toString();
        getTaskSendList();
    }

    @Override
    public void onLoadMore() {
        ++page;
        getTaskSendList();
    }
}
