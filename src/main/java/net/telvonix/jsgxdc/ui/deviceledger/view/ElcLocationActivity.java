/*
 * Lists the locations of the device given by the "elcno" extra, fetched once in onCreate by a POST
 * to getElcLocationList with the user id, org number and elcno. The "rows" array of the JSON reply
 * is parsed by fastjson into ElcLocationListBean.RowsBean objects and handed to the adapter.
 * Tapping a location opens ElcLocationDangerActivity for that elcno and the row's locationNo. The
 * title shows the "title" extra, and there is no paging or pull refresh.
 */
package net.telvonix.jsgxdc.ui.deviceledger.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.DeviceBaseActivity;
import net.telvonix.jsgxdc.ui.deviceledger.adapter.ElcLocationAdapter;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONObject;

public class ElcLocationActivity extends DeviceBaseActivity {
    private String elcno = "";
    private ElcLocationAdapter locationAdapter;
    private XListView riskListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elc_risk_layout);
        // elcno is read before initView and the request because both the click listener and the
        // request body use it.
        elcno = getIntent().getStringExtra("elcno");
        initView();
        getElcDangerList();
    }

    private void initView() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle("风险信息(" + getIntent().getStringExtra("title") + ")");
        headerLayout.showLeftBackButton();
        riskListView = (XListView) findViewById(R.id.risk_listview);
        // Both pull gestures are off, so the single request in onCreate is the only load.
        riskListView.setPullLoadEnable(false);
        riskListView.setPullRefreshEnable(false);
        locationAdapter = new ElcLocationAdapter();
        riskListView.setAdapter(locationAdapter);
        riskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ElcLocationActivity.this, ElcLocationDangerActivity.class);
                intent.putExtra("elcno", elcno);
                // The position counts the XListView header, hence position - 1. The cast relies on
                // the adapter holding the RowsBean objects set in onSuccess.
                intent.putExtra("locationNo", ((ElcLocationListBean.RowsBean) (locationAdapter.getItem(
                        position - 1))).getLocationNo());
                startActivity(intent);
            }
        });
    }


    private void getElcDangerList() {
        // The dialog is closed in both callbacks, so it always ends with the request.
        showProgressDialog("");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", Utils.getUserId());
        params.addBodyParameter("orgno", Utils.getOrgNo());
        params.addBodyParameter("elcno", elcno);
        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("getElcLocationList"),
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("abc", responseInfo.result);
                        // The dialog is closed before parsing, so a parse exception cannot leave
                        // it open.
                        closeProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            List<ElcLocationListBean.RowsBean> visionList =
                                    JSON.parseArray(jsonObject.optString("rows"),
                                            ElcLocationListBean.RowsBean.class);
                            // The adapter takes the whole parsed list, replacing what it showed
                            // before.
                            locationAdapter.setObjects(visionList);
                        } catch (Exception e) {
                            // A parse failure is logged and a toast is shown; the adapter keeps
                            // whatever it already showed.
                            e.printStackTrace();
                            Utils.toast(R.string.request_failed);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a network failure the user gets a toast and the list stays as it was.
                        closeProgressDialog();
                        Utils.toast(R.string.request_failed);
                    }
                });
    }

}
