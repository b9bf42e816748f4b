/*
 * Builds a group overview screen: today's generation and supply load, running and stopped unit
 * counts, installed capacity and a load rate, a load curve drawn by a chart page in a WebView, and
 * a two-page ViewPager of child fragments. onActivityCreated reads the org number from App.ctx and
 * then runs initView, initEvent, initLineWebView and loadData in that order, because the later
 * steps use the views and org fields set by the earlier ones. For org "22" a forecast page is
 * loaded and, once it finishes, getForecast stores forecast values in forecastLists,
 * loadForcastWebView fetches actual values and getDrawDataString merges both into the JSON handed
 * to the page. Other orgs get loadWebView, which hands the page a request URL and body so the page
 * script fetches its own data. Pull-to-refresh repeats the chart and header loads and tells both
 * child fragments to reload, and the spinner is stopped by loadData's callbacks or by the page
 * calling loadFinish.
 */
package net.telvonix.jsgxdc.ui.power.groupoverview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgTypeEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.TypeEnum;
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryCapacityActivity;
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryFDFHActivity;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.util.DataFormatUtil;
import net.telvonix.jsgxdc.util.DateUtil;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.PixelUtils;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields are bound once in initView and then read by click listeners, network callbacks and the
 * JavaScript bridge, so they must not be used before onActivityCreated has run.
 */
