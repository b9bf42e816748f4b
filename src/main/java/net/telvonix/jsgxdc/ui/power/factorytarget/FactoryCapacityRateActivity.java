/*
 * Shows the load rate of one plant's units on four tabs (today, yesterday, this month, this year),
 * as an ECharts line chart in a WebView above a scrollable table. onCreate builds the unit list
 * from the cached org data and appends a whole-plant entry, then the chart page's onPageFinished,
 * pull-to-refresh and tab clicks all lead to getNetData. getNetData loads unit info if the cache
 * is empty, then getListTargetsData builds a request with generateListRequest, posts it, and on
 * success passes the result to the chart and table builders. The fields type and count are shared
 * by every step: type picks the tab's time range and targets, and count picks how many leading
 * entries of units become columns, request targets and result positions.
 */
package net.telvonix.jsgxdc.ui.power.factorytarget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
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
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.TypeEnum;
import net.telvonix.jsgxdc.ui.power.index.IndexOtherAdapter;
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

/**该类是 厂级参数指标-其他-负荷率
 * Description:  一日（昨日和今日有)、一月( 当月，一年（当年)
 */

public class FactoryCapacityRateActivity extends BaseActivity {

    /**
     * Looked up by orgno in App.ctx.baseOrgUnitData; stays null when that cache was empty at
     * onCreate, and generateListRequest looks it up again before each request.
     */
    BaseOrgBean orgBean = null;         //从本地中推过来的单位信息

    //单元格的宽度
    int cellwidth = PixelUtils.dp2px(100);
    /**
     * Set from the "orgno" intent extra and used as the key into the cached org data.
     */
    private String orgno = "";
    /**
     * Also indexes starttimes, endtimes, intervalsList, typeList and the target id list in
     * generateListRequest, so it must stay in 0..3.
     */
    int type = 0; //当前选中的标签页：0 当日 1 昨日 2 当月 3 当年


    private SwipeRefreshLayout swipeRefreshLayout;
    private HeaderLayout mHeaderLayout;
    private WebView webView;
    TextView table_one;


    private CustomTabLayout customTabLayout;

    //表头滚动view
    ObservableHorizontalScrollView header_hscroller;

    private LinearLayout tableheadcontainer;

    private ListView listView;
    /**
     * Built with the same cellwidth as the table head cells, so cellwidth has to be final before
     * initView runs, as onCreate ensures.
     */
    private IndexOtherAdapter adapter;

    /**
     * The last entry is always the whole-plant entry with an empty unitno; units loaded later are
     * inserted in front of it.
     */
    public List<BaseUnitBean> units = new ArrayList<>();    //下发单元列表
    /**
     * Tabs 0 and 1 leave out the trailing whole-plant entry. Example: 2 units give a list of 3, so
     * count is 2 for today and yesterday, and 3 for month and year.
     */
    public int count = 0;                                     //下发单元列表长度

    //各标签页的开始时间
    String[] starttimes = new String[]{DateUtil.getFirstHourByDay(0), DateUtil.getFirstHourByDay(-1), DateUtil.getFirstDayByMonth(0), DateUtil.getFirstDayByYear(0)};
    //各标签页的结束时间
    String[] endtimes = new String[]{DateUtil.getDayTime(0), DateUtil.getLastHourByDay(-1), DateUtil.getDay(0), DateUtil.getDay(0)};
    //intervals
    IntervalEnum[] intervalsList = new IntervalEnum[]{IntervalEnum.curve, IntervalEnum.curve, IntervalEnum.day, IntervalEnum.month};
    //各标签页的查询类型
    TypeEnum[] typeList = new TypeEnum[]{TypeEnum.normal, TypeEnum.normal, TypeEnum.normal, TypeEnum.monthrecent};

