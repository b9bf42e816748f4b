/*
 * Shows a chart for one organisation in a WebView that loads a bundled HTML page and is fed a JSON
 * request description through a JavaScript call. newInstance stores the type, names and org number
 * as fragment arguments, and onActivityCreated reads them back before initViews sets up the
 * pull-to-refresh layout and the WebView. When the page finishes loading, and again on each
 * pull-to-refresh, loadWebView builds the request with dealdata and calls the page's RequestData
 * function with the data URL, the JSON and the unit name. The page answers through the object
 * registered as "listener": loadFinish stops the refresh spinner and may show a toast, and
 * onBarClick passes throttled bar taps to the OnBarClickListener.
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
import java.util.Locale;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.TypeEnum;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.util.DateUtil;
import net.telvonix.jsgxdc.util.Utils;

public class ShuiWeiChartFragment extends Fragment {

    /**
     * Argument keys shared by newInstance and onActivityCreated; both must use the same key for a
     * value, or the read returns null.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String Tabname = "key_tabname";
    private static final String Unitname = "key_unitname";
    private static final String Orgno = "key_orgno";
    private static final String Titlename = "key_titlename";

    private WebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Receives bar taps relayed from the page; while it is null, taps are dropped and
     * lastClickTime is not updated.
     */
    public OnBarClickListener listener;

    /**
     * Selects the time window in dealdata: "0" builds entries for the current day, "1" for the
     * previous day, and any other value yields a request with no targets.
     */
    private String paramType;
    private String orgno;
    private String titlename;
    private String unitname;
    /**
     * Set to the SSKSW target name on every dealdata call and shared by the curve, avg, max and
     * min entries.
     */
    private String targetid;

    /**
     * JSON of the request most recently built by loadWebView.
     */
    private String params = "";
    private Calendar calendar;


    /**
     * Year-month-day pattern with zero-padded month and day, used by the date helpers at the end
     * of the class.
     */
    private SimpleDateFormat ymdSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Milliseconds of the last forwarded bar tap; starting at 0 lets the first tap pass the 1500
     * ms gap check.
     */
    private long lastClickTime = 0;

    private TargetEnum[] targets;


    /**
     * Packs the five values into the argument Bundle, which the framework keeps when it re-creates
     * the fragment, so onActivityCreated can read them back from there.
     */
    public static ShuiWeiChartFragment newInstance(String type, String tabname,String unitname,String titlename,String orgno) {

        ShuiWeiChartFragment  fragment = new ShuiWeiChartFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        args.putString(Tabname, tabname);
        args.putString(Unitname, unitname);
        args.putString(Titlename, titlename);
        args.putString(Orgno, orgno);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the container attaches the returned view itself; the
        // layout must hold the swipe layout and WebView ids that initViews looks up.
        return inflater.inflate(R.layout.fragment_power_gerneration_chart, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read here rather than in onCreateView because initViews, called next, needs getView(),
        // which is set only once onCreateView has returned; getArguments() is null unless the
        // fragment came from newInstance.
        paramType=getArguments().getString(KEY_TYPE);
        orgno = getArguments().getString(Orgno);
        unitname = getArguments().getString(Unitname);
        titlename = getArguments().getString(Titlename);
        initViews();
        initEvents();
    }

    /**
     * Builds a fresh request on each call, so every refresh recomputes its time windows from the
     * current clock. For type "0" the curve, avg, max and min entries run from
     * DateUtil.getFirstHourByDay(0) to getDayTime(0); for type "1" they run from
     * getFirstHourByDay(-1) to getLastHourByDay(-1). In both types the SSKZGSW and SSKZDSW entries
     * cover the single day getDay(-1) with a day interval.
     */
    protected PowerRequestItem dealdata() {
        targetid=TargetEnum.SSKSW.name();
        PowerRequestItem powerRequestItem = new PowerRequestItem();

        if ("0".equals(paramType)) {
                // Six entries in a fixed order, each labelled by its first argument; avg, max and
                // min reuse targetid and the curve window, differing only in TypeEnum and the day
                // interval.
                powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("curve", targetid, orgno, "", DateUtil.getFirstHourByDay(0), DateUtil.getDayTime(0), IntervalEnum.curve, TypeEnum.normal));
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("SSKZGSW", TargetEnum.SSKZGSW.name(), orgno, "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.day, TypeEnum.normal));
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("SSKZDSW", TargetEnum.SSKZDSW.name(), orgno, "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.day, TypeEnum.normal));
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("avg", targetid, orgno, "", DateUtil.getFirstHourByDay(0), DateUtil.getDayTime(0), IntervalEnum.day, TypeEnum.avg));
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("max", targetid, orgno, "", DateUtil.getFirstHourByDay(0), DateUtil.getDayTime(0), IntervalEnum.day, TypeEnum.max));
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("min", targetid, orgno, "", DateUtil.getFirstHourByDay(0), DateUtil.getDayTime(0), IntervalEnum.day, TypeEnum.min));
        }
            // A separate if rather than else-if; paramType can equal only one of the two strings,
            // so at most one branch adds entries.
            if ("1".equals(paramType)) {
                powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("curve", targetid, orgno, "", DateUtil.getFirstHourByDay(-1), DateUtil.getLastHourByDay(-1), IntervalEnum.curve, TypeEnum.normal));
                powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("SSKZGSW", TargetEnum.SSKZGSW.name(), orgno, "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.day, TypeEnum.normal));
                powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("SSKZDSW", TargetEnum.SSKZDSW.name(), orgno, "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.day, TypeEnum.normal));
                powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("avg", targetid, orgno, "", DateUtil.getFirstHourByDay(-1), DateUtil.getLastHourByDay(-1), IntervalEnum.day, TypeEnum.avg));
                powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("max", targetid, orgno, "", DateUtil.getFirstHourByDay(-1), DateUtil.getLastHourByDay(-1), IntervalEnum.day, TypeEnum.max));
                powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("min", targetid, orgno, "", DateUtil.getFirstHourByDay(-1), DateUtil.getLastHourByDay(-1), IntervalEnum.day, TypeEnum.min));
            }

        return powerRequestItem;
    }

    /**
     * When getView() is null nothing is set up, and webView and swipeRefreshLayout stay null.
     */
    protected void initViews() {

        if (getView() != null) {
            calendar = Calendar.getInstance();
            swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.fragment_bar_chart_swipeRefreshLyt);
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
            swipeRefreshLayout.setColorSchemeResources(R.color.common_blue);
            swipeRefreshLayout.setDistanceToTriggerSync(200);// 设置手指在屏幕下拉多少距离会触发下拉刷新
            // A pull runs loadWebView again, which rebuilds the request and calls RequestData
            // without reloading the page; the spinner stays on until the page calls loadFinish.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    loadWebView();
                }
            });
            webView = (WebView) getView().findViewById(R.id.fragment_bar_chart_webView);
            final WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setBlockNetworkImage(false);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            // Registered before loadUrl because WebView injects interface objects when the next
            // page loads, so the page's scripts can reach onBarClick and loadFinish under the name
            // listener.
            webView.addJavascriptInterface(new JavaScriptInterface(), "listener");//添加交互对象
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.setWebChromeClient(new WebChromeClient());
            // Data is requested only after the page has loaded, since RequestData is defined by
            // the page's script and a javascript: URL run earlier would find no such function.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    loadWebView();
                }
            });
            // Posted to the view's message queue so the spinner is switched on after layout; it
            // shows during the first load until loadFinish clears it.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
            webView.loadUrl("file:///android_asset/echart/SHUIWEI_Quanchang.html");
        }
    }

    protected void initEvents() {

        if (getView() == null) {

        }
    }

    /**
     * Each call sends the same URL, built from App.ctx values, together with freshly built JSON,
     * and the page's RequestData performs the request and draws the chart.
     */
    private void loadWebView() {
        params = dealdata().toJsonString();
        String requestUrl = App.ctx.getUrl("getTargetsData") + "?userid=" + App.ctx.getUserId_2() + "&orgno=" + App.ctx.getOrgNo();
        // Logs, at error level, the exact script then passed to loadUrl.
        Log.e(ShuiWeiChartFragment.class.getSimpleName(), "javascript:RequestData('" + requestUrl + "','" + params + "','"+unitname+"')");
        webView.loadUrl("javascript:RequestData('" + requestUrl + "','" + params + "','"+unitname+"')");
    }

    /**
     * Methods the page can call through the name listener. WebView invokes them on its own
     * background thread rather than the UI thread, which is why loadFinish moves its work to the
     * UI thread.
     */
    private class JavaScriptInterface {
        @JavascriptInterface
        public void onBarClick(int seriesIndex, int categoryIndex, final String no, final String barName) {
            if (listener != null) {
                long time = System.currentTimeMillis();
                if (time - lastClickTime > 1500) {
                    lastClickTime = time;
                    listener.onBarClick(no, barName);
                }
            }
        }

        @JavascriptInterface
        public void loadFinish(final String msg) {
            // Returns without effect once the fragment is detached, since there is then no
            // activity to post to.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    // A whitespace-only message only stops the spinner; any other text is also
                    // shown as a toast.
                    if (!TextUtils.isEmpty(msg.trim())) {
                        Utils.toast(msg);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the host to act on a bar tap, given the bar's number and name as sent by the
     * page.
     */
    public interface OnBarClickListener {
        public void onBarClick(String no, String barName);
    }

    public void setOnBarClickListener(OnBarClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each date helper starts from the current time on its own new Calendar and formats the result
     * with ymdSdf, leaving the calendar field untouched.
     */
    @SuppressWarnings("unused")
    private String getToday() {
        return ymdSdf.format(Calendar.getInstance().getTime());
    }

    @SuppressWarnings("unused")
    private String getYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return ymdSdf.format(calendar.getTime());
    }


    /**
     * Setting DAY_OF_MONTH to getActualMinimum or getActualMaximum picks the first or last day of
     * that month, so the last day is the 30th in a 30-day month and the 28th or 29th in February.
     */
    @SuppressWarnings("unused")
    private String getMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(calendar.getTime());
    }

    @SuppressWarnings("unused")
    private String getMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(calendar.getTime());
    }

    @SuppressWarnings("unused")
    private String getYearFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR runs from 1 to 365, or to 366 in a leap year, and getActualMaximum returns
        // whichever applies to the current year.
        calendar.set(Calendar.DAY_OF_YEAR,
                calendar.getActualMinimum(Calendar.DAY_OF_YEAR));
        return ymdSdf.format(calendar.getTime());
    }

    @SuppressWarnings("unused")
    private String getYearLastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR,
                calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        return ymdSdf.format(calendar.getTime());
    }

    @SuppressWarnings("unused")
    private String getPrevMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // The month is moved back before the day is set, so getActualMinimum and getActualMaximum
        // measure the previous month: from any day in March the last day found is the 28th or
        // 29th.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(calendar.getTime());
    }

    @SuppressWarnings("unused")
    private String getPrevMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(calendar.getTime());
    }

    @SuppressWarnings("unused")
    private String getPrevYearFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // The year is moved back first, so getActualMaximum reports 366 or 365 for that earlier
        // year rather than the current one.
        calendar.add(Calendar.YEAR, -1);
        calendar.set(Calendar.DAY_OF_YEAR,
                calendar.getActualMinimum(Calendar.DAY_OF_YEAR));
        return ymdSdf.format(calendar.getTime());
    }

    @SuppressWarnings("unused")
    private String getPrevYearLastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        calendar.set(Calendar.DAY_OF_YEAR,
                calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        return ymdSdf.format(calendar.getTime());
    }

    @SuppressWarnings("unused")
    private String getPrevYearCurMonthFirstDay() {
        // Keeps the current month but in the previous year, so in February the last day depends on
        // whether that earlier year was a leap year.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(calendar.getTime());
    }

    @SuppressWarnings("unused")
    private String getPrevYearCurMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(calendar.getTime());
    }

}
