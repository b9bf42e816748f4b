/*
 * Shows a one-level menu of safety and environmental reports: onCreate builds the header and list,
 * wires item clicks, then posts one request for the menu. The response's two arrays are merged
 * into a single list in which each non-empty group is preceded by a label-only bean, and each
 * report bean in that group is tagged with a flag naming the group. The adapter draws label beans
 * as section titles. Tapping any other row opens SafeReportListActivity with that bean.
 */
package net.telvonix.jsgxdc.ui.safe.safe_report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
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
import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONObject;

/**
 * 安全报表
 */
public class SafeReportActivity extends BaseActivity {

    //view
    private ListView listView;//数据列表
    private CustomProgressDialog progressDialog;//进度条
    private SafeReportAdapter listAdapter;//数据列表适配器

    /**
     * 开启Activity的方法
     *
     * @param context 上下文对象
     */
    public static void goMyActivity(Context context) {
        Intent intent = new Intent(context, SafeReportActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_report);
        initView();
        initEvent();
        // loadData runs after initView because its callback writes into listAdapter, which must
        // already exist.
        loadData();
    }

    private void initView() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("安全报表");

        listView = (ListView) findViewById(R.id.activity_safe_report_listView);
        listAdapter = new SafeReportAdapter(this);
        listView.setAdapter(listAdapter);
    }

    private void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes beanList directly because this ListView has no header row.
                SafeReportBean bean = listAdapter.beanList.get(position);
                // Label beans are section titles that carry no report data, so only beans with an
                // empty label open the next page.
                if (TextUtils.isEmpty(bean.getLabel())) {//点击非标题
                    SafeReportListActivity.goMyActivity(SafeReportActivity.this, bean);
                }
            }
        });
    }

    private void loadData() {
        // The dialog is created on the first call and reused on later ones.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        progressDialog.show();

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = App.ctx.getParams_2();
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getSafeReportMenuList"), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog is dismissed before parsing so that it closes even when the
                        // parsing below throws.
                        progressDialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Only a result of "success" is parsed. Any other value shows the
                            // server's msg text and leaves the list as it was.
                            if ("success".equals(jsonObject.optString("result"))) {
                                List<SafeReportBean> list = new ArrayList<>();
                                // Either array may come back null, so both are checked before use.
                                List<SafeReportBean> scrows = JSON.parseArray(jsonObject.optString("scrows"), SafeReportBean.class);
                                List<SafeReportBean> hjrows = JSON.parseArray(jsonObject.optString("hjrows"), SafeReportBean.class);
                                SafeReportBean bean;
                                // Example: 2 scrows and 3 hjrows give 7 entries: a title, 2
                                // reports flagged "0", a title, then 3 reports flagged "1".
                                if (scrows != null && scrows.size() > 0) {
                                    bean = new SafeReportBean();
                                    bean.setLabel("集团安全生产报表");
                                    list.add(bean);
                                    for (SafeReportBean tmpBean : scrows) {
                                        tmpBean.setFlag("0");//0表示集团安全生产报表，进行标记
                                    }
                                    list.addAll(scrows);
                                }
                                if (hjrows != null && hjrows.size() > 0) {
                                    bean = new SafeReportBean();
                                    bean.setLabel("环保报表");
                                    list.add(bean);
                                    for (SafeReportBean tmpBean : hjrows) {
                                        tmpBean.setFlag("1");//1表示环保报表，进行标记
                                    }
                                    list.addAll(hjrows);
                                }
                                // setData replaces the adapter's list as a whole. If both groups
                                // are empty, the list is empty and the adapter shows its
                                // placeholder row.
                                listAdapter.setData(list);
                            } else {
                                Utils.toast(jsonObject.optString("msg"));
                            }

                        } catch (Exception e) {
                            // A parse error is only printed, and the list keeps its earlier
                            // content.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        progressDialog.dismiss();

                        // A network failure shows a generic message and leaves the list unchanged.
                        Utils.toast(R.string.request_failed);
                    }
                });
    }
}
