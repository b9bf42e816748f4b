/*
 * Shows one target of one plant as an ECharts-style chart in a WebView above a per-unit table, for
 * a day, month or year range chosen by tab. onCreate reads orgno and targetid from the intent,
 * sizes the columns, and builds the header and views. Once the chart page has loaded, getNetData
 * loads the plant/unit info if App.ctx.baseOrgUnitData is still null, then generateChartRequest
 * builds one target entry per unit for the current tab. The newest response feeds the chart JSON
 * to drawCharts and the table rows to the adapter. The tab index in type selects from the parallel
 * starttimes, endtimes, intervals, typeList and target-id arrays.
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

public class IndexPFZBActivity extends BaseActivity {
    private HeaderLayout mHeaderLayout;
    private WebView webView;
    private CustomTabLayout customTabLayout;
    private LinearLayout tableheadcontainer;
    private ListView listView;
    private IndexOtherAdapter adapter;
    ObservableHorizontalScrollView header_hscroller;
    BaseOrgBean orgBean = null;
    /**
     * Starting width of each unit column. onCreate also uses it as the width of the label column
     * when it stretches the unit columns to fit the screen.
     */
    int cellwidth = PixelUtils.dp2px(100);

    private String orgno = "";
    String targetid = "";
    /**
     * Index of the selected tab: 0 is the day, 1 the month, 2 the year. It indexes every array of
     * length three in this class.
     */
    int type = 0;
    /**
     * Computed again for each request in generateChartRequest.
     */
    String[] starttimes = {DateUtil.getFirstHourByDay(0), DateUtil.getFirstDayByMonth(0), DateUtil.getFirstDayByYear(0)};
    String[] endtimes = {DateUtil.getDayTime(0), DateUtil.getDay(0), DateUtil.getDay(0)};

    /** Number of the latest chart request; older responses are ignored. */
    private int requestSeq;
    /**
     * Sampling interval sent for each tab: hourly for the day, daily for the month, monthly for
     * the year.
     */
    IntervalEnum[] intervals = {IntervalEnum.hour, IntervalEnum.day, IntervalEnum.month};
    IntervalEnum[] intervalsList = {IntervalEnum.curve, IntervalEnum.day, IntervalEnum.month};
    /**
     * Only the year tab asks for averaged values; the other tabs ask for normal values.
     */
    TypeEnum[] typeList = {TypeEnum.normal, TypeEnum.normal, TypeEnum.avg};
    private SwipeRefreshLayout swipeRefreshLayout;
    TextView table_one;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_pfzb);
        getIntentData();
        // This can be null when plant data has not been loaded yet, and then the columns keep
        // their 100dp default.
        orgBean = App.ctx.baseOrgUnitData != null ? App.ctx.baseOrgUnitData.getBaseOrgBean(orgno) : null;

        if (orgBean != null) {
            //动态改变cellwidth的值，使列宽适应排列
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int screemwidth = outMetrics.widthPixels;
            // This runs only for one to three units; zero is excluded so there is no division by
            // zero. For example, a 1080px screen with 100dp = 300px and two units gives
            // (1080-300)/2 = 390px per unit, which fills the row beside the label column.
            if (orgBean.units.size() <= 3 && orgBean.units.size() != 0) {
                cellwidth = (screemwidth - cellwidth) / orgBean.units.size();
            }
        }

        initHeaderView();
        initView();
    }

    private void getIntentData() {
        orgno = getIntent().getStringExtra("orgno");
        targetid = getIntent().getStringExtra("targetid");
    }

    private void initHeaderView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        mHeaderLayout.showLeftBackButton();
        mHeaderLayout.showTitle(TargetEnum.getTargetEnum(targetid).getValue());
        setSwipeRefreshLayout();
    }

    private void setSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh repeats the request for the tab that is currently selected.
                getNetData();
            }
        });
    }

    private void initView() {
        TextView unitindex_bz = (TextView) findViewById(R.id.table_one);
        //QD_YE电厂表头描述切换
        if (orgno.equals(OrgEnum.QD_YE.getNo())) {
            unitindex_bz.setText("参数/汽机");
        }
        webView = (WebView) findViewById(R.id.index_pfzb_chart);
        WebChartUtil.init(webView);

        // Data is requested only after the page has finished loading, because drawCharts lives in
        // that page and a call made earlier would find no function.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                getNetData();
            }
        });
        webView.loadUrl("file:///android_asset/echart/Other_JZZB.html");

        //切换日期
        table_one = (TextView) findViewById(R.id.table_one);
        customTabLayout = (CustomTabLayout) findViewById(R.id.activity_index_pfzb_customTabLayout);
        customTabLayout.setTitleList(Arrays.asList("当日统计曲线", "当月统计曲线", "当年统计曲线"), 0);
        customTabLayout.setOnTabClickListener(new CustomTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int value) {
                // The tab position becomes type. The shared header scroller is reset so that the
                // header and every row start at the first column again.
                type = value;
                header_hscroller.scrollTo(0, 0);
                getNetData();
            }
        });

        header_hscroller = (ObservableHorizontalScrollView) findViewById(R.id.index_pfzb_hscroller);
        tableheadcontainer = (LinearLayout) findViewById(R.id.index_pfzb_tablehead_container);

        listView = (ListView) findViewById(R.id.index_pfzb_listView);
        // The adapter receives cellwidth as it was after the stretch in onCreate, so initView must
        // run after that calculation.
        adapter = new IndexOtherAdapter(this, cellwidth, header_hscroller);
        listView.setAdapter(adapter);
        //创建机组对应的标题列
        handlerTableHeader();
    }

    private void loadChartData(List<PowerRequestResult.TargetsResultBean> targetlist) {
        String data = getDrawDataString(targetlist);
        // The JSON text is inserted directly into the script as the literal argument of
        // drawCharts.
        webView.loadUrl("javascript:drawCharts(" + data + ")");
    }

    public PowerRequestItem generateChartRequest() {
        // This assumes baseOrgUnitData is loaded, which getNetData ensures. The time ranges are
        // rebuilt on each call so that the day, month and year follow the current clock.
        orgBean = App.ctx.baseOrgUnitData.getBaseOrgBean(orgno);
        starttimes = new String[]{DateUtil.getFirstHourByDay(0), DateUtil.getFirstDayByMonth(0), DateUtil.getFirstDayByYear(0)};
        endtimes = new String[]{DateUtil.getDayTime(0), DateUtil.getDay(0), DateUtil.getDay(0)};
        // The day tab queries targetid itself, and the month and year tabs query targetid + "BD".
        // For example, "X" becomes "XBD".
        String[] targetidList = new String[3];
        targetidList[0] = targetid;
        targetidList[1] = targetid + "BD";
        targetidList[2] = targetid + "BD";
        String mbTargetId = MbTargetEnum.MB_JZZB_FT.name();
        PowerRequestItem requestItem = new PowerRequestItem();
        if (orgBean != null) {
            // Each unit gets one entry with the same target, range, interval and type. A null
            // orgBean or a plant with no units gives an empty request.
            for (int i = 0; i < orgBean.units.size(); i++) {
                BaseUnitBean unitBean = orgBean.units.get(i);
                requestItem.add(new PowerRequestItem.TargetsBean(mbTargetId, targetidList[type], orgBean.orgno,
                        unitBean.unitno, starttimes[type], endtimes[type], intervals[type], typeList[type]));
            }
        }
        return requestItem;
    }

    public void getNetData() {
        // On the first load the plant and unit list is fetched first, so the table header can be
        // built before the chart request.
        if (App.ctx.baseOrgUnitData == null) {
            PlantUnitInfoRequest.get(new PlantUnitInfoRequest.Callback() {
                @Override
                public void success() {
                    handlerTableHeader();
                    getChartTargetsData();
                }
            });
        } else {
            getChartTargetsData();
        }
    }

    public void getChartTargetsData() {
        PowerRequestItem requestItem = generateChartRequest();
        // The spinner shows for every request, and success or fail of the latest one clears it.
        swipeRefreshLayout.setRefreshing(true);
        // Each call takes a new number. Callbacks from older calls, for example after quick tab
        // switches, return early, so only the latest tab's data is drawn and only that request's
        // result stops the spinner.
        final int seq = ++requestSeq;
        PowerHttp.post(this, false, requestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                if (seq != requestSeq) return;
                swipeRefreshLayout.setRefreshing(false);
                List<PowerRequestResult.TargetsResultBean> targetlist = result.targetsResult;
                loadChartData(targetlist);
                // The table rows come from the same result, converted by
                // IndexGLActivity.handlerListData for the current tab.
                adapter.setData(IndexGLActivity.handlerListData(orgno, targetlist, type));
            }

            @Override
            public void fail() {
                if (seq != requestSeq) return;
                swipeRefreshLayout.setRefreshing(false);

            }
        });
    }

    private void handlerTableHeader() {
        if (App.ctx.baseOrgUnitData != null) {
            orgBean = App.ctx.baseOrgUnitData.getBaseOrgBean(orgno);
            // Old cells are cleared first, so calling this again after the data loads does not
            // duplicate the header.
            List<BaseUnitBean> units = orgBean.units;
            tableheadcontainer.removeAllViews();
            for (int i = 0; i < units.size(); i++) {
                TextView cell = (TextView) LayoutInflater.from(this).inflate(R.layout.unitindex_cell, null);
                if (orgno.equals(OrgEnum.QD_YE.getNo())) {
                    //QD_YE电厂页面显示1号汽机 2号汽机
                    cell.setText(i == 0 ? "1号汽机" : "2号汽机");
                } else {
                    cell.setText(units.get(i).unitname);
                }
                cell.setTextColor(getResources().getColor(R.color.black2));
                // Each header cell is cellwidth wide and 35dp tall, so it lines up with the row
                // cells that the adapter sizes with the same width.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(cellwidth, PixelUtils.dp2px(35));
                tableheadcontainer.addView(cell, param);
            }

        }
    }

    /**
     * Produces the JSON passed to drawCharts: legend of unit names, one series per unit,
     * targetUnit and xAxis. An empty targetlist gives empty series and an empty targetUnit.
     */
    private String getDrawDataString(List<PowerRequestResult.TargetsResultBean> targetlist) {
        // This sets the x range. The day tab uses as many points as the first result has. The
        // month tab covers 1 to the number of days in the month, and the year tab covers 1 to 12.
        int start = 0;
        int end = 24;
        if (type == 0) {
            end = targetlist.isEmpty() ? 0 : targetlist.get(0).targetValues.size();
        } else if (type == 1) {
            start = 1;
            end = DateUtil.getDayNumByMonth(0);
        } else if (type == 2) {
            start = 1;
            end = 12;
        }
        JSONObject json = new JSONObject();
        JSONArray legenddata = new JSONArray();
        JSONArray series_arr = new JSONArray();
        JSONArray xaxis = new JSONArray();
        // There is one legend entry and one series per unit, matched to targetlist by position.
        // Missing results or short value lists are padded with "", so each series has end entries.
        // For example, a 30-day month with 20 values gives 20 numbers followed by 10 blanks.
        for (int j = 0; j < orgBean.units.size(); j++) {
            legenddata.put(orgBean.units.get(j).unitname);
            JSONArray serie_arr = new JSONArray();
            for (int i = 0; i < end; i++) {
                if (j < targetlist.size() && i < targetlist.get(j).targetValues.size() && targetlist.get(j).targetValues.size() != 0) {
                    // On the day tab, the x labels are the first unit's own targetKey values
                    // rather than numbers.
                    if (type == 0 && j == 0) {
                        xaxis.put(targetlist.get(j).targetValues.get(i).targetKey);
                    }
                    serie_arr.put(DataFormatUtil.format(targetlist.get(j).targetValues.get(i).targetVal));
                } else {
                    serie_arr.put("");
                }
            }
            series_arr.put(serie_arr);
        }
        if (type != 0) {
            // The loop is inclusive, so a 30-day month gives labels "1" to "30", which is 30
            // labels to match 30 series entries.
            for (int i = start; i <= end; i++) {
                xaxis.put("" + i);
            }
        }

        // JSONObject.put declares the checked JSONException. If it is thrown, it is logged, and
        // whatever keys were already added are still returned.
        try {
            json.put("legend", legenddata);
            json.put("series", series_arr);
            // The unit of measure shown with the chart is taken from the first result only.
            json.put("targetUnit", targetlist.isEmpty() ? "" : targetlist.get(0).targetUnit);
            json.put("xAxis", xaxis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