    /**
     * Opens this screen for one org; index becomes the initial tab and should be 0..3, since it
     * indexes the per-tab arrays without a check.
     */
    public static void goMyActivity(Context mContext, int index, String orgno) {
        Intent intent = new Intent(mContext, FactoryCapacityRateActivity.class);
        intent.putExtra("orgno", orgno);
        intent.putExtra("index", index);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_capacity);
        // Must run first, because orgno and type are read by the lookup and the count calculation
        // below.
        getIntentData();
        //获取orgBean信息
        orgBean = App.ctx.baseOrgUnitData != null ? App.ctx.baseOrgUnitData.getBaseOrgBean(orgno) : null;
        // Whole-plant entry with an empty unitno; it is requested like any unit, and an empty unit
        // number is also what the plant-wide average targets in generateListRequest use.
        BaseUnitBean unitBean = new BaseUnitBean();
        unitBean.unitno = "";
        unitBean.unitid = "";
        unitBean.unitname = "全厂";
        if (orgBean != null) {
            //获取单元
            units.addAll(orgBean.units);

            //添加一个全厂属性
            units.add(unitBean);

            //count获取单元个数 当日、昨日不算全厂
            count = (type == 0 || type == 1) ? units.size() - 1 : units.size();

            // Screen width is only needed to widen the cells when the plant has few units.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // With 1 to 3 units the cells share the screen width minus one default cell width; the
            // zero check avoids a division by zero. Example: if dp2px(100) gives 300 px, a 1080 px
            // screen with 3 units gets (1080 - 300) / 3 = 260 px per cell.
            if (orgBean.units.size() <= 3 && orgBean.units.size() != 0) {

                //屏幕宽度减去 集团
                cellwidth = ((dm.widthPixels - cellwidth) / orgBean.units.size());
            }
        } else {
            //添加一个全厂属性
            units.add(unitBean);
        }

