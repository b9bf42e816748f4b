/*
 * Shows a bar chart in a WebView, with one bar per organisation of type RANMEN for target CMLKYTS
 * on yesterday's date. The local HTML chart page loads first. When it finishes, loadWebView passes
 * the request URL, the target JSON, the organisation names and the colours to the page's
 * RequestData function. Pull-to-refresh repeats that call without reloading the page. The page
 * reports back through the "listener" bridge: loadFinish stops the spinner and shows any message,
 * and onBarClick forwards a tapped bar to the host's OnBarClickListener.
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

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgTypeEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.util.Utils;

public class CoalRemainingdayChartFragment extends Fragment {

    /**
     * Bundle keys that newInstance writes and onActivityCreated reads back, so both sides must use
     * these same constants.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String Tabname = "key_tabname";
    private static final String Unitname = "key_unitname";
    private static final String Titlename = "key_titlename";

    private WebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Receives bar taps forwarded from the chart page; while it is null, taps are silently
     * dropped.
     */
    public OnBarClickListener listener;

    private String paramType;
    private String targetid;
    private String footertitle;
    private String unitname;
    private String titlename;
    /**
     * Colour strings passed verbatim as quoted arguments to the page's RequestData call.
     */
    private String barColor0 = "#22A12B";
    private String axisLineColor = "#656565";
    private String axisLabelColor = "#656565";
    private String params = "";
    private Calendar calendar;

    private SimpleDateFormat ymdSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Stores all four values as fragment arguments, so a fragment re-created by the framework
     * reads the same values again in onActivityCreated.
     */
    public static CoalRemainingdayChartFragment newInstance(String type, String tabname, String unitname, String titlename) {
        CoalRemainingdayChartFragment fragment = new CoalRemainingdayChartFragment();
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
        return inflater.inflate(R.layout.fragment_power_gerneration_chart, container, false);
    }

    /**
     * Arguments are read here, once the view exists, because initViews and initEvents return early
     * when getView() is null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        paramType = getArguments().getString(KEY_TYPE);
        footertitle = getArguments().getString(Tabname);
        unitname = getArguments().getString(Unitname);
        titlename = getArguments().getString(Titlename);
        initViews();
        initEvents();
    }

    protected void initViews() {
        if (getView() == null)
            return;
        calendar = Calendar.getInstance();

        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.fragment_bar_chart_swipeRefreshLyt);
        // A refresh only re-sends the data request to the already loaded page; the HTML itself is
        // not reloaded.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWebView();
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        swipeRefreshLayout.setColorSchemeResources(R.color.common_blue);
        // The value is in pixels: the user must drag this far before a refresh fires.
        swipeRefreshLayout.setDistanceToTriggerSync(200);
        webView = (WebView) getView().findViewById(R.id.fragment_bar_chart_webView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setBlockNetworkImage(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Exposes JavaScriptInterface to page script under the name "listener"; the page calls
        // onBarClick and loadFinish through it.
        webView.addJavascriptInterface(new JavaScriptInterface(), "listener");
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebChromeClient(new WebChromeClient());
        // The first data request waits for onPageFinished because RequestData exists only after
        // the page's script has run; each completed page load sends one request.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadWebView();
            }
        });

        // Posted to the view's queue so the spinner turns on after layout; it stays on until the
        // page calls loadFinish.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        // Loading this asset triggers onPageFinished, which makes the first loadWebView call.
        webView.loadUrl("file:///android_asset/echart/group_overview_bar.html");
    }

    protected void initEvents() {
        if (getView() == null)
            return;
    }

    /**
     * Builds one day-interval target per RANMEN organisation, with start and end both yesterday,
     * and a name list in the same order, so bar i matches name i. For example, three organisations
     * give three targets and a JSON array of three names.
     */
    private void loadWebView() {
        PowerRequestItem item = new PowerRequestItem();
        List<String> orgNameList = new ArrayList<>();
        for (OrgEnum org : OrgEnum.getOrgArrayByType(OrgTypeEnum.RANMEN)) {  //燃煤类下属单位
            item.targets.add(new PowerRequestItem.TargetsBean("", TargetEnum.CMLKYTS.name(), org.getNo(), "", getYesterday(), getYesterday(), IntervalEnum.day));
            orgNameList.add(org.getName());
        }
        String requestUrl = App.ctx.getUrl("getTargetsData") +
                "?userid=" + App.ctx.getUserId_2() +
                "&orgno=" + App.ctx.getOrgNo();
        Log.e(CoalRemainingdayChartFragment.class.getSimpleName(), "javascript:RequestData('" + requestUrl + "','" + params + "','" + footertitle + "','" + unitname + "')");
        String paramJSON = item.toJsonString();
        String titlenames = JSON.toJSONString(orgNameList);
        // Arguments go in this order: URL, target JSON, name array, bar colour, axis-line colour,
        // axis-label colour. The order must match RequestData's parameters in the page.
        webView.loadUrl("javascript:RequestData('" + requestUrl + "','" + paramJSON + "','" + titlenames + "','" + barColor0 + "','" +
                axisLineColor + "','" + axisLabelColor + "'" + ")");
    }

    /**
     * 柱状图上次点击时间，用于防止重复点击
     */
    private long lastClickTime = 0;

    /**
     * Implemented by the host to react to a tapped bar, receiving the organisation number and name
     * the page supplied.
     */
    public interface OnBarClickListener {
        void onBarClick(String orgNo, String orgName);
    }

    public void setOnBarClickListener(OnBarClickListener listener) {
        this.listener = listener;
    }

    /**
     * Methods here are called from page script on a WebView background thread rather than the UI
     * thread; this is why loadFinish switches threads before touching views.
     */
    private class JavaScriptInterface {
        @JavascriptInterface
        public void onBarClick(int seriesIndex, int dataIndex, String no, String name) {
            if (listener != null) {
                long nowTime = System.currentTimeMillis();
                // A tap is dropped if it comes within 1500 ms of the last accepted tap, and only
                // accepted taps reset the clock. For taps at 0, 1000 and 1600 ms, the first is
                // accepted, the second is dropped (1000 is not above 1500), and the third is
                // accepted (1600 is above 1500).
                if (nowTime - lastClickTime > 1500) {
                    lastClickTime = nowTime;
                    listener.onBarClick(no, name);
                }
            }
        }

        @JavascriptInterface
        public void loadFinish(final String msg) {
            // getActivity() is null once the fragment is detached; the callback is then dropped
            // and the spinner is left unchanged.
            final Activity activity = getActivity();
            if (activity == null)
                return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    // A message that is empty after trimming produces no toast; any other text is
                    // shown to the user.
                    if (!TextUtils.isEmpty(msg.trim())) {
                        Utils.toast(msg);
                    }
                }
            });
        }
    }

    /**
     * Each date helper builds a fresh Calendar for the current moment in the default time zone and
     * formats it as yyyy-MM-dd.
     */
    private String getToday() {
        return ymdSdf.format(Calendar.getInstance().getTime());
    }

    private String getYesterday() {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls larger fields, so on the first of a month this gives the last day of
        // the previous month.
        c.add(Calendar.DAY_OF_MONTH, -1);
        return ymdSdf.format(c.getTime());
    }

    private String getMonthFirstDay() {
        Calendar c = Calendar.getInstance();
        // The minimum day of the month is always 1; this keeps the current month and year.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(c.getTime());
    }

    private String getMonthLastDay() {
        Calendar c = Calendar.getInstance();
        // The maximum is 28 to 31, depending on the current month and, for February, on leap
        // years.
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
        // The last day of the year is day 365 or 366, depending on whether the current year is a
        // leap year.
        c.set(Calendar.DAY_OF_YEAR, c.getActualMaximum(Calendar.DAY_OF_YEAR));
        return ymdSdf.format(c.getTime());
    }

    private String getPrevMonthFirstDay() {
        Calendar c = Calendar.getInstance();
        // The month is shifted before the day is set. If today is the 31st and the previous month
        // is shorter, add clamps to that month's last day, and the set then moves to its first
        // day.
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

    private String getPrevYearCurMonthFirstDay() {
        Calendar c = Calendar.getInstance();
        // Only the year moves, so this gives the first day of the current month one year earlier.
        c.add(Calendar.YEAR, -1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(c.getTime());
    }

    private String getPrevYearCurMonthLastDay() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -1);
        // The maximum is taken after the year shift, so in February it follows the previous year's
        // leap status: 28 or 29.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(c.getTime());
    }
}
