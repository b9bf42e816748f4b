/*
 * Lists symptoms from the server page by page in a pull-to-refresh list, returns the tapped
 * symptom's value and name to the caller, and lets the user add a new symptom through a text
 * dialog. The page field is shared: onRefresh sets it to 1 and onLoadMore increments it before
 * getSymList runs. The response callback reads page to choose between replacing and appending
 * rows, and steps it back when a later page fails. A successful add triggers onRefresh, so the
 * list reloads from the first page.
 */
package net.telvonix.jsgxdc.ui.defectmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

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
import net.telvonix.jsgxdc.ui.view.ReportDialog;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;
import net.telvonix.jsgxdc.util.responseBean.NameValueBean;

import org.json.JSONObject;

public class SymSelectActivity extends BaseActivity implements XListView.IXListViewListener{

    private LinearLayout addLyt;
    private XListView xListView;
    private MultiSelectAdapter formAdapter;
    /**
     * 1-based index of the page most recently requested. It is sent as the "page" body parameter.
     */
    private int page = 1;
    /**
     * Page size sent to the server. It is also used to work out whether more pages remain.
     */
    private static final int limit = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_select_activity);
        initView();
        // Initial load, which requests page 1.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initView(){
        HeaderLayout mHeaderLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        mHeaderLayout.showTitle("选择症状");
        mHeaderLayout.showLeftBackButton();
        xListView = (XListView)findViewById(R.id.multi_select_listview);
        xListView.setPullRefreshEnable(true);
        // Load-more stays off until a response shows that the server holds more rows than have
        // been fetched.
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(this);
        formAdapter = new MultiSelectAdapter();
        xListView.setAdapter(formAdapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView places a header row at position 0, so adapter indexes are one less
                // than list positions.
                NameValueBean bean = (NameValueBean)formAdapter.getItem(position-1);
                if (bean != null){
                    Intent intent = new Intent();
                    intent.putExtra("value",bean.getValue());
                    intent.putExtra("name",bean.getName());
                    SymSelectActivity.this.setResult(RESULT_OK, intent);
                    SymSelectActivity.this.finish();
                }
            }
        });
        addLyt = (LinearLayout) findViewById(R.id.add_sym_layout);
        addLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportDialog.report(SymSelectActivity.this, "请填写症状描述", new ReportDialog.ReportRequest() {
                    @Override
                    public void request(String replyreason) {
                        // The dialog's confirm button only closes it. The dialog is shown only to
                        // warn about empty input.
                        final AlertDialog dialog = new AlertDialog.Builder(SymSelectActivity.this)
                                .setPositiveButton("确定",null).create();
                        // An empty description sends no request. Only non-empty text reaches
                        // saveOrUpdate.
                        if (TextUtils.isEmpty(replyreason)){
                            dialog.setMessage("症状描述不能为空");
                            dialog.show();
                        }else {
                            saveOrUpdate(replyreason);
                        }
                    }
                });
            }
        });
    }
    //获取数据
    private void getSymList(){
        showProgressDialog("");
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", Utils.getUserId());
        params.addBodyParameter("orgno", Utils.getOrgNo());
        params.addBodyParameter("orgno", Utils.getOrgNo());
        params.addBodyParameter("userid", Utils.getUserId());
        // page and limit are sent as decimal strings, e.g. "2" and "20".
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", String.valueOf(limit));
        utils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("getSymptomList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("abc",responseInfo.result);
                closeProgressDialog();
                // Both indicators are stopped whichever gesture started the request.
                xListView.stopRefresh();
                xListView.stopLoadMore();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // If the response has no "rows" array, optJSONArray returns null and toString
                    // throws. The catch below handles it like a failed page.
                    List<NameValueBean> lists = JSON.parseArray(object.optJSONArray("rows").toString(), NameValueBean.class);
                    // Page 1 replaces the adapter contents; later pages append to them.
                    if (page == 1){
                        formAdapter.setObjects(lists);
                    }else {
                        formAdapter.addObjects(lists);
                    }
                    // More pages remain while the rows fetched so far are fewer than "total". For
                    // example, page 2 with limit 20 gives 40: with a total of 45 load-more stays
                    // on, with a total of 40 it turns off. A missing total reads as 0 and turns it
                    // off.
                    xListView.setPullLoadEnable(page*limit < object.optInt("total"));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Stepping back lets the next load-more request the same page again. Page 1 is
                    // never decremented, so it never drops below 1.
                    if (page > 1){
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                closeProgressDialog();
                xListView.stopRefresh();
                xListView.stopLoadMore();
                if (page > 1){
                    page--;
                }
                toast(R.string.request_failed);
            }
        });
    }

    //新增症状
    private void saveOrUpdate(String des){
        showProgressDialog("");
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid",Utils.getUserId());
        params.addBodyParameter("orgno",Utils.getOrgNo());
        params.addBodyParameter("symNam",des);
        utils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("submitNewSYMNO"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeProgressDialog();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Success is signalled only by "result" equal to "success". Any other value
                    // shows the server's "message" text.
                    if ("success".equals(object.optString("result"))){
                        toast("保存成功");
                        // Reloading from page 1 makes the new symptom appear, because the list is
                        // replaced rather than appended.
                        onRefresh();
                    }else {
                        toast(object.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(R.string.request_failed);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                closeProgressDialog();
                toast(R.string.request_failed);
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        getSymList();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request. getSymList decrements it again if this page fails.
        page++;
        getSymList();
    }
}
