/*
 * Loads a ticket's rows for the key passed as "pkValue" and shows them as text lines in a plain
 * list. The flow is onCreate opening a progress dialog, then the load hook fetching, then show
 * closing the dialog and setting the adapter. Subclasses swap title and load to list other row
 * kinds of the same ticket.
 */
package net.telvonix.jsgxdc.ui.operate.add;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.operate.check.CheckListBean;
import net.telvonix.jsgxdc.ui.operate.check.CheckListResp;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;

/**
 * The hazard points of the ticket being edited (extra "pkValue"), each with its handling.
 */
public class AddDangerListActivity extends BaseActivity {
    /**
     * Protected so subclasses' load can send the same ticket key.
     */
    protected String pkValue;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list);
        pkValue = getIntent().getStringExtra("pkValue");
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        // title() is a hook, so the subclass's header text is used even though this runs in the
        // base onCreate.
        headerLayout.showTitle(title());
        listView = (ListView) findViewById(R.id.listView);
        // The dialog opened here is closed only in show, so any overriding load must end by
        // calling show.
        showProgressDialog("正在加载数据...");
        load();
    }

    protected String title() {
        return "危险点";
    }

    /**
     * Hazard points come from getCheckList; each becomes one list line.
     */
    protected void load() {
        ActionRequestUtil.getCheckList(pkValue, CheckListResp.class, new ParseCallback<CheckListResp>() {
            @Override
            public void complete(Exception e, CheckListResp resp) {
                List<String> lines = new ArrayList<>();
                // The reply may be null when the request failed, so lines stays empty and show
                // still runs.
                if (resp != null && resp.rows != null) {
                    for (CheckListBean bean : resp.rows) {
                        // Two lines per row: the hazard point, then its handling.
                        lines.add(bean.dangePoint + "\n" + bean.handlerOperate);
                    }
                }
                show(e, lines);
            }
        });
    }

    /**
     * Closes the dialog, toasts any error, then always sets the adapter, so an error leaves an
     * empty list rather than stale rows.
     */
    protected void show(Exception e, List<String> lines) {
        closeProgressDialog();
        if (e != null) {
            toast(e.getMessage());
        }
        listView.setAdapter(new ArrayAdapter<>(mActivity, R.layout.list_item_chose, R.id.textview, lines));
    }
}
