/*
 * A screen that posts the intent's currNo and level to the getOrgList endpoint, lists the returned
 * departments by name and returns the tapped one's id and name as deptno and deptname with
 * RESULT_OK. The response objects are kept in depts in the same order as the names shown, so a
 * list position indexes straight into depts. The title comes from the intent's title extra.
 * Leaving through the back button sets no result.
 */
package net.telvonix.jsgxdc.ui.view;

import android.content.Intent;
import android.os.Bundle;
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
 * Picks a department of the organisation "currNo" at "level"; returns deptno and deptname.
 */
public class OrgSelectList extends BaseActivity {

    /**
     * Holds the department objects in list order; the click handler reads id and name from here by
     * position.
     */
    private List<JSONObject> depts = new ArrayList<JSONObject>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_person);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle(getIntent().getStringExtra("title"));
        listView = (ListView) findViewById(R.id.activity_select_person_listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Positions line up because depts and the adapter's names are filled in the same
                // loop.
                data.putExtra("deptno", depts.get(position).optString("id"));
                data.putExtra("deptname", depts.get(position).optString("name"));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // The base parameters come from App.ctx.getParams_2; only the two query values are added
        // here.
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("currNo", getIntent().getStringExtra("currNo"));
        params.addBodyParameter("level", getIntent().getStringExtra("level"));
        showProgressDialog("加载中...");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getOrgList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeProgressDialog();
                List<String> names = new ArrayList<String>();
                JSONArray array = null;
                try {
                    // A body that is not JSON shows data_error and leaves array null; a missing
                    // depts key also gives null through optJSONArray, but without a toast.
                    array = new JSONObject(responseInfo.result).optJSONArray("depts");
                } catch (JSONException e) {
                    toast(R.string.data_error);
                }
                // When array is null the condition stops the loop at once, so the list gets an
                // empty adapter.
                for (int i = 0; array != null && i < array.length(); i++) {
                    depts.add(array.optJSONObject(i));
                    names.add(array.optJSONObject(i).optString("name"));
                }
                listView.setAdapter(new ArrayAdapter<String>(OrgSelectList.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The progress dialog is closed in both callbacks, so it goes away whether the
                // request succeeds or fails.
                closeProgressDialog();
                toast(R.string.request_failed);
            }
        });
    }
}
