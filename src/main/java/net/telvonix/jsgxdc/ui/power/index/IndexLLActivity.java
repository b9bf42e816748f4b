/*
 * Shows one heating parameter, chosen by the "targetid" extra, for every unit of the plant named
 * by the "orgno" extra: a chart in a WebView above a horizontally scrolling table of per-unit
 * summary values. Loading the local chart page triggers getNetData, which first loads the shared
 * unit data into App.baseOrgUnitData if it is still null. It then posts one curve request per
 * unit, draws the result with the page's drawCharts function, and posts a cumulative request. The
 * two results are merged by handlerListData into table rows for the adapter. The steps share
 * orgBean, targetlist and type, and the cumulative step relies on targetlist having been set by
 * the curve step.
 */
package net.telvonix.jsgxdc.ui.power.index;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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

public class IndexLLActivity extends BaseActivity {

    private HeaderLayout mHeaderLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private WebView webView;
    private CustomTabLayout customTabLayout;
    //表格头
    ObservableHorizontalScrollView header_hscroller;
    //表头的第一个tableview
    TextView table_one;
    //列表
    private ListView listView;
    //表头的机组容器view
    private LinearLayout tableheadcontainer;
    private IndexOtherAdapter adapter;


    /**
     * Width in pixels of each unit column, shared by the header cells and the adapter; onCreate
     * may shrink or widen it to fill the screen.
     */
    int cellwidth = PixelUtils.dp2px(100);//每个格子的宽度
    /**
     * Replaced in getIntentData with the extra passed by the caller; used as the key into
     * App.baseOrgUnitData.
     */
    private String orgno = "";
    //从上一个界面传过来的targetid
    String targetid = "";
    //图表类型chartType
    int type = 0;//tab选中的index
    //时间
    String[] starttimes = {DateUtil.getFirstHourByDay(0)};
    String[] endtimes = {DateUtil.getDayTime(0)};
    //图表类型
    IntervalEnum[] intervalsList = {IntervalEnum.curve};//tab切换选中
    TypeEnum[] typeList = {TypeEnum.normal};//tab切换选中
    //网络获取的接口数据
    private List<PowerRequestResult.TargetsResultBean> targetlist;
    BaseOrgBean orgBean = null;//机组数据对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_gl);
        // Must run before the orgBean lookup, which needs orgno.
        getIntentData();
        orgBean = App.baseOrgUnitData != null ? App.baseOrgUnitData.getBaseOrgBean(orgno) : null;
        if (orgBean != null) {
            //获取屏幕的宽高
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // With one to three units the columns are stretched to share the screen width left
            // after one default-width column; more units keep the default width and scroll; zero
            // units is skipped so the division cannot be by zero.
            if (orgBean.units.size() <= 3 && orgBean.units.size() != 0) {
                // Example: if dp2px(100) gives 300 px on a 1080 px wide screen with 3 units, each
                // column becomes (1080 - 300) / 3 = 260 px.
                cellwidth = (dm.widthPixels - cellwidth) / orgBean.units.size();
            }
        }
        // Runs before initView because initView starts loading the chart page, whose
        // onPageFinished calls getNetData, and that uses swipeRefreshLayout set up here.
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
        mHeaderLayout.showTitle("供热参数");
        setSwipeRefreshLayout();
    }

    private void setSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));//设置刷新动画颜色
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh repeats the whole chain: unit data if missing, then the
                        // curve and cumulative requests.
                        getNetData();
                    }
                });
    }

    private void initView() {
        TextView unitindex_bz = (TextView) findViewById(R.id.table_one);
        // For this plant the first header column names rows by parameter and steam turbine rather
        // than the layout's default text.
        if (orgno.equals(OrgEnum.QD_YE.getNo())) {
            unitindex_bz.setText("参数/汽机");
        }
        webView = (WebView) findViewById(R.id.index_gl_chart);
        WebChartUtil.init(webView);
        //把参数传入
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //加载完成数据
                getNetData();
            }
        });
        // drawCharts, called from loadChartData, is run in this page, so data is only requested
        // once the page has finished loading.
        webView.loadUrl("file:///android_asset/echart/Other_JZZB.html");
        //表头第一个text
        table_one = (TextView) findViewById(R.id.table_one);
        customTabLayout = (CustomTabLayout) findViewById(R.id.activity_index_gl_customTabLayout);
        customTabLayout.setTitleList(Arrays.asList("当日统计曲线"), 0);
        //点击事件
        customTabLayout.setOnTabClickListener(new CustomTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                //记录选中，并请求数据
                type = index;
                // Returns the header to its first column; the adapter is given the same scroll
                // view so table rows follow its position.
                header_hscroller.scrollTo(0, 0);
                getNetData();
            }
        });
        header_hscroller = (ObservableHorizontalScrollView) findViewById(R.id.index_gl_hscroller);
        tableheadcontainer = (LinearLayout) findViewById(R.id.index_gl_tablehead_container);
        listView = (ListView) findViewById(R.id.index_gl_listView);
        // The adapter gets the cellwidth computed in onCreate so that row cells line up with the
        // header cells.
        adapter = new IndexOtherAdapter(this, cellwidth, header_hscroller);
        listView.setAdapter(adapter);
        // Does nothing while App.baseOrgUnitData is still null; getNetData calls it again once the
        // unit data has loaded.
        handlerTableHeader();
    }

    //给图表赋值
    private void loadChartData(List<PowerRequestResult.TargetsResultBean> targetlist) {
        String str = getDrawDataString(targetlist);
        // str is a JSON object text, so it is passed directly as the JavaScript argument.
        webView.loadUrl("javascript:drawCharts(" + str + ")");
    }

    //图表数据请求，每个机组一项
    public PowerRequestItem generateChartRequest() {
        // Reads App.baseOrgUnitData without a null check; callers reach this only through
        // getNetData, which makes sure the unit data is loaded first.
        orgBean = App.baseOrgUnitData.getBaseOrgBean(orgno);
        // Recomputed for every request so the window always ends at the current
        // DateUtil.getDayTime(0) value.
        starttimes = new String[]{DateUtil.getFirstHourByDay(0)};
        endtimes = new String[]{DateUtil.getDayTime(0)};
        String[] targetidList = {targetid};//按tab的index取对应的targetid
        String mbTargetId = MbTargetEnum.MB_JZZB_FT.name();


        PowerRequestItem requestItem = new PowerRequestItem();
        if (orgBean != null) {
            // One item per unit, all for the same target and time window; getDrawDataString later
            // matches result k to unit k by position.
            for (int i = 0; i < orgBean.units.size(); i++) {
                BaseUnitBean unitBean = orgBean.units.get(i);
                PowerRequestItem.TargetsBean targetsBean = new PowerRequestItem.TargetsBean(
                        mbTargetId,
                        targetidList[type],
                        orgBean.orgno,
                        unitBean.unitno,
                        starttimes[type],
                        endtimes[type],
                        intervalsList[type],
                        typeList[type]
                );
                requestItem.add(targetsBean);
            }
        }
        return requestItem;
    }

    //累计数据请求
    public PowerRequestItem generateLJChartRequest() {
        orgBean = App.baseOrgUnitData.getBaseOrgBean(orgno);
        String[] targetidList = {TargetEnum.LJLL.toString()};//按tab的index取对应的targetid
        String mbTargetId = MbTargetEnum.MB_QCZB_FT.name();

        PowerRequestItem requestItem = new PowerRequestItem();

        // A single plant-level item with unit "-1"; handlerListData takes its k-th value as unit
        // k's cumulative total.
        PowerRequestItem.TargetsBean targetsBean = new PowerRequestItem.TargetsBean(
                mbTargetId,
                targetidList[type],
                orgno,
                "-1",
                DateUtil.getFirstHourByDay(0),
                DateUtil.getDayTime(0),
                IntervalEnum.invalid,
                TypeEnum.current
        );
        requestItem.add(targetsBean);
        return requestItem;
    }

    //机组数据未加载时先获取机组数据
    public void getNetData() {
        // App.baseOrgUnitData is shared across screens, so it is only fetched when no screen has
        // loaded it yet.
        if (App.baseOrgUnitData == null) {
            PlantUnitInfoRequest.get(new PlantUnitInfoRequest.Callback() {
                @Override
                public void success() {
                    handlerTableHeader();
                    //网络请求获取图表数据
                    getChartTargetsData();
                }
            });
        } else {
            //网络请求获取图表数据
            getChartTargetsData();
        }
    }


    //获取网络图表数据
    public void getChartTargetsData() {
        final PowerRequestItem requestItem = generateChartRequest();
        // Shows the spinner for the whole chain; both callbacks hide it again.
        swipeRefreshLayout.setRefreshing(true);
        PowerHttp.post(this, false, requestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                swipeRefreshLayout.setRefreshing(false);
                // Without unit data there are no columns to fill, so nothing is drawn and the
                // cumulative request is not sent.
                if (orgBean == null) return;
                // Must be stored before getLJChartTargetsData is called, because that request's
                // callback reads it.
                targetlist = result.targetsResult;
                //绘制图表
                loadChartData(targetlist);
                //再获取累计数据
                getLJChartTargetsData();
            }

            @Override
            public void fail() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    //累计数据
    public void getLJChartTargetsData() {
        final PowerRequestItem requestItem = generateLJChartRequest();
        PowerHttp.post(this, false, requestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                List<PowerRequestResult.TargetsResultBean> Ljtargetlist = result.targetsResult;
                // handlerListData may return null when targetlist is empty; it is passed to the
                // adapter as it is.
                adapter.setData(handlerListData(orgno, targetlist, Ljtargetlist, type));
            }

            @Override
            public void fail() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void handlerTableHeader() {
        if (App.baseOrgUnitData != null) {
            orgBean = App.baseOrgUnitData.getBaseOrgBean(orgno);
            if (orgBean == null) return;
            List<BaseUnitBean> units = orgBean.units;
            // Cleared first because this runs from initView and again after unit data loads, and
            // the header cells would otherwise be added twice.
            tableheadcontainer.removeAllViews();
            for (int i = 0; i < units.size(); i++) {
                TextView cell = (TextView) LayoutInflater.from(this).inflate(R.layout.unitindex_cell, null);
                if (orgno.equals(OrgEnum.QD_YE.getNo())) {
                    // Index 0 is labelled turbine 1 and every later index turbine 2, instead of
                    // the unit names.
                    cell.setText(i == 0 ? "1号汽机" : "2号汽机");
                } else {
                    cell.setText(units.get(i).unitname);
                }
                cell.setTextColor(getResources().getColor(R.color.black2));
                // Each header cell is cellwidth wide and 35 dp high, matching the row cells built
                // with the same cellwidth.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cellwidth, PixelUtils.dp2px(35));
                tableheadcontainer.addView(cell, layoutParams);
            }
        }
    }

    private String getDrawDataString(List<PowerRequestResult.TargetsResultBean> targetlist) {

        /**
         *    JSON结构:
         *
         *   {
         *     "targetUnit":"{单位}",
         *     "legend":["{机组名称}",...],
         *     "xAxis":["{横坐标数据}",...],
         *     "series"[[{图纵坐标数据},...],...]
         *   }
         */
        DataFormatUtil.format("-154.65885009766");
        DataFormatUtil.format("154");

        // The point count depends on the tab. Type 0 takes the number of values in the first
        // unit's result, or 0 when targetlist is empty.
        int pointnum = 24;
        // start is the first x-axis label for the non-curve types; the curve type takes its labels
        // from the data.
        int start = 0;
        if (type == 0)//曲线，点数取返回数据的个数
        {
            // Example: if the first unit's result holds 18 hourly values, every series gets 18
            // entries.
            pointnum = targetlist.isEmpty() ? 0 : targetlist.get(0).targetValues.size();
        } else if (type == 1)//日28,30,31
        {
            start = 1;
            // Example: in a 30-day month pointnum is 30 and the labels run "1" to "30".
            pointnum = DateUtil.getDayNumByMonth(0);
        } else if (type == 2)//12个点
        {
            start = 1;
            pointnum = 12;
        }

        JSONObject result = new JSONObject();
        JSONArray legendArray = new JSONArray();
        JSONArray seriesArray = new JSONArray();
        JSONArray xAxisArray = new JSONArray();

        // Loops over units rather than results, so a unit with no matching result still gets a
        // legend entry and a series made only of "" entries.
        for (int k = 0; k < orgBean.units.size(); k++) {

            legendArray.put(orgBean.units.get(k).unitname);
            JSONArray seriesChildArray = new JSONArray();

            for (int i = 0; i < pointnum; i++) {
                // Missing results or missing points become "" so every series has exactly pointnum
                // entries and stays aligned with the x axis.
                if (k < targetlist.size() && i < targetlist.get(k).targetValues.size() && targetlist.get(k).targetValues.size() != 0) {
                    //曲线  k=0只给它一次横坐标赋值
                    if (type == 0 && k == 0) {
                        // X labels are taken from the first unit only, so the other units' points
                        // are placed by index against those labels.
                        xAxisArray.put(targetlist.get(k).targetValues.get(i).targetKey);
                    }
                    seriesChildArray.put(DataFormatUtil.format(targetlist.get(k).targetValues.get(i).targetVal));
                } else {
                    seriesChildArray.put("");
                }
            }
            seriesArray.put(seriesChildArray);
        }

        //非曲线时横坐标从start到pointnum
        if (type != 0) {
            // Inclusive bound: from start 1 to pointnum gives pointnum labels, matching the
            // pointnum values per series.
            for (int i = start; i <= pointnum; i++) {
                xAxisArray.put(i + "");
            }
        }

        // JSONObject.put declares a checked JSONException, so the puts sit in a try block; on
        // failure the partly filled object is still returned.
        try {
            result.put("legend", legendArray);
            result.put("series", seriesArray);
            // The unit of measure comes from the first result only, and is empty when there are no
            // results.
            result.put("targetUnit", targetlist.isEmpty() ? "" : targetlist.get(0).targetUnit);
            result.put("xAxis", xAxisArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result.toString();
    }


    /**
     * Builds one table row per curve result, keeping the result's metadata and replacing its
     * values with summary entries: instant (curve type only), average and cumulative. It returns
     * null rather than an empty list when there are no curve results.
     */
    public static List<PowerRequestResult.TargetsResultBean> handlerListData(String orgno, List<PowerRequestResult.TargetsResultBean> targetlist,
                                                                             List<PowerRequestResult.TargetsResultBean> Ljtargetlist, int type) {
        List<PowerRequestResult.TargetsResultBean> result = new ArrayList<>();
        if (targetlist.size() == 0) {
            result = null;
        } else {
            for (int k = 0; k < targetlist.size(); k++) {
                PowerRequestResult.TargetsResultBean bean = new PowerRequestResult.TargetsResultBean();
                bean.targetId = targetlist.get(k).targetId;
                bean.targetUnit = targetlist.get(k).targetUnit;
                // The name field is filled with the plant number, not a target name.
                bean.targetName = targetlist.get(k).orgNo;
                bean.orgNo = targetlist.get(k).orgNo;
                bean.unitId = targetlist.get(k).unitId;
                bean.startTime = targetlist.get(k).startTime;
                bean.endTime = targetlist.get(k).endTime;
                bean.type = targetlist.get(k).type;
                bean.interval = targetlist.get(k).interval;

                int length = targetlist.get(k).targetValues.size();
                if (length != 0) {
                    if (k < targetlist.size()) {
                        double now = -1;
                        double avr = -1;
                        double max = -1;
                        double min = -1;
                        int avrlength = 0;
                        for (int i = 0; i < length; i++) {
                            if (k < targetlist.size() && i < targetlist.get(k).targetValues.size() && targetlist.get(k).targetValues.size() != 0) {
                                // The first non-empty value seeds now, avr, max and min; later
                                // non-empty values add to the sum and widen the range, while empty
                                // values are skipped and not counted.
                                if (!TextUtils.isEmpty(targetlist.get(k).targetValues.get(i).targetVal) && avrlength == 0) {
                                    now = Double.parseDouble(targetlist.get(k).targetValues.get(i).targetVal);
                                    avr = now;
                                    max = now;
                                    min = now;
                                    avrlength++;
                                } else {
                                    if (!TextUtils.isEmpty(targetlist.get(k).targetValues.get(i).targetVal)) {
                                        // now ends up as the last non-empty value. Example: values
                                        // "5", "", "7" give now 7, sum 12 and avrlength 2.
                                        now = Double.parseDouble(targetlist.get(k).targetValues.get(i).targetVal);
                                        avr += now;
                                        max = max > now ? max : now;
                                        min = min < now ? min : now;
                                        avrlength++;
                                    }
                                }
                            }
                        }
                        // Example continued: 12 / 2 = 6. If every value was empty, avrlength is 0
                        // and the quotient is never shown, because the rows below print "-" in
                        // that case.
                        avr = avr / avrlength;

                        // Takes the k-th value of the first cumulative result as this unit's
                        // total; if that result is missing or too short, totalVal is null and the
                        // row shows "-".
                        String totalVal = !Ljtargetlist.isEmpty() && k < Ljtargetlist.get(0).targetValues.size() ? Ljtargetlist.get(0).targetValues.get(k).targetVal : null;

                        // Only the curve type gets an instant row, so rows are in the order
                        // instant, average, cumulative, or just average and cumulative.
                        if (type == 0)
                            bean.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("瞬时", avrlength == 0 ? "-" : DataFormatUtil.format(Double.valueOf(now))));
                        bean.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("平均", avrlength == 0 ? "-" : DataFormatUtil.format(Double.valueOf(avr))));
                        bean.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("累积", TextUtils.isEmpty(totalVal) ? "-" : DataFormatUtil.format(Double.valueOf(Double.parseDouble(totalVal)))));

                    }
                } else {
                    // A unit with no values gets the same labelled rows filled with "-", so every
                    // row has the same shape for the adapter.
                    if (type == 0)
                        bean.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("瞬时", "-"));
                    bean.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("平均", "-"));
                    bean.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("累积", "-"));
                }
                result.add(bean);
            }
        }
        return result;
    }

}
