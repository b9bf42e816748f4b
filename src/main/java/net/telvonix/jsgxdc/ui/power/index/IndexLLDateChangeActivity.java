/*
 * Shows one target for each unit of an organisation over a single day, as a line chart in a
 * WebView and as a per-unit table beneath it. onCreate reads orgno and targetid from the intent,
 * sizes the table columns, then builds the header and the views. initView ends with
 * updateShowText, which turns the chosen date into starttime and endtime and calls getNetData.
 * getNetData loads the shared unit data into App.ctx when it is absent, then posts the curve
 * request; its success draws the chart through JavaScript and only then posts the accumulated
 * request, whose success feeds handlerListData into the adapter. These steps share the picked
 * date, the time range, orgBean and the last curve results through fields.
 */
package net.telvonix.jsgxdc.ui.power.index;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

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
import net.telvonix.jsgxdc.ui.view.DateChooseView;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.ObservableHorizontalScrollView;
import net.telvonix.jsgxdc.util.DataFormatUtil;
import net.telvonix.jsgxdc.util.DateFormatTools;
import net.telvonix.jsgxdc.util.DateUtil;
import net.telvonix.jsgxdc.util.PixelUtils;
import net.telvonix.jsgxdc.util.Utils;
import net.telvonix.jsgxdc.util.WebChartUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *流量参数
 */
public class IndexLLDateChangeActivity extends BaseActivity {
    /**
     * Unit list of the organisation for orgno. The request builders and handlerTableHeader look it
     * up again from App.ctx.baseOrgUnitData each time. It is null when that data is missing or has
     * no entry for orgno, and then no unit targets or header cells are made.
     */
    BaseOrgBean orgBean = null;

    private HeaderLayout mHeaderLayout;
    private TextView dateTxt;
    private TextView dateGoneTxt;
    /**
     * showCalendar is the day on screen. yesterdayCalendar is set once in initHeaderView and caps
     * which days can be picked.
     */
    private Calendar showCalendar;
    private Calendar yesterdayCalendar;
    private SwipeRefreshLayout swipeRefreshLayout;

    private WebView webView;

    /**
     * Pixel width of every unit column, used by the header cells and by the adapter's row cells so
     * the two line up. It starts at 100dp and onCreate may change it before initView hands it out.
     */
    int cellwidth = PixelUtils.dp2px(100);
    TextView table_one;

