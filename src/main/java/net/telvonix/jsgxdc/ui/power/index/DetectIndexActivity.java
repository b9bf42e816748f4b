/*
 * Shows defect counts for one plant, drawn as an ECharts chart in a WebView above a list, for the
 * current day, month or year. The plant number comes from the launching intent. The first fetch
 * waits for the chart page to finish loading, and later fetches come from tab taps and the swipe
 * gesture. Each fetch posts the plant and period to getDefectIndex; on a "success" result it draws
 * the chart through a JavaScript call and fills the adapter with the same rows. Tapping a row's
 * name opens the defect list, filtered by that row's type code and the selected period.
 */
package net.telvonix.jsgxdc.ui.power.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.defectmanager.DefectResultActivity;
import net.telvonix.jsgxdc.ui.defectmanager.DefectSearchParam;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.view.CustomTabLayout;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.DateUtil;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.ItemClickListener;
import net.telvonix.jsgxdc.util.WebChartUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 缺陷指标界面
 */

public class DetectIndexActivity extends BaseActivity {

    HeaderLayout mHeaderLayout;
    private String orgno;
    private RecyclerView listview;
    DetectIndexAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CustomTabLayout customTabLayout;
    private WebView webView;

    /**
     * Period sent to the server and used for the date range of row taps. The tabs set it to "day",
     * "month" or "year", and it starts as "day" to match tab 0.
     */
    private String type = "day";

    /** Number of the latest defect index request; older responses are ignored. */
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detectindex);
        getIntentData();
        initHeaderView();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //接收上个界面传递的参数
    private void getIntentData() {
        Intent intent = getIntent();
        orgno = intent.getStringExtra("orgno");
    }

    private void initHeaderView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        mHeaderLayout.showLeftBackButton();
        // The title comes from an OrgEnum lookup of the intent's plant number, so getIntentData
        // must run first.
        mHeaderLayout.showTitle(OrgEnum.getOrgEnum(orgno).getName());
        // The refresh layout is set up before initView starts the page load, so it exists before
        // any fetch uses it.
        setSwipeRefreshLayout();
    }

    private void setSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDefectIndex();
            }
        });
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.detectindex_chart);
        WebChartUtil.init(webView);
        //WebView加载ECharts之前要等待页面加载完毕
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished page load triggers a fetch; the first one fills the screen.
                getDefectIndex();
            }
        });
        webView.loadUrl("file:///android_asset/echart/Defect_DCZB.html");

        customTabLayout = (CustomTabLayout) findViewById(R.id.detectindex_customTabLayout);
        customTabLayout.setTitleList(Arrays.asList("当日累计缺陷","当月累计缺陷","当年累计缺陷"),0);//初始化时默认显示第0个条目
        customTabLayout.setOnTabClickListener(new CustomTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Positions 0, 1 and 2 map to day, month and year. Any other position keeps the
                // current type but still refetches.
                switch (position){
                    case 0:
                        type = "day";
                        break;
                    case 1:
                        type = "month";
                        break;
                    case 2:
                        type = "year";
                        break;
                }
                getDefectIndex();
            }
        });

        listview = (RecyclerView) findViewById(R.id.detectindex_listview);
        listview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DetectIndexAdapter(this, new ItemClickListener() {
            @Override
            public void onClick(int position) {
                DefectSearchParam param = new DefectSearchParam();
                param.orgNo = orgno;
                param.limSta = "01";
                param.grouptype = "1";
                //此编码为设备类型的代码
                param.limTyp = adapter.getDatas().get(position).no;
                // Every range ends at DateUtil.getDay(0). A day range also starts there, while
                // month and year ranges start from DateUtil's first-day helpers.
                if(type.equals("day")){
                    param.funDtmBeg = DateUtil.getDay(0);
                    param.funDtmEnd = DateUtil.getDay(0);
                }else if(type.equals("month")){
                    param.funDtmBeg = DateUtil.getFirstDayByMonth(0);
                    param.funDtmEnd = DateUtil.getDay(0);
                }else if(type.equals("year")){
                    param.funDtmBeg = DateUtil.getFirstDayByYear(0);
                    param.funDtmEnd = DateUtil.getDay(0);
                }
                //该条缺陷详细记录
                Intent intent = new Intent(DetectIndexActivity.this, DefectResultActivity.class).putExtra("param", param);
                startActivity(intent);
            }
        });
        listview.setAdapter(adapter);
    }

    //加载数据到统计图上
    private void loadChartData(DetectIndexResult detectResult) {
        String drawData = getDrawDataString(detectResult);
        // Passes the JSON text straight into the page's drawCharts function as an object literal,
        // so the loaded page must define drawCharts.
        webView.loadUrl("javascript:drawCharts(" + drawData + ")");
    }

    //处理图形要显示的数据
    private String getDrawDataString(DetectIndexResult detectResult) {
        // Builds four index-aligned arrays, donenum, undonenum, donerate and xAxis, so position i
        // in each describes the same row.
        JSONObject result = new JSONObject();
        JSONArray donenumArray = new JSONArray();
        JSONArray undonenumArray = new JSONArray();
        JSONArray donerateArray = new JSONArray();
        JSONArray xAxisArray = new JSONArray();
        List<DetectIndexResult.RowsBean> list = detectResult.rows;
        int size = list.size();
        // The last row is left out of the chart but still shown in the list; for example, 5 rows
        // give 4 chart points. An empty list yields four empty arrays.
        for (int i = 0; i < size - 1; i++) {
            DetectIndexResult.RowsBean bean = list.get(i);
            donenumArray.put(bean.donenum);
            undonenumArray.put(bean.undonenum);
            donerateArray.put(bean.donerate);
            xAxisArray.put(bean.name);
        }
        // JSONObject.put declares a checked JSONException, hence the try. On failure, the partly
        // filled object is still returned.
        try {
            result.put("donenum", donenumArray);
            result.put("undonenum", undonenumArray);
            result.put("donerate", donerateArray);
            result.put("xAxis", xAxisArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    //获得缺陷指标列表
    private void getDefectIndex() {
        swipeRefreshLayout.setRefreshing(true);
        // Each call takes a new sequence number, and the callbacks drop responses from superseded
        // calls. For example, tapping month and then year quickly gives seq 1 and 2. If response 1
        // arrives last it is ignored, so the older period never overwrites the newer one, and only
        // the latest call stops the spinner.
        final int seq = ++requestSeq;
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("plantno", orgno);
        params.addBodyParameter("type", type);
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getDefectIndex"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (seq != requestSeq) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                Log.e("result", "result = " + responseInfo.result);
                DetectIndexResult detectResult = JSON.parseObject(responseInfo.result, DetectIndexResult.class);
                // Any result other than "success" shows a toast and leaves the chart and list as
                // they were.
                if (detectResult.result.equals("success")) {
                    loadChartData(detectResult);
                    //加载列表数据
                    adapter.setDatas((ArrayList<DetectIndexResult.RowsBean>) detectResult.rows);
                } else {
                    Toast.makeText(DetectIndexActivity.this,"获取数据失败",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                if (seq != requestSeq) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(DetectIndexActivity.this, R.string.netnotavaliable, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
