/*
 * Draws one parameter's chart in a WebView page loaded from the app's assets and supplies the data
 * request that page runs. newInstance stores the type, tab name, unit, title and orgno as
 * arguments; onActivityCreated reads the type, orgno, unit and title, then initViews sets up
 * pull-to-refresh and the WebView and loads FDFH_Quanchang.html. When the page finishes loading,
 * and on every pull-to-refresh, loadWebView builds JSON from dealdata and calls the page's
 * RequestData with the endpoint URL, that JSON and the unit. The page calls back through the
 * bridge named listener: loadFinish stops the spinner and may show a toast, and onBarClick
 * forwards chart taps to an OnBarClickListener, at most once per 1.5 seconds.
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

public class FactoryPowerOneChartFragment extends Fragment {
    private WebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String paramType, titlename, unitname;
    private static final String KEY_TYPE = "key_type";//类型
    private static final String Titlename = "key_titlename";//页面标题
    private static final String Tabname = "key_tabname";//TabLayout的页面标题
    private static final String Unitname = "key_unitname";//单位
    private static final String Orgno = "key_orgno";//orgno

    private TargetEnum targets[];
    private String targetid, orgno;
    /**
     * Holds the last request JSON built by loadWebView.
     */
    private String params = "";
    private SimpleDateFormat ymdSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private SimpleDateFormat ymdhmsSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private Calendar calendar;
    /**
     * Time of the last forwarded bar click, in milliseconds. Starting at 0 lets the first click
     * always pass the 1.5 s test.
     */
    private long lastClickTime = 0;

    /**
     * Arguments set here are kept by the fragment framework when it re-creates the fragment, so
     * the values read in onActivityCreated survive that.
     */
    public static FactoryPowerOneChartFragment newInstance(String type,
                                                           String tabname,
                                                           String unitname,
                                                           String titlename,
                                                           String orgno) {
        FactoryPowerOneChartFragment factoryTargetChartFragment = new FactoryPowerOneChartFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        bundle.putString(Tabname, tabname);
        bundle.putString(Unitname, unitname);
        bundle.putString(Titlename, titlename);
        bundle.putString(Orgno, orgno);
        factoryTargetChartFragment.setArguments(bundle);
        return factoryTargetChartFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the refresh layout and WebView ids that initViews looks
        // up.
        return inflater.inflate(R.layout.fragment_power_gerneration_chart, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The arguments are read before initViews because dealdata and loadWebView rely on
        // titlename, orgno and unitname.
        super.onActivityCreated(savedInstanceState);
        paramType = getArguments().getString(KEY_TYPE);
        orgno = getArguments().getString(Orgno);
        unitname = getArguments().getString(Unitname);
        titlename = getArguments().getString(Titlename);
        initViews();
        initEvents();
    }

    /**
     * 获取参数
     */
    protected PowerRequestItem dealdata() {
        // The target list depends on the title. Each of the three known titles adds one target
        // with IntervalEnum.month and TypeEnum.normal over the range DateUtil.getFirstDayByYear(0)
        // to DateUtil.getDay(0). The titles differ, so at most one branch matches; any other title
        // adds nothing.
        PowerRequestItem requestItem = new PowerRequestItem();
        if ("等效可用系数".equals(titlename)) {
            //等效可用系数
            requestItem.targets.add(new PowerRequestItem.TargetsBean("groupPowerGenerationLoadText",
                    TargetEnum.DXKYXS.name(),
                    orgno,
                    "",
                    DateUtil.getFirstDayByYear(0),
                    DateUtil.getDay(0),
                    IntervalEnum.month,
                    TypeEnum.normal));
        }
        if ("发电启动可靠度".equals(titlename)) {
            //发电启动可靠度
            requestItem.targets.add(
                    new PowerRequestItem.TargetsBean("groupPowerGenerationLoadText",
                            TargetEnum.FDQDKKD.name(),
                            orgno,
                            "",
                            DateUtil.getFirstDayByYear(0),
                            DateUtil.getDay(0),
                            IntervalEnum.month,
                            TypeEnum.normal)
            );
        }
        if ("抽水启动可靠度".equals(titlename)) {
            //抽水启动可靠度
            requestItem.targets.add(
                    new PowerRequestItem.TargetsBean(
                            "groupPowerGenerationLoadText",
                            TargetEnum.CSQDKKD.name(),
                            orgno,
                            "",
                            DateUtil.getFirstDayByYear(0),
                            DateUtil.getDay(0),
                            IntervalEnum.month,
                            TypeEnum.normal)
            );
        }
        return requestItem;

    }

    protected void initViews() {
        if (getView() == null) {
            return;
        }

        calendar = Calendar.getInstance();
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(
                R.id.fragment_bar_chart_swipeRefreshLyt);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources()
                .getColor(R.color.white));
        swipeRefreshLayout.setColorSchemeResources(R.color.common_blue); // 设置加载进度颜色
        swipeRefreshLayout.setDistanceToTriggerSync(200);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        // A pull only re-sends the request to the page that is already loaded. It does not reload
        // the HTML.
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadWebView();
                    }
                });

        webView = (WebView) getView().findViewById(R.id.fragment_bar_chart_webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript has to be enabled for both the RequestData call and the listener bridge to
        // work.
        webSettings.setJavaScriptEnabled(true);//设置WebView属性,允许执行js脚本
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setBuiltInZoomControls(false);//不显示缩放控件
        webSettings.setBlockNetworkImage(false);//不阻塞网络图片
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The page reaches the @JavascriptInterface methods of JavaScriptInterface through the
        // global name listener.
        webView.addJavascriptInterface(new JavaScriptInterface(), "listener");//添加js交互接口类
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebChromeClient(new WebChromeClient());
        // RequestData exists only once the page's script has loaded, so the first data request
        // waits for this callback.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadWebView();
            }
        });
        // Posting defers setRefreshing until after layout. The spinner then stays on until the
        // page calls loadFinish.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        webView.loadUrl("file:///android_asset/echart/FDFH_Quanchang.html");
    }

    protected void initEvents() {
        if (getView() == null) {
            return;
        }
    }

    /**
     * WebView加载数据
     */
    private void loadWebView() {
        params = dealdata().toJsonString();
        // Only the query string uses App.ctx.getOrgNo(); the fragment's own orgno travels inside
        // the JSON targets.
        String url = App.ctx.getUrl("getTargetsData") + "?userid=" + App.ctx.getUserId_2() + "&orgno=" + App.ctx.getOrgNo();
        Log.e(FactoryPowerOneChartFragment.class.getSimpleName(), "javascript:RequestData('" + url
                + "','" + params
                + "','" + unitname
                + "')");
        // Resulting call: javascript:RequestData('<url>','<json>','%') when unitname is "%". Each
        // value is placed inside single quotes.
        webView.loadUrl("javascript:RequestData('" + url
                + "','" + params
                + "','" + unitname
                + "')");
    }

    /**
     * Echart图点击事件
     */
    public FactoryPowerOneChartFragment.OnBarClickListener listener;

    /**
     * Receives the params and xName strings exactly as the chart page passes them.
     */
    public interface OnBarClickListener {
        void onBarClick(String params, String xName);
    }

    /**
     * Holds only one listener; a second call replaces the first, and null turns forwarding off.
     */
    public void setOnBarClickListener(FactoryPowerOneChartFragment.OnBarClickListener onBarClickListener) {
        this.listener = onBarClickListener;
    }

    private class JavaScriptInterface {
        /**
         * Echart图点击事件
         */
        @JavascriptInterface
        public void onBarClick(int articleIndex, int userIndex, String params, String xName) {
            // The timer is updated only when a click is forwarded. A click 1200 ms after the last
            // forwarded one is dropped and does not restart the window, while one at 1600 ms goes
            // through.
            if (listener != null) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime > 1500) {// 1.5秒内只允许点击一次
                    lastClickTime = currentTime;
                    listener.onBarClick(params, xName);
                }
            }
        }

        /**
         * 页面加载完成
         */
        @JavascriptInterface
        public void loadFinish(final String msg) {
            // Bridge calls arrive off the UI thread, so view changes are posted to it. While the
            // fragment is attached the spinner stops; a toast appears only when msg is not blank.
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
