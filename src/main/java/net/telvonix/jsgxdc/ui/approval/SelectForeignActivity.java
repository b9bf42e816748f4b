/*
 * Generic list picker driven entirely by intent extras. onCreate first reads the reply mapping and
 * wires row taps, then posts the request pairs to the URL from Utils.getServiceUrl. onSuccess
 * stores the parsed array in rows and shows one display name per row, chosen by nameField. A tap
 * later reads rows by the same position, copies the mapped fields into the result intent and
 * closes with RESULT_OK.
 */
package net.telvonix.jsgxdc.ui.approval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.entity.TwoInfo1;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

/**
 * Generic picker: posts "request_params" to the service "request_action", lists the array found
 * under the key named by the "rows" extra, and returns the tapped row with one extra per "response_params" entry
 * (result key, row field). Rows show the field returned as "name".
 */
public class SelectForeignActivity extends BaseActivity {
    /**
     * Starts empty and is replaced by the parsed array on success. List positions index it
     * directly, so its order must match the names given to the adapter.
     */
    private List<JSONObject> rows = new ArrayList<>();
    /**
     * Pairs of (result extra key, row field). nameField also reads this list when the reply is
     * shown.
     */
    private ArrayList<TwoInfo1> responseParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refrence_select);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle(getIntent().getStringExtra("title"));
        responseParams = getIntent().getParcelableArrayListExtra("response_params");
        final ListView listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                for (TwoInfo1 info : responseParams) {
                    // Example: the pair (CompanyId, id) puts the row's "id" value under CompanyId.
                    // A field missing from the row puts null.
                    intent.putExtra(info.key, rows.get(position).getString(info.value));
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        RequestParams params = new RequestParams();
        // This extra is required, because the loop below iterates it. Each pair becomes one POST
        // body field; for example, (deptId, 12) sends deptId=12.
        ArrayList<TwoInfo1> requestParams = getIntent().getParcelableArrayListExtra("request_params");
        for (TwoInfo1 info : requestParams) {
            params.addBodyParameter(info.key, info.value);
        }
        showProgressDialog("");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl(getIntent().getStringExtra("request_action")),
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        closeProgressDialog();
                        List<String> names = new ArrayList<>();
                        try {
                            // The "rows" extra names the JSON key that holds the array. For
                            // example, "data" reads the array from {"data":[...]}.
                            rows = JSON.parseArray(JSON.parseObject(responseInfo.result)
                                    .getString(getIntent().getStringExtra("rows")), JSONObject.class);
                            for (JSONObject row : rows) {
                                names.add(row.getString(nameField()));
                            }
                        } catch (Exception e) {
                            // After any parse error the toast appears, and the list still gets the
                            // names collected so far.
                            toast(R.string.data_error);
                        }
                        listView.setAdapter(new ArrayAdapter<>(mActivity, R.layout.list_item_chose, R.id.textview, names));
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        closeProgressDialog();
                        // On a network failure the list is left without an adapter.
                        toast(R.string.request_failed);
                    }
                });
    }

    /**
     * Picks the row field to display: the field of the pair keyed "name", or else the field of the
     * last pair. Example: with [(id, id), (label, deptName)], deptName is shown.
     */
    private String nameField() {
        for (TwoInfo1 info : responseParams) {
            if ("name".equals(info.key)) return info.value;
        }
        // An empty responseParams throws here; inside onSuccess that is caught and reported as a
        // data error.
        return responseParams.get(responseParams.size() - 1).value;
    }
}
