/*
 * Shows a chart for one organisation inside a WebView that loads a local HTML page from
 * android_asset/echart, and supplies it with a JSON request built from the fragment's arguments.
 * newInstance stores five strings as arguments, and onActivityCreated reads them back before
 * initViews sets up the pull-to-refresh layout and the WebView. Once the page has finished
 * loading, and again on every pull-to-refresh, loadWebView asks dealdata for a fresh request and
 * passes it to the page's RequestData function. The page calls back through the "listener" bridge:
 * loadFinish stops the spinner and may show a toast, and onBarClick forwards debounced bar taps to
 * the registered OnBarClickListener.
 */
package net.telvonix.jsgxdc.ui.power.factorytarget;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.TypeEnum;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.util.Utils;

public class FactoryGernerationCapacityChartFragment extends Fragment{

    /**
     * Argument keys shared by newInstance and onActivityCreated; renaming a key on only one side
     * silently loses that argument.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String Tabname = "key_tabname";
    private static final String Unitname = "key_unitname";
    private static final String Titlename = "key_titlename";
    private static final String Orgno = "key_orgno";

    /**
     * Holds the period code: "0" gives a current-month query by day and "1" a current-year query
     * by month; any other value gives a request with no targets.
     */
    private String paramType;
    private String tabname;
    private String unitname;
    private String orgno;
    private String titlename;
    private WebView webView;
    /**
     * Holds the JSON of the most recent request; each loadWebView call overwrites it.
     */
    private String params = "";

    /**
     * All date helpers format through this single instance, so every range is sent as
     * year-month-day with four, two and two digits.
     */
    private SimpleDateFormat ymdSdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
    private Calendar calendar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TargetEnum[] targets;
    /**
     * Set as a side effect of dealdata. If the title matches none of the known names it keeps its
     * previous value, which is null before the first match.
     */
    private String targetid;

