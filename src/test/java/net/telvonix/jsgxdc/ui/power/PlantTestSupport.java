package net.telvonix.jsgxdc.ui.power;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.shadows.ShadowWebView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.ui.power.network.PlantUnitInfoRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plant org 12 (电厂A) with units 1号机 (u1) and 2号机 (u2), and helpers for the chart pages and lists.
 */
public abstract class PlantTestSupport extends ScreenTestBase {

    @Before
    public void answerPlantUnits() {
        App.baseOrgUnitData = null;
        server.answer("getPlantUnitInfo", "{\"result\":\"success\",\"rows\":[{\"orgno\":\"12\",\"units\":["
                + "{\"unitno\":\"u1\",\"unitname\":\"1号机\"},{\"unitno\":\"u2\",\"unitname\":\"2号机\"}]}]}");
    }

    /**
     * Loads the plants' units the way the app does, before a screen that needs them opens.
     */
    protected static void loadUnits() {
        PlantUnitInfoRequest.get(null);
        TestServer.waitUntil(() -> App.baseOrgUnitData != null);
    }

    /**
     * The chart WebView of the pager page whose fragment has period code key_type.
     */
    protected static WebView pageWebView(FragmentActivity activity, String keyType) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (keyType.equals(fragment.getArguments().getString("key_type"))) {
                return (WebView) fragment.getView().findViewById(R.id.fragment_bar_chart_webView);
            }
        }
        throw new AssertionError("no page " + keyType);
    }

    /**
     * Lets a chart page load and returns what it is asked to fetch: {url, targets json, unit}.
     */
    protected static String[] requestData(WebView webView) {
        String call = chartCall(webView, "RequestData");
        return call.substring("javascript:RequestData('".length(), call.length() - 2).split("','");
    }

    /**
     * Text of cell column of a table row drawn by IndexFDLAdapter or IndexOtherAdapter.
     */
    protected static String cell(ListView listView, int position, int column) {
        ViewGroup row = (ViewGroup) listView.getAdapter().getView(position, null, listView).findViewById(R.id.index_fdl_row_container);
        return ((TextView) row.getChildAt(column)).getText().toString();
    }

    /**
     * A getTargetsData answer holding the given results.
     */
    protected static String targets(String... results) {
        return "{\"result\":\"success\",\"targetsResult\":[" + String.join(",", results) + "]}";
    }

    /**
     * One result; keyVals are targetKey, targetVal pairs.
     */
    protected static String result(String targetId, String orgNo, String unitId, String startTime, String interval, String type, String... keyVals) {
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < keyVals.length; i += 2) {
            values.append(i == 0 ? "" : ",").append("{\"targetKey\":\"").append(keyVals[i]).append("\",\"targetVal\":\"").append(keyVals[i + 1]).append("\"}");
        }
        return "{\"targetId\":\"" + targetId + "\",\"targetUnit\":\"MW\",\"orgNo\":\"" + orgNo + "\",\"unitId\":\"" + unitId
                + "\",\"startTime\":\"" + startTime + "\",\"interval\":\"" + interval + "\",\"type\":\"" + type + "\",\"targetValues\":[" + values + "]}";
    }

    /**
     * Lets the chart page finish loading and returns the javascript: call the screen makes next.
     */
    protected static String chartCall(WebView webView, String function) {
        final ShadowWebView shadow = shadowOf(webView);
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        TestServer.waitUntil(() -> shadow.getLastLoadedUrl().startsWith("javascript:" + function));
        return shadow.getLastLoadedUrl();
    }

    /**
     * Text of the view with this id in row position of the list, as the adapter draws it.
     */
    protected static String rowText(ListView listView, int position, int id) {
        ListAdapter adapter = listView.getAdapter();
        return ((TextView) adapter.getView(position, null, listView).findViewById(id)).getText().toString();
    }
}
