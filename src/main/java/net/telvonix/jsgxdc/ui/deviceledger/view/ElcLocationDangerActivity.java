/*
 * Lists the risk entries for one location of a device, using the "elcno" and "locationNo" extras,
 * fetched once by a POST to getElcDangerList. The JSON reply's "rows" array is parsed into the
 * same ElcLocationListBean.RowsBean type used for locations, here read for its dangerNo. Tapping
 * an entry opens ElcRiskActivity with elcno and that dangerno. This is the second step after
 * ElcLocationActivity, which supplies both extras.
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
import net.telvonix.jsgxdc.ui.deviceledger.adapter.ElcLocationDangerAdapter;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONObject;

public class ElcLocationDangerActivity extends DeviceBaseActivity {
    private String elcno = "";
    private String locationNo = "";
    private ElcLocationDangerAdapter dangerAdapter;
    private XListView riskListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elc_risk_layout);
        elcno = getIntent().getStringExtra("elcno");
        // Both extras are read before the request, because the request body sends locationNo and
        // elcno together.
        locationNo = getIntent().getStringExtra("locationNo");
        initView();
        getElcDangerList();
    }

    private void initView() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        // Unlike the location list, the title here is fixed and takes nothing from the intent.
        headerLayout.showTitle("设备风险");
        headerLayout.showLeftBackButton();
        riskListView = (XListView) findViewById(R.id.risk_listview);
        // Both pull gestures are off, so the list loads only once, in onCreate.
        riskListView.setPullLoadEnable(false);
        riskListView.setPullRefreshEnable(false);
        dangerAdapter = new ElcLocationDangerAdapter();
        riskListView.setAdapter(dangerAdapter);
        riskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ElcLocationDangerActivity.this, ElcRiskActivity.class);
                intent.putExtra("elcno", elcno);
                // position - 1 skips the XListView header row. The cast assumes the adapter holds
                // the RowsBean list set in onSuccess.
                intent.putExtra("dangerno", ((ElcLocationListBean.RowsBean) (dangerAdapter.getItem(
                        position - 1))).getDangerNo());
                startActivity(intent);
            }
        });
    }


    private void getElcDangerList() {
        // Every outcome, whether success, parse error or network failure, ends by closing this
        // dialog.
        showProgressDialog("");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", Utils.getUserId());
        params.addBodyParameter("orgno", Utils.getOrgNo());
        params.addBodyParameter("locationNo", locationNo);
        params.addBodyParameter("elcno", elcno);
        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("getElcDangerList"),
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("abc", responseInfo.result);
                        // The dialog is closed before parsing, so an exception in the try block
                        // cannot leave it showing.
                        closeProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            List<ElcLocationListBean.RowsBean> visionList =
                                    JSON.parseArray(jsonObject.optString("rows"),
                                            ElcLocationListBean.RowsBean.class);
                            // The parsed list replaces whatever the adapter held before.
                            dangerAdapter.setObjects(visionList);
                        } catch (Exception e) {
                            // A parse failure is logged and reported, and the previous rows stay
                            // in the adapter.
                            e.printStackTrace();
                            Utils.toast(R.string.request_failed);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure shows a toast and keeps the current rows.
                        closeProgressDialog();
                        Utils.toast(R.string.request_failed);
                    }
                });
    }

}