    /**
     * Packs the five strings into the argument Bundle so they survive the system re-creating the
     * fragment; onActivityCreated expects all of them under these keys.
     */
    public static FactoryGernerationCapacityChartFragment newInstance(String param,String tabname,String unitname,String titlename,String orgno) {
        FactoryGernerationCapacityChartFragment fragment = new FactoryGernerationCapacityChartFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, param);
        args.putString(Tabname, tabname);
        args.putString(Unitname, unitname);
        args.putString(Titlename, titlename);
        args.putString(Orgno, orgno);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_power_gerneration_chart, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the fragment was not built through newInstance, getArguments() returns null and these
        // reads throw.
        paramType = getArguments().getString(KEY_TYPE);
        orgno=getArguments().getString(Orgno);
        unitname=getArguments().getString(Unitname);
        tabname=getArguments().getString(Tabname);
        titlename=getArguments().getString(Titlename);
        initViews();
        initEvents();
    }

    /**
     * Maps the Chinese title to a TargetEnum name, plus a cumulative id for yearly queries. The
     * cumulative id is "QCY" plus the name for 发电量, the YGRLT constant for 供热量, and "Y" plus the
     * name for the other three power titles; the two coal titles get none. The titles are distinct
     * strings, so at most one branch matches. Example: 上网电量 with type "1" gives "Y" followed by
     * the SWDL name, covering the current year's first to last day, monthly, with TypeEnum.max.
     */
    protected PowerRequestItem dealdata(){
        String year_targetid = "";


        if ("发电量".equals(titlename)) {
            targetid = TargetEnum.FDL.name();
            year_targetid = "QCY" + targetid;
        }
        if ("上网电量".equals(titlename)) {
            targetid = TargetEnum.SWDL.name();
            year_targetid = "Y" + targetid;
        }

        if ("受网电量".equals(titlename)) {
            targetid = TargetEnum.SHOUWANGDL.name();
            year_targetid = "Y" + targetid;
        }

        if ("供热量".equals(titlename)) {
            targetid = TargetEnum.RGRLT.name();
            year_targetid = TargetEnum.YGRLT.name();
        }

        if ("抽水电量".equals(titlename)) {
            targetid = TargetEnum.CSDL.name();
            year_targetid = "Y" + targetid;
        }
        if ("原煤供应量".equals(titlename)) {
            targetid = TargetEnum.YMGYL.name();
        }
        if ("原煤消耗量".equals(titlename)) {
            targetid = TargetEnum.YMXHL.name();
        }



        PowerRequestItem powerRequestItem = new PowerRequestItem();

        // Covers the whole current month, from the first to the last day, at daily interval with
        // the plain target id.
        if ("0".equals(paramType))//当日
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("geneYesterdayText", targetid, orgno, "",
                    getMonthFirstDay(), getMonthLastDay(), IntervalEnum.day,TypeEnum.normal));

        if ("1".equals(paramType)) {
                // The five cumulative titles query the year id with TypeEnum.max per month. The
                // coal titles have no year id, so they query their plain id with normal
                // aggregation.
                if ("发电量".equals(titlename) || "上网电量".equals(titlename) || "受网电量".equals(titlename) || "供热量".equals(titlename) || "抽水电量".equals(titlename)) {
                    powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("geneYesterdayText", year_targetid, orgno, "",
                            getYearFirstDay(), getYearLastDay(), IntervalEnum.month,TypeEnum.max));
                } else {
                    powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("geneYesterdayText", targetid, orgno, "",
                            getYearFirstDay(), getYearLastDay(), IntervalEnum.month,TypeEnum.normal));
                }
        }

        return powerRequestItem;

    }
    protected void initViews() {
        View v;
        // When no view exists yet, nothing is set up and webView stays null.
        if (getView() == null || (v = getView()) == null) {
            return;
        }
        calendar = Calendar.getInstance();

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.fragment_bar_chart_swipeRefreshLyt);
        //指定进度条背景颜色
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));

        //指定进度条颜色，可以连续指定3个颜色，下拉时颜色会依次从左到右改变
        swipeRefreshLayout.setColorSchemeResources(R.color.common_blue);
        // Distance in pixels the user must drag before onRefresh fires.
        swipeRefreshLayout.setDistanceToTriggerSync(200);

        // A refresh re-sends the request to the page that is already loaded; it does not reload
        // the HTML file.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWebView();
            }
        });

        webView = (WebView) v.findViewById(R.id.fragment_bar_chart_webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript must be on, because both the data request and the callbacks run through page
        // scripts.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // Exposes the bridge to the page as window.listener. Android calls its methods on a
        // WebView background thread rather than the UI thread.
        webView.addJavascriptInterface(new JavaScriptInterface(), "listener");
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebChromeClient(new WebChromeClient());
        // The first data load waits for onPageFinished, because RequestData only exists after the
        // page's scripts have loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadWebView();
            }
        });
        // Posted so the spinner is set after the layout pass. It stays visible until the page
        // calls loadFinish.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        //打开要访问的网址
        if ("9".equals(orgno)){
            // Organisation number "9" gets its own page variant; every other value, null included,
            // gets the default page.
            webView.loadUrl("file:///android_asset/echart/FDFH_Quanchang_yizheng.html");
        }else {
            webView.loadUrl("file:///android_asset/echart/FDFH_Quanchang.html");
        }
    }

    protected void initEvents() {
        View view = getView();
        if (view == null) {
            return;
        }
    }
    /**
     * Rebuilds the request on every call, so the date ranges follow the clock at refresh time. The
     * query string uses the user id and org number held by App.ctx, while the fragment's own orgno
     * travels inside the JSON targets. The page receives the URL, the JSON and the unit name as
     * its three arguments.
     */
    private void loadWebView() {
        PowerRequestItem powerRequestItem = dealdata();
        params = powerRequestItem.toJsonString();
        String url = App.ctx.getUrl("getTargetsData")+"?userid="+App.ctx.getUserId_2()+"&orgno="+App.ctx.getOrgNo();
        Log.e(FactoryGernerationCapacityChartFragment.class.getSimpleName(), "javascript:RequestData('" + url + "','" + params + "','" + unitname+ "')");
        webView.loadUrl("javascript:RequestData('" + url + "','" + params+ "','" + unitname + "')");
    }

    /**
     * Receives bar taps from the chart; while it is null, taps are ignored.
     */
    public OnBarClickListener listener;
    public void setOnBarClickListener(OnBarClickListener listener) {
        this.listener = listener;
    }

    /**
     * 当前日期
     * @return
     */
    private String getToday() {
        Calendar instance = Calendar.getInstance();
        Date time = instance.getTime();
        return ymdSdf.format(time);
    }

    /**
     * 昨天
     * @return
     */
    private String getYesterday() {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DAY_OF_MONTH, -1);
        Date time = instance.getTime();
        return ymdSdf.format(time);
    }

    /**
     * 当前月份第一天
     * @return
     */
    private String getMonthFirstDay() {
        Calendar instance = Calendar.getInstance();
        // The actual minimum of DAY_OF_MONTH is 1 in the Gregorian calendar. The time of day is
        // kept but not formatted.
        instance.set(Calendar.DAY_OF_MONTH,
                instance.getActualMinimum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(instance.getTime());
    }

    /**
     * 当前月份最后一天
     * @return
     */
    private String getMonthLastDay() {
        Calendar instance = Calendar.getInstance();
        // The actual maximum depends on the month and year, so February gives 28 or 29 and other
        // months give 30 or 31.
        instance.set(Calendar.DAY_OF_MONTH,
                instance.getActualMaximum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(instance.getTime());
    }

    /**
     * 当前年的第一天
     * @return
     */
    private String getYearFirstDay()
    {
        Calendar instance = Calendar.getInstance();
        // DAY_OF_YEAR 1 is January 1 of the current year.
        instance.set(Calendar.DAY_OF_YEAR,
                instance.getActualMinimum(Calendar.DAY_OF_YEAR));
        return ymdSdf.format(instance.getTime());
    }
    /**
     * 当前年的最后一天
     * @return
     */
    private String getYearLastDay()
    {
        Calendar instance = Calendar.getInstance();
        // The actual maximum is 365, or 366 in a leap year, so the result is always December 31.
        instance.set(Calendar.DAY_OF_YEAR,
                instance.getActualMaximum(Calendar.DAY_OF_YEAR));
        return ymdSdf.format(instance.getTime());
    }

    /**
     * 上一个月第一天
     * @return
     */
    private String getPrevMonthFirstDay() {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.MONTH, -1);
        instance.set(Calendar.DAY_OF_MONTH,
                instance.getActualMinimum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(instance.getTime());
    }

    /**
     * 上一个月最后一天
     * @return
     */
    private String getPrevMonthLastDay() {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.MONTH, -1);
        instance.set(Calendar.DAY_OF_MONTH,
                instance.getActualMaximum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(instance.getTime());
    }

    /**
     * 上一个年的第一天
     * @return
     */
    private String getPrevYearFirstDay()
    {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.YEAR,-1);
        instance.set(Calendar.DAY_OF_YEAR,
                instance.getActualMinimum(Calendar.DAY_OF_YEAR));
        return ymdSdf.format(instance.getTime());
    }

    /**
     * 上一个年的最后一天
     * @return
     */
    private String getPrevYearLastDay()
    {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.YEAR,-1);
        instance.set(Calendar.DAY_OF_YEAR,
                instance.getActualMaximum(Calendar.DAY_OF_YEAR));
        return ymdSdf.format(instance.getTime());
    }

    private String getPrevYearCurMonthFirstDay() {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.YEAR, -1);
        instance.set(Calendar.DAY_OF_MONTH,
                instance.getActualMinimum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(instance.getTime());
    }

    private String getPrevYearCurMonthLastDay() {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.YEAR, -1);
        instance.set(Calendar.DAY_OF_MONTH,
                instance.getActualMaximum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(instance.getTime());
    }

    /**
     * Callback for chart bar taps, carrying the bar's number and name as sent by the page.
     */
    public interface OnBarClickListener{
        void onBarClick(String no,String barName);
    }

    /**
     * Time of the last accepted tap. Its initial value of 0 lets the first tap through.
     */
    private long lastClickTime=0;
    private class JavaScriptInterface {

        @JavascriptInterface
        public void onBarClick(int barIndex,int dataIndex,String no,String barName) {
            if (listener != null) {
                long timeMillis = System.currentTimeMillis();
                long diff=timeMillis-lastClickTime;
                if (diff>1500){//防误触
                    lastClickTime=timeMillis;
                    listener.onBarClick(no, barName);
                }
            }

        }

        @JavascriptInterface
        public void loadFinish(String msg) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    if (!TextUtils.isEmpty(msg.trim())) {
                        Utils.toast(msg);
                    }
                }
            });
        }

    }

}
