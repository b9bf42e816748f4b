/*
 * A screen that loads the people of one organisation from getDeptUser and returns a chosen subset
 * as four parallel string lists. onCreate picks the mode from the type extra: 2 turns on multiple
 * choice with a 确定 button in the header, while any other value (1 by default) finishes on the
 * first tap. loadUsers fills users and the displayed names in the same order, so list positions
 * index users directly. finishWith turns the chosen objects into the result intent.
 */
package net.telvonix.jsgxdc.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;

/**
 * Picks people of a company (extra "currNo", the user's own by default). Extra "type" 1 returns
 * the first tapped person; 2 lets several be checked and returns them on 确定. The result holds
 * the parallel lists userids, usernames, deptnames and orgnos.
 */
public class SelectPersonActivity extends BaseActivity {

    /**
     * Response objects in display order; both selection paths read from this list by position.
     */
    private List<JSONObject> users = new ArrayList<JSONObject>();
    private ListView listView;
    private boolean multiple;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_person);
        // Only 2 selects multiple mode; a missing extra reads as 1.
        multiple = getIntent().getIntExtra("type", 1) == 2;
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle(getIntent().getStringExtra("title"));
        listView = (ListView) findViewById(R.id.activity_select_person_listView);
        if (multiple) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            headerLayout.setRightText("确定");
            headerLayout.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<JSONObject> selected = new ArrayList<JSONObject>();
                    // Checked states are keyed by position, so looping over users collects the
                    // chosen rows in list order; positions never touched read as false.
                    SparseBooleanArray checked = listView.getCheckedItemPositions();
                    for (int i = 0; i < users.size(); i++) {
                        if (checked.get(i)) {
                            selected.add(users.get(i));
                        }
                    }
                    // An empty selection shows a prompt and keeps the screen open instead of
                    // returning empty lists.
                    if (selected.isEmpty()) {
                        toast("请选择人员");
                    } else {
                        finishWith(selected);
                    }
                }
            });
        } else {
            // In single mode the tapped row alone is returned as a one-element list, so callers
            // read both modes the same way.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<JSONObject> selected = new ArrayList<JSONObject>();
                    selected.add(users.get(position));
                    finishWith(selected);
                }
            });
        }
        loadUsers();
    }

    private void loadUsers() {
        String currNo = getIntent().getStringExtra("currNo");
        RequestParams params = App.ctx.getParams_2();
        // An empty or missing currNo falls back to App.ctx.getOrgNo().
        params.addBodyParameter("orgNo", TextUtils.isEmpty(currNo) ? App.ctx.getOrgNo() : currNo);
        showProgressDialog("加载中...");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getDeptUser"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeProgressDialog();
                boolean showOrg = getIntent().getBooleanExtra("isShowOrg", false);
                List<String> names = new ArrayList<String>();
                JSONArray array = null;
                try {
                    // A body that is not JSON shows data_error and leaves array null, so an empty
                    // list is shown; a missing user key gives null without a toast.
                    array = new JSONObject(responseInfo.result).optJSONArray("user");
                } catch (JSONException e) {
                    toast(R.string.data_error);
                }
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject user = array.optJSONObject(i);
                    users.add(user);
                    // With name N, dept D and orgName O, the line reads "N  D", or "N  D  O" when
                    // isShowOrg is true.
                    names.add(user.optString("name") + "  " + user.optString("dept") + (showOrg ? "  " + user.optString("orgName") : ""));
                }
                // Multiple mode uses the checkbox row layout so that checked rows can be seen.
                listView.setAdapter(new ArrayAdapter<String>(SelectPersonActivity.this, multiple
                        ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFailure(HttpException e, String s) {
                closeProgressDialog();
                toast(R.string.request_failed);
            }
        });
    }

    /**
     * Fills the four lists one person at a time, so entry i of each list belongs to the same
     * person; a missing key becomes an empty string through optString.
     */
    private void finishWith(List<JSONObject> selected) {
        ArrayList<String> userids = new ArrayList<String>();
        ArrayList<String> usernames = new ArrayList<String>();
        ArrayList<String> deptnames = new ArrayList<String>();
        ArrayList<String> orgnos = new ArrayList<String>();
        for (JSONObject user : selected) {
            userids.add(user.optString("id"));
            usernames.add(user.optString("name"));
            deptnames.add(user.optString("dept"));
            orgnos.add(user.optString("orgNo"));
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("userids", userids);
        data.putStringArrayListExtra("usernames", usernames);
        data.putStringArrayListExtra("deptnames", deptnames);
        data.putStringArrayListExtra("orgnos", orgnos);
        setResult(RESULT_OK, data);
        finish();
    }
}