public class SJGroupOverviewFragment extends Fragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout groupPowerGenerationLoad_Lnr;
    private TextView fragment_group_overview_title;
    private LinearLayout groupPowerSupplyLoad_Lnr;
    private TextView groupPowerGenerationLoadText;
    private TextView groupPowerSupplyLoadText;
    private TextView currentLoadText;

    /**
     * Prints at most two decimals with no trailing zeros, for example 1234.567 becomes "1234.57"
     * and 100.0 becomes "100".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private WebView groupLoadWebView;
    private TextView fragment_group_overview_caption;
    private TextView fragment_group_overview_running;
    private TextView fragment_group_overview_stop;
    private TextView fragment_group_overview_yesterday_load;
    private TextView fragment_group_overview_power_line_label;
    private View powerTabLyt;
    private View unitTabLyt;
    private TextView unitTab2;
    private View consumeTabLyt;
    private ViewPager viewPager;
    private GroupPowerFragment groupPowerFragment;
    private GroupProductFragment groupProductFragment;
    private GroupConsumeFragment groupConsumeFragment;
    /**
     * Resolved from the org number; its name, type and number drive the title, labels and every
     * request target built here.
     */
    OrgEnum currentOrg;
    private LinearLayout GQLLinearLayout;

    /**
     * Used only by loadWebView to format the end of today's hourly range.
     */
    private SimpleDateFormat ymdhmsSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Raw org number; "22" switches to the forecast chart and label, "9" adds an extra series name
     * in loadWebView, and "3082" is checked again through App.ctx in loadData.
     */
    private String Orgno;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_group_overview, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both org fields must be set before initView, which builds the title and labels from
        // them.
        currentOrg = OrgEnum.getOrgEnum(App.ctx.getOrgNo());
        Orgno = App.ctx.getOrgNo();
        initView();
        initEvent();
        initLineWebView();
        loadData();
    }


    private void initView() {
        // Without a root view nothing can be found, so no field is bound.
        if (getView() == null) {
            return;
        }
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.fragment_group_overview_swipeRefreshLayout);
        groupPowerGenerationLoad_Lnr = (LinearLayout) getView().findViewById(R.id.fragment_group_overview_groupPowerGenerationLoad_Lnr);
        fragment_group_overview_title = (TextView) getView().findViewById(R.id.fragment_group_overview_title);
        groupPowerSupplyLoad_Lnr = (LinearLayout) getView().findViewById(R.id.fragment_group_overview_groupPowerSupplyLoad_Lnr);
        groupPowerGenerationLoadText = (TextView) getView().findViewById(R.id.fragment_group_overview_groupPowerGenerationLoadText);
        groupPowerSupplyLoadText = (TextView) getView().findViewById(R.id.fragment_group_overview_groupPowerSupplyLoadText);
        currentLoadText = (TextView) getView().findViewById(R.id.fragment_group_overview_currentLoadText);
        groupLoadWebView = (WebView) getView().findViewById(R.id.fragment_group_overview_groupLoadWebView);
        fragment_group_overview_caption = (TextView) getView().findViewById(R.id.fragment_group_overview_caption);
        fragment_group_overview_running = (TextView) getView().findViewById(R.id.fragment_group_overview_running);
        fragment_group_overview_stop = (TextView) getView().findViewById(R.id.fragment_group_overview_stop);
        fragment_group_overview_yesterday_load =(TextView)getView().findViewById(R.id.fragment_group_overview_yesterday_load);

        fragment_group_overview_power_line_label = (TextView) getView().findViewById(R.id.fragment_group_overview_power_line_label);
        powerTabLyt = getView().findViewById(R.id.fragment_group_overview_powerTabText);
        unitTabLyt = getView().findViewById(R.id.fragment_group_overview_unitTabText);
        // Only the power and consume tabs get click handlers, so the unit tab is hidden.
        unitTabLyt.setVisibility(View.GONE);
        unitTab2 = (TextView) getView().findViewById(R.id.fragment_group_overview_unitTab2);
        consumeTabLyt = getView().findViewById(R.id.fragment_group_overview_consumeTabText);
        viewPager = (ViewPager) getView().findViewById(R.id.fragment_group_overview_viewPager);
        final TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.fragment_group_overview_tabLayout);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        // Matches the pager, which opens on page 0.
        powerTabLyt.setSelected(true);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(groupPowerFragment = new GroupPowerFragment());
        fragmentList.add(groupProductFragment = new GroupProductFragment());
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager(), fragmentList));
        // With two pages the limit is 1, so the page that is off screen keeps its fragment instead
        // of having it destroyed while swiping.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);

        tabLayout.setupWithViewPager(viewPager);

        // Posted so it runs after the TabLayout has been laid out and its tab views exist. The
        // margin is a tenth of half the window width: a 1080 px window gives 1080 / 2 * 0.2 / 2 =
        // 54, applied as a pixel margin on each side of each tab.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, (int) (Utils.getWindowWidth(getActivity()) / 2 * 0.2 / 2));
            }
        });


        // Coal-type orgs keep the default second-tab text, gas and hydro orgs rename it, and hydro
        // orgs label the curve as total load instead of generation load.
        fragment_group_overview_title.setText(currentOrg.getName() + "概览");
        if (currentOrg.getType() == OrgTypeEnum.RANMEN) {
            fragment_group_overview_power_line_label.setText("发电负荷曲线");
        } else if (currentOrg.getType() == OrgTypeEnum.RANQI) {
            unitTab2.setText("燃气信息");
            fragment_group_overview_power_line_label.setText("发电负荷曲线");
        } else if (currentOrg.getType() == OrgTypeEnum.SHUI) {
            unitTab2.setText("水位信息");
            fragment_group_overview_power_line_label.setText("总负荷曲线");
        }
        // The label goes with the chart chosen in initLineWebView: org "22" shows the forecast
        // page, every other org shows yesterday's curve.
        if("22".equals(Orgno)){
            fragment_group_overview_yesterday_load.setText("调度预发");
        }else{
            fragment_group_overview_yesterday_load.setText("昨日负荷");
        }

    }


    private void initEvent() {
        // isAdded stops a refresh that arrives after the fragment has left its activity. Reloading
        // the page matters because the chart data is only pushed from onPageFinished.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isAdded()) {
                    return;
                }
                initLineWebView();
                loadData();

                // Both child fragments were created in initView and stay alive because of the
                // offscreen limit.
                groupPowerFragment.loadData();
                groupProductFragment.loadData();

            }
        });

        groupPowerSupplyLoad_Lnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Supply load opens the capacity screen with the GDFH target, generation load
                // opens the FDFH screen, and both pass the current org number.
                FactoryCapacityActivity.goMyActivity(getActivity(), 0, TargetEnum.GDFH.toString(), currentOrg.getNo());
            }
        });

        groupPowerGenerationLoad_Lnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FactoryFDFHActivity.goMyActivity(getActivity(), 0, TargetEnum.FDFH.toString(), currentOrg.getNo());
            }
        });

        powerTabLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab clicks only change the page; onPageSelected then updates the selected state,
                // so swipes and clicks share one path.
                viewPager.setCurrentItem(0);
            }
        });
        consumeTabLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        powerTabLyt.setSelected(true);
                        consumeTabLyt.setSelected(false);
                        break;
                    case 1:
                        powerTabLyt.setSelected(false);
                        consumeTabLyt.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initLineWebView() {

        // JavaScript must be enabled both for the chart page itself and for the "listener" bridge
        // object it calls back into.
        WebSettings webSettings = groupLoadWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSupportZoom(false);// 支持缩放
        webSettings.setBuiltInZoomControls(false);// 启用内置缩放装置
        webSettings.setBlockNetworkImage(false);// 图片
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Exposed to the page as window.listener; each call of this method, once per refresh,
        // registers it again under the same name.
        groupLoadWebView.addJavascriptInterface(new LineJavaScriptInterface(), "listener");
        groupLoadWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        groupLoadWebView.setWebChromeClient(new WebChromeClient());
        groupLoadWebView.setBackgroundColor(Color.TRANSPARENT);
        // 设置setWebViewClient
        groupLoadWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // requestData is defined by the loaded page, so data is only pushed after the page
                // has finished loading; calling it earlier would find no such function.
                super.onPageFinished(view, url);
                if("22".equals(Orgno)){
                    getForecast();
                }else{
                    loadWebView();
                }
            }
        });
        // Each org type gets its own asset page, and the branch matches the one in onPageFinished.
        if("22".equals(Orgno)){
            groupLoadWebView.loadUrl("file:///android_asset/echart/group_yuce.html");
        }else{
            groupLoadWebView.loadUrl("file:///android_asset/echart/group_overview_line.html");
        }

    }

    /**
     * Builds the request for the page script, which performs it itself. The end time is the
     * current hour truncated, so 14:37:22 gives "yyyy-MM-dd 14:00:00"; today runs from its start
     * to that hour hourly, yesterday covers the whole day.
     */
    private void loadWebView() {
        PowerRequestItem powerRequestItem = new PowerRequestItem();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        String endTime = ymdhmsSdf.format(calendar.getTime());

        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("today", TargetEnum.FDFH.name(), currentOrg.getNo(), "",
                CustomUtil.getTodayStart(), endTime, IntervalEnum.hour));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterday", TargetEnum.FDFH.name(), currentOrg.getNo(), "",
                CustomUtil.getYesterdayStart(), CustomUtil.getYesterdayEnd(), IntervalEnum.hour));
        // Hydro orgs also request the CSFDFH target for both days under the "today_cs" and
        // "yesterday_cs" names.
        if (currentOrg.getType() == OrgTypeEnum.SHUI) {
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("today_cs", TargetEnum.CSFDFH.name(), currentOrg.getNo(), "",
                    CustomUtil.getTodayStart(), endTime, IntervalEnum.hour));
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterday_cs", TargetEnum.CSFDFH.name(), currentOrg.getNo(), "",
                    CustomUtil.getYesterdayStart(), CustomUtil.getYesterdayEnd(), IntervalEnum.hour));
        }

        // User id and org number travel as query parameters, while the target list travels as the
        // JSON body string.
        String url = App.ctx.getUrl("getTargetsData") + "?userid="+ App.ctx.getUserId_2()+"&orgno=" + App.ctx.getOrgNo();
        String str = powerRequestItem.toJsonString();
        Log.e("GroupOverviewFragment", "javascript:requestData('" + url + "','" + str + "','today','yesterday','" + PixelUtils.px2dp(groupLoadWebView.getMeasuredHeight()) + "')");
        // Arguments are URL, body, the series names and the WebView height in dp; org "9" passes
        // the extra "yesterdayhot" name before the height.
        if("9".equals(Orgno)){
            groupLoadWebView.loadUrl("javascript:requestData('" + url + "','" + str + "','today','yesterday','yesterdayhot','" + PixelUtils.px2dp(groupLoadWebView.getMeasuredHeight()) + "')");
        }else{
            groupLoadWebView.loadUrl("javascript:requestData('" + url + "','" + str + "','today','yesterday','" + PixelUtils.px2dp(groupLoadWebView.getMeasuredHeight()) + "')");
        }
    }

    /**
     * Written by getForecast on success and read by getDrawDataString; while empty the forecast
     * series is just padding.
     */
    List<PowerRequestResult.TargetsResultBean> forecastLists = new ArrayList<>();

    /**
     * Posts form parameters for the CSFDFH target with unit ids "QC", using today's date as both
     * start and end. Only a "success" result replaces forecastLists and goes on to load the actual
     * values, so forecasts are always stored before the chart JSON is built.
     */
    private void getForecast() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("plantno", Orgno);
        params.addBodyParameter("targetid",TargetEnum.CSFDFH.name());
        params.addBodyParameter("unitIds","QC");
        params.addBodyParameter("startdate",DateUtil.getDay(0));
        params.addBodyParameter("enddate",DateUtil.getDay(0));

        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getForecast"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The response can arrive after the fragment has detached, when there is no
                // activity for a Toast.
                if (getActivity() == null) {
                    return;
                }
                // An empty body does nothing, not even a Toast.
                if(!TextUtils.isEmpty(responseInfo.result)) {
                    Log.e("MyHttpUtils", "result = " + responseInfo.result);
                    PowerRequestResult powerRequestResult = JSON.parseObject(responseInfo.result, PowerRequestResult.class);
                    if (powerRequestResult.result.equals("success")) {
                        forecastLists = powerRequestResult.targetsResult;
                        loadForcastWebView();
                    } else {
                        Toast.makeText(getActivity(),"获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), R.string.netnotavaliable, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Clamps negative forecast values to "0" and leaves empty ones as they are; a non-empty value
     * that is not a number throws NumberFormatException.
     */
    private void handlerForecast() {
        for (int i = 0; i < forecastLists.size(); i++) {
            for (int j = 0; j < forecastLists.get(i).targetValues.size(); j++) {
                if (!TextUtils.isEmpty(forecastLists.get(i).targetValues.get(j).targetVal) && Double.parseDouble(forecastLists.get(i).targetValues.get(j).targetVal) < 0) {
                    forecastLists.get(i).targetValues.get(j).targetVal = "0";
                }
            }
        }

    }


    /**
     * Requests actual CSFDFH values at quarter-hour steps from the first hour of today up to
     * DateUtil.getDayTime(0), for OrgEnum.LY_YE's number instead of currentOrg's.
     */
    private void loadForcastWebView() {
        PowerRequestItem powerRequestItem = new PowerRequestItem();
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("today", TargetEnum.CSFDFH.name(), OrgEnum.LY_YE.getNo(), "",
                DateUtil.getFirstHourByDay(0), DateUtil.getDayTime(0), IntervalEnum.quarter, TypeEnum.normal));

        PowerHttp.post(getActivity(), false, powerRequestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult powerRequestResult) {
                List<PowerRequestResult.TargetsResultBean> targetlist = powerRequestResult.targetsResult;
                loadChartData(targetlist);
            }

            @Override
            public void fail() {
            }
        });
    }

    /**
     * The JSON object text goes in unquoted, as a JavaScript object literal, while the height goes
     * in as a quoted string.
     */
    private void loadChartData(List<PowerRequestResult.TargetsResultBean> targetlist) {
        String str = getDrawDataString(targetlist, 0);
        Log.e("00000", "requestData('" + str + "," + PixelUtils.px2dp(groupLoadWebView.getMeasuredHeight()) + "')");
        groupLoadWebView.loadUrl("javascript:requestData(" + str + ",'" + PixelUtils.px2dp(groupLoadWebView.getMeasuredHeight()) + "')");
    }

    /**
     * Builds the chart JSON for the series at jtIndex. maxSize is the longer of the actual and
     * forecast lists, and isyuce marks the forecast as longer. With 40 actual quarter-hour points
     * and 96 forecast points, maxSize is 96 and the x-axis takes the 96 forecast keys; the
     * forecast series has 96 values and the actual series 40. With equal lengths isyuce stays
     * false and the keys come from the actual list.
     */
    private String getDrawDataString(List<PowerRequestResult.TargetsResultBean> targetlist, int jtIndex) {
        DataFormatUtil.format("-154.65885009766");
        DataFormatUtil.format("154");

        boolean isyuce = false;
        int maxSize = 0;
        if (jtIndex < targetlist.size()) {
            maxSize = targetlist.get(jtIndex).targetValues.size();
        }
        if (jtIndex < forecastLists.size()) {
            if (maxSize < forecastLists.get(jtIndex).targetValues.size()) {
                isyuce = true;
            }
            maxSize = maxSize < forecastLists.get(jtIndex).targetValues.size() ? forecastLists.get(jtIndex).targetValues.size() : maxSize;
        }

        JSONObject allJson = new JSONObject();
        JSONArray legendlsyt = new JSONArray();
        JSONArray seriesJsonArry = new JSONArray();
        JSONArray xAxisData = new JSONArray();
        legendlsyt.put("");

        // Forecast series first, padded with "" up to maxSize when the forecast list is shorter or
        // missing.
        JSONArray ycseriesChildJsonArry = new JSONArray();
        for (int k = 0; k <maxSize; k++) {
            if (jtIndex < forecastLists.size() && k < forecastLists.get(jtIndex).targetValues.size()) {
                if (isyuce) {
                    xAxisData.put(forecastLists.get(jtIndex).targetValues.get(k).targetKey);
                }
                ycseriesChildJsonArry.put(DataFormatUtil.format(forecastLists.get(jtIndex).targetValues.get(k).targetVal));
            } else {
                ycseriesChildJsonArry.put("");
            }
        }
        seriesJsonArry.put(ycseriesChildJsonArry);


        // The actual series follows as the second entry in series and is never padded.
        JSONArray seriesChildJsonArry = new JSONArray();
        for (int k = 0; jtIndex < targetlist.size() && k < targetlist.get(jtIndex).targetValues.size(); k++) {
            if (jtIndex < targetlist.size() && k < targetlist.get(jtIndex).targetValues.size()) {
                if (!isyuce) {
                    xAxisData.put(targetlist.get(jtIndex).targetValues.get(k).targetKey);
                }
                seriesChildJsonArry.put(DataFormatUtil.format(targetlist.get(jtIndex).targetValues.get(k).targetVal));
            } else {
                seriesChildJsonArry.put("");
            }
        }
        seriesJsonArry.put(seriesChildJsonArry);

        // Starts at 1000; for index 0 it becomes the sum of the values rounded up to the next
        // hundred. A total of 1234.5 gives (int) 1234.5 = 1234, 1234 / 100 = 12, then (12 + 1) *
        // 100 = 1300; an exact 1200 still gives 1300.
        int maxInt = 1000;
        if (jtIndex == 0 && !targetlist.isEmpty() && targetlist.get(0).targetValues.size() != 0) {
            double total = 0.00;
            for (int k = 0; k < targetlist.get(0).targetValues.size(); k++) {
                String forecastVal = targetlist.get(0).targetValues.get(k).targetVal;
                if (!TextUtils.isEmpty(forecastVal)) {
                    total += Double.parseDouble(forecastVal);
                }
            }
            maxInt = ((int) total / 100 + 1) * 100;
        }
        // JSONObject.put throws a checked JSONException; if one is thrown, the keys put before it
        // are still returned.
        try {
            if (jtIndex != 0) {
                allJson.put("max", "" + maxInt);
            }
            allJson.put("legend", legendlsyt);
            allJson.put("series", seriesJsonArry);
            allJson.put("title", "");
            // The page reads a fixed "MW" unit and both flags as false.
            allJson.put("targetUnit", "MW");
            allJson.put("xAxis", xAxisData);
            allJson.put("hydroUnit", false);
            allJson.put("isLiyang", false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return allJson.toString();
    }

    /**
     * Requests five targets, each named by the mbTargetId that the switch below matches: today's
     * generation and supply load as daily values, each unit's running state (unit "-1"), each
     * unit's capacity two days back (unit "-1"), and the group's total capacity for that day.
     */
    private void loadData() {

        final PowerRequestItem powerRequestItem = new PowerRequestItem();
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("groupPowerGenerationLoadText",
                TargetEnum.FDFH.name(), currentOrg.getNo(), "", DateUtil.getDayTime(0), DateUtil.getDayTime(0), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("groupPowerSupplyLoadText",
                TargetEnum.GDFH.name(), currentOrg.getNo(), "", DateUtil.getDayTime(0), DateUtil.getDayTime(0), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("groupPowerYXZT",
                TargetEnum.YXZT.name(), currentOrg.getNo(), "-1", DateUtil.getDayTime(0), DateUtil.getDayTime(0), IntervalEnum.invalid));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("ZJRL",
                TargetEnum.ZJRL.name(), currentOrg.getNo(), "-1", DateUtil.getDay(-2), DateUtil.getDay(-2), IntervalEnum.invalid));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("groupPowerZJRL",
                TargetEnum.ZJRL.name(), currentOrg.getNo(), "", DateUtil.getDay(-2), DateUtil.getDay(-2), IntervalEnum.day));

        PowerHttp.post(getActivity(), false, powerRequestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult powerRequestResult) {
                // The view may be gone when the response arrives; the spinner is then stopped
                // before the result check, so it also stops on a non-success result.
                if (getView() == null) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                if (powerRequestResult.result.equals("success")) {

                    // rl is the group's total capacity, fh the summed capacity of running units,
                    // and map holds each unit key as 1 for running or 0 for stopped.
                    float rl = 0, fh = 0;
                    HashMap<String, Integer> map = new HashMap<>();
                    for (PowerRequestResult.TargetsResultBean targetResult : powerRequestResult.targetsResult) {
                        // The ZJRL case reads map, which the groupPowerYXZT case fills, so results
                        // are handled in response order: if ZJRL arrives before the running
                        // states, no unit matches and fh stays 0.
                        switch (targetResult.mbTargetId) {
                            case "groupPowerGenerationLoadText":
                                if (targetResult.targetValues.size() > 0) {
                                    try {
                                        // A value that is not a number shows "0"; an empty value
                                        // list leaves the previous text in place.
                                        float jtfdfh = Float.parseFloat(targetResult.targetValues.get(0).targetVal);
                                        groupPowerGenerationLoadText.setText(decimalFormat.format(jtfdfh));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        groupPowerGenerationLoadText.setText("0");
                                    }
                                }
                                break;
                            case "groupPowerSupplyLoadText":
                                if (targetResult.targetValues.size() > 0) {
                                    try {
                                        float jtgdfh = Float.parseFloat(targetResult.targetValues.get(0).targetVal);
                                        groupPowerSupplyLoadText.setText(decimalFormat.format(jtgdfh));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        groupPowerSupplyLoadText.setText("0");
                                    }
                                }
                                break;
                            case "groupPowerYXZT":
                                int runningNum = 0;
                                int stopNum = 0;
                                for (int i = 0; i < targetResult.targetValues.size(); i++) {
                                    PowerRequestResult.TargetsResultBean.TargetValuesBean targetValue = targetResult.targetValues.get(i);
                                    try {
                                        // Empty or below 0.05 counts as stopped, so "0.03" is
                                        // stopped and "12.5" is running. A value that is not a
                                        // number throws before either count, so that unit is
                                        // neither counted nor put in map.
                                        if (TextUtils.isEmpty(targetValue.targetVal) || Float.parseFloat(targetValue.targetVal) < 0.05) {
                                            stopNum++;
                                            map.put(targetValue.targetKey, 0);
                                        } else {
                                            runningNum++;
                                            map.put(targetValue.targetKey, 1);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                fragment_group_overview_running.setText(runningNum + "");
                                fragment_group_overview_stop.setText(stopNum + "");

                                break;
                            case "ZJRL":
                                for (int i = 0; i < targetResult.targetValues.size(); i++) {
                                    PowerRequestResult.TargetsResultBean.TargetValuesBean targetValue = targetResult.targetValues.get(i);
                                    try {
                                        // Only units marked running add capacity; a capacity that
                                        // is not a number is skipped.
                                        if (map.containsKey(targetValue.targetKey) && map.get(targetValue.targetKey) == 1) {
                                            fh += Float.parseFloat(targetValue.targetVal);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            case "groupPowerZJRL":
                                if (targetResult.targetValues.size() > 0) {
                                    try {
                                        rl = Float.parseFloat(targetResult.targetValues.get(0).targetVal);
                                        fragment_group_overview_caption.setText(decimalFormat.format(rl));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        fragment_group_overview_caption.setText("0");
                                    }
                                }
                                break;
                            default:
                                String targetName = targetResult.mbTargetId;
                                break;
                        }
                    }
                    // Load rate as generation over capacity times 100: org "3082" divides by the
                    // group capacity rl when it is non-zero, otherwise by the running capacity fh.
                    // Generation "450" over fh 600 shows "75%". Generation is read back from the
                    // TextView, so it is the rounded "#.##" value, or the earlier text if this
                    // response had none.
                    if (!TextUtils.isEmpty(groupPowerGenerationLoadText.getText()) && rl != 0&&App.ctx.getOrgNo().equals("3082")) {
                        currentLoadText.setText(DataFormatUtil.format(Double.parseDouble(groupPowerGenerationLoadText.getText().toString()) / rl * 100) + "%");
                    } else if (!TextUtils.isEmpty(groupPowerGenerationLoadText.getText()) && fh != 0) {
                        currentLoadText.setText(DataFormatUtil.format(Double.parseDouble(groupPowerGenerationLoadText.getText().toString()) / fh * 100) + "%");
                    } else {
                        currentLoadText.setText("0%");
                    }

                }
            }

            @Override
            public void fail() {
                // Only the spinner is reset; the figures keep their previous values.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Returns the fixed instances created in initView by position; a null list reports zero pages.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;

        public MyAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }


    /**
     * Colours and enlarges only the middle part: for ("当前", "85", "%") the spans cover indexes 2
     * to 4 of "当前85%". INCLUSIVE_EXCLUSIVE extends the style to text inserted at the span start
     * but not at its end.
     */
    private SpannableString formatStr(String startStr, String targetStr, String endStr) {
        SpannableString spannableString = new SpannableString(startStr + targetStr + endStr);
        spannableString.setSpan(new ForegroundColorSpan(App.ctx.getResources().getColor(R.color.power_blue)), startStr.length(), startStr.length() + targetStr.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(PixelUtils.sp2px(28)), startStr.length(), startStr.length() + targetStr.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Methods here are called by the page's JavaScript on the WebView's bridge thread, not on the
     * UI thread, which is why view changes are posted with runOnUiThread.
     */
    private class LineJavaScriptInterface {

        @JavascriptInterface
        public void onEchartClick() {
            // Only org "22" reacts to a chart click, opening the FDFH screen for the CSFDFH
            // target.
            if("22".equals(currentOrg.getNo())){
                Toast.makeText(getActivity(),"点击",Toast.LENGTH_LONG).show();
                FactoryFDFHActivity.goMyActivity(getActivity(), 0, TargetEnum.CSFDFH.toString(),currentOrg.getNo());
            }
        }

        @JavascriptInterface
        public void loadFinish(String  jsonstr) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }

        @JavascriptInterface
        public void currentValue(float currentValue) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Reads TabLayout's private mTabStrip field by reflection, which only exists in the support
     * library versions that declare it; if it is missing, the exception is caught and the tabs
     * stay as they are. Each tab gets no padding, equal weight over a zero width and leftDip
     * margins on both sides, so each tab view, and the indicator drawn under it, is narrower by
     * twice leftDip.
     */
    private void setIndicator(TabLayout tabs, int leftDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabs);


            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.rightMargin = leftDip;
                params.leftMargin = leftDip;
                child.setLayoutParams(params);
                child.invalidate();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
