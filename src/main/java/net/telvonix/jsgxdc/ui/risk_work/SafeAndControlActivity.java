/*
 * Shows one numbered list of safety items for a work bill, chosen by the type, workno and title
 * extras that RiskWorkInfoActivity.turnToResult sends. getNetData posts a page request to
 * getSafeAndControlDetail, and dataParse replaces the adapter's rows for page 1 and appends them
 * for later pages. Each successful load restarts a ten-second countdown in the title. The back key
 * and back button stay blocked until the countdown finishes, or until a load fails while no
 * countdown is running. Failed loads undo the page step taken by onLoadMore.
 */
package net.telvonix.jsgxdc.ui.risk_work;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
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
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SafeAndControlActivity extends BaseActivity implements XListView.IXListViewListener {

    private SafeAndControlListAdapter listAdapter;
    private XListView listView;
    HeaderLayout mHeaderLayout;
    private List<SafeAndControlBean.RowsBean> rows = new ArrayList<>();
    /**
     * Page size sent as limit; together with page it decides in dataParse whether more pages
     * exist.
     */
    private int limit = 15;
    private int page = 1;
    private String type = "";
    private String workno = "";
    private String title = "";
    private TextView dec;

    private CountDownTimer countDownTimer;
    /**
     * False from the start, so back is blocked until the first countdown ends or a load fails;
     * only onFinish and allowBackUnlessCounting set it to true.
     */
    private boolean  returnable= false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_and_control_list);
        getIntentData();
        initView();
        getNetData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        workno = intent.getStringExtra("workno");
    }

    private void initView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        mHeaderLayout.showTitle(title);
        dec = (TextView) findViewById(R.id.safe_desc);
        listView = (XListView) findViewById(R.id.activity_safe_and_control_list_listView);
        listAdapter = new SafeAndControlListAdapter();
        listView.setAdapter(listAdapter);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until dataParse sees a total beyond the rows already requested.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        // Types "0" to "2" are the ones RiskWorkInfoActivity opens; an unknown type leaves the
        // caption as laid out.
        if ("0".equals(type)){
            dec.setText("注意事项（安全措施）");
        }else  if ("1".equals(type)){
            dec.setText("补充安全措施（工作许可人填写）");
        }else if ("2".equals(type)){
            dec.setText("工作中存在的主要危险点和预防措施");
        } else  if ("3".equals(type)){
            dec.setText("对应工单项目的危险控制内容");
        }
    }
    @Override
    public void onRefresh() {
        page = 1;
        getNetData();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, and a failed request lowers it again, so the next
        // attempt asks for the same page.
        page++;
        getNetData();
    }

    /**
     * Sends type, workno and the page. onRefresh resets page to 1 first.
     */
    private void getNetData() {
        showProgressDialog("");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", Utils.getUserId());
        params.addBodyParameter("orgno",Utils.getOrgNo());
        params.addBodyParameter("type",type);
        params.addBodyParameter("workno",workno);
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", String.valueOf(limit));
        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("getSafeAndControlDetail"),
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        closeProgressDialog();
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        dataParse(responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        closeProgressDialog();
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        // The page > 1 guard keeps a failed first page at 1.
                        if (page > 1) {
                            page--;
                        }
                        allowBackUnlessCounting();
                        Utils.showCustomToast(SafeAndControlActivity.this, "请求服务器失败");
                    }
                });
    }

    protected void dataParse(String result) {
        try {
            JSONObject json = new JSONObject(result);
            String success = json.optString("result");

            if ("success".equals(success)) {
                int total = json.optInt("total");
                // Example: with limit 15 and total 40, page 2 gives 30 < 40 so load-more stays on,
                // and page 3 gives 45, which turns it off.
                listView.setPullLoadEnable(page * limit < total);

                JSONArray array = json.optJSONArray("rows");
                // A missing rows array leaves array null, and the exception is handled below like
                // a failed load.
                List<SafeAndControlBean.RowsBean> listBeen = JSON.parseArray(array.toString(), SafeAndControlBean.RowsBean.class);
                if (page == 1) {
                    listAdapter.setObjects(listBeen);
                } else {
                    listAdapter.addObjects(listBeen);
                }
                //倒计时
                mHeaderLayout.showTitle(title + "（10s）");
                initCountDownTimer();
            } else {
                if (page > 1) {
                    page--;
                }
                allowBackUnlessCounting();
                Utils.toast("获取数据失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (page > 1) {
                page--;
            }
            allowBackUnlessCounting();
        }
    }

    /**
     * A failed load leaves nothing to read, so with no countdown running the user may leave.
     */
    private void allowBackUnlessCounting() {
        if (countDownTimer == null) {
            mHeaderLayout.showLeftBackButton();
            returnable = true;
        }
    }

    private void initCountDownTimer(){
        // Cancelling first keeps a single timer, so an earlier one cannot finish early and unblock
        // back.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(10*1000,1000) {
            @Override
            public void onTick(long l) {
                // l is the milliseconds left, and integer division truncates it, e.g. 4500 shows
                // 4s.
                mHeaderLayout.showTitle(String.format(title + "（%ss）",l/1000+""));
                returnable = false;
            }

            @Override
            public void onFinish() {
                mHeaderLayout.showTitle(title);
                mHeaderLayout.showLeftBackButton();
                returnable = true;
                // Clearing the field lets allowBackUnlessCounting tell that no countdown is
                // running.
                countDownTimer= null;
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the header after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling while the
        // countdown is running.
        if (keyCode == KeyEvent.KEYCODE_BACK && !returnable) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
