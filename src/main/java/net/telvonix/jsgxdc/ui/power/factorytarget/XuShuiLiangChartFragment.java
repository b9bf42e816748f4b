/*
 * Shows one chart drawn by a local HTML page in a WebView, with pull-to-refresh. onActivityCreated
 * copies the fragment arguments into fields and then calls initViews, which must run first because
 * it assigns webView and swipeRefreshLayout. When the page finishes loading, and again on each
 * pull, loadWebView builds the request body with dealdata and calls the page's RequestData
 * function with the service URL, the JSON and the unit label. The page calls back through the
 * object registered as "listener". loadFinish stops the spinner and shows any non-blank message,
 * and onBarClick passes bar taps to OnBarClickListener with a 1.5 second throttle.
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

public class XuShuiLiangChartFragment extends Fragment {
    private static final String KEY_TYPE = "key_type";
    private static final String Tabname = "key_tabname";
    private static final String Unitname = "key_unitname";
    private static final String Titlename = "key_titlename";
    private static final String Orgno = "key_orgno";

    private WebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the JSON body most recently sent to the page; loadWebView rebuilds it on every load.
     */
    private String params = "";
    private String paramType; // 0当日 1昨日
    private String unitname;
    private String titlename;
    private String orgno;
    private TargetEnum[] targets;
    private String targetid;

    /**
     * Shared "yyyy-MM-dd" formatter used by every date helper at the bottom of this class.
     */
    private SimpleDateFormat ymdSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public XuShuiLiangChartFragment.OnBarClickListener listener;
    /**
     * Time of the last bar click passed on to the listener; it starts at 0, so the first click
     * always gets through.
     */
    private long lastClickTime = 0;
    private Calendar calendar;

    /**
     * Arguments go into a Bundle rather than constructor fields, so they can be read back in
     * onActivityCreated under the same keys.
     */
    public static XuShuiLiangChartFragment newInstance(String paramType, String tabname, String unitname, String titlename, String orgno) {
        XuShuiLiangChartFragment fragment = new XuShuiLiangChartFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, paramType);
        bundle.putString(Tabname, tabname);
        bundle.putString(Unitname, unitname);
        bundle.putString(Titlename, titlename);
        bundle.putString(Orgno, orgno);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_power_gerneration_chart, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        paramType = getArguments().getString(KEY_TYPE);
        orgno = getArguments().getString(Orgno);
        unitname = getArguments().getString(Unitname);
        titlename = getArguments().getString(Titlename);
        initViews();
        initEvents();
    }

    // 处理参数
    protected PowerRequestItem dealdata() {
        // Builds four targets for the XSL target id and orgno: a curve series plus day-level avg,
        // max and min, all over the same time range. Any paramType other than "0" or "1" leaves
        // the target list empty. The method also stores the id in targetid as a side effect.
        targetid = TargetEnum.XSL.name();
        PowerRequestItem requestItem = new PowerRequestItem();
        // For "0" the range runs from DateUtil.getFirstHourByDay(0) to DateUtil.getDayTime(0);
        // only the curve entry uses IntervalEnum.curve with TypeEnum.normal, and the other three
        // use IntervalEnum.day.
        if ("0".equals(paramType)) { //当日
            requestItem.targets.add(new PowerRequestItem.TargetsBean("curve", targetid, orgno, "", DateUtil.getFirstHourByDay(0), DateUtil.getDayTime(0), IntervalEnum.curve, TypeEnum.normal));
            requestItem.targets.add(new PowerRequestItem.TargetsBean("avg", targetid, orgno, "", DateUtil.getFirstHourByDay(0), DateUtil.getDayTime(0), IntervalEnum.day, TypeEnum.avg));
            requestItem.targets.add(new PowerRequestItem.TargetsBean("max", targetid, orgno, "", DateUtil.getFirstHourByDay(0), DateUtil.getDayTime(0), IntervalEnum.day, TypeEnum.max));
            requestItem.targets.add(new PowerRequestItem.TargetsBean("min", targetid, orgno, "", DateUtil.getFirstHourByDay(0), DateUtil.getDayTime(0), IntervalEnum.day, TypeEnum.min));
        }
        // For "1" the range is day offset -1, from its first hour to its last hour.
        if ("1".equals(paramType)) { //昨日
            requestItem.targets.add(new PowerRequestItem.TargetsBean("curve", targetid, orgno, "", DateUtil.getFirstHourByDay(-1), DateUtil.getLastHourByDay(-1), IntervalEnum.curve, TypeEnum.normal));
            requestItem.targets.add(new PowerRequestItem.TargetsBean("avg", targetid, orgno, "", DateUtil.getFirstHourByDay(-1), DateUtil.getLastHourByDay(-1), IntervalEnum.day, TypeEnum.avg));
            requestItem.targets.add(new PowerRequestItem.TargetsBean("max", targetid, orgno, "", DateUtil.getFirstHourByDay(-1), DateUtil.getLastHourByDay(-1), IntervalEnum.day, TypeEnum.max));
            requestItem.targets.add(new PowerRequestItem.TargetsBean("min", targetid, orgno, "", DateUtil.getFirstHourByDay(-1), DateUtil.getLastHourByDay(-1), IntervalEnum.day, TypeEnum.min));
        }
        return requestItem;
    }

    protected void initViews() {
        if (getView() != null) {
            calendar = Calendar.getInstance();
            swipeRefreshLayout = getView().findViewById(R.id.fragment_bar_chart_swipeRefreshLyt);
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
            swipeRefreshLayout.setColorSchemeResources(R.color.common_blue);
            // The pull distance needed to trigger onRefresh, which reloads the data through
            // loadWebView.
            swipeRefreshLayout.setDistanceToTriggerSync(200);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadWebView();
                }
            });


            webView = getView().findViewById(R.id.fragment_bar_chart_webView);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // JavaScript must be enabled: the page exposes RequestData and calls back into the
            // interface registered below.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setBlockNetworkImage(false);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            // The page reaches this object as "listener". Its methods run on a WebView worker
            // thread rather than the UI thread, which is why loadFinish switches threads.
            webView.addJavascriptInterface(new XuShuiLiangChartFragment.JavaScriptInterface(), "listener");
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // RequestData exists only after the HTML page has loaded, so the first data
                    // request is issued here rather than right after loadUrl.
                    loadWebView();
                }
            });
            // Posted so the spinner is turned on in a later turn of the UI thread. It stays on
            // until the page calls loadFinish.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });

            // Loads the chart page from the app's assets; the data request follows in
            // onPageFinished.
            webView.loadUrl("file:///android_asset/echart/XUSHUILIANG_Quanchang.html");
        }
    }

    protected void initEvents() {
        if (getView() != null) {
        }
    }

    private void loadWebView() {
        params = dealdata().toJsonString();
        String url = App.ctx.getUrl("getTargetsData");
        // The query carries the user id and App's org number. The orgno argument of this fragment
        // goes only into the JSON body built by dealdata.
        String url_ = url + "?userid=" + App.ctx.getUserId_2() + "&orgno=" + App.ctx.getOrgNo();
        Log.e(XuShuiLiangChartFragment.class.getSimpleName(), "javascript:RequestData('" + url_ + "','" + params + "','" + unitname + "')");
        // Each value is placed inside single quotes in the script, so it reaches RequestData whole
        // only if it contains no unescaped single quote.
        webView.loadUrl("javascript:RequestData('" + url_ + "','" + params + "','" + unitname + "')");
    }

    private class JavaScriptInterface {

        @JavascriptInterface
        public void onBarClick(int tab, int barIndex, String no, String barName) {
            // Only no and barName are passed on. With no listener set, clicks are dropped and the
            // throttle time is not updated.
            if (listener != null) {
                long nowTime = System.currentTimeMillis();
                // Only forwarded clicks reset the timer. For example, a click at 1000 ms is sent,
                // one at 2000 ms (1000 ms later) is dropped, and one at 2600 ms (1600 ms later) is
                // sent.
                if (nowTime - lastClickTime > 1500) {
                    lastClickTime = nowTime;
                    listener.onBarClick(no, barName);
                }
            }
        }

        @JavascriptInterface
        public void loadFinish(final String msg) {
            // After the fragment is detached there is no activity to post to, so the callback is
            // ignored.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    // A message that is empty after trimming only stops the spinner; anything else
                    // is also shown as a toast.
                    if (!TextUtils.isEmpty(msg.trim())) {
                        Utils.toast(msg);
                    }
                }
            });
        }
    }

    /**
     * The listener is called on the JavaScript bridge thread, not the UI thread.
     */
    public void setOnBarClickListener(XuShuiLiangChartFragment.OnBarClickListener listener) {
        this.listener = listener;
    }

    public interface OnBarClickListener {
        void onBarClick(String no, String barName);
    }

    /**
     * Each date helper builds a fresh Calendar from the current time and formats it with ymdSdf as
     * "yyyy-MM-dd".
     */
    private String getToday() {
        return ymdSdf.format(Calendar.getInstance().getTime());
    }

    private String getYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return ymdSdf.format(calendar.getTime());
    }

    private String getMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // getActualMinimum and getActualMaximum use the real length of the current month or year,
        // so the last day comes out as 28, 29, 30 or 31, or day 365 or 366.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(calendar.getTime());
    }

    private String getMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(calendar.getTime());
    }

    private String getYearFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR));
        return ymdSdf.format(calendar.getTime());
    }

    private String getYearLastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        return ymdSdf.format(calendar.getTime());
    }

    private String getPrevMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps the day, so the 31st of March moves back to the last day of
        // February; the day is then set to that month's first or last day.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(calendar.getTime());
    }

    private String getPrevMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(calendar.getTime());
    }

    private String getPrevYearFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // The year is shifted first, so the day-of-year maximum is taken from last year: 366 if it
        // was a leap year, otherwise 365.
        calendar.add(Calendar.YEAR, -1);
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR));
        return ymdSdf.format(calendar.getTime());
    }

    private String getPrevYearLastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        return ymdSdf.format(calendar.getTime());
    }

    private String getPrevYearCurMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // Only the year changes and the month stays the same; for example, the 15th of March gives
        // the 1st of March of the previous year.
        calendar.add(Calendar.YEAR, -1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(calendar.getTime());
    }

    private String getPrevYearCurMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(calendar.getTime());
    }
}
