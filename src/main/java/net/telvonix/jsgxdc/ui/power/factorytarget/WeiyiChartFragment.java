/*
 * Draws one target's chart in a WebView from a bundled page, feeding it a JSON request through the
 * page's RequestData function. The target id, org number and unit name arrive through the
 * arguments set in newInstance and are read in onActivityCreated before initViews sets up the
 * refresh layout and the WebView. Both the end of the page load and a pull-to-refresh call
 * loadWebView, and the page answers through the "listener" bridge: loadFinish ends the spinner and
 * may toast a message, while onBarClick passes throttled taps to the OnBarClickListener.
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

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.TypeEnum;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.util.DateUtil;
import net.telvonix.jsgxdc.util.Utils;

public class WeiyiChartFragment extends Fragment {

    /**
     * Argument keys shared by newInstance and onActivityCreated; a value stored under one key and
     * read under another comes back null.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String Tabname = "key_tabname";
    private static final String Orgno = "key_orgno";
    private static final String TargetId = "key_targetid";
    private static final String Unitname = "key_unitname";
    private static final String Titlename = "key_titlename";

    private WebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;
    public OnBarClickListener listener;

    private String paramType;
    private String orgno;
    private String titlename;
    private String unitname;
    private String targetid;

    private String params = "";

    /**
     * Milliseconds of the last forwarded tap; starting at 0 lets the first tap through.
     */
    private long lastClickTime = 0;

    public static WeiyiChartFragment newInstance(String type, String tabname,String unitname,String titlename,String targetId,String orgno) {

        WeiyiChartFragment fragment = new WeiyiChartFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        args.putString(Tabname, tabname);
        args.putString(Unitname, unitname);
        args.putString(Titlename, titlename);
        args.putString(TargetId, targetId);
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
        // Read here because initViews, called next, needs getView(), which exists only after
        // onCreateView; getArguments() is null unless newInstance built the fragment.
        paramType = getArguments().getString(KEY_TYPE);
        orgno = getArguments().getString(Orgno);
        unitname = getArguments().getString(Unitname);
        titlename = getArguments().getString(Titlename);
        targetid=getArguments().getString(TargetId);
        initViews();
        initEvents();
    }

    /**
     * Rebuilt on each call from the current clock. Type "0" adds one curve entry for targetid
     * spanning DateUtil.getFirstDayByYear(0) to getLastDayByYear(0), with a week interval and max
     * aggregation; any other type yields an empty target list.
     */
    protected PowerRequestItem dealdata() {
        PowerRequestItem powerRequestItem = new PowerRequestItem();

        if ("0".equals(paramType)) {
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("curve", targetid, orgno, "", DateUtil.getFirstDayByYear(0), DateUtil.getLastDayByYear(0), IntervalEnum.week, TypeEnum.max));
        }

        return powerRequestItem;
    }

    protected void initViews() {

        // When getView() is null the fields stay null and no page is loaded.
        if (getView() != null) {
            swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.fragment_bar_chart_swipeRefreshLyt);
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
            swipeRefreshLayout.setColorSchemeResources(R.color.common_blue);
            swipeRefreshLayout.setDistanceToTriggerSync(200);// 设置手指在屏幕下拉多少距离会触发下拉刷新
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
            // Added before loadUrl because WebView injects interface objects on the next page
            // load.
            webView.addJavascriptInterface(new JavaScriptInterface(), "listener");//添加交互对象
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.setWebChromeClient(new WebChromeClient());
            // RequestData exists only once the page's script has run, so the first data call waits
            // for onPageFinished.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    loadWebView();
                }
            });
            // Posted so the spinner turns on after layout; loadFinish turns it off.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        webView.loadUrl("file:///android_asset/echart/WEIYI_Quanchang.html");
    }
}

protected void initEvents(){

        if(getView()==null){

        }
        }

    /**
     * Rebuilds the JSON and calls the page's RequestData with the data URL, that JSON and the unit
     * name; a pull-to-refresh reruns this without reloading the page.
     */
    private void loadWebView(){
        params=dealdata().toJsonString();
        String requestUrl= App.ctx.getUrl("getTargetsData")+"?userid="+App.ctx.getUserId_2()+"&orgno="+App.ctx.getOrgNo();
        Log.e(WeiyiChartFragment.class.getSimpleName(),"javascript:RequestData('"+requestUrl+"','"+params+"','"+unitname+"')");
        webView.loadUrl("javascript:RequestData('"+requestUrl+"','"+params+"','"+unitname+"')");
        }

/**
 * Called by the page on WebView's background thread, not the UI thread.
 */
private class JavaScriptInterface{
@JavascriptInterface
public void onBarClick(int seriesIndex,int categoryIndex,final String no,final String barName){
        if(listener!=null){
        long time=System.currentTimeMillis();
        if(time-lastClickTime>1500){
        lastClickTime=time;
        listener.onBarClick(no,barName);
        }
        }
        }

@JavascriptInterface
public void loadFinish(final String msg){
        // Returns without effect when the fragment is detached, since there is then no activity to
        // run on.
        final Activity activity=getActivity();
        if(activity==null){
        return;
        }
        activity.runOnUiThread(new Runnable(){
@Override
        public void run(){
        swipeRefreshLayout.setRefreshing(false);
        // A whitespace-only message only stops the spinner; other text is also toasted.
        if(!TextUtils.isEmpty(msg.trim())){
        Utils.toast(msg);
        }
        }
        });
        }
        }

/**
 * Implemented by the host to act on a bar tap, given the number and name sent by the page.
 */
public interface OnBarClickListener{
public void onBarClick(String no,String barName);
        }

public void setOnBarClickListener(OnBarClickListener listener){
        this.listener=listener;
        }
        }
