/*
 * Shows a web page in a WebView with JavaScript on, and titles the header with the raw address
 * taken from the "param" map extra.
 */
package net.telvonix.jsgxdc.ui.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

/**
 * 网页模块：打开 "param" 附加参数中 "url" 给出的网页
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        // The caller must put a Map with a "url" entry under "param". The unchecked cast accepts
        // any Serializable, and the same string feeds both the title and loadUrl.
        Map<String, String> param = (Map<String, String>) getIntent().getSerializableExtra("param");
        String url = param.get("url");
        headerLayout.showTitle(url);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
