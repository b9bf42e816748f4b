/*
 * Shows one target for every unit of a plant as a chart in a WebView and as a table of summary
 * values, over the current day, month or year chosen by a tab. onCreate sizes the table cells,
 * then loads the chart page; when the page finishes loading, getNetData loads the shared unit data
 * if needed and builds the header row, and getChartTargetsData posts one request target per unit.
 * Each response becomes chart JSON for the page's drawCharts function and per-unit statistics for
 * IndexOtherAdapter. The fields type, orgno, targetid, orgBean and cellwidth are shared by these
 * steps, and type picks the entry of every per-tab array.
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

public class IndexGLActivity extends BaseActivity{
    private IndexOtherAdapter adapter;
    private HeaderLayout mHeaderLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private WebView webView;
    private CustomTabLayout customTabLayout;
    private ListView listView;

    /**
     * Units of the plant orgno; looked up again before each request and header build, because the
     * unit data may arrive only after onCreate.
     */
    BaseOrgBean orgBean = null;

    ObservableHorizontalScrollView header_hscroller;
    TextView table_one;//第一个表格

    /**
     * Width of each unit column, starting at 100dp. onCreate changes it when there are one to
     * three units, and it must be settled before initView, which hands it to the adapter and the
     * header cells.
     */
    int cellwidth = PixelUtils.dp2px(100);


    private LinearLayout tableheadcontainer;

    private String orgno = "";
    String targetid = "";
    /**
     * Selected tab: 0 is the day, 1 the month, 2 the year. It indexes starttimes, endtimes,
     * intervalsList, typeList and the target id list in generateChartRequest.
     */
    int type = 0;

    /**
     * These four arrays are indexed by type and must stay in step with the three tab titles. The
     * times are computed again for each request in generateChartRequest.
     */
    String[] starttimes = new String[]{ DateUtil.getFirstHourByDay(0),DateUtil.getFirstDayByMonth(0),DateUtil.getFirstDayByYear(0)};
    String[] endtimes = new String[]{ DateUtil.getDayTime(0),DateUtil.getDay(0),DateUtil.getDay(0)};

    /** Number of the latest chart request; older responses are ignored. */
    private int requestSeq;
    /**
     * Per-tab interval and aggregation: the day tab uses curve points, the month tab daily points
     * and the year tab monthly points, and only the year tab uses TypeEnum.avg.
     */
    final IntervalEnum[]intervalsList = new IntervalEnum[]{IntervalEnum.curve,IntervalEnum.day,IntervalEnum.month};
    final TypeEnum[]typeList = new TypeEnum[]{TypeEnum.normal,TypeEnum.normal,TypeEnum.avg};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_gl);
        // Extras are read first because orgno drives the unit lookup below; orgno is dereferenced
        // later with equals, so the orgno extra is required.
        getIntentData();

        orgBean = App.ctx.baseOrgUnitData != null ? App.ctx.baseOrgUnitData.getBaseOrgBean(orgno) : null;
        if(orgBean != null){//单元总数不超过3 则将整体宽度自适应
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The starting 100dp is subtracted from the screen width and the rest is split between
            // the units, e.g. a 1080 px screen, 300 px for 100dp and 3 units give (1080-300)/3 =
            // 260 px per cell. Zero units skip this to avoid dividing by zero, and more than three
            // keep 100dp.
            if(orgBean.units.size() <= 3 && orgBean.units.size() != 0) {
                cellwidth = (dm.widthPixels-cellwidth)/orgBean.units.size();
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
        // The title is the value of the TargetEnum found for the targetid extra.
        mHeaderLayout.showTitle(TargetEnum.getTargetEnum(targetid).getValue());

        setSwipeRefreshLayout();
    }


    private void setSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the full load for the current tab.
                getNetData();
            }
        });

    }


    private void initView() {

        TextView unitindex_bz = (TextView) findViewById(R.id.table_one);
        // The QD_YE org gets a different label for the first column, matching the 汽机 header cells
        // built in handlerTableHeader.
        if(orgno.equals(OrgEnum.QD_YE.getNo())){
            unitindex_bz.setText("参数/汽机");
        }

        webView = (WebView) findViewById(R.id.index_gl_chart);

        WebChartUtil.init(webView);

        // The first fetch waits until the chart page has loaded, so that the drawCharts call made
        // with the response finds the page's function.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getNetData();
            }
        });

        webView.loadUrl("file:///android_asset/echart/Other_JZZB.html");


        table_one = (TextView) findViewById(R.id.table_one);

        customTabLayout = (CustomTabLayout) findViewById(R.id.activity_index_gl_customTabLayout);
        List<String>titles = Arrays.asList("当日统计曲线","当月统计曲线","当年统计曲线");
        customTabLayout.setTitleList(titles,0);
        // A tab click changes type, scrolls the header back to the left and fetches again; the
        // request number in getChartTargetsData drops any answer still pending for the old tab.
        customTabLayout.setOnTabClickListener(new CustomTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                type = index;
                header_hscroller.scrollTo(0,0);
                getNetData();
            }
        });

        header_hscroller = (ObservableHorizontalScrollView) findViewById(R.id.index_gl_hscroller);
        tableheadcontainer = (LinearLayout) findViewById(R.id.index_gl_tablehead_container);


        listView = (ListView)findViewById(R.id.index_gl_listView);
        // header_hscroller is found just above because the adapter receives it together with
        // cellwidth.
        adapter = new IndexOtherAdapter(this,cellwidth,header_hscroller);
        listView.setAdapter(adapter);

        // Builds the header now if unit data is already loaded; otherwise getNetData builds it
        // once the data arrives.
        handlerTableHeader();
    }

    private void loadChartData(List<PowerRequestResult.TargetsResultBean>targetlist) {
        String str = getDrawDataString(targetlist);
        // The JSON object text is passed directly as the argument of the page's drawCharts
        // function.
        webView.loadUrl("javascript:drawCharts(" + str + ")");
    }

    public PowerRequestItem generateChartRequest() {
        // baseOrgUnitData is dereferenced without a check, so callers must make sure unit data is
        // loaded, as getNetData does.
        orgBean = App.ctx.baseOrgUnitData.getBaseOrgBean(orgno);
        // Time ranges are rebuilt for each request so they follow the current date rather than the
        // date the activity was created.
        starttimes = new String[]{ DateUtil.getFirstHourByDay(0),DateUtil.getFirstDayByMonth(0),DateUtil.getFirstDayByYear(0)};
        endtimes = new String[]{ DateUtil.getDayTime(0),DateUtil.getDay(0),DateUtil.getDay(0)};

        // The day tab asks for targetid itself; the month and year tabs ask for targetid with
        // every Z removed and BD appended, e.g. AZ1 becomes A1BD.
        String []targetidList = new String[]{targetid, targetid.replace("Z","")+"BD", targetid.replace("Z","")+"BD"};
        String mbTargetId = MbTargetEnum.MB_JZZB_FT.name();

        PowerRequestItem requestItem = new PowerRequestItem();
        // Adds one target per unit, all with the same time range, interval and type; with no org
        // bean the request has no targets.
        if(orgBean != null){
            for(int i=0;i<orgBean.units.size();i++){
                BaseUnitBean unitBean = orgBean.units.get(i);
                requestItem.add(new PowerRequestItem.TargetsBean(
                        mbTargetId,
                        targetidList[type],
                        orgBean.orgno,
                        unitBean.unitno,
                        starttimes[type],endtimes[type],
                        intervalsList[type],typeList[type]
                ));
            }
        }
        return requestItem;
    }



    /**
     * 统一获取表格和图表数据
     */
    public void getNetData(){
        // 机组基本信息未加载时先获取，再初始化表头并加载图表
        if(App.ctx.baseOrgUnitData == null){
            PlantUnitInfoRequest.get(new PlantUnitInfoRequest.Callback() {
                @Override
                public void success() {
                    //需要初始化表头信息
                    handlerTableHeader();

                    getChartTargetsData();
                }
            });
        }else{
            getChartTargetsData();
        }
    }


    /**
     * 根据请求参数获取数据 加载图表
     */
    public void getChartTargetsData() {
        PowerRequestItem requestItem = generateChartRequest();
        // Both success and fail of the latest request clear the spinner.
        swipeRefreshLayout.setRefreshing(true);
        // Each call takes a new number, and a callback whose number is no longer the latest
        // returns at once. For example, tapping month and then year quickly: the month answer
        // arrives with seq 1 while requestSeq is 2, so it is dropped and does not stop the spinner
        // or overwrite the year data.
        final int seq = ++requestSeq;
        PowerHttp.post(this, false, requestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                if (seq != requestSeq) return;
                swipeRefreshLayout.setRefreshing(false);
                List<PowerRequestResult.TargetsResultBean>targetlist = result.targetsResult;
                loadChartData(targetlist);
                // The table is built from the same results as the chart, with its rows chosen by
                // the current type.
                adapter.setData(handlerListData(orgno,targetlist,type));
            }
            @Override
            public void fail() {
                if (seq != requestSeq) return;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 获取到单元树结构 初始化表头
     */
    private void handlerTableHeader() {
        if(App.ctx.baseOrgUnitData != null) {
            orgBean = App.ctx.baseOrgUnitData.getBaseOrgBean(orgno);
            // Old cells are removed first, so a second call after the deferred data load does not
            // duplicate the header.
            List<BaseUnitBean> units = orgBean.units;
            tableheadcontainer.removeAllViews();
            for (int i = 0; i < units.size(); i++) {
                View convertView = LayoutInflater.from(this).inflate(R.layout.unitindex_cell, null);
                TextView unitindex_item_tv = (TextView) convertView;
                // For the QD_YE org the first cell reads 1号汽机 and every later cell 2号汽机; other
                // orgs use the unit names.
                if(orgno.equals(OrgEnum.QD_YE.getNo())){
                    unitindex_item_tv.setText(i==0?"1号汽机":"2号汽机");
                }else {
                    unitindex_item_tv.setText(units.get(i).unitname);
                }
                unitindex_item_tv.setTextColor(getResources().getColor(R.color.black2));
                // Each header cell is cellwidth wide and 35dp high.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cellwidth, PixelUtils.dp2px(35));
                tableheadcontainer.addView(convertView, layoutParams);
            }
        }
    }


    /**
     * 组装图表数组
     */
    private String getDrawDataString(List<PowerRequestResult.TargetsResultBean> targetlist) {
        DataFormatUtil.format("-154.65885009766");
        DataFormatUtil.format("154");
        // Number of points per series. Tab 0 takes the length of the first result, or 0 when the
        // list is empty. Tab 1 uses the days in the current month, tab 2 the 12 months.
        int miniute = 24;
        // first is the first x label on the month and year tabs.
        int first = 0;
        if(type == 0){
            // On the day tab every unit's series is cut or padded to the length of the first
            // result.
            miniute = targetlist.isEmpty() ? 0 : targetlist.get(0).targetValues.size();
        }else if(type == 1){
            first = 1;
            // Month points equal the number of days in the current month, e.g. 30 labels from 1 to
            // 30.
            miniute = DateUtil.getDayNumByMonth(0);

        }else if(type == 2){
            first = 1;
            miniute = 12;
        }
        JSONObject result = new JSONObject();
        JSONArray legendArray = new JSONArray();
        JSONArray seriesArray = new JSONArray();
        JSONArray xAxisArray = new JSONArray();
        // Series are paired with units by position: result k fills unit k's series, and missing
        // results or values become empty strings, so each series has exactly miniute entries.
        for (int k = 0; k < orgBean.units.size(); k++) {
            legendArray.put(orgBean.units.get(k).unitname);
            JSONArray seriesChildArray = new JSONArray();
            for (int i = 0; i < miniute; i++) {
                if (k < targetlist.size() && i < targetlist.get(k).targetValues.size() && targetlist.get(k).targetValues.size() != 0) {
                    // Day-tab x labels come only from the first result's keys.
                    if(type==0 && k == 0){
                        xAxisArray.put(targetlist.get(k).targetValues.get(i).targetKey);
                    }
                    seriesChildArray.put(DataFormatUtil.format(targetlist.get(k).targetValues.get(i).targetVal));
                }else{
                    seriesChildArray.put("");
                }
            }
            seriesArray.put(seriesChildArray);
        }
        // Month and year labels count from first to miniute inclusive, e.g. 1 to 12 on the year
        // tab.
        if(type!=0) {
            for (int i = first; i <= miniute; i++) {
                xAxisArray.put( i+"");
            }
        }
        // The keys legend, series, targetUnit and xAxis make up the object handed to drawCharts;
        // targetUnit comes from the first result, or is empty when there are none.
        try {
            result.put("legend", legendArray);
            result.put("series", seriesArray);
            result.put("targetUnit", targetlist.isEmpty() ? "" : targetlist.get(0).targetUnit);
            result.put("xAxis", xAxisArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }


    /**
     * 将表格所需数据填充 用于列表显示
     */
    public static List<PowerRequestResult.TargetsResultBean>handlerListData(String orgno,List<PowerRequestResult.TargetsResultBean>targetlist,int type){
        // Builds one row bean per result, in the same order, whose values are the summary cells.
        // An empty input returns null rather than an empty list.
        List<PowerRequestResult.TargetsResultBean> result = new ArrayList<>();

        if (targetlist.size() == 0) {//空数据
            result = null;
        } else {
            for (int k = 0; k < targetlist.size(); k++) {
                PowerRequestResult.TargetsResultBean bean = new PowerRequestResult.TargetsResultBean();
                bean.targetId = targetlist.get(k).targetId;
                bean.targetUnit = targetlist.get(k).targetUnit;
                bean.targetName = targetlist.get(k).orgNo;
                bean.orgNo = targetlist.get(k).orgNo;
                bean.unitId = targetlist.get(k).unitId;
                bean.startTime = targetlist.get(k).startTime;
                bean.endTime = targetlist.get(k).endTime;
                bean.type = targetlist.get(k).type;
                bean.interval = targetlist.get(k).interval;
                // A result with no values gets - in every cell.
                int miniute = targetlist.get(k).targetValues.size();
                if (miniute != 0) {
                    if (k < targetlist.size()) {
                        // avrlength 0 marks "no value seen yet". diansuizhi ends as the last non-empty
                        // value, which becomes 瞬时.
                        double diansuizhi = -1;
                        double max = -1;
                        double min = -1;
                        double avr = -1;
                        int avrlength = 0;
                        for (int i = 0; i < miniute; i++) {
                            if (k < targetlist.size() && i < targetlist.get(k).targetValues.size() && targetlist.get(k).targetValues.size() != 0) {
                                double val = -1;
                                // Empty strings are skipped; other values go through
                                // Double.parseDouble, so a non-numeric string throws
                                // NumberFormatException.
                                if(!TextUtils.isEmpty(targetlist.get(k).targetValues.get(i).targetVal) && avrlength == 0){
                                    val = Double.parseDouble(targetlist.get(k).targetValues.get(i).targetVal);
                                    diansuizhi = val;
                                    avr=val;max=val;min=val;
                                    avrlength++;
                                }else if( !TextUtils.isEmpty(targetlist.get(k).targetValues.get(i).targetVal)){
                                    val = Double.parseDouble(targetlist.get(k).targetValues.get(i).targetVal);
                                    diansuizhi = val;
                                    avr+=val;
                                    // The negated comparisons set max when val is at least max and
                                    // min when val is at most min.
                                    if(!(max>val))max=val;
                                    if(!(min<val))min=val;
                                    avrlength++;
                                }
                            }
                        }
                        // Example: values "2", "", "4" give 瞬时 4, 平均 3, 最大 4, 最小 2. If every value
                        // is empty, avrlength is 0 and every cell shows "-".
                        avr = avr/avrlength;
                        // Only the day tab gets the 瞬时 row, so a bean holds four values on tab 0
                        // and three on the other tabs.
                        if(type==0) {
                            bean.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("瞬时", avrlength == 0 ? "-" : DataFormatUtil.format(diansuizhi)));
                        }
                        bean.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("平均", avrlength == 0 ? "-" : DataFormatUtil.format(avr)));
                        bean.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("最大", avrlength == 0 ? "-" : DataFormatUtil.format(max)));
                        bean.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("最小", avrlength == 0 ? "-" : DataFormatUtil.format(min)));
                    }
                } else {
                    if(type==0) {
                        bean.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("瞬时", "-"));
                    }
                    bean.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("平均", "-"));
                    bean.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("最大", "-"));
                    bean.targetValues.add(new PowerRequestResult.TargetsResultBean.TargetValuesBean("最小", "-"));
                }

                result.add(bean);
            }
        }
        return result;
    }
}
