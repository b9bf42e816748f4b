/*
 * Lists device warnings page by page, filtered by a warning-level tab and a search keyword. Every
 * trigger sets page and then calls loadData: the first load, a tab change, Enter in the search
 * box, pull-to-refresh and load-more. loadData posts the current page, limit, tab index and
 * keyword, then merges the reply into the adapter. Page 1 replaces the list, later pages append,
 * and a failed page is rolled back so the next load-more asks for it again. Tapping a row opens
 * DeviceWarnDetailActivity for that warning.
 */
package net.telvonix.jsgxdc.ui.device_warn.list;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.device_warn.detail.DeviceWarnDetailActivity;
import net.telvonix.jsgxdc.ui.view.ClearEditText;
import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONObject;

public class DeviceWarnListActivity extends BaseActivity {
    ClearEditText keywordTxt;

    private DeviceWarnListAdapter listAdapter;
    private TabLayout tabLayout;
    private ImageView searchImage;
    private EditText searchEdit;
    private XListView listView;
    private CustomProgressDialog progressDialog;
    /**
     * Page of the request in flight or last loaded; it starts at 1 and is stepped back when a
     * later page fails.
     */
    private int page = 1; // 页码
    private int limit = 20; // 每一页的条目数
    private String searchKey = "";
    /**
     * The selected tab's index as a string; "0" is 全部预警.
     */
    private String type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_warn_list);
        initView();
        initEvent();
        loadData();
    }

    protected void initView() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("设备预警记录");
        tabLayout = (TabLayout)findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("全部预警"));
        tabLayout.addTab(tabLayout.newTab().setText("严重预警"));
        tabLayout.addTab(tabLayout.newTab().setText("警告预警"));
        tabLayout.addTab(tabLayout.newTab().setText("一般预警"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position becomes the type sent to the server, so the third tab (警告预警)
                // sends "2"; switching tabs restarts at page 1.
                type = tab.getPosition()+"";
                page = 1;
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        keywordTxt = (ClearEditText)findViewById(R.id.search_content);
        keywordTxt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Searches only when Enter is released, so one key press triggers one load;
                // returning false still lets the edit text handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                                && event.getAction() == KeyEvent.ACTION_UP) {
                    page = 1;
                    hideSoftInputView();
                    loadData();
                }
                return false;
            }
        });
        listView = (XListView) findViewById(R.id.activity_warn_listView);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a reply shows that fewer rows are held than the server's
        // total.
        listView.setPullLoadEnable(false);
        listView.setAdapter(listAdapter = new DeviceWarnListAdapter(this));
    }

    /**
     * 事件
     */
    private void initEvent() {
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; loadData steps it back if that page
                // fails.
                page++;
                loadData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The bean is read at i-1, treating list position 0 as a row ahead of the adapter
                // data.
                DeviceWarnBean bean = listAdapter.beanList.get(i-1);
                DeviceWarnDetailActivity.goMyActivity(mActivity,bean.getPkvalue(),bean.getStarttime());
            }
        });
    }

    /**
     * 加载信息
     */
    private void loadData() {
        // The progress dialog is created once and reused for every later load.
        if (progressDialog == null)
            progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, getAction(), getParams_2(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog and both pull indicators are stopped before parsing, so they end even
                // when the body turns out to be invalid.
                progressDialog.dismiss();
                listView.stopLoadMore();
                listView.stopRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (!"success".equals(jsonObject.optString("result"))) {
                        if (page > 1) page--;
                        Utils.toast(jsonObject.optString("msg"));
                    } else {
                        // Page 1 starts a fresh list, so the old rows are cleared first; later
                        // pages are appended.
                        if (page == 1) {
                            listAdapter.beanList.clear();
                            listAdapter.notifyDataSetChanged();
                        }
                        listAdapter.addData(JSON.parseArray(jsonObject.optString("rows"), DeviceWarnBean.class));
                        // Load-more stays on while fewer rows are held than the reported total.
                        // With a total of 45 and 20 rows per page, it is on after pages 1 and 2
                        // (20 and 40 rows) and off once page 3 brings the count to 45.
                        listView.setPullLoadEnable(listAdapter.beanList.size() < jsonObject.optInt("total"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (page > 1) page--;
                    Utils.toast(R.string.request_failed);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Rolling back keeps page on the last page that loaded, so a retry asks again for
                // the one that failed; page 1 is never lowered.
                if (page > 1) page--;
                progressDialog.dismiss();
                listView.stopLoadMore();
                listView.stopRefresh();
                Utils.toast(R.string.request_failed);
            }
        });
    }

    protected String getAction() {
        return App.ctx.getUrl("getDeviceWarnList");
    }

    /**
     * Extends the application's base parameters with paging, the tab type and the search text. The
     * text is read at request time, so every trigger uses the current keyword.
     */
    protected RequestParams getParams_2() {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("page", String.valueOf(page)); // 页码
        params.addBodyParameter("limit", String.valueOf(limit)); // 条目数
        params.addBodyParameter("type", type);
        params.addBodyParameter("search",keywordTxt.getText().toString());
        return params;
    }
}
