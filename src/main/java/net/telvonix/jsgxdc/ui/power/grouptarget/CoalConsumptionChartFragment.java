/*
 * Shows one coal or gas consumption chart inside a WebView that renders a bundled HTML page.
 * onActivityCreated reads the arguments packed by newInstance, then initViews sets up the
 * pull-to-refresh spinner and the WebView and loads the page. When the page finishes loading, and
 * again on each pull-to-refresh, loadWebView builds the request JSON through dealdata and calls
 * the page's RequestData script with the endpoint URL, the JSON, the footer title and the unit.
 * The page answers through the bridge object named listener: loadFinish stops the spinner and may
 * toast a message, and onBarClick passes throttled bar taps to the registered OnBarClickListener.
 */
package net.telvonix.jsgxdc.ui.power.grouptarget;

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
import java.util.Locale;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.TypeEnum;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.util.DateUtil;
import net.telvonix.jsgxdc.util.Utils;

/**
 * 功能：供电标煤耗,发电气耗
 */
public class CoalConsumptionChartFragment extends Fragment {
    /**
     * These argument keys must match between newInstance, which writes them, and
     * onActivityCreated, which reads them, or the values come back null.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String Tabname = "key_tabname";
    private static final String Unitname = "key_unitname";
    private static final String Titlename = "key_titlename";
    private WebView webView;
    /**
     * Any value other than "0" or "1" makes dealdata send an empty target list.
     */
    private String paramType;//0表明加载昨日数据；1表明加载当月平均
    private String unitname;//单位
    private String footertitle;//底部表格标题
    /**
     * Holds the last request JSON; every loadWebView call rebuilds it before passing it to the
     * page.
     */
    private String params = "";
    private SwipeRefreshLayout swipeRefreshLayout;
    private String titlename;//标题名 供电标煤耗，发电气耗
    private Calendar calendar;
    private SimpleDateFormat ymdSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Epoch milliseconds of the last tap passed on to the listener; starting at 0 lets the first
     * tap through the throttle.
     */
    private long lastClickTime = 0;
    /**
     * dealdata sets this only when titlename equals one of the two known titles; otherwise it
     * keeps its earlier value, which is null on first use.
     */
    private String targetid;

    /**
     * Stores the four values in the argument bundle so they survive fragment recreation: type
     * chooses the query, tabname becomes the footer title, unitname is the unit shown, and
     * titlename picks the target.
     */
    public static CoalConsumptionChartFragment newInstance(String type, String tabname, String unitname, String titlename) {
        CoalConsumptionChartFragment fragment = new CoalConsumptionChartFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        args.putString(Tabname, tabname);
        args.putString(Unitname, unitname);
        args.putString(Titlename, titlename);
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
        // Arguments are read before initViews, so all four fields are set before the page can
        // finish loading and trigger dealdata.
        paramType = getArguments().getString(KEY_TYPE);
        footertitle = getArguments().getString(Tabname);
        unitname = getArguments().getString(Unitname);
        titlename = getArguments().getString(Titlename);
        initViews();
        initEvents();
    }