        // initHeaderView must come before initView, because the chart page's onPageFinished calls
        // getNetData, which uses swipeRefreshLayout.
        initHeaderView();
        initView();

    }

    /**
     * A missing "index" extra falls back to 0, the today tab.
     */
    private void getIntentData() {
        orgno = getIntent().getStringExtra("orgno");
        type = getIntent().getIntExtra("index", 0);
    }

    private void initHeaderView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        mHeaderLayout.showLeftBackButton();
        mHeaderLayout.showTitle("负荷率");
        setSwipeRefreshLayout();
    }

    /**
     * Pull-to-refresh repeats the whole fetch for the tab that is currently selected.
     */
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
        webView = (WebView) findViewById(R.id.factory_capacity_chart);
        WebChartUtil.init(webView);
        // The first fetch starts only after the chart page has loaded, so the later
        // javascript:drawCharts call has a loaded page to run in.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                getNetData();
            }
        });
        webView.loadUrl("file:///android_asset/echart/Other_JZZB.html");
        table_one = (TextView) findViewById(R.id.table_one);
        customTabLayout = (CustomTabLayout) findViewById(R.id.activity_factory_capacity_customTabLayout);
        // Title order matches the type values 0 to 3; the second argument selects the tab that
        // opens first.
        customTabLayout.setTitleList(Arrays.asList("当日", "昨日", "当月", "当年"), type);
        customTabLayout.setOnTabClickListener(new CustomTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                // count depends on the tab, because the whole-plant column appears only on the
                // month and year tabs.
                type = index;
                count = ((type == 0 || type == 1) ? units.size() - 1 : units.size());
                //重新恢复scrollview位置
                header_hscroller.scrollTo(0, 0);
                getNetData();

            }
        });

        header_hscroller = (ObservableHorizontalScrollView) findViewById(R.id.factory_capacity_hscroller);
        tableheadcontainer = (LinearLayout) findViewById(R.id.factory_capacity_tablehead_container);
        listView = (ListView) findViewById(R.id.factory_capacity_listView);
        // The header scroller is handed to the adapter together with the cell width, so row cells
        // and head cells share one width.
        adapter = new IndexOtherAdapter(FactoryCapacityRateActivity.this, cellwidth, header_hscroller);
        listView.setAdapter(adapter);
        // Returns at once when the unit cache is still empty; getListTargetsData redraws the head
        // before every request.
        handlerTableHeader();
    }

    //绘制图
    private void loadChartData(List<PowerRequestResult.TargetsResultBean> targetlist) {

        // Today and yesterday divide each value by installed capacity to get a percentage; month
        // and year plot the returned values as they are, clamped at zero.
        String str;
        if (type == 0 || type == 1) {
            str = getDrawDataString01(targetlist);
        } else {
            str = getDrawDataString23(targetlist);
        }
        Log.e(" webView.loadUrl", "javascript:drawCharts(" + str + ")");
        // The JSON text is passed inline as the argument of the page's drawCharts function.
        webView.loadUrl("javascript:drawCharts(" + str + ")");

    }


    /**
     * The order of targets added here is the layout the parsers rely on. The first count entries
     * hold the tab's values for each unit. After them come count capacity entries on tabs 0 and 1,
     * or one per-unit average entry followed by one plant-wide average entry on tabs 2 and 3. The
     * chart and table builders read results by these positions, so the order must not change.
     */
    public PowerRequestItem generateListRequest() {
        // Dereferences the cache without a null check; getNetData only reaches this point once
        // baseOrgUnitData is set.
        orgBean = App.ctx.baseOrgUnitData.getBaseOrgBean(orgno);

        //按钮绑定二级指标指标id
        String mbTargetId = MbTargetEnum.MB_JZZB_FT.name();

        PowerRequestItem requestItem = new PowerRequestItem();
        //targetidList
        String[] targetidList = new String[]{"FDFH", "FDFH", TargetEnum.FHL.name(), TargetEnum.FHLYJ.name()};

        //拼装接口cellTargets
        for (int i = 0; i < count; i++) {
            BaseUnitBean unitBean = units.get(i);
            // One target per column unit, with the time range, interval and query type of the
            // current tab.
            PowerRequestItem.TargetsBean cellTargetsBean = new PowerRequestItem.TargetsBean(mbTargetId, targetidList[type], orgBean.orgno, unitBean.unitno, starttimes[type], endtimes[type], intervalsList[type], typeList[type]);
            requestItem.add(cellTargetsBean);
        }

        //负荷率
        if (type == 0 || type == 1) {
            // Adds one installed capacity (ZJRL) value per unit, for the day two days back and in
            // the same unit order, so unit i is divided by entry i + count. Example: with count 2,
            // entries 0 and 1 hold load and entries 2 and 3 hold capacity.
            for (int i = 0; i < count; i++) {

                BaseUnitBean unitBean = units.get(i);
                PowerRequestItem.TargetsBean cellTargetsBean = new PowerRequestItem.TargetsBean(mbTargetId, "ZJRL", orgBean.orgno, unitBean.unitno, DateUtil.getDay(-2), DateUtil.getDay(-2), IntervalEnum.day, typeList[type]);
                requestItem.add(cellTargetsBean);
            }

        } else if (type == 2) {
            //各单元的平均值
            PowerRequestItem.TargetsBean cellTargetsBean = new PowerRequestItem.TargetsBean(mbTargetId, TargetEnum.FHLYJ.name(), orgBean.orgno, "-1", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.invalid);
            // The "-1" unit entry with an invalid interval lands at index count, and
            // handlerListData23 reads its value k as the average of unit k.
            requestItem.add(cellTargetsBean);

            //全厂的平均值
            cellTargetsBean = new PowerRequestItem.TargetsBean(mbTargetId, TargetEnum.FHLYJ.name(), orgBean.orgno, "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.day);
            // The entry with an empty unit number lands at index count + 1 and gives the
            // whole-plant average for the last column.
            requestItem.add(cellTargetsBean);

        } else if (type == 3) {
            //各单元的平均值
            PowerRequestItem.TargetsBean cellTargetsBean = new PowerRequestItem.TargetsBean(mbTargetId, TargetEnum.FHLNJ.name(), orgBean.orgno, "-1", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.invalid);
            // The year tab uses the same two-entry layout as the month tab, with FHLNJ in place of
            // FHLYJ.
            requestItem.add(cellTargetsBean);

            //全厂的平均值
            cellTargetsBean = new PowerRequestItem.TargetsBean(mbTargetId, TargetEnum.FHLNJ.name(), orgBean.orgno, "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.day);
            requestItem.add(cellTargetsBean);

        }
        //发送的target
        return requestItem;
    }


    /**
     * When the unit cache is empty it is loaded first; only the success callback is handled, so no
     * target request is sent unless that load succeeds.
     */
    public void getNetData() {
        //获取所有的单元
        if (App.ctx.baseOrgUnitData == null) {

            PlantUnitInfoRequest.get(new PlantUnitInfoRequest.Callback() {
                @Override
                public void success() {
                    getListTargetsData(); // 获得树形表列表数据
                }
            });
        } else {
            getListTargetsData(); // 获得树形表列表数据
        }
    }

    public void getListTargetsData() {
        // Units that came after onCreate go in before the whole-plant entry, so the header and
        // the request have them.
        if (units.size() == 1 && App.ctx.baseOrgUnitData.getBaseOrgBean(orgno) != null) {
            // A size of 1 means onCreate found no orgBean and the list holds only the whole-plant
            // entry; inserting at index 0 keeps that entry last. cellwidth is not recalculated on
            // this path.
            units.addAll(0, App.ctx.baseOrgUnitData.getBaseOrgBean(orgno).units);
            count = (type == 0 || type == 1) ? units.size() - 1 : units.size();
        }

        //表头
        handlerTableHeader();

        //获取request
        PowerRequestItem requestItem = generateListRequest();

        //加载
        swipeRefreshLayout.setRefreshing(true);
        // Captures the tab at send time, so a reply that arrives after the user has switched tabs
        // is dropped instead of overwriting the newer tab's chart and table.
        final int requestType = type;

        PowerHttp.post(FactoryCapacityRateActivity.this, false, requestItem, new PowerHttp.Callback() {

            @Override
            public void success(PowerRequestResult result) {

                // A dropped reply leaves the spinner running; the request for the current tab
                // turns it off when it completes.
                if (requestType != type)
                    return;
                swipeRefreshLayout.setRefreshing(false);
                // Entry positions follow the order built in generateListRequest.
                List<PowerRequestResult.TargetsResultBean> targetlist = result.targetsResult;
                //加载图表
                loadChartData(targetlist);

                // Tabs 0 and 1 compute all figures from capacity percentages; tabs 2 and 3 take
                // the average from the extra server entries.
                if (type == 0 || type == 1) {
                    //当日昨日表格
                    adapter.setData(handlerListData01(orgno, targetlist, type));

                } else {
                    //当月当年表格
                    adapter.setData(handlerListData23(orgno, targetlist, type));

                }

            }

            @Override
            public void fail() {


                // On failure only the spinner stops; the chart and table keep their previous
                // contents.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    //处理表头
    private void handlerTableHeader() {
        //单元信息未加载时不处理
        if (App.ctx.baseOrgUnitData == null) {
            return;
        }

        // This runs on every fetch, so the old cells are removed first; otherwise the head would
        // grow with each refresh or tab change.
        tableheadcontainer.removeAllViews();
        // One cell per column unit, so the whole-plant head cell appears only when count includes
        // the last entry (tabs 2 and 3).
        for (int i = 0; i < count; i++) {
            TextView headCell = (TextView) LayoutInflater.from(this).inflate(R.layout.unitindex_cell, null);
            headCell.setText(units.get(i).unitname);
            headCell.setTextColor(getResources().getColor(R.color.black2));
            // Cell width matches the width given to the adapter, so head and row columns line up;
            // the height is a fixed 35 dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cellwidth, PixelUtils.dp2px(35));
            tableheadcontainer.addView(headCell, lp);
        }

    }

    //获取到曲线的数据字符串
    private String getDrawDataString01(List<PowerRequestResult.TargetsResultBean> targetlist) {

        DataFormatUtil.format("-154.65885009766");
        DataFormatUtil.format("154");
        // The length defaults are overwritten below; for today and yesterday the number of points
        // comes from the first unit's result.
        int length = 24;
        int start = 0;

        if (type == 0 || type == 1) {
            // An empty response gives zero points, so every series is empty.
            length = targetlist.isEmpty() ? 0 : targetlist.get(0).targetValues.size();
        } else if (type == 2) {
            start = 1;
            length = DateUtil.getDayNumByMonth(0);

        } else if (type == 3) {
            start = 1;
            length = 12;
        }

        JSONObject result = new JSONObject();
        JSONArray legendArray = new JSONArray();
        JSONArray seriesArray = new JSONArray();
        JSONArray xAxisArray = new JSONArray();

        // One legend entry and one series per column unit, in units order, which is also the order
        // of the result entries.
        for (int i = 0, k; i < count; i++) {

            k = i;
            //添加legend
            legendArray.put(units.get(k).unitname);

            //装机容量的结果排在各单元指标之后
            int zjrl_corsor = i + count;
            // Stays empty when the capacity entry is missing or has no values; that unit's points
            // then become empty strings.
            String zjrl_value = "";
            if (zjrl_corsor < targetlist.size() && targetlist.get(zjrl_corsor).targetValues.size() != 0) {
                zjrl_value = targetlist.get(zjrl_corsor).targetValues.get(0).targetVal;
            }
            //data
            JSONArray seriesChildArray = new JSONArray();
            for (int j = 0; j < length; j++) {
                // Skips points that the unit's result does not have, so that unit's series is
                // simply shorter.
                if (k < targetlist.size() && j < targetlist.get(k).targetValues.size() && targetlist.get(k).targetValues.size() != 0) {
                    //X轴
                    if (type == 0 || type == 1) {
                        // Only the first unit's keys become x-axis labels, so all lines share that
                        // unit's timestamps.
                        if (k == 0) //只添加第一条线的x轴
                            xAxisArray.put(targetlist.get(k).targetValues.get(j).targetKey);
                    }

                    //Y轴
                    if (!TextUtils.isEmpty(zjrl_value) && !zjrl_value.equals("0")) {
                        // An empty reading becomes an empty string, which keeps its slot in the
                        // series.
                        if (TextUtils.isEmpty(targetlist.get(k).targetValues.get(j).targetVal))
                            seriesChildArray.put("");
                        else {
                            // Load as a percentage of capacity, for example 150 / 300 * 100 = 50;
                            // negative results are clamped to 0. A capacity that is empty or "0"
                            // never reaches this line.
                            double d = Double.parseDouble(targetlist.get(k).targetValues.get(j).targetVal) / Double.parseDouble(zjrl_value) * 100;
                            if (d < 0)
                                d = 0;
                            seriesChildArray.put(DataFormatUtil.format(d));
                        }
                    } else
                        seriesChildArray.put("");

                }
            }
            //添加到series里面
            seriesArray.put(seriesChildArray);
        }


        // For today and yesterday the x axis has already been filled from the result keys.
        if (type == 0 || type == 1) {

        } else {
            // The bound is inclusive and starts at 1, giving labels "1" to "length".
            for (int i = start; i <= length; i++) {
                xAxisArray.put("" + i);
            }
        }

        try {
            result.put("legend", legendArray);
            result.put("series", seriesArray);

            //传一个点单位
            result.put("targetUnit", "%");

            //xAxis
            result.put("xAxis", xAxisArray);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The keys legend, series, targetUnit and xAxis form the object passed to drawCharts.
        return result.toString();
    }

    //计算得到的列表 当日和昨日 的列表数据
    public List<PowerRequestResult.TargetsResultBean> handlerListData01(String orgno, List<PowerRequestResult.TargetsResultBean> targetlist, int type) {

        //存入的所有单元target结果集合
        List<PowerRequestResult.TargetsResultBean> result = new ArrayList<>();

        // An empty response produces null rather than an empty list, and that null is what
        // adapter.setData receives.
        if (targetlist.size() == 0) {
            result = null;
        } else {
            // One table row per column unit, built from result entry k, with the unit's capacity
            // taken from entry k + count.
            for (int i = 0, k; i < count; i++) {

                k = i;
                //返回结果集
                PowerRequestResult.TargetsResultBean bean = new PowerRequestResult.TargetsResultBean();

                //指标的id
                bean.targetId = targetlist.get(k).targetId;
                bean.targetUnit = "%";
                // The row name is filled with the org number from the result.
                bean.targetName = targetlist.get(k).orgNo;

                bean.orgNo = targetlist.get(k).orgNo;
                bean.unitId = targetlist.get(k).unitId;
                bean.startTime = targetlist.get(k).startTime;
                bean.endTime = targetlist.get(k).endTime;
                bean.type = targetlist.get(k).type;
                bean.interval = targetlist.get(k).interval;


                //装机容量的结果排在各单元指标之后
                int zjrl_corsor = i + count;
                // When capacity is empty or "0", every reading counts as 0 instead of dividing by
                // it.
                String zjrl_value = "";
                if (zjrl_corsor < targetlist.size() && targetlist.get(zjrl_corsor).targetValues.size() != 0) {
                    zjrl_value = targetlist.get(zjrl_corsor).targetValues.get(0).targetVal;
                }
                //计算格式 平均 最大 等等 并添加到
                double now = 0; //瞬时
                //瞬时 平均
                double avr = 0;
                //最大
                double max = 0;
                //最小
                double min = 0;
                //长度
                int avrlength = 0;
                //总的长度
                int length = targetlist.get(k).targetValues.size();
                //两种情况： 0 为空
                if (length != 0) {
                    //判断该单元是否有返回结果
                    if (k < targetlist.size()) {
                        // Only non-empty readings update now, avr, max and min and raise
                        // avrlength. The first one sets all three, and later ones add to the sum
                        // and widen max and min. Example: readings 40, "" and 60 with capacity 100
                        // give now 60, avr (40 + 60) / 2 = 50, max 60 and min 40.
                        for (int j = 0; j < length; j++) {

                            if (k < targetlist.size() && j < targetlist.get(k).targetValues.size() && targetlist.get(k).targetValues.size() != 0) {

                                if (!TextUtils.isEmpty(targetlist.get(k).targetValues.get(j).targetVal)) {
                                    if (!TextUtils.isEmpty(zjrl_value) && !zjrl_value.equals("0")) {
                                        now = Double.parseDouble(targetlist.get(k).targetValues.get(j).targetVal) / Double.parseDouble(zjrl_value) * 100;
                                        if (now < 0)
                                            now = 0;
                                    } else
                                        now = 0;
                                    avrlength++;

                                if (avrlength == 1) {
                                    avr = now;
                                    max = now;
                                    min = now;
                                } else if (avrlength > 1) {
                                    avr += now;
                                    if (max > now) {

                                    } else {
                                        max = now;
                                    }

                                    if (min < now) {

                                    } else {
                                        min = now;
                                    }
                                }
                                }


                            }

                        }
                        // With no non-empty readings, avr, max and min all stay 0.
                        if (avrlength != 0)
                            avr = avr / avrlength;

                        //类型是 当日的添加
                        if (type == 0) {
                            PowerRequestResult.TargetsResultBean.TargetValuesBean cell;
                            cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("瞬时", DataFormatUtil.format(now));
                            bean.targetValues.add(cell);
                        }

                        PowerRequestResult.TargetsResultBean.TargetValuesBean cell;
                        cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("平均", DataFormatUtil.format(avr));
                        bean.targetValues.add(cell);

                        cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("最大", DataFormatUtil.format(max));
                        bean.targetValues.add(cell);

                        cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("最小", DataFormatUtil.format(min));
                        bean.targetValues.add(cell);
                    }
                } else {

                    //type = 0 才有的属性
                    if (type == 0) {
                        PowerRequestResult.TargetsResultBean.TargetValuesBean cell;
                        // A unit with no values gets "-" placeholders, with the same count and
                        // order as the computed case.
                        cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("瞬时", "-");
                        bean.targetValues.add(cell);
                    }

                    PowerRequestResult.TargetsResultBean.TargetValuesBean cell;
                    cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("平均", "-");
                    bean.targetValues.add(cell);

                    cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("最大", "-");
                    bean.targetValues.add(cell);

                    cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("最小", "-");
                    bean.targetValues.add(cell);
                }

                // Rows are added in column order, matching the table head cells.
                result.add(bean);
            }
        }

        return result;
    }


    /**
     * Used for month and year: the values are plotted as returned, clamped at 0, and the x axis is
     * numbered instead of taken from result keys.
     */
    private String getDrawDataString23(List<PowerRequestResult.TargetsResultBean> targetlist) {


        DataFormatUtil.format("-154.65885009766");
        DataFormatUtil.format("154");
        int length = 24;
        int start = 0;

        if (type == 0 || type == 1) {
            length = targetlist.get(0).targetValues.size();
        } else if (type == 2) {
            // The month axis length comes from DateUtil.getDayNumByMonth(0); if that returns 31,
            // the labels run "1" to "31" and a series may hold fewer points.
            start = 1;
            length = DateUtil.getDayNumByMonth(0);

        } else if (type == 3) {
            start = 1;
            // The year axis always has 12 labels, "1" to "12".
            length = 12;
        }

        JSONObject result = new JSONObject();
        JSONArray legendArray = new JSONArray();
        JSONArray seriesArray = new JSONArray();
        JSONArray xAxisArray = new JSONArray();

        for (int i = 0, k; i < count; i++) {

            k = i;
            //添加legend
            legendArray.put(units.get(k).unitname);

            //data
            JSONArray seriesChildArray = new JSONArray();
            // Missing values are skipped rather than padded, so a series holds only the points
            // that were returned.
            for (int j = 0; j < length; j++) {
                if (k < targetlist.size() && j < targetlist.get(k).targetValues.size() && targetlist.get(k).targetValues.size() != 0) {
                    //X轴
                    if (type == 0 || type == 1) {
                        if (k == 0) //只添加第一条线的x轴
                            xAxisArray.put(targetlist.get(k).targetValues.get(j).targetKey);
                    }

                    //Y轴
                    if (TextUtils.isEmpty(targetlist.get(k).targetValues.get(j).targetVal))
                        seriesChildArray.put("");
                    else {
                        // Negative values are clamped to 0 before formatting, the same as for the
                        // percentage chart.
                        double d = Double.parseDouble(targetlist.get(k).targetValues.get(j).targetVal);
                        if (d < 0)
                            d = 0;

                        seriesChildArray.put(DataFormatUtil.format(d));
                    }
                }
            }
            //添加到series里面
            seriesArray.put(seriesChildArray);
        }


        if (type == 0 || type == 1) {

        } else {
            // The labels are written after the series, and their number does not depend on how
            // many points were returned.
            for (int i = start; i <= length; i++) {
                xAxisArray.put("" + i);
            }
        }

        try {
            result.put("legend", legendArray);
            result.put("series", seriesArray);

            //传一个点单位
            result.put("targetUnit", "%");

            //xAxis
            result.put("xAxis", xAxisArray);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    //计算得到的列表 当月和当年 的列表数据
    public List<PowerRequestResult.TargetsResultBean> handlerListData23(String orgno, List<PowerRequestResult.TargetsResultBean> targetlist, int type) {

        //存入的所有单元target结果集合
        List<PowerRequestResult.TargetsResultBean> result = new ArrayList<>();

        if (targetlist.size() == 0) {
            result = null;
        } else {
            for (int i = 0, k; i < count; i++) {

                k = i;
                //返回结果集
                PowerRequestResult.TargetsResultBean bean = new PowerRequestResult.TargetsResultBean();

                //指标的id
                bean.targetId = targetlist.get(k).targetId;
                bean.targetUnit = "%";
                bean.targetName = targetlist.get(k).orgNo;

                bean.orgNo = targetlist.get(k).orgNo;
                bean.unitId = targetlist.get(k).unitId;
                bean.startTime = targetlist.get(k).startTime;
                bean.endTime = targetlist.get(k).endTime;
                bean.type = targetlist.get(k).type;
                bean.interval = targetlist.get(k).interval;


                //计算格式 平均 最大 等等 并添加到 第三个是后台已经算好的平均值
                double now = 0; //瞬时,注意初始值
                //瞬时 平均
                double avr = 0;
                //最大
                double max = 0;
                //最小
                double min = 0;
                //长度
                int avrlength = 0;
                //总的长度
                int length = targetlist.get(k).targetValues.size();
                //两种情况：0 为空
                if (length != 0) {
                    //判断该单元是否有返回结果
                    if (k < targetlist.size()) {
                        for (int j = 0; j < length; j++) {

                            if (k < targetlist.size() && j < targetlist.get(k).targetValues.size() && targetlist.get(k).targetValues.size() != 0) {

                                if (!TextUtils.isEmpty(targetlist.get(k).targetValues.get(j).targetVal)) {

                                    // Unlike the day tabs, the value is used directly, with no
                                    // division by capacity.
                                    now = Double.parseDouble(targetlist.get(k).targetValues.get(j).targetVal);
                                    if (now < 0)
                                        now = 0;

                                    avrlength++;
                                }

                                // This runs for empty readings as well; they repeat the previous
                                // value, so max and min stay the same.
                                if (avrlength == 1) {

                                    max = now;
                                    min = now;
                                } else if (avrlength > 1) {

                                    if (max > now) {

                                    } else {
                                        max = now;
                                    }

                                    if (min < now) {

                                    } else {
                                        min = now;
                                    }
                                }


                            }

                        }

                        //当日就添加这个
                        if (type == 0) {
                            PowerRequestResult.TargetsResultBean.TargetValuesBean cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("瞬时", DataFormatUtil.format(now));
                            bean.targetValues.add(cell);
                        }


                        // On these tabs count includes the whole-plant entry, so the last column
                        // is the plant. Example: 2 units give count 3, with entries 0 to 2 for
                        // values, entry 3 for unit averages and entry 4 for the plant average.
                        if (k == count - 1) {
                            //最后一列（全厂）取全厂的平均值
                            if (count + 1 < targetlist.size() && targetlist.get(count + 1).targetValues.size() != 0 && !TextUtils.isEmpty(targetlist.get(count + 1).targetValues.get(0).targetVal)) {

                                avr = Double.parseDouble(targetlist.get(count + 1).targetValues.get(0).targetVal);
                                PowerRequestResult.TargetsResultBean.TargetValuesBean cell;
                                cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("平均", DataFormatUtil.format(avr));
                                bean.targetValues.add(cell);
                            } else {
                                PowerRequestResult.TargetsResultBean.TargetValuesBean cell;
                                cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("平均", "-");
                                bean.targetValues.add(cell);
                            }
                        } else {
                            //其余单元按序号取各单元的平均值
                            if (count < targetlist.size() && targetlist.get(count).targetValues.size() > k && !TextUtils.isEmpty(targetlist.get(count).targetValues.get(k).targetVal)) {

                                // Value k of the per-unit average entry belongs to unit k; when it
                                // is missing or empty, the cell shows "-".
                                avr = Double.parseDouble(targetlist.get(count).targetValues.get(k).targetVal);
                                PowerRequestResult.TargetsResultBean.TargetValuesBean cell;
                                cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("平均", DataFormatUtil.format(avr));
                                bean.targetValues.add(cell);
                            } else {
                                PowerRequestResult.TargetsResultBean.TargetValuesBean cell;
                                cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("平均", "-");
                                bean.targetValues.add(cell);
                            }
                        }
                        // Max and min are always added after the average, so every row keeps the
                        // same column order.
                        PowerRequestResult.TargetsResultBean.TargetValuesBean cell;
                        cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("最大", DataFormatUtil.format(max));
                        bean.targetValues.add(cell);

                        cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("最小", DataFormatUtil.format(min));
                        bean.targetValues.add(cell);
                    }
                } else {

                    //type = 0 才有的属性
                    if (type == 0) {
                        PowerRequestResult.TargetsResultBean.TargetValuesBean cell;
                        cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("瞬时", "-");
                        bean.targetValues.add(cell);
                    }

                    // A unit with no returned values gets only "-" placeholders, including the
                    // average, even if the server average entries have data.
                    PowerRequestResult.TargetsResultBean.TargetValuesBean cell;
                    cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("平均", "-");
                    bean.targetValues.add(cell);

                    cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("最大", "-");
                    bean.targetValues.add(cell);

                    cell = new PowerRequestResult.TargetsResultBean.TargetValuesBean("最小", "-");
                    bean.targetValues.add(cell);
                }

                // Rows follow column order, so row k lines up with head cell k.
                result.add(bean);
            }
        }

        return result;
    }

}