    ObservableHorizontalScrollView header_hscroller;
    private LinearLayout tableheadcontainer;
    private ListView listView;
    private IndexOtherAdapter adapter;
    private String orgno = "";
    String targetid = "";
    private String starttime;
    private String endtime;
    int type = 0;//0:曲线 1:月 2:分期
    private SimpleDateFormat yyyyMMddDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Both arrays, like targetidlist in generateChartRequest, are indexed by type and hold one
     * entry, so type must stay 0 for a lookup to find a value.
     */
    IntervalEnum[] intervalsList = new IntervalEnum[]{IntervalEnum.curve};
    TypeEnum[] typeList = new TypeEnum[]{TypeEnum.normal};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_syg_date_gl);
        getIntentData();
        orgBean = App.ctx.baseOrgUnitData != null ? App.ctx.baseOrgUnitData.getBaseOrgBean(orgno) : null;
        if (orgBean != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // With one to three units the columns fill the screen: one default width is left for
            // the label column and the rest is split evenly. For example, a 1080px screen with a
            // 300px default and 3 units gives (1080 - 300) / 3 = 260px per column. With more
            // units, or none, the default width stays and the table scrolls sideways.
            if (orgBean.units.size() <= 3 && orgBean.units.size() != 0) {
                cellwidth = (dm.widthPixels - cellwidth) / orgBean.units.size();
            }
        }
        // initHeaderView must come first because updateShowText, the last step of initView, reads
        // the calendars it sets.
        initHeaderView();
        initView();
    }


    private void getIntentData() {
        orgno = getIntent().getStringExtra("orgno");
        targetid = getIntent().getStringExtra("targetid");
    }

    private void initHeaderView() {
        Calendar calendar = Calendar.getInstance();
        // Adding zero days leaves the current date and time in the calendar.
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        yesterdayCalendar = calendar;

        // A separate copy, so the shown day and the upper bound are distinct objects.
        showCalendar = (Calendar) yesterdayCalendar.clone();


        mHeaderLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        mHeaderLayout.showLeftBackButton();
        mHeaderLayout.showTitle("供热参数");
        mHeaderLayout.showRightImageButton(R.drawable.calendar, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dateGoneTxt is assigned in initView, which runs before any tap can reach this
                // listener.
                DateChooseView.pickDate2(IndexLLDateChangeActivity.this, dateGoneTxt, yyyyMMddDateFormat, new DateChooseView.OnDatePickListener2() {
                    @Override
                    public void onDatePick(Calendar selectedCalendar) {
                        // The picked year, month and day go onto a copy of the bound, which keeps
                        // its time of day, so the comparison below works by date alone. Picking
                        // today gives an equal calendar and is accepted. Picking tomorrow gives a
                        // later one and is refused with a toast.
                        Calendar temp = (Calendar) yesterdayCalendar.clone();
                        temp.set(Calendar.YEAR, selectedCalendar.get(Calendar.YEAR));
                        temp.set(Calendar.MONTH, selectedCalendar.get(Calendar.MONTH));
                        temp.set(Calendar.DAY_OF_MONTH, selectedCalendar.get(Calendar.DAY_OF_MONTH));
                        if (temp.compareTo(yesterdayCalendar) <= 0) {
                            showCalendar = temp;
                            updateShowText();
                        } else {
                            Utils.toast("日期不能大于今天");
                        }
                    }
                });
            }
        });
        setSwipeRefreshLayout();
    }

    /**
     * Derives the query range from the date text, not from showCalendar directly. When the text
     * matches DateFormatTools.getNowDateHString(), the range runs from
     * DateUtil.getFirstHourByDay(0) to DateUtil.getDayTime(0). Any other day covers its whole
     * span, yyyy-MM-dd 00:00:00 to yyyy-MM-dd 23:59:59. Every date change reloads both requests
     * through getNetData.
     */
    private void updateShowText() {
        dateGoneTxt.setText(yyyyMMddDateFormat.format(showCalendar.getTime()));
        if (dateGoneTxt.getText().toString().equals(DateFormatTools.getNowDateHString())) {
            starttime = DateUtil.getFirstHourByDay(0);
            endtime = DateUtil.getDayTime(0);
            dateTxt.setText("当日统计曲线");
        } else {
            starttime = dateGoneTxt.getText().toString() + " 00:00:00";
            endtime = dateGoneTxt.getText().toString() + " 23:59:59";
            dateTxt.setText(dateGoneTxt.getText().toString() + "统计曲线");
        }
        getNetData();
    }

    private void setSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        // Pull-to-refresh repeats both requests for the current starttime and endtime without
        // changing them.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNetData();
            }
        });
    }

    private void initView() {
        TextView unitindex_bz = (TextView) findViewById(R.id.table_one);
        // For this organisation the label column header is relabelled; handlerTableHeader makes
        // the same check for the unit cells.
        if (orgno.equals(OrgEnum.QD_YE.getNo())) {
            unitindex_bz.setText("参数/汽机");
        }
        webView = (WebView) findViewById(R.id.index_gl_chart);
        WebChartUtil.init(webView);
        // loadChartData calls the page's drawCharts function, so the data is requested again once
        // the page has finished loading. That way the chart is drawn while the function exists.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getNetData();
            }
        });
        webView.loadUrl("file:///android_asset/echart/Other_JZZB.html");

        table_one = (TextView) findViewById(R.id.table_one);
        dateTxt = (TextView) findViewById(R.id.index_gl_date);
        dateGoneTxt = (TextView) findViewById(R.id.index_gl_date_gone);
        header_hscroller = (ObservableHorizontalScrollView) findViewById(R.id.index_gl_hscroller);
        tableheadcontainer = (LinearLayout) findViewById(R.id.index_gl_tablehead_container);
        listView = (ListView) findViewById(R.id.index_gl_listView);
        // The adapter registers header_hscroller as the first scroller it keeps in sync, so the
        // header must be looked up before this line.
        adapter = new IndexOtherAdapter(this, cellwidth, header_hscroller);
        listView.setAdapter(adapter);

        // Builds the header cells now if the unit data is already loaded; otherwise getNetData
        // builds them after fetching it.
        handlerTableHeader();
        header_hscroller.scrollTo(0, 0);
        updateShowText();
    }

    /**
     * Curve results from the last successful chart request. They are kept so that the accumulated
     * request's callback can pair them with its own results.
     */
    private List<PowerRequestResult.TargetsResultBean> targetlist;

    /**
     * The JSON from getDrawDataString goes straight into the call as a JavaScript object literal.
     */
    private void loadChartData(List<PowerRequestResult.TargetsResultBean> targetlist) {
        String data = getDrawDataString(targetlist);
        webView.loadUrl("javascript:drawCharts(" + data + ")");//加载数据与绘图
    }

    /**
     * 生成请求体
     */
    public PowerRequestItem generateChartRequest() {
        // Precondition: App.ctx.baseOrgUnitData is loaded, which getNetData ensures before calling
        // here.
        orgBean = App.ctx.baseOrgUnitData.getBaseOrgBean(orgno);
        String targetidlist[] = new String[]{targetid};
        String mbtargetid = MbTargetEnum.MB_JZZB_FT.name();
        PowerRequestItem item = new PowerRequestItem();
        if (orgBean != null) {
            // Adds one target per unit. All share the target id, organisation and time range and
            // differ only in unitno. getDrawDataString and handlerListData later pair the results
            // with the units by position.
            for (int i = 0; i < orgBean.units.size(); i++) {
                BaseUnitBean units = orgBean.units.get(i);
                item.add(new PowerRequestItem.TargetsBean(mbtargetid, targetidlist[type], orgBean.orgno, units.unitno, starttime, endtime, intervalsList[type], typeList[type]));
            }
        }

        return item;
    }

    /**
     * 生成累计请求体
     */
    public PowerRequestItem generateLJChartRequest() {
        orgBean = App.ctx.baseOrgUnitData.getBaseOrgBean(orgno);
        String targetidlist[] = new String[]{TargetEnum.LJLL.toString()};
        String mbtargetid = MbTargetEnum.MB_QCZB_FT.name();
        PowerRequestItem item = new PowerRequestItem();
        // A single organisation-wide target with unitno "-1" over the same range. Its response is
        // read in handlerListData.
        item.add(new PowerRequestItem.TargetsBean(mbtargetid, targetidlist[type], orgno, "-1", starttime, endtime, IntervalEnum.invalid, TypeEnum.current));
        return item;
    }

    /**
     * 请求所有公共数据
     */
    public void getNetData() {
        // The request builders need the shared unit data, so it is fetched first when missing. The
        // callback also builds the table header that initView could not.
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

    /**
     * 请求line目标数据
     */
    public void getChartTargetsData() {
        // 发送网络请求
        PowerRequestItem item = generateChartRequest();
        // The curve request shows the spinner and either of its callbacks clears it. The
        // accumulated request shows no spinner of its own.
        swipeRefreshLayout.setRefreshing(true);
        PowerHttp.post(this, false, item, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                swipeRefreshLayout.setRefreshing(false);
                // generateChartRequest has just refreshed orgBean. Without it no targets were
                // sent, and getDrawDataString has no units to iterate.
                if (orgBean == null) return;
                targetlist = result.targetsResult;
                // The accumulated request starts only after the curve results are stored, because
                // its callback combines both.
                loadChartData(targetlist);
                getLJChartTargetsData();
            }

            @Override
            public void fail() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 请求累计目标数据
     */
    public void getLJChartTargetsData() {
        // 发送网络请求
        PowerRequestItem item = generateLJChartRequest();
        PowerHttp.post(this, false, item, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                List<PowerRequestResult.TargetsResultBean> Ljtargetlist = result.targetsResult;
                // handlerListData returns null when the curve list was empty; setData accepts
                // that, and the adapter then shows no rows.
                adapter.setData(handlerListData(orgno, targetlist, Ljtargetlist, type));
            }

            @Override
            public void fail() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void handlerTableHeader() {
        if (App.ctx.baseOrgUnitData != null) {
            orgBean = App.ctx.baseOrgUnitData.getBaseOrgBean(orgno);
            if (orgBean == null) return;
            List<BaseUnitBean> units = orgBean.units;

            // Clearing first means a second call, as getNetData makes after fetching unit data,
            // still leaves exactly one cell per unit.
            tableheadcontainer.removeAllViews();
            for (int i = 0; i < units.size(); i++) {
                TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.unitindex_cell, null);
                // For this organisation the first column is labelled 1号汽机 and every later one
                // 2号汽机, in place of the unit names.
                if (orgno.equals(OrgEnum.QD_YE.getNo())) {
                    if (i == 0) {
                        tv.setText("1号汽机");
                    } else {
                        tv.setText("2号汽机");
                    }
                } else {
                    tv.setText(units.get(i).unitname);
                }
                tv.setTextColor(getResources().getColor(R.color.black2));
                // Same cellwidth as the row cells the adapter creates, so header and body columns
                // line up.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellwidth, PixelUtils.dp2px(35));
                tableheadcontainer.addView(tv, params);
            }
        }
    }

    // 创建绘图data的string
    private String getDrawDataString(List<PowerRequestResult.TargetsResultBean> targetlist) {
        DataFormatUtil.format("-154.65885009766");
        DataFormatUtil.format("154");
        int j = 0;
        // count is the number of points per series. For type 0 it is the first target's value
        // count, or 0 when targetlist is empty. For type 1 it is the days in the current month,
        // and for type 2 it is 12. j is the first x-axis label.
        int count = 24;
        if (type == 0) {//曲线
            count = targetlist.isEmpty() ? 0 : targetlist.get(0).targetValues.size();
        } else if (type == 1) {//当月
            j = 1;
            count = DateUtil.getDayNumByMonth(0);
        } else if (type == 2) {//分期
            j = 1;
            count = 12;
        }
        // Builds the object {legend, series, targetUnit, xAxis}: one legend name and one series
        // per unit of orgBean, where the k-th series comes from the k-th curve result.
        JSONObject root = new JSONObject();//root
        JSONArray legend = new JSONArray();//legend: 机组名称
        JSONArray series = new JSONArray();//series: 每个机组的数值
        JSONArray xAxis = new JSONArray();//xAxis
        for (int k = 0; k < orgBean.units.size(); k++) {
            legend.put(orgBean.units.get(k).unitname);
            JSONArray Unit_Value = new JSONArray();
            // Every series gets exactly count entries, padded with "" where a result is missing or
            // shorter. For example, with results of 24 and 20 values, count is 24 and the second
            // series ends in four empty strings; a third unit with no result would get 24 empty
            // strings.
            for (int i = 0; i < count; i++) {
                if (k < targetlist.size()) {
                    if (i < targetlist.get(k).targetValues.size()) {
                        if (targetlist.get(k).targetValues.size() != 0) {
                            if (type == 0 && k == 0) {
                                // In curve mode the x-axis labels are the first unit's target
                                // keys, one per point.
                                xAxis.put(targetlist.get(k).targetValues.get(i).targetKey);
                            }
                            Unit_Value.put(DataFormatUtil.format(targetlist.get(k).targetValues.get(i).targetVal));
                        } else {
                            Unit_Value.put("");
                        }
                    } else {
                        Unit_Value.put("");
                    }
                } else {
                    Unit_Value.put("");
                }
            }
            series.put(Unit_Value);
        }

        // Other modes number the axis from j to count inclusive: month mode gives "1" up to the
        // day count, and type 2 gives "1" to "12".
        if (type != 0) {
            for (int i = j; i <= count; i++) {
                xAxis.put("" + i);
            }
        }
        try {
            root.put("legend", legend);
            root.put("series", series);
            // The chart's unit comes from the first result; an empty list gives an empty string.
            root.put("targetUnit", targetlist.isEmpty() ? "" : targetlist.get(0).targetUnit);
            root.put("xAxis", xAxis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    /**
     * 创建Listview的data
     */
    public static List<PowerRequestResult.TargetsResultBean> handlerListData(String orgno, List<PowerRequestResult.TargetsResultBean> targetlist, List<PowerRequestResult.TargetsResultBean> Ljtargetlist, int type) {
        // Turns per-unit curve results into table columns: one output result per input, in the
        // same order, whose targetValues are the table rows. In type 0 each column has three rows
        // (瞬时, 平均, 累积); in other types it has two. An empty curve list returns null, not an empty
        // list.
        List<PowerRequestResult.TargetsResultBean> results = new ArrayList<>();
        if (targetlist.size() == 0) {
            results = null;
        } else {
            for (int k = 0; k < targetlist.size(); k++) {
                PowerRequestResult.TargetsResultBean result = new PowerRequestResult.TargetsResultBean();
                result.targetId = targetlist.get(k).targetId;
                result.targetUnit = targetlist.get(k).targetUnit;
                result.targetName = targetlist.get(k).orgNo;
                result.orgNo = targetlist.get(k).orgNo;
                result.unitId = targetlist.get(k).unitId;
                result.startTime = targetlist.get(k).startTime;
                result.endTime = targetlist.get(k).endTime;
                result.type = targetlist.get(k).type;
                result.interval = targetlist.get(k).interval;

                // A result with no values gets "-" in every row, as the else branch below shows.
                int count = targetlist.get(k).targetValues.size();
                if (count != 0) {
                    if (k >= targetlist.size()) {
                        continue;
                    }
                    // By the end of the loop, now holds the last non-empty value and all holds the
                    // sum, which is then divided into the mean; max and min are tracked alongside.
                    double now = -1;
                    double all = -1;
                    double max = -1;
                    double min = -1;
                    // 非空值的个数，用于求平均
                    int validCount = 0;
                    for (int i = 0; i < count; i++) {
                        if (k < targetlist.size() && i < targetlist.get(k).targetValues.size()) {
                            if (targetlist.get(k).targetValues.size() != 0) {
                                // Empty strings are skipped, and the first non-empty value seeds
                                // all four figures. Non-numeric text makes Double.parseDouble
                                // throw NumberFormatException.
                                if (!TextUtils.isEmpty(targetlist.get(k).targetValues.get(i).targetVal) && validCount == 0) {
                                    now = Double.parseDouble(targetlist.get(k).targetValues.get(i).targetVal);
                                    all = now;
                                    max = now;
                                    min = now;
                                    validCount++;
                                } else if (!TextUtils.isEmpty(targetlist.get(k).targetValues.get(i).targetVal)) {
                                    now = Double.parseDouble(targetlist.get(k).targetValues.get(i).targetVal);
                                    all = all + now;
                                    if (!(max > now))
                                        max = now;
                                    if (!(min < now))
                                        min = now;
                                    validCount++;
                                }
                            }
                        }
                    }
                    // Example: the values "3", "", "5" give validCount 2, now 5 and all (3 + 5) /
                    // 2 = 4, shown as 瞬时 5 and 平均 4. When every value is empty, validCount is 0
                    // and the quotient is never shown, since both rows then hold "-".
                    all = all / validCount;
                    // Ljtargetlist holds one result with a value at index k per unit in request
                    // order. A missing or empty value shows "-".
                    String ljVal = Ljtargetlist != null && Ljtargetlist.size() > 0 && k < Ljtargetlist.get(0).targetValues.size() ? Ljtargetlist.get(0).targetValues.get(k).targetVal : null;
                    if (type == 0) {
                        result.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("瞬时", validCount == 0 ? "-" : DataFormatUtil.format(now)));
                    }
                    result.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("平均", validCount == 0 ? "-" : DataFormatUtil.format(all)));
                    // The accumulated text is parsed and reformatted the same way as the average,
                    // so it too throws on non-numeric text.
                    result.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("累积", TextUtils.isEmpty(ljVal) ? "-" : DataFormatUtil.format(Double.parseDouble(ljVal))));
                } else {
                    if (type == 0) {
                        result.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("瞬时", "-"));
                    }
                    result.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("平均", "-"));
                    result.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("累积", "-"));
                }
                results.add(result);
            }
        }
        return results;
    }
}