    /**
     * Builds the request for the page. For paramType "0" the target uses getYesterday's string as
     * both start and end with the normal type. For "1" the target id gets the "YJGD" prefix, both
     * dates come from DateUtil.getDay(-1) and the type is avg. At most one target is added.
     */
    protected PowerRequestItem dealdata() {
        if ("供电标煤耗".equals(titlename))
            targetid = TargetEnum.BMH.name();
        if ("发电气耗".equals(titlename))
            targetid = TargetEnum.BQH.name();
        //构建请求数据
        PowerRequestItem item = new PowerRequestItem();
        if ("0".equals(paramType)) {
            item.targets.add(new PowerRequestItem.TargetsBean("groupCoalLastText", targetid, "-1", "", getYesterday(), getYesterday(), IntervalEnum.day, TypeEnum.normal));
        }
        if ("1".equals(paramType)) {
            item.targets.add(new PowerRequestItem.TargetsBean("groupCoalMonthCurrentText", "YJGD" + targetid, "-1", "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.day, TypeEnum.avg));
        }
        return item;
    }

    protected void initViews() {
        // getView() is null when onCreateView returned no view; returning here keeps the
        // findViewById calls below from failing.
        if (null == getView()) {
            return;
        }
        calendar = Calendar.getInstance();
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.fragment_bar_chart_swipeRefreshLyt);
        // Pull-to-refresh sends the request again to the page that is already loaded and does not
        // reload the HTML.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWebView();
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        swipeRefreshLayout.setColorSchemeResources(R.color.common_blue);
        // Sets how far, in pixels, the user must pull before a refresh fires.
        swipeRefreshLayout.setDistanceToTriggerSync(200);

        webView = (WebView) getView().findViewById(R.id.fragment_bar_chart_webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Scripts must be enabled for the chart page and for the RequestData call made through
        // loadUrl.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The page reaches onBarClick and loadFinish through the global object named listener;
        // renaming it cuts off the page's callbacks.
        webView.addJavascriptInterface(new JavaScriptInterface(), "listener"); // 添加交互接口
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebChromeClient(new WebChromeClient());
        // The first data request goes out only after the page has loaded, so RequestData exists
        // when the javascript: URL runs.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadWebView();
            }
        });
        // 视图创建后需要过一会swipeRefreshLayout才可见，这里用post()方法做延迟处理
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // The spinner stays on until the page calls loadFinish.
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        webView.loadUrl("file:///android_asset/echart/FDFH_JiTuan.html");
    }

    protected void initEvents() {
        if (null == getView()) {
            return;
        }

    }

    /*传参加载数据*/
    private void loadWebView() {
        // The request is rebuilt on every call so dealdata picks up fresh dates; after midnight,
        // for example, yesterday moves forward by a day.
        params=dealdata().toJsonString();

        // userid and orgno are added as query parameters, and the page receives this URL together
        // with the JSON.
        String url = App.ctx.getUrl("getTargetsData")
                + "?userid=" + App.ctx.getUserId_2()
                + "&orgno=" + App.ctx.getOrgNo();
        Log.e(CoalConsumptionChartFragment.class.getSimpleName(), "javascript:RequestData('" + url + "','" + params + "','" + footertitle + "','" + unitname + "')");
        // Calls the page's RequestData function with four string arguments in this order: URL,
        // request JSON, footer title, unit.
        webView.loadUrl("javascript:RequestData('" + url + "','" + params + "','" + footertitle + "','" + unitname + "')");
    }

    /**
     * 与js交互时用到的方法，在js里直接调用的
     */
    private class JavaScriptInterface {
        /**
         * The page calls this with the series index, the data index, no and barName, but only the
         * last two reach the listener. A tap within 1500 ms of the last one passed on is dropped.
         * For example, after a tap at 10000 ms, a tap at 11200 ms (difference 1200) is ignored and
         * one at 11600 ms (difference 1600) goes through.
         */
        @JavascriptInterface
        public void onBarClick(int seriesIndex, int dataIndex, String no, String barName) {
            if (listener != null) {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastClickTime) > 1500) {
                    lastClickTime = currentTime;
                    listener.onBarClick(no, barName);
                }
            }
        }

        @JavascriptInterface
        public void loadFinish(final String msg) {
            // Bridge methods run off the UI thread, so the spinner and toast work is posted to the
            // activity; a detached fragment has no activity, and the callback then does nothing.
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    // A message that is blank after trimming produces no toast.
                    if (!TextUtils.isEmpty(msg.trim())) {
                        Utils.toast(msg);
                    }
                }
            });
        }

    }

    /**
     * Receives bar taps; it stays null until setOnBarClickListener is called, and taps are dropped
     * while it is null.
     */
    public OnBarClickListener listener;

    public void setOnBarClickListener(OnBarClickListener listener) {
        this.listener = listener;
    }

    public interface OnBarClickListener {
        void onBarClick(String no, String barName);
    }

    private String getToday() {
        return ymdSdf.format(Calendar.getInstance().getTime());
    }

    /**
     * Moves the current time back one calendar day, so on the first of a month the result is the
     * last day of the previous month.
     */
    private String getYesterday() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        return ymdSdf.format(c.getTime());
    }

    /**
     * getActualMinimum and getActualMaximum give the real bounds of the current month or year, so
     * month ends follow each month's length and year ends include leap days.
     */
    private String getMonthFirstDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(c.getTime());
    }

    private String getMonthLastDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(c.getTime());
    }

    private String getYearFirstDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_YEAR, c.getActualMinimum(Calendar.DAY_OF_YEAR));
        return ymdSdf.format(c.getTime());
    }

    private String getYearLastDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_YEAR, c.getActualMaximum(Calendar.DAY_OF_YEAR));
        return ymdSdf.format(c.getTime());
    }

    /**
     * Steps back one month before setting the day; Calendar clamps a day that would overflow, so
     * starting from the 31st still lands in the previous month.
     */
    private String getPrevMonthFirstDay() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(c.getTime());
    }

    private String getPrevMonthLastDay() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(c.getTime());
    }

    private String getPrevYearFirstDay() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -1);
        c.set(Calendar.DAY_OF_YEAR, c.getActualMinimum(Calendar.DAY_OF_YEAR));
        return ymdSdf.format(c.getTime());
    }

    private String getPrevYearLastDay() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -1);
        c.set(Calendar.DAY_OF_YEAR, c.getActualMaximum(Calendar.DAY_OF_YEAR));
        return ymdSdf.format(c.getTime());
    }

    /**
     * Steps back one year, then moves to the first or last day of that same month a year earlier.
     */
    private String getPrevYearCurMonthFirstDay() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(c.getTime());
    }

    private String getPrevYearCurMonthLastDay() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(c.getTime());
    }
}
