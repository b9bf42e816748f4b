/*
 * Shows generation per unit for one organization as a chart in a WebView and as a table whose
 * header and rows scroll sideways together. A fetch starts when the WebView finishes loading the
 * local chart page, and swipe refresh and tab clicks trigger it again. getNetData first loads
 * organization and unit data if the App has none; getTargetsData then builds one request target
 * per unit for the month or the year, posts it and passes the result to both the chart and the
 * list adapter. A sequence counter lets only the newest response update the screen.
 */
package net.telvonix.jsgxdc.ui.power.index;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.MbTargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.TypeEnum;
import net.telvonix.jsgxdc.ui.power.constant.UnitTargetUtil;
import net.telvonix.jsgxdc.ui.power.network.BaseOrgBean;
import net.telvonix.jsgxdc.ui.power.network.BaseUnitBean;
import net.telvonix.jsgxdc.ui.power.network.PlantUnitInfoRequest;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.ui.view.CustomTabLayout;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.ObservableHorizontalScrollView;
import net.telvonix.jsgxdc.util.DataFormatUtil;
import net.telvonix.jsgxdc.util.DateUtil;
import net.telvonix.jsgxdc.util.PixelUtils;
import net.telvonix.jsgxdc.util.WebChartUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexFDLActivity extends BaseActivity {

    private HeaderLayout mHeaderLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private WebView webView;
    private CustomTabLayout customTabLayout;
    private LinearLayout tableheadcontainer;
    private IndexFDLAdapter adapter;
    private List<UnitTargetUtil.UnitTargetBean> rows = new ArrayList<>();
    BaseOrgBean orgBean = null;
    /**
     * Default column width; onCreate widens it when the organization has one to three units.
     */
    int cellwidth = PixelUtils.dp2px(100);
    TextView table_one;
    ObservableHorizontalScrollView header_hscroller;
    private ListView listView;
    private String orgno = "";
    String type = "month";
    /**
     * Index 0 holds the month range and index 1 the year range; generateRequest rebuilds both and
     * picks one by type.
     */
    String[] starttimes = {DateUtil.getFirstDayByMonth(0), DateUtil.getFirstDayByYear(0)};
    String[] endtimes = {DateUtil.getDay(0), DateUtil.getDay(0)};

    /** Number of the latest request; older responses are ignored. */
    private int requestSeq;
    /**
     * Matched by index with starttimes and endtimes: a day interval for the month range, a month
     * interval for the year range.
     */
    IntervalEnum[] intervals = {IntervalEnum.day, IntervalEnum.month};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_fdl);
        getIntentData();
        App ctx=(App)App.ctx;
        orgBean = ctx.baseOrgUnitData != null ? ctx.baseOrgUnitData.getBaseOrgBean(orgno) : null;
        if (orgBean != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // With one to three units, the columns share the screen width left after one
            // default-width column. For example, a 1080 px screen where 100 dp comes to 300 px,
            // with 3 units, gives (1080-300)/3 = 260 px per column. Zero units, or more than
            // three, keep the default width.
            if (orgBean.units.size() <=3  && orgBean.units.size() != 0) {
                cellwidth = (metrics.widthPixels - cellwidth) / orgBean.units.size();
            }
        }
        // Runs after cellwidth is final, because initView passes it to the adapter and to the
        // table header cells.
        initHeaderView();
        initView();
    }

    private void getIntentData() {
        orgno = getIntent().getStringExtra("orgno");
    }

    private void initHeaderView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        mHeaderLayout.showLeftBackButton();
        mHeaderLayout.showTitle("发电量");
        setSwipeRefreshLayout();
    }

    private void setSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNetData();
            }
        });
    }

    private void initView() {
        // table_one below looks up the same view id, so both names refer to one label.
        final TextView unitindex_bz = (TextView) findViewById(R.id.table_one);
        if (orgno.equals(OrgEnum.QD_YE.getNo())) {
            unitindex_bz.setText("参数/汽机");
        }
        //图表
        webView = (WebView) findViewById(R.id.index_fdl_chart);
        WebChartUtil.init(webView);
        // The first fetch waits until the chart page has loaded, so the javascript call in
        // loadChartData runs against a loaded page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                getNetData();
            }
        });
        webView.loadUrl("file:///android_asset/echart/FDL_JZZB.html");
        //table_one
        table_one = (TextView) findViewById(R.id.table_one);
        //customTabLayout
        customTabLayout = (CustomTabLayout) findViewById(R.id.activity_index_fdl_customTabLayout);
        customTabLayout.setTitleList(Arrays.asList("当月各机组发电量", "当年各机组发电量"), 0);
        customTabLayout.setOnTabClickListener(new CustomTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Any position other than 0 means year. header_hscroller is assigned later in
                // initView, but before any click can arrive.
                type = (position == 0) ? "month" : "year";
                if (position == 0) {
                    table_one.setText("日期/机组");
                } else if (position == 1) {
                    table_one.setText("月份/机组");
                }
                header_hscroller.scrollTo(0, 0);
                getNetData();
            }
        });
        //横向滑动
        header_hscroller = (ObservableHorizontalScrollView) findViewById(R.id.index_fdl_hscroller);
        tableheadcontainer = (LinearLayout) findViewById(R.id.index_fdl_tablehead_container);
        //发电量列表
        listView = (ListView) findViewById(R.id.index_fdl_listView);
        // The adapter registers itself as the header scroller's listener, which keeps the header
        // and the rows scrolling in step.
        adapter = new IndexFDLAdapter(this, cellwidth, header_hscroller);
        listView.setAdapter(adapter);
        //table head
        handlerTableHeader();
    }

    /**
     * 加载图表数据
     */
    private void loadChartData(List<PowerRequestResult.TargetsResultBean> targetlist) {
        String data = getDrawDataString(targetlist);
        // The JSON text is inserted directly into the call as a javascript object literal.
        webView.loadUrl("javascript:drawCharts(" + data + ")");
    }

    /**
     * Builds one target per unit, all with the same template id and the same range. Month uses the
     * FDL target with range and interval at index 0; year uses the QCYFDL target with index 1 and
     * TypeEnum.max. An organization that is not found yields an empty item.
     */
    public PowerRequestItem generateRequest() {
        App ctx = (App) App.ctx;
        // Re-read on each call, since unit data may have arrived after onCreate; getNetData makes
        // sure baseOrgUnitData is set before this runs.
        orgBean = ctx.baseOrgUnitData.getBaseOrgBean(orgno);
        starttimes = new String[]{DateUtil.getFirstDayByMonth(0), DateUtil.getFirstDayByYear(0)};
        endtimes = new String[]{DateUtil.getDay(0), DateUtil.getDay(0)};
        int cursor;
        if (type.equals("month")) {
            cursor = 0;
        } else {
            cursor = 1;
        }
        String mb_targetId = MbTargetEnum.MB_JZZB_FT.name();
        PowerRequestItem requestItem = new PowerRequestItem();
        if (orgBean != null) {
            for (int i = 0; i < orgBean.units.size(); i++) {
                BaseUnitBean unitBean = orgBean.units.get(i);
                if (type.equals("month")) {
                    requestItem.add(new PowerRequestItem.TargetsBean(mb_targetId, TargetEnum.FDL.toString(), orgBean.orgno,
                            unitBean.unitno, starttimes[cursor], endtimes[cursor], intervals[cursor]));
                } else {
                    requestItem.add(new PowerRequestItem.TargetsBean(mb_targetId, TargetEnum.QCYFDL.toString(), orgBean.orgno,
                            unitBean.unitno, starttimes[cursor], endtimes[cursor], intervals[cursor], TypeEnum.max));
                }
            }
        }
        return requestItem;
    }

    /**
     * 网络加载数据
     */
    public void getNetData() {
        // Without organization data, that data is fetched first. Then the table header, skipped
        // during initView, is built and targets are requested; only the success callback
        // continues.
        App ctx = (App) App.ctx;
        if (ctx.baseOrgUnitData == null) {
            PlantUnitInfoRequest.get(new PlantUnitInfoRequest.Callback() {
                @Override
                public void success() {
                    handlerTableHeader();
                    getTargetsData();
                }
            });
        } else
            getTargetsData();

    }


    /**
     * 获取目标数据
     */
    public void getTargetsData() {
        final PowerRequestItem requestItem = generateRequest();
        // The spinner is cleared on both success and fail of the latest request.
        swipeRefreshLayout.setRefreshing(true);
        // Each call takes a new number. Callbacks from an earlier call see a mismatch and return
        // without touching the spinner or the data, so a slow old response cannot overwrite a
        // newer tab's results.
        final int seq = ++requestSeq;
        PowerHttp.post(this, false, requestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                if (seq != requestSeq) return;
                swipeRefreshLayout.setRefreshing(false);
                List<PowerRequestResult.TargetsResultBean> targetlist = result.targetsResult;
                //设置数据
                loadChartData(targetlist);
                //刷新listView数据
                adapter.setData(targetlist);
            }

            @Override
            public void fail() {
                if (seq != requestSeq) return;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Rebuilds the header row with one fixed-width cell per unit, clearing old cells first so
     * repeated calls do not duplicate them. For one specific organization, the first cell gets
     * 1号汽机 and every later cell 2号汽机.
     */
    private void handlerTableHeader() {//生成表头，简单维护一下
        App ctx = (App) App.ctx;
        if (ctx.baseOrgUnitData != null) {
            orgBean = ctx.baseOrgUnitData.getBaseOrgBean(orgno);
            List<BaseUnitBean> units = orgBean.units;
            tableheadcontainer.removeAllViews();
            for (int i = 0; i < units.size(); i++) {
                TextView cell = (TextView) LayoutInflater.from(this).inflate(R.layout.unitindex_cell, null);
                if (orgno.equals(OrgEnum.QD_YE.getNo())) {
                    cell.setText(i == 0 ? "1号汽机" : "2号汽机");
                } else {
                    cell.setText(units.get(i).unitname);
                }
                cell.setTextColor(getResources().getColor(R.color.black2));
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(cellwidth, PixelUtils.dp2px(35));
                tableheadcontainer.addView(cell, param);
            }
        }
    }

    private String getDrawDataString(List<PowerRequestResult.TargetsResultBean> targetlist) {
        // There is one series per unit, each as long as the current month's day count (month) or
        // 12 (year). Missing values are padded with empty strings, so a 30-day month with 12
        // returned values leaves positions 12 to 29 empty.
        int length = type.equals("month") ? DateUtil.getDayNumByMonth(0) : 12;
        JSONObject result = new JSONObject();
        JSONArray legendArray = new JSONArray(); //图例名称
        JSONArray seriesArray = new JSONArray();//数据
        JSONArray xAxisArray = new JSONArray();//x轴标签
        for (int k = 0; k < orgBean.units.size(); k++) {//机组循环，一个机组是一个数据集
            legendArray.put(orgBean.units.get(k).unitname);
            JSONArray seriesChildArray = new JSONArray();
            for (int i = 0; i < length; i++) {
                // Series k is matched to response entry k by position, so the response must list
                // units in the same order as the request.
                if (k < targetlist.size() && i < targetlist.get(k).targetValues.size() && targetlist.get(k).targetValues.size() != 0) {
                    seriesChildArray.put(DataFormatUtil.format(targetlist.get(k).targetValues.get(i).targetVal));
                } else {
                    seriesChildArray.put("");
                }
            }
            seriesArray.put(seriesChildArray);
        }
        for (int i = 1; i <= length; i++) {
            xAxisArray.put(i);
        }
        try {
            result.put("legend", legendArray);
            result.put("series", seriesArray);
            // The unit label comes from the first entry only; an empty list gives an empty string.
            result.put("targetUnit", targetlist.isEmpty() ? "" : targetlist.get(0).targetUnit);//目标计量单位
            result.put("xAxis", xAxisArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
