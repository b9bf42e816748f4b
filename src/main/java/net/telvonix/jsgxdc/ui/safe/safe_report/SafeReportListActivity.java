/*
 * Shows the paged list of reports under one menu bean received through the intent. loadData posts
 * the bean's no with page, limit and the selected company number. Page 1 replaces the rows, later
 * pages append, and load-more stays enabled only while the adapter holds fewer rows than the
 * server's total. Pull-to-refresh resets page to 1, load-more increments it, and a failed or
 * rejected request steps it back. For flag "1" beans a company picker is shown, and its result
 * sets selectorgno and reloads from page 1.
 */
package net.telvonix.jsgxdc.ui.safe.safe_report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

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
import net.telvonix.jsgxdc.entity.TwoInfo1;
import net.telvonix.jsgxdc.ui.approval.SelectForeignActivity;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.jsmodule.ModuleActivity;
import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONObject;

/**
 * 安全报表二级页面，显示安全报表列表
 */
public class SafeReportListActivity extends BaseActivity {

    //intent
    private static final String KEY_SAFE_REPORT_BEAN = "key_safe_report_bean";
    /**
     * This bean is set in onCreate before initView, which reads its title, type and flag, so it
     * must be present in the intent.
     */
    private SafeReportBean safeReportBean;//intent传过来的bean
    /**
     * page is the 1-based page last requested. limit is the fixed page size sent with every
     * request.
     */
    private int page = 1, limit = 20;//listView分页使用的变量
    /**
     * An empty string is sent until a company is picked.
     */
    private String selectorgno = "";//当前选择的公司no

    //view
    private View companySelectLyt;//选择公司的区域
    private TextView companySelectText;//选择公司文本
    private XListView listView;//数据列表
    private CustomProgressDialog progressDialog;//进度条
    private SafeReportListAdapter listAdapter;//数据列表适配器

    //request_code
    private static final int REQUEST_SELECT_COMPANY = 123;

    /**
     * 开启Activity的方法
     *
     * @param context         上下文对象
     * @param safeReportBean  intent传递所需的bean
     */
    public static void goMyActivity(Context context, SafeReportBean safeReportBean) {
        Intent intent = new Intent(context, SafeReportListActivity.class);
        // The bean travels as a Serializable extra and is read back with getSerializableExtra.
        intent.putExtra(KEY_SAFE_REPORT_BEAN, safeReportBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_report_list);
        // This read must come before initView and loadData, because both use the bean.
        safeReportBean = (SafeReportBean) getIntent().getSerializableExtra(KEY_SAFE_REPORT_BEAN);
        initView();
        initEvent();
        loadData();
    }

    private void initView() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle(safeReportBean.getTitle());

        companySelectLyt = findViewById(R.id.activity_safe_report_list_companySelectLyt);
        companySelectText = (TextView) findViewById(R.id.activity_safe_report_list_companySelectText);
        listView = (XListView) findViewById(R.id.activity_safe_report_list_listView);
        listView.setPullRefreshEnable(true);
        // Load-more starts disabled and is enabled by the first response if more rows exist.
        listView.setPullLoadEnable(false);
        listAdapter = new SafeReportListAdapter(this, safeReportBean.getType());
        listView.setAdapter(listAdapter);

