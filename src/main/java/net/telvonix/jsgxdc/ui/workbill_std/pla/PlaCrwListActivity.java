/*
 * Sends pgmId, fldtyp, plaNo and crwNo from the intent to "getPlaCrwList" and lists the returned
 * names in a single- or multiple-choice ListView. Single mode returns on a tap, and multiple mode
 * returns on the header's confirm text. The network callback replaces rows, and returnChecked
 * reads it, mapping checked list positions to rows by index, so the adapter's names and rows must
 * stay aligned.
 */
package net.telvonix.jsgxdc.ui.workbill_std.pla;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.ActionUtil.NetRequestUtil;
import net.telvonix.jsgxdc.util.responseBean.NameValueBean;

/**
 * Picks departments (pla), crews of a department (crw) or ticket persons of a crew (ttkper) from
 * "getPlaCrwList". Returns the choice as "data" (ArrayList of NameValueBean).
 */
public class PlaCrwListActivity extends BaseActivity {
    private List<NameValueBean> rows = new ArrayList<>();
    private ListView listView;
    /**
     * Read once in onCreate and defaults to true when the caller omits it. It picks the choice
     * mode, the row layout and how the result is confirmed.
     */
    private boolean single;

    public static void jumpPlaCrwListActivity(Activity context, int requestCode, String pgmId, boolean single,
                                              String fldtyp, String plaNo, String crwNo) {
        Intent intent = new Intent(context, PlaCrwListActivity.class);
        intent.putExtra("pgmId", pgmId);
        intent.putExtra("single", single);
        intent.putExtra("fldtyp", fldtyp);
        intent.putExtra("plaNo", plaNo);
        intent.putExtra("crwNo", crwNo);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refrence_select);
        single = getIntent().getBooleanExtra("single", true);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("选择");
        listView = (ListView) findViewById(R.id.listView);
        // In a choice mode the ListView marks the tapped row before it calls onItemClick, so in
        // single mode returnChecked already sees the tap.
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        if (single) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    returnChecked();
                }
            });
        } else {
            headerLayout.isShowRightText(true);
            headerLayout.setRightText(getString(R.string.sure));
            headerLayout.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnChecked();
                }
            });
        }
        getData();
    }

    /**
     * Keeps the rows whose positions are checked, in list order. For example, with four rows and
     * positions 1 and 3 checked, data holds rows 1 and 3. Untouched positions read false, and an
     * empty choice only shows a toast and keeps the screen open.
     */
    private void returnChecked() {
        ArrayList<NameValueBean> data = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < rows.size(); i++) {
            if (checked.get(i)) data.add(rows.get(i));
        }
        if (data.isEmpty()) {
            toast("至少选择一项数据");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("data", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getData() {
        // The four extras are added under the same keys the jump method stored them with.
        RequestParams params = App.ctx.getParams_2();
        for (String key : new String[]{"pgmId", "fldtyp", "plaNo", "crwNo"}) {
            params.addBodyParameter(key, getIntent().getStringExtra(key));
        }
        showProgressDialog("");
        new NetRequestUtil() {
            @Override
            public void rendView(String response) {
                // The dialog is closed first, so it goes away whether parsing succeeds or fails.
                closeProgressDialog();
                List<String> names = new ArrayList<>();
                try {
                    rows = JSON.parseArray(JSON.parseObject(response).getString("rows"), NameValueBean.class);
                    for (NameValueBean row : rows) {
                        names.add(row.getName());
                    }
                } catch (Exception e) {
                    // A null response means the request itself failed; any other text that breaks
                    // parsing counts as bad data.
                    toast(response == null ? R.string.request_failed : R.string.data_error);
                }
                // The adapter is set even after a failure, showing whatever names were gathered,
                // so a failed load shows an empty list.
                listView.setAdapter(new ArrayAdapter<>(mActivity, single ? android.R.layout.simple_list_item_single_choice
                        : android.R.layout.simple_list_item_multiple_choice, names));
            }
        }.post("getPlaCrwList", params);
    }
}
