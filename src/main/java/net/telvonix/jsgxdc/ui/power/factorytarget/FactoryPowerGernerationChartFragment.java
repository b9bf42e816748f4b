/*
 * Draws one period of a plant-wide chart in a WebView that runs a local chart page.
 * onActivityCreated reads the arguments, wires up swipe refresh and a JavaScript bridge, shows the
 * spinner and loads FDFH_Quanchang.html. Once the page finishes loading, loadWebView calls its
 * RequestData function with the endpoint URL, the request JSON built by dealdata, and the unit.
 * The page reports back through listener.loadFinish, which stops the spinner and toasts any
 * message. Pull-to-refresh repeats the same RequestData call without reloading the page.
 */
package net.telvonix.jsgxdc.ui.power.factorytarget;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.TypeEnum;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.util.DateUtil;
import net.telvonix.jsgxdc.util.Utils;
import net.telvonix.jsgxdc.util.WebChartUtil;

/**
 * One period of a plant-wide parameter chart: "0" today's curve, "1" yesterday's curve, "2" this
 * month by day, "3" this year by month (monthly averages). The target is the one titlename names.
 */
public class FactoryPowerGernerationChartFragment extends Fragment {

    private static final String KEY_TYPE = "key_type";
    private static final String Tabname = "key_tabname";
    private static final String Unitname = "key_unitname";
    private static final String Titlename = "key_titlename";
    private static final String Orgno = "key_orgno";

    /**
     * Filled from the arguments in onActivityCreated, before any request is built.
     */
    private String paramType, unitname, titlename, orgno;
    private WebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * param is the period code "0" to "3" that dealdata switches on; unitname is handed to the
     * page as is, and titlename selects the target.
     */
    public static FactoryPowerGernerationChartFragment newInstance(String param, String tabname, String unitname, String titlename, String orgno) {
        FactoryPowerGernerationChartFragment fragment = new FactoryPowerGernerationChartFragment();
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
        return inflater.inflate(R.layout.fragment_power_gerneration_chart, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        paramType = getArguments().getString(KEY_TYPE);
        unitname = getArguments().getString(Unitname);
        titlename = getArguments().getString(Titlename);
        orgno = getArguments().getString(Orgno);
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.fragment_bar_chart_swipeRefreshLyt);
        swipeRefreshLayout.setColorSchemeResources(R.color.common_blue);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWebView();
            }
        });
        webView = (WebView) getView().findViewById(R.id.fragment_bar_chart_webView);
        WebChartUtil.init(webView);
        // The page calls back as listener.loadFinish, so this name must match the one the HTML
        // uses.
        webView.addJavascriptInterface(new JavaScriptInterface(), "listener");
        // RequestData exists only after the page has loaded, so the first request is sent from
        // onPageFinished rather than straight after loadUrl.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadWebView();
            }
        });
        // The spinner stays on until loadFinish clears it.
        swipeRefreshLayout.setRefreshing(true);
        webView.loadUrl("file:///android_asset/echart/FDFH_Quanchang.html");
    }

    /**
     * 综合厂用电率 is charted from its report target ZHCYDLBD; any other title names the first
     * TargetEnum labelled with it (综合效率 ZHXLBD, 发电负荷 FDFH, 供电标煤耗 BMH ...).
     */
    protected PowerRequestItem dealdata() {
        // Starting from ZHCYDLBD lets 综合厂用电率 skip the lookup; a title that matches no TargetEnum
        // value also keeps ZHCYDLBD.
        String targetid = TargetEnum.ZHCYDLBD.name();
        if (!"综合厂用电率".equals(titlename)) {
            for (TargetEnum te : TargetEnum.values()) {
                if (te.getValue().equals(titlename)) {
                    targetid = te.name();
                    // The first match in declaration order wins if two constants share a label.
                    break;
                }
            }
        }
        PowerRequestItem item = new PowerRequestItem();
        // At most one branch matches; a paramType outside "0" to "3" leaves the item with no
        // targets.
        if ("0".equals(paramType))
            item.add(new PowerRequestItem.TargetsBean("curve", targetid, orgno, "", DateUtil.getFirstHourByDay(0), DateUtil.getDayTime(0), IntervalEnum.curve));
        if ("1".equals(paramType))
            item.add(new PowerRequestItem.TargetsBean("curve", targetid, orgno, "", DateUtil.getFirstHourByDay(-1), DateUtil.getLastHourByDay(-1), IntervalEnum.curve));
        if ("2".equals(paramType))
            item.add(new PowerRequestItem.TargetsBean("day", targetid, orgno, "", DateUtil.getFirstDayByMonth(0), DateUtil.getDay(0), IntervalEnum.day));
        if ("3".equals(paramType))
            item.add(new PowerRequestItem.TargetsBean("avg", targetid, orgno, "", DateUtil.getFirstDayByYear(0), DateUtil.getDay(0), IntervalEnum.month, TypeEnum.avg));
        return item;
    }

    private void loadWebView() {
        // Same endpoint and query string as PowerHttp.post, but the URL and JSON are handed to the
        // page's RequestData instead of being posted from Java.
        String url = App.ctx.getUrl("getTargetsData") + "?userid=" + App.ctx.getUserId_2() + "&orgno=" + App.ctx.getOrgNo();
        // dealdata is rebuilt on every call, so a refresh picks up the current date range.
        webView.loadUrl("javascript:RequestData('" + url + "','" + dealdata().toJsonString() + "','" + unitname + "')");
    }

    private class JavaScriptInterface {

        /**
         * The page invokes this on a WebView background thread, so the work hops to the UI thread
         * before it touches swipeRefreshLayout.
         */
        @JavascriptInterface
        public void loadFinish(final String msg) {
            Activity activity = getActivity();
            // Null once the fragment is detached; the callback is then dropped.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    // A blank or whitespace-only message shows nothing.
                    if (!TextUtils.isEmpty(msg.trim())) {
                        Utils.toast(msg);
                    }
                }
            });
        }
    }
}