        companySelectText.setText("全部");
        // The picker row is shown only for flag "1", which SafeReportActivity gives to the
        // environmental group.
        companySelectLyt.setVisibility("1".equals(safeReportBean.getFlag()) ? View.VISIBLE : View.GONE);
    }

    private void initEvent() {
        companySelectLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SafeReportListActivity.this, SelectForeignActivity.class);
                //请求参数
                ArrayList<TwoInfo1> requestParams = new ArrayList<>();
                requestParams.add(new TwoInfo1("userid", App.ctx.getUserId_2()));
                requestParams.add(new TwoInfo1("orgno", App.ctx.getOrgNo()));
                //返回字段映射
                ArrayList<TwoInfo1> responseParams = new ArrayList<>();
                responseParams.add(new TwoInfo1("no", "compno"));
                responseParams.add(new TwoInfo1("name", "compname"));

                intent.putExtra("title", "请选择公司");
                intent.putExtra("rows", "rows");
                intent.putParcelableArrayListExtra("response_params", responseParams);
                intent.putParcelableArrayListExtra("request_params", requestParams);
                intent.putExtra("request_action", "getFirmList");

                // The chosen company comes back in onActivityResult under REQUEST_SELECT_COMPANY.
                startActivityForResult(intent, REQUEST_SELECT_COMPANY);
            }
        });
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so the success branch clears the old rows first.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // page is incremented before the request, and the callbacks decrement it again if
                // that page fails.
                page++;
                loadData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SafeReportItemBean bean = listAdapter.beanList.get(position - 1);//因为存在一个headerView，所以这里要-1
                if (TextUtils.isEmpty(bean.getUrl())) {
                    Utils.toast("暂无相关附件信息");
                } else {
                    // Rows with flag "1" open with mode 0, and all other rows open with mode 1.
                    if ("1".equals(safeReportBean.getFlag())) {
                        ModuleActivity.goMyActivity(SafeReportListActivity.this, bean.getTitle(), bean.getUrl(), 0);
                    } else {
                        ModuleActivity.goMyActivity(SafeReportListActivity.this, bean.getTitle(), bean.getUrl(), 1);
                    }
                }
            }
        });
    }

    private void loadData() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        progressDialog.show();

        HttpUtils httpUtils = new HttpUtils(60000);//超时时间为60秒
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", String.valueOf(limit));
        params.addBodyParameter("selectorgno", selectorgno);
        params.addBodyParameter("no", safeReportBean.getNo());
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getSafeReportList"), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Both pull states are stopped on every outcome so the list's header and
                        // footer do not stay in loading mode.
                        progressDialog.dismiss();
                        listView.stopLoadMore();
                        listView.stopRefresh();

                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("success".equals(jsonObject.optString("result"))) {
                                // Clearing only on page 1 means a refresh or a new company
                                // replaces the rows, while later pages append to them.
                                if (page == 1) {//重新加载
                                    listAdapter.beanList.clear();
                                    listAdapter.notifyDataSetChanged();
                                }
                                List<SafeReportItemBean> list = JSON.parseArray(jsonObject.optString("rows"), SafeReportItemBean.class);
                                listAdapter.addData(list);
                                // Example: with total 45 and limit 20, after page 2 the adapter
                                // holds 40 rows and 40 < 45, so load-more stays on. Page 3 adds 5
                                // rows, and 45 is not below 45, so load-more turns off.
                                listView.setPullLoadEnable(listAdapter.beanList.size() < jsonObject.optInt("total"));
                            } else {
                                Utils.toast(jsonObject.optString("msg"));
                                // Stepping back keeps page pointing at the last page actually
                                // loaded, so the next load-more requests the failed page again.
                                if (page > 1) {
                                    page--;
                                }
                            }

                        } catch (Exception e) {
                            // A malformed body is printed and reported. The rows stay as they
                            // were and the page counter steps back to the last loaded page.
                            e.printStackTrace();
                            Utils.toast(R.string.request_failed);
                            if (page > 1) {
                                page--;
                            }
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        progressDialog.dismiss();
                        listView.stopLoadMore();
                        listView.stopRefresh();

                        Utils.toast(R.string.request_failed);
                        // This is the same rollback as in the rejected and malformed cases, so a
                        // dropped connection does not skip a page.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SELECT_COMPANY && resultCode == RESULT_OK) {
            // A null data intent is ignored even when the result is RESULT_OK.
            if (data != null) {
                Bundle bundle = data.getExtras();
                // The picker returns the extras no and name. no becomes the filter sent as
                // selectorgno, and name is shown as the selection.
                selectorgno = bundle.getString("no");
                companySelectText.setText(bundle.getString("name"));
                // page is reset to 1 so the filtered rows replace the old ones instead of being
                // appended.
                page = 1;
                loadData();
            }
        }

    }
}
