/*
 * Loads the check items for the record passed as "pkValue" and lets the user mark them executed
 * one at a time, in order. initView creates the adapter over the shared list before initData fills
 * that list. The adapter's switch calls changeCheckStatus with the row position; it reports the
 * item to the server and on success sets execStatus to "1" locally, which unlocks the next row on
 * the next redraw.
 */
package net.telvonix.jsgxdc.ui.operate.check;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;

/**
 * 执行检查列表
 */
public class CheckListActivity extends BaseActivity {


    private String pkValue;
    private ListView listView;
    /**
     * Shared by reference with the adapter; setData refills it in place so the adapter sees the
     * new rows.
     */
    private List<CheckListBean> list = new ArrayList<>();
    private CheckListAdapter adapter;
    private HeaderLayout headerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list);
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        pkValue = getIntent().getStringExtra("pkValue");
    }

    private void initView() {
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("执行检查");

        // Warning row added as a list header; positions from the adapter's own callback are not
        // shifted by it, because the listener is given to the adapter rather than to the ListView.
        TextView header = new TextView(mActivity);
        header.setText("请依次执行并确认，严禁跳步、更改操作顺序");
        header.setBackgroundResource(R.color.panel);
        header.setGravity(Gravity.CENTER);
        header.setHeight(mActivity.getResources().getDimensionPixelOffset(R.dimen.dimen_40dp));

        listView = (ListView) findViewById(R.id.listView);

        adapter = new CheckListAdapter(mActivity, list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                changeCheckStatus(i);
            }
        });

        // On older Android versions a header must be added before setAdapter, so this order is
        // kept.
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
    }

    private void initData() {
        showProgressDialog("正在加载数据...");
        ActionRequestUtil.getCheckList(pkValue, CheckListResp.class, new ParseCallback<CheckListResp>() {
            @Override
            public void complete(Exception e, CheckListResp result) {
                closeProgressDialog();
                if (e == null) {
                    setData(result);
                } else {
                    toast(e.getMessage());
                }
            }
        });
    }

    private void setData(CheckListResp result) {
        // Only a "success" result replaces the rows; any other result leaves the list as it was
        // without a message.
        if (result != null && "success".equals(result.result)) {
            list.clear();
            list.addAll(result.rows);
            adapter.notifyDataSetChanged();
        }
    }

    private void changeCheckStatus(final int pos) {
        // Reports the item's dangerNo with status "1", which the adapter treats as executed.
        ActionRequestUtil.changeCheckStatus(list.get(pos).dangerNo, "1", null, new ParseCallback<String>() {
            @Override
            public void complete(Exception e, String result) {
                if (e == null) {
                    // Success is detected by substring match on the raw response text.
                    if (result.contains("success")) {
                        list.get(pos).execStatus = "1";
                    } else {
                        toast("操作失败");
                    }
                } else {
                    toast(e.getMessage());
                }
                // Redraws even after a failure, so a switch the user flipped is reset from the
                // stored execStatus in getView.
                adapter.notifyDataSetChanged();
            }
        });


    }
}
