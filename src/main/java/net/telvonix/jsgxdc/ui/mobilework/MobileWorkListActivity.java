/*
 * Shows a paged list of two-ticket execution records, reloaded from page 1 each time the screen
 * resumes, with pull-to-refresh and load-more. Both gestures set the shared page counter and call
 * getDataFromService, which posts orgno, userid, page and limit to getStandardOperList. Page 1
 * replaces the adapter contents, later pages are appended, and load-more is turned on only while
 * fewer rows have been requested than the reply's total. Tapping a row opens
 * MobileWorkDetailActivity with that row's pkvalue.
 */
package net.telvonix.jsgxdc.ui.mobilework;

import android.content.Intent;
import android.os.Bundle;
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
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.ToastUtil;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONObject;

/**
 * 两票执行列表
 */

public class MobileWorkListActivity extends BaseActivity implements XListView.IXListViewListener{
    private HeaderLayout headerLayout;
    private XListView listView;
    private MobileWorkListAdapter adapter;

    /**
     * Page size sent to the server, also used to work out how many rows have been requested so
     * far.
     */
    private final static int limit = 20;
    /**
     * 1-based page of the latest request; onLoadMore raises it before sending, and a failed
     * load-more lowers it again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_work_list);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume covers the first start and the return from the detail screen,
        // so the list shows the server's current data.
        onRefresh();
    }

    private void initView(){
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("两票执行列表");

        listView = (XListView) findViewById(R.id.run_mode_listview);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a reply shows that more rows exist.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new MobileWorkListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The -1 turns a list position into an adapter index, since position 0 is a view
                // placed before the data rows; for example, position 1 is adapter item 0.
                MobileWorkListBean.RowsBean item = (MobileWorkListBean.RowsBean) adapter.getItem(position - 1);
                if (item != null) {
                    Intent intent = new Intent(MobileWorkListActivity.this,MobileWorkDetailActivity.class);
                    intent.putExtra("pkvalue", item.getPkvalue());
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the reply replace the list rather than add to it.
        page = 1;
        getDataFromService();
    }

    @Override
    public void onLoadMore() {
        page ++;
        getDataFromService();
    }

    private void getDataFromService(){
        showProgressDialog("");
        RequestParams params = new RequestParams();
        params.addBodyParameter("orgno", Utils.getOrgNo());
        params.addBodyParameter("userid",Utils.getUserId());
        params.addBodyParameter("page",String.valueOf(page));
        params.addBodyParameter("limit",String.valueOf(limit));
        // The page at send time is captured, because page may change again before this reply
        // arrives.
        final int requestPage = page;

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("getStandardOperList"),
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        closeProgressDialog();
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        try{
                            JSONObject jsonObject = new JSONObject(stringResponseInfo.result);
                            List<MobileWorkListBean.RowsBean> list = JSON.parseArray(jsonObject.optString("rows"),MobileWorkListBean.RowsBean.class);
                            // Page 1 replaces the adapter contents, and any later page is appended
                            // to them.
                            if (requestPage == 1) {
                                adapter.setObjects(list);
                            } else {
                                adapter.addObjects(list);
                            }
                            // With total 45 and limit 20, page 2 gives 40 < 45, so load-more stays
                            // on; page 3 gives 60, so it turns off. A missing total reads as 0 and
                            // turns it off.
                            listView.setPullLoadEnable(requestPage * limit < jsonObject.optInt("total"));
                        }catch (Exception e){
                            e.printStackTrace();
                            // A failed load-more puts page back so the next load-more asks for the
                            // same page again, but only if no newer request has changed page in
                            // the meantime.
                            if (requestPage > 1 && page == requestPage) {
                                page = requestPage - 1;
                            }
                            ToastUtil.shortToast(MobileWorkListActivity.this,R.string.request_failed);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        closeProgressDialog();
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        // The rollback is the same as for a reply that cannot be parsed; a failed
                        // page 1 leaves page unchanged.
                        if (requestPage > 1 && page == requestPage) {
                            page = requestPage - 1;
                        }
                        ToastUtil.shortToast(MobileWorkListActivity.this,R.string.request_failed);
                    }
                });
    }
}
