package net.telvonix.jsgxdc.ui.jsmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

/**
 * Shows a server report page in a WebView. A url that starts with "/" is a path on the server's
 * host; any other url without a scheme is relative to the app's base path.
 */
public class ModuleActivity extends BaseActivity {

    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";
    private static final String KEY_MODE = "mode";

    public static void goMyActivity(Context context, String title, String url) {
        goMyActivity(context, title, url, 1);
    }

    /**
     * mode travels with the page as its callers give it (0 for environmental reports, 1 otherwise).
     */
    public static void goMyActivity(Context context, String title, String url, int mode) {
        Intent intent = new Intent(context, ModuleActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_MODE, mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle(getIntent().getStringExtra(KEY_TITLE));
        WebView webView = (WebView) findViewById(R.id.activity_module_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(fullUrl(getIntent().getStringExtra(KEY_URL)));
    }

    static String fullUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = App.ctx.getUrlPath();
        return url.startsWith("/") ? base.replace("/Liems/", "") + url : base + url;
    }
}
