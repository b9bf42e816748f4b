/*
 * Loads the approval history of one record and shows each step as one text row. The record is
 * named by the pgmId, tblNam and pkValue extras, which are added to the common parameters from
 * App.ctx.getParams_2. The list is built only once, when the reply arrives.
 */
package net.telvonix.jsgxdc.ui.approval;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.ActionUtil.NetRequestUtil;

/**
 * The approval steps of a record so far ("getApprovalHistory"): node, person, time and opinion.
 */
public class ApprovalDetailSPActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses the picker layout; only headerLayout and listView are used from it.
        setContentView(R.layout.activity_refrence_select);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("审批流程");
        final ListView listView = (ListView) findViewById(R.id.listView);

        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("pgmId", getIntent().getStringExtra("pgmId"));
        params.addBodyParameter("tblNam", getIntent().getStringExtra("tblNam"));
        params.addBodyParameter("pkValue", getIntent().getStringExtra("pkValue"));
        showProgressDialog("");
        new NetRequestUtil() {
            @Override
            public void rendView(String response) {
                closeProgressDialog();
                List<String> steps = new ArrayList<>();
                try {
                    // Expects {"rows":[...]}. Each row becomes "node  user  time" on one line and
                    // the opinion on the next. A field missing from a row is joined in as the text
                    // "null", because string concatenation turns null into "null".
                    for (JSONObject row : JSON.parseArray(JSON.parseObject(response).getString("rows"), JSONObject.class)) {
                        steps.add(row.getString("node") + "  " + row.getString("user") + "  "
                                + row.getString("time") + "\n" + row.getString("opinion"));
                    }
                } catch (Exception e) {
                    // A null response counts as a failed request; any other parse error counts as
                    // bad data. Rows added before the error stay in steps.
                    toast(response == null ? R.string.request_failed : R.string.data_error);
                }
                // The adapter is set even after an error, so the list shows whatever was
                // collected, which may be nothing.
                listView.setAdapter(new ArrayAdapter<>(mActivity, R.layout.list_item_chose, R.id.textview, steps));
            }
        }.post("getApprovalHistory", params);
    }
}
