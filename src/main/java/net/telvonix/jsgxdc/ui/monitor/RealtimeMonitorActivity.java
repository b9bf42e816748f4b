/*
 * Shows a live monitoring page in a WebView and opens trend charts for points tapped in it. The
 * link extra is appended to the app's base path and loaded. The page calls back through the
 * JavaScript object named "listener", whose click method builds a trend-page URL from the points
 * collected in urls. A header toggle sets isMulti, which decides whether each tap replaces the
 * point list or extends it. From a trend page, the back button steps back to the previous page
 * instead of closing the screen.
 */
package net.telvonix.jsgxdc.ui.monitor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

public class RealtimeMonitorActivity extends BaseActivity {

    private HeaderLayout mHeaderLayout;
    private WebView mWebViewUnit;
    private List<String> urls = new ArrayList<>();
    private String link;
    /**
     * False is single mode, where each click replaces the point list; true keeps adding distinct
     * points.
     */
    private boolean isMulti = false;

    public static void goActivity(Context context,String link){
        Intent intent = new Intent(context, RealtimeMonitorActivity.class);
        intent.putExtra("link",link);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtime_monitor);
        // initIntent runs before initUnitWebView because the WebView load prefixes link with the
        // base path.
        initIntent();
        initUnitWebView();
        initHeaderView();
    }

    private void initIntent() {
        if (getIntent()!=null){
            link = getIntent().getStringExtra("link");
        }
    }

    private void initHeaderView() {
        mHeaderLayout= (HeaderLayout) findViewById(R.id.headerLayout);
        ViewGroup.LayoutParams layoutParams = mHeaderLayout.getLayoutParams();
        // Integer division shrinks the header to a third of its layout height, e.g. 150 px becomes
        // 50.
        layoutParams.height /= 3;
        mHeaderLayout.setLayoutParams(layoutParams);
        mHeaderLayout.showTitle("实时监视");
        mHeaderLayout.setTitleTextSize(12);
        mHeaderLayout.isShowDeleteText(true);
        mHeaderLayout.setDeleteTextSize(10);
        mHeaderLayout.setDeleteText(getString(R.string.realtime_monitor_single));
        mHeaderLayout.setDeleteTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's tag doubles as the mode flag, with null meaning single mode. The
                // first tap switches to multi and stores a non-null tag, and the next tap clears
                // it.
                if(v.getTag()==null){
                    isMulti = true;
                    mHeaderLayout.setDeleteText(getString(R.string.realtime_monitor_multi));
                    v.setTag(v);
                }else{
                    isMulti = false;
                    mHeaderLayout.setDeleteText(getString(R.string.realtime_monitor_single));
                    v.setTag(null);
                }
            }
        });
        mHeaderLayout.showLeftBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    onBackPressed();
            }
        });
    }

    private void initUnitWebView() {
        mWebViewUnit = (WebView) findViewById(R.id.webview_unit);
        WebSettings ws = mWebViewUnit.getSettings();
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setBlockNetworkImage(false);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebViewUnit.addJavascriptInterface(new UnitJavaScriptInterface(), "listener");
        mWebViewUnit.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebViewUnit.setWebChromeClient(new WebChromeClient());
        mWebViewUnit.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        mWebViewUnit.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // The extra is appended to the base URL path, and the full address replaces link.
        link = App.ctx.getUrlPath() + link;
        mWebViewUnit.loadUrl(link);
    }

    @Override
    public void onBackPressed() {
        String url = mWebViewUnit.getUrl();
        // Only trend pages, recognised by their path, go back in WebView history; any other page
        // closes the activity.
        if (!url.contains("/xslt/app/sis/trend/index.jsp?")){
            super.onBackPressed();
        }else{
            mWebViewUnit.goBack();
        }
    }

    private class UnitJavaScriptInterface {

        @JavascriptInterface
        public void loadFinish(String temp){
            RealtimeMonitorActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void click(String point,String starttime,String endtime){
            Log.d("lmydebug", "click: point="+point+",starttime="+starttime+",endtime="+endtime);
            // JavaScript interface methods are called off the UI thread, so the point list and the
            // WebView are touched only inside runOnUiThread.
            RealtimeMonitorActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!isMulti){//单击情况
                        urls.clear();
                    }
                    // Each point is stored already quoted, so the list's toString yields a JSON
                    // array. For example, points A then B in multi mode give ["A", "B"].
                    String ponitValue = "\"" + point + "\"";
                    // Repeated taps on the same point in multi mode do not add a duplicate.
                    if(!urls.contains(ponitValue)){
                        urls.add(ponitValue);
                    }
                    // The config query value is a JSON object holding the collected points, the
                    // given start and end times, and fixed panel and mobile flags.
                    String url = App.ctx.getUrlPath()
                            + "/xslt/app/sis/trend/index.jsp?"
                            + "config={\"points\":"
                            +  urls
                            + ",\"startTime\":"
                            + "\"" + starttime + "\""
                            + ",\"endTime\":"
                            + "\"" + endtime + "\""
                            + ",\"leftpanel\":false,\"rightpanel\":false,\"bottompanel\":false,\"ismobile\":true}";
                    mWebViewUnit.loadUrl(url);
                }
            });
        }


    }
}
