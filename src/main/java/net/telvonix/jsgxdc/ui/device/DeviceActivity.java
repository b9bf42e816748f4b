/*
 * Manages users' bound mobile devices: it fetches a device list filtered by the user name typed in
 * the search box, shows it in a pull-to-refresh list, opens a detail screen on tap, and unbinds a
 * device from its row button. The rows list is handed to DeviceAdapter by reference through
 * setList. Clearing or filling rows in parseResponse, and changing an item's status after
 * unbinding, therefore change what the adapter draws. onResume resets to page 1 and reloads every
 * time the screen comes to the foreground, including on return from the detail screen. The
 * requests share one lazily created progress dialog and one toast field, which is cancelled before
 * each new request.
 */
package net.telvonix.jsgxdc.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.ClearEditText;
import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.ListEmptyFiller;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceActivity extends BaseActivity implements XListView.IXListViewListener {
    private static final String TAG = "DeviceActivity";
    /**
     * The same list instance is shared with the adapter after the first setList. It is only
     * cleared and refilled, never replaced.
     */
    private List<DeviceItem> rows = new ArrayList<>();
    private XListView listview;
    private DeviceAdapter mAdapter;
    private HeaderLayout mHeaderLayout;
    /**
     * Keeps the last toast shown so a newer request or onPause can cancel it.
     */
    private Toast myToast = null;
    private App app;
    private CustomProgressDialog progressDialog;
    private int page=1;
    private int limit = 15;
    private ClearEditText foreign_content;
    private ImageView foreign_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        app = (App) getApplication();
        initHeaderView();
        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows are cleared and the adapter notified before reloading, so stale entries are not
        // shown while the request runs.
        page = 1;
        rows.clear();
        mAdapter.notifyDataSetChanged();
        getDataFromService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (myToast != null)
            myToast.cancel();
    }

    private void initHeaderView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        mHeaderLayout.showLeftBackButton();
        mHeaderLayout.showTitle("手机设备管理");
    }

    private void initListView() {
        foreign_content = (ClearEditText) findViewById(R.id.foreign_content);
        foreign_search = (ImageView) findViewById(R.id.foreign_search);
        foreign_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Searching reloads from page 1 using the current text in the search box.
                onRefresh();
            }
        });
        listview = (XListView) findViewById(R.id.device_list);
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        mAdapter = new DeviceAdapter(this, new DeviceAdapter.DeviceClickListener() {
            @Override
            public void onclick(int position) {
                removeDevBding(position);
            }
        });
        listview.setAdapter(mAdapter);
        ListEmptyFiller.fill(this, listview, "无数据");
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("ItemClick", "ItemClick");
                Intent intent = new Intent(DeviceActivity.this, DeviceDetailActivity.class);
                // Subtracting one skips the header row that XListView places at position 0, since
                // rows is indexed from 0.
                intent.putExtra("DeviceItem", rows.get(position - 1));//需要减去一个头部
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        getDataFromService();
    }

    @Override
    public void onLoadMore() {
        getDataFromService();
    }

    private void getDataFromService() {
        if (null != myToast) {
            myToast.cancel();
        }
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        progressDialog.show("正在加载数据...");
        HttpUtils utils = new HttpUtils();
        // Common body parameters come from app.getParams_2. The user name filter is added to them;
        // an empty search box sends an empty string.
        RequestParams params = app.getParams_2();
        params.addBodyParameter("username", foreign_content.getText().toString());
        // The organisation version number comes from the logged-in user, so this request assumes a
        // user is logged in.
        params.addBodyParameter("orgverno", App.ctx.getLoginUser().getOrgVerNo());
        utils.send(HttpRequest.HttpMethod.POST, app.getUrl("getUsrDeviceList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialog.dismiss();
                Log.e(TAG, "result = " + responseInfo.result);
                // The response is parsed before the refresh and load-more indicators are stopped.
                parseResponse(responseInfo.result);
                listview.stopLoadMore();
                listview.stopRefresh();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                listview.stopLoadMore();
                listview.stopRefresh();
                progressDialog.dismiss();
                myToast = Toast.makeText(DeviceActivity.this, R.string.netnotavaliable, Toast.LENGTH_SHORT);
                myToast.show();
            }
        });
    }

    private void parseResponse(String response) {
        // An empty response leaves rows and the adapter exactly as they were.
        if (!TextUtils.isEmpty(response)) {
            try {
                // Page 1 discards the old rows before new ones are added.
                if (page == 1) {
                    rows.clear();
                }
                JSONObject jo = new JSONObject(response);
                // If "rows" is missing, array is null and the loop throws. The exception is caught
                // after rows was already cleared, and setList still runs, so the list ends up
                // empty.
                JSONArray array = jo.optJSONArray("rows");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject subObj = array.getJSONObject(i);
                    DeviceItem infoBean = new DeviceItem();
                    // optString returns an empty string for a missing key, so every field is
                    // non-null. DeviceAdapter depends on this when it calls equals and contains on
                    // platform and status.
                    infoBean.mbno = subObj.optString("mbno");
                    infoBean.usrname = subObj.optString("usrname");
                    infoBean.orgname = subObj.optString("orgname");
                    infoBean.deviceid = subObj.optString("deviceid");
                    infoBean.status = subObj.optString("status");
                    infoBean.logintime = subObj.optString("logintime");
                    infoBean.loginnum = subObj.optString("loginnum");
                    infoBean.bdnum = subObj.optString("bdnum");
                    infoBean.platform = subObj.optString("platform");
                    rows.add(infoBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Passing the same list again just triggers notifyDataSetChanged on the shared
            // instance.
            mAdapter.setList(rows);
        }
    }

    //解除绑定
    private void removeDevBding(final int position) {
        if (null != myToast) {
            myToast.cancel();
        }
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        progressDialog.show("正在加载数据...");
        HttpUtils utils = new HttpUtils();
        RequestParams params = app.getParams_2();
        // The item is looked up before sending, so the callback updates that object directly
        // instead of indexing rows again.
        final DeviceItem item = rows.get(position);
        params.addBodyParameter("mbno", item.mbno);
        utils.send(HttpRequest.HttpMethod.POST, app.getUrl("removeDevBding"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialog.dismiss();
                Log.e(TAG, "result = " + responseInfo.result);
                // Success is detected by the substring "success" anywhere in the response body.
                if (responseInfo.result.contains("success")) {
                    toast("解绑成功！");
                    // Status "0" no longer contains "1", so the adapter redraws the button as the
                    // grey "已解绑" state.
                    item.status = "0";
                    mAdapter.notifyDataSetChanged();
                } else {
                    toast("解绑失败！");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                progressDialog.dismiss();
                myToast = Toast.makeText(DeviceActivity.this, R.string.netnotavaliable, Toast.LENGTH_SHORT);
                myToast.show();
            }
        });
    }

}
