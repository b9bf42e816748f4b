/*
 * Shows an overview screen for the organization whose number App.ctx holds: generation and supply
 * load, running and stopped unit counts, unit capacity and a load ratio, a load curve drawn by a
 * local ECharts page in a WebView, and a three-page ViewPager of indicator fragments.
 * onActivityCreated finds the views, attaches the listeners, loads the chart page and requests the
 * header figures. When the chart page finishes loading, its WebViewClient hands the page a request
 * to run itself, or, for org "22", first fetches a forecast and then the actual data and passes
 * both in as JSON. Pull-to-refresh repeats the chart and header requests and asks each child
 * fragment to reload. The org number picks which set of child fragments is built, and the fields
 * holding them are shared between initView and the refresh listener.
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
 * 集团首页概览
 */

public class GroupOverviewFragment extends Fragment {
    private TextView fragment_group_overview_title;
    /**
     * Rounds to at most two decimals and drops trailing zeros, so 1234.5 shows as "1234.5" and
     * 100.0 as "100".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private TextView groupPowerGenerationLoadText;
    private TextView groupPowerSupplyLoadText;
    private TextView currentLoadText;
    private WebView groupLoadWebView;
    /**
     * Resolved from App.ctx's org number in onActivityCreated before any other setup runs. It
     * drives the title, the type-based labels, the fragment set and every request's org field.
     */
    OrgEnum currentOrg;
    /**
     * Raw org number string from App.ctx. It is compared with "22" and "9" to choose the chart
     * page and the JavaScript arguments.
     */
    private String Orgno;
    private TextView fragment_group_overview_caption;
    private TextView fragment_group_overview_running;
    private TextView fragment_group_overview_stop;
    private TextView fragment_group_overview_yesterday_load;
    private TextView fragment_group_overview_power_line_label;
    LinearLayout groupPowerGenerationLoad_Lnr;
    LinearLayout groupPowerSupplyLoad_Lnr;
    private ViewPager viewPager;
    private View powerTabLyt;
    private View unitTabLyt;
    private TextView unitTab2;
    private View consumeTabLyt;
    /**
     * Only the fragments created by the branch in initView that matches the org are non-null. The
     * refresh listener in initEvent picks the same set through an identical if-chain, so the two
     * chains must be changed together.
     */
    private YeGroupPowerFragment groupYePowerFragment;
    private YeGroupConsumeFragment groupYeConsumeFragment;
    private YeGroupProductFragment groupYeProductFragment;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Formats the end time of today's hourly chart query.
     */
    private SimpleDateFormat ymdhmsSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private GyGroupPowerFragment groupGyPowerFragment;
    private GyGroupConsumeFragment groupGyConsumeFragment;
    private GyGroupProductFragment groupGyProductFragment;
    private GroupPowerFragment groupPowerFragment;
    private GroupConsumeFragment groupConsumeFragment;
    private GroupProductFragment groupProductFragment;
    private LinearLayout GQLLinearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_group_overview, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // currentOrg must be set before initView, which reads it for labels and fragment choice.
        // initView must run before initEvent, which attaches listeners to the views it finds.
        currentOrg = OrgEnum.getOrgEnum(App.ctx.getOrgNo());
        Orgno = App.ctx.getOrgNo();
        initView();
        initEvent();
        initLineWebView();
        loadData();
    }

    private void initView() {
        // With no view yet, nothing is bound and every view field stays null.
        if (getView() == null)
            return;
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
        fragment_group_overview_yesterday_load = (TextView) getView().findViewById(R.id.fragment_group_overview_yesterday_load);
        fragment_group_overview_power_line_label = (TextView) getView().findViewById(R.id.fragment_group_overview_power_line_label);

        powerTabLyt = getView().findViewById(R.id.fragment_group_overview_powerTabText);
        unitTabLyt = getView().findViewById(R.id.fragment_group_overview_unitTabText);
        unitTab2 = (TextView) getView().findViewById(R.id.fragment_group_overview_unitTab2);
        consumeTabLyt = getView().findViewById(R.id.fragment_group_overview_consumeTabText);
        viewPager = (ViewPager) getView().findViewById(R.id.fragment_group_overview_viewPager);
        final TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.fragment_group_overview_tabLayout);
        //添加Fragment
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        // Starts with the first custom tab highlighted to match page 0. After that, onPageSelected
        // keeps the highlight in sync.
        powerTabLyt.setSelected(true);

        List<Fragment> fragmentList = new ArrayList<>();

        // Each branch adds three pages in the same order, power then consume then product. That
        // order matches indexes 0, 1 and 2 used by the tab click listeners and by onPageSelected.
        // Orgs "8" and "3083" both use YeGroupPowerFragment, but "3083" pairs it with the generic
        // consume and product fragments.
        if ("8".equals(currentOrg.getNo())) {
            fragmentList.add(groupYePowerFragment = new YeGroupPowerFragment());// 发电指标
            fragmentList.add(groupYeConsumeFragment = new YeGroupConsumeFragment());// 消耗指标
            fragmentList.add(groupYeProductFragment = new YeGroupProductFragment());// 生产指标
        }else if("10".equals(currentOrg.getNo())){
            fragmentList.add(groupGyPowerFragment = new GyGroupPowerFragment());
            fragmentList.add(groupGyConsumeFragment = new GyGroupConsumeFragment());
            fragmentList.add(groupGyProductFragment= new GyGroupProductFragment());
        } else if ("3083".equals(currentOrg.getNo())) {
            fragmentList.add(groupYePowerFragment = new YeGroupPowerFragment());// 发电指标
            fragmentList.add(groupConsumeFragment = new GroupConsumeFragment());// 消耗指标
            fragmentList.add(groupProductFragment = new GroupProductFragment());// 生产指标
        }else {
            fragmentList.add(groupPowerFragment = new GroupPowerFragment());// 发电指标
            fragmentList.add(groupConsumeFragment = new GroupConsumeFragment());// 消耗指标
            fragmentList.add(groupProductFragment= new GroupProductFragment());// 生产指标
        }
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager(), fragmentList));
        // A limit of size minus one (2 for three pages) keeps every page's fragment created. This
        // is how the refresh listener can call loadData on pages that are not on screen.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        tabLayout.setupWithViewPager(viewPager);

        // Posted so it runs after the tab layout has been laid out. The margin is a third of the
        // window width, times 0.2, halved. For a 1080-wide window that is 360 × 0.2 / 2 = 36 on
        // each side of every tab.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, (int) ((Utils.getWindowWidth(getActivity())
                        / 3 * 0.2) / 2));
            }
        });

        // The title is the org name followed by "概览".
        fragment_group_overview_title.setText(currentOrg.getName() + "概览");
        // Only coal, gas and hydro org types change the second tab's label and the chart caption.
        // Other types keep the text from the layout.
        if (currentOrg.getType() == OrgTypeEnum.RANMEN) {
            unitTab2.setText("燃煤信息");
            fragment_group_overview_power_line_label.setText("发电负荷曲线");
        } else if (currentOrg.getType() == OrgTypeEnum.RANQI) {
            unitTab2.setText("燃气信息");
            fragment_group_overview_power_line_label.setText("发电负荷曲线");
        }  else if (currentOrg.getType() == OrgTypeEnum.SHUI) {
            unitTab2.setText("水位信息");
            fragment_group_overview_power_line_label.setText("总负荷曲线");
        }
        // Org "22" gets its own label, matching the forecast chart that initLineWebView loads for
        // it.
        if("22".equals(Orgno)){
            fragment_group_overview_yesterday_load.setText("调度预发");
        }else {
            fragment_group_overview_yesterday_load.setText("昨日负荷");
        }

    }

    private void initEvent() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh can fire after the fragment has been detached; stopping here avoids
                // touching views and child fragments that are gone.
                if (!isAdded()) {
                    return;
                }
                // Reloading the asset page also reloads the chart data, because its onPageFinished
                // issues the data request again.
                initLineWebView();
                loadData();
                // Uses the same org branches as initView so that loadData is only called on
                // fragments that were actually created.
                if ("8".equals(currentOrg.getNo())) {
                    groupYePowerFragment.loadData();
                    groupYeConsumeFragment.loadData();
                    groupYeProductFragment.loadData();
                }else if("10".equals(currentOrg.getNo())) {
                    groupGyPowerFragment.loadData();
                    groupGyConsumeFragment.loadData();
                    groupGyProductFragment.loadData();
                }else if("3083".equals(currentOrg.getNo())) {
                    groupYePowerFragment.loadData();
                    groupConsumeFragment.loadData();
                    groupProductFragment.loadData();
                }else {
                    groupPowerFragment.loadData();
                    groupConsumeFragment.loadData();
                    groupProductFragment.loadData();
                }
            }
        });

        // Opens the supply-load detail screen with the GDFH target for this org.
        groupPowerSupplyLoad_Lnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 供电负荷
                FactoryCapacityActivity.goMyActivity(getActivity(),
                        0, TargetEnum.GDFH.toString(), currentOrg.getNo());
            }
        });

        // Opens the generation-load detail screen with the FDFH target for this org.
        groupPowerGenerationLoad_Lnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发电负荷
                FactoryFDFHActivity.goMyActivity(getActivity(),
                        0, TargetEnum.FDFH.toString(), currentOrg.getNo());
            }
        });
        // The three custom tab views jump straight to pages 0, 1 and 2 in the order the pages were
        // added.
        powerTabLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        unitTabLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        consumeTabLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one of the three custom tab views is selected for positions 0 to 2. Any
                // other position matches no case and leaves the selection as it was.
                switch (position) {
                    case 0:
                        powerTabLyt.setSelected(true);
                        unitTabLyt.setSelected(false);
                        consumeTabLyt.setSelected(false);
                        break;
                    case 1:
                        powerTabLyt.setSelected(false);
                        unitTabLyt.setSelected(true);
                        consumeTabLyt.setSelected(false);
                        break;
                    case 2:
                        powerTabLyt.setSelected(false);
                        unitTabLyt.setSelected(false);
                        consumeTabLyt.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /* ECharts */
    private void initLineWebView() {
        // JavaScript must be on because the chart page is scripted and the fragment drives it
        // through javascript: URLs.
        WebSettings webSettings = groupLoadWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // The page script reaches the LineJavaScriptInterface methods through the global name
        // "listener".
        groupLoadWebView.addJavascriptInterface(new LineJavaScriptInterface(), "listener");
        groupLoadWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        groupLoadWebView.setWebChromeClient(new WebChromeClient());
        groupLoadWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        // Data must be injected only after the page has loaded; before that the page's requestData
        // function does not yet exist.
        groupLoadWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if ("22".equals(Orgno)) {
                    getForecast();
                } else
                    loadWebView();
            }
        });

        // Org "22" gets the forecast-versus-actual page. Every other org gets the plain overview
        // line page.
        if ("22".equals(Orgno)) {
            groupLoadWebView.loadUrl("file:///android_asset/echart/group_yuce.html");
        } else
            groupLoadWebView.loadUrl("file:///android_asset/echart/group_overview_line.html");
    }

    /**
     * Builds an hourly FDFH query for today so far and for yesterday, keyed "today" and
     * "yesterday". Hydro orgs also get CSFDFH series keyed "today_cs" and "yesterday_cs". The
     * endpoint URL, the query JSON and the chart height in dp are passed to the page's
     * requestData, and the page performs the request itself.
     */
    private void loadWebView() {
        PowerRequestItem powerRequestItem = new PowerRequestItem();
        // 取当前整点时间
        Calendar calendar = Calendar.getInstance();
        // Zeroing minutes and seconds cuts the end time to the current whole hour; 14:37:52
        // becomes 14:00:00. Milliseconds are left alone, but the format does not print them.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        String endTime = ymdhmsSdf.format(calendar.getTime());
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("today", TargetEnum.FDFH.name(),
                currentOrg.getNo(), "", CustomUtil.getTodayStart(), endTime, IntervalEnum.hour));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterday", TargetEnum.FDFH.name(),
                currentOrg.getNo(), "", CustomUtil.getYesterdayStart(), CustomUtil.getYesterdayEnd(), IntervalEnum.hour));
        if (currentOrg.getType() == OrgTypeEnum.SHUI) {
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("today_cs", TargetEnum.CSFDFH.name(),
                    currentOrg.getNo(), "", CustomUtil.getTodayStart(), endTime, IntervalEnum.hour));
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterday_cs", TargetEnum.CSFDFH.name(),
                    currentOrg.getNo(), "", CustomUtil.getYesterdayStart(), CustomUtil.getYesterdayEnd(), IntervalEnum.hour));
        }
        String requestUrl = App.ctx.getUrl("getTargetsData") + "?userid=" + App.ctx.getUserId_2() + "&orgno=" + App.ctx.getOrgNo();
        String targetsParam = powerRequestItem.toJsonString();
        // For org "9" an extra 'yesterdayhot' argument is inserted before the height. Every other
        // org passes only the today and yesterday keys.
        Log.e(GroupOverviewFragment.class.getSimpleName(), "javascript:requestData('" + requestUrl + "','" + targetsParam + "','today','yesterday','" + PixelUtils.px2dp(groupLoadWebView.getMeasuredHeight()) + "')");
                if ("9".equals(Orgno))
                    groupLoadWebView.loadUrl("javascript:requestData('" + requestUrl + "','" + targetsParam + "','today','yesterday','yesterdayhot','" + PixelUtils.px2dp(groupLoadWebView.getMeasuredHeight()) + "')");
                else
                    groupLoadWebView.loadUrl("javascript:requestData('" + requestUrl + "','" + targetsParam + "','today','yesterday','" + PixelUtils.px2dp(groupLoadWebView.getMeasuredHeight()) + "')");

    }

    /**
     * Filled by getForecast on success and read by getDrawDataString as the first chart series. It
     * starts empty, so before any forecast arrives only the actual series is drawn.
     */
    List<PowerRequestResult.TargetsResultBean> forecastLists = new ArrayList<>();

    /**
     * Posts the forecast query for this plant: target CSFDFH, unit "QC", with start and end both
     * set to DateUtil.getDay(0). Only after a successful forecast is the actual data requested, so
     * both series reach the chart together. An empty response body does nothing and shows no
     * message.
     */
    private void getForecast() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("plantno", Orgno);
        params.addBodyParameter("targetid", TargetEnum.CSFDFH.name());
        params.addBodyParameter("unitIds", "QC");
        params.addBodyParameter("startdate", DateUtil.getDay(0));
        params.addBodyParameter("enddate", DateUtil.getDay(0));
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getForecast"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    Log.e("MyHttpUtils", "result = " + responseInfo.result);
                    PowerRequestResult result = JSON.parseObject(responseInfo.result, PowerRequestResult.class);
                    if (result.result.equals("success")) {
                        forecastLists = result.targetsResult;
                        loadForcastWebView();
                    } else {
                        // The callback can arrive after the fragment is detached; without an
                        // activity a Toast cannot be shown.
                        if (getActivity() == null)
                            return;
                        Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(), R.string.netnotavaliable, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Clamps negative forecast values to "0" in place, so "-3.2" becomes "0". Empty values are
     * left as they are.
     */
    private void handlerForecast() {
        for (int cursor = 0; cursor < forecastLists.size(); cursor++) {
            for (int i = 0; i < forecastLists.get(cursor).targetValues.size(); i++) {
                if (!TextUtils.isEmpty(forecastLists.get(cursor).targetValues.get(i).targetVal) && Double.parseDouble(forecastLists.get(cursor).targetValues.get(i).targetVal) < 0) {
                    forecastLists.get(cursor).targetValues.get(i).targetVal = "0";
                }
            }
        }
    }

    /**
     * Requests actual CSFDFH values at quarter-hour intervals, from DateUtil.getFirstHourByDay(0)
     * to DateUtil.getDayTime(0). The org is OrgEnum.LY_YE, not currentOrg. On failure nothing is
     * drawn.
     */
    private void loadForcastWebView() {
        PowerRequestItem powerRequestItem = new PowerRequestItem();
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("today", TargetEnum.CSFDFH.name(),
                OrgEnum.LY_YE.getNo(), "", DateUtil.getFirstHourByDay(0), DateUtil.getDayTime(0), IntervalEnum.quarter, TypeEnum.normal));
        PowerHttp.post(getActivity(), false, powerRequestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                List<PowerRequestResult.TargetsResultBean> targetlist = result.targetsResult;
                loadChartData(targetlist);
            }

            @Override
            public void fail() {
            }
        });

    }

    /**
     * Unlike loadWebView, the JSON is spliced in unquoted, so the page receives a JavaScript
     * object literal followed by the height in dp as a string.
     */
    private void loadChartData(List<PowerRequestResult.TargetsResultBean> targetlist) {
            String str = getDrawDataString(targetlist, 0);
            Log.e("00000", "requestData('" + str + "," + PixelUtils.px2dp(groupLoadWebView.getMeasuredHeight()) + "')");
            groupLoadWebView.loadUrl("javascript:requestData(" + str + ",'" + PixelUtils.px2dp(groupLoadWebView.getMeasuredHeight()) + "')");
    }

    /**
     * Produces the chart JSON: two series, forecast first and then actual, plus a shared x-axis.
     * The axis uses whichever list is longer. With 40 actual quarter-hour points and 96 forecast
     * points, yuce is true and length is 96, so the axis takes the 96 forecast keys. The forecast
     * series then has 96 values and the actual series stops at 40. With equal counts, the axis
     * comes from the actual keys.
     */
    private String getDrawDataString(List<PowerRequestResult.TargetsResultBean> targetlist, int cursor) {
        boolean yuce = false;
        DataFormatUtil.format("-154.65885009766");
        DataFormatUtil.format("154");
        int length = 0;
        if (cursor < targetlist.size()) {
            yuce = false;
            length = targetlist.get(cursor).targetValues.size();
        }
        // 预测数据更长时横轴取预测数据的时间点
        if (cursor < forecastLists.size()) {
            if (length < forecastLists.get(cursor).targetValues.size()) {
                yuce = true;
            } else {
                yuce = false;
            }
            if (length < forecastLists.get(cursor).targetValues.size()) {
                length = forecastLists.get(cursor).targetValues.size();
            }
        }
        JSONObject result = new JSONObject();
        JSONArray legendArray = new JSONArray();
        JSONArray seriesArray = new JSONArray();
        JSONArray xAxisArray = new JSONArray();
        legendArray.put("");

        // 预测曲线
        JSONArray ycseriesChildArray = new JSONArray();
        // When there is no forecast for this cursor, or it is shorter than length, the missing
        // slots are padded with empty strings so the series matches the axis length.
        for (int i = 0; i < length; i++) {
            if (cursor < forecastLists.size() && i < forecastLists.get(cursor).targetValues.size()) {
                if (yuce)
                    xAxisArray.put(forecastLists.get(cursor).targetValues.get(i).targetKey);
                ycseriesChildArray.put(DataFormatUtil.format(forecastLists.get(cursor).targetValues.get(i).targetVal));
            } else
                ycseriesChildArray.put("");
        }
        seriesArray.put(ycseriesChildArray);
        // 实际曲线
        JSONArray seriesChildArray = new JSONArray();
        // The actual series is not padded and ends at its last real value. It adds axis keys only
        // when the forecast was not longer.
        for (int i = 0; cursor < targetlist.size() && i < targetlist.get(cursor).targetValues.size(); i++) {
            if (cursor < targetlist.size() && i < targetlist.get(cursor).targetValues.size()) {
                if (!yuce)
                    xAxisArray.put(targetlist.get(cursor).targetValues.get(i).targetKey);
                seriesChildArray.put(DataFormatUtil.format(targetlist.get(cursor).targetValues.get(i).targetVal));
            } else
                seriesChildArray.put("");
        }
        seriesArray.put(seriesChildArray);

        // Default axis maximum of 1000. For cursor 0 with data, it becomes the sum of all actual
        // values rounded up to the next hundred. For 120.5, 230 and "", the sum is 350.5; (int)
        // gives 350, /100 gives 3, +1 gives 4, for 400.
        int max_1 = 1000;
        if (cursor == 0 && cursor < targetlist.size() && targetlist.get(0).targetValues.size() != 0) {
            double height = 0;
            for (int i = 0; i < targetlist.get(0).targetValues.size(); i++) {
                String temp = targetlist.get(0).targetValues.get(i).targetVal;
                if (!TextUtils.isEmpty(temp))
                    height += Double.parseDouble(temp);
            }
            max_1 = ((int) height / 100 + 1) * 100;
        }
        // JSONObject.put declares a checked JSONException. If one is thrown, the keys already
        // added are kept and returned.
        try {
            // The max key is written only when cursor is not 0. loadChartData passes 0, so in that
            // path the page gets no max.
            if (cursor != 0)
                result.put("max", "" + max_1);
            result.put("legend", legendArray);
            result.put("series", seriesArray);
            result.put("title", "");
            result.put("targetUnit", "MW");
            result.put("xAxis", xAxisArray);
            result.put("hydroUnit", false);
            result.put("isLiyang", false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Requests five targets, and each alias comes back as mbTargetId for the switch below. They
     * are: today's generation and supply load at day interval; unit run state with "-1" in the
     * unit field; unit capacity with "-1" for two days ago; and total capacity for two days ago.
     */
    private void loadData() {
        PowerRequestItem powerRequestItem = new PowerRequestItem();
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("groupPowerGenerationLoadText", TargetEnum.FDFH.name(),
                currentOrg.getNo(), "", DateUtil.getDayTime(0), DateUtil.getDayTime(0), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("groupPowerSupplyLoadText", TargetEnum.GDFH.name(),
                currentOrg.getNo(), "", DateUtil.getDayTime(0), DateUtil.getDayTime(0), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("groupPowerYXZT", TargetEnum.YXZT.name(),
                currentOrg.getNo(), "-1", DateUtil.getDayTime(0), DateUtil.getDayTime(0), IntervalEnum.invalid));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("ZJRL", TargetEnum.ZJRL.name(),
                currentOrg.getNo(), "-1", DateUtil.getDay(-2), DateUtil.getDay(-2), IntervalEnum.invalid));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("groupPowerZJRL", TargetEnum.ZJRL.name(),
                currentOrg.getNo(), "", DateUtil.getDay(-2), DateUtil.getDay(-2), IntervalEnum.day));
        PowerHttp.post(getActivity(), false, powerRequestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                // 返回以后判断当前页面是否还在，别空指针了
                if (getView() != null) {
                    // Stops the spinner whether or not the server reported success.
                    swipeRefreshLayout.setRefreshing(false);
                    if (result.result.equals("success")) {
                        float zjrl = 0;
                        float zjfh = 0;
                        // Maps each unit's targetKey to 1 for running or 0 for stopped. The
                        // run-state case fills it and the ZJRL case reads it. This only works if
                        // groupPowerYXZT appears before ZJRL in the response list; otherwise the
                        // map is empty and zjfh stays 0.
                        HashMap<String, Integer> map = new HashMap<>();
                        for (PowerRequestResult.TargetsResultBean targetsResultBean : result.targetsResult) {
                            switch (targetsResultBean.mbTargetId) {
                                case "groupPowerGenerationLoadText":
                                    if (targetsResultBean.targetValues.size() > 0) {
                                        try {
                                            // A value that will not parse shows "0". An empty
                                            // value list leaves the previous text in place.
                                            float jtfdfh = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                            groupPowerGenerationLoadText.setText(decimalFormat.format(jtfdfh));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            groupPowerGenerationLoadText.setText("0");
                                        }
                                    }
                                    break;
                                case "groupPowerSupplyLoadText":

                                    if (targetsResultBean.targetValues.size() > 0) {
                                        try {
                                            float jtgdfh = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                            groupPowerSupplyLoadText.setText(decimalFormat.format(jtgdfh));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            groupPowerSupplyLoadText.setText("0");
                                        }
                                    }
                                    break;
                                case "groupPowerYXZT": {
                                    int stopNum = 0;
                                    int runningNum = 0;
                                    for (int i = 0; i < targetsResultBean.targetValues.size(); i++) {
                                        PowerRequestResult.TargetsResultBean.TargetValuesBean targetValue = targetsResultBean.targetValues.get(i);
                                        try {
                                            if (!TextUtils.isEmpty(targetValue.targetVal)) {
                                                // Values below 0.05 count as stopped: "0.03" is
                                                // stopped and "0.05" is running. An empty value also
                                                // counts as stopped. A value that fails to parse is
                                                // counted in neither group and gets no map entry.
                                                if (Float.parseFloat(targetValue.targetVal) < 0.05) {
                                                    stopNum++;
                                                    map.put(targetValue.targetKey, 0);
                                                } else {
                                                    runningNum++;
                                                    map.put(targetValue.targetKey, 1);
                                                }
                                            } else {
                                                stopNum++;
                                                map.put(targetValue.targetKey, 0);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    fragment_group_overview_running.setText(runningNum + "");
                                    fragment_group_overview_stop.setText(stopNum + "");
                                    break;
                                }
                                case "ZJRL":
                                    for (int i = 0; i < targetsResultBean.targetValues.size(); i++) {
                                        PowerRequestResult.TargetsResultBean.TargetValuesBean targetValue = targetsResultBean.targetValues.get(i);
                                        try {
                                            // 只计算开机的
                                            if (map.containsKey(targetValue.targetKey) && map.get(targetValue.targetKey) == 1) {
                                                zjfh = zjfh + Float.parseFloat(targetValue.targetVal);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                case "groupPowerZJRL":
                                    if (targetsResultBean.targetValues.size() > 0) {
                                        try {
                                            // Total capacity, used as the ratio divisor only for
                                            // org "3082".
                                            zjrl = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                            fragment_group_overview_caption.setText(decimalFormat.format(zjrl));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            fragment_group_overview_caption.setText("0");
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }

                        }
                        // Load ratio is displayed generation load divided by capacity. Org "3082"
                        // divides by the total capacity; other orgs divide by the summed capacity
                        // of running units. For example, "450" over 600 gives 75%. It reads the
                        // formatted text on screen, so if this response had no generation value,
                        // the earlier text is used. A zero divisor shows "0%".
                        if (!TextUtils.isEmpty(groupPowerGenerationLoadText.getText()) && zjrl != 0 && App.ctx.getOrgNo().equals("3082")) {
                            currentLoadText.setText(DataFormatUtil.format(Double.parseDouble(groupPowerGenerationLoadText.getText().toString()) / zjrl * 100.0) + "%");
                        } else if (!TextUtils.isEmpty(groupPowerGenerationLoadText.getText()) && zjfh != 0) {
                            currentLoadText.setText(DataFormatUtil.format(Double.parseDouble(groupPowerGenerationLoadText.getText().toString()) / zjfh * 100.0) + "%");
                        } else {
                            currentLoadText.setText("0%");
                        }
                    }
                }
            }

            @Override
            public void fail() {
                // Stops the spinner on failure so it does not keep spinning.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Colors the middle part blue and sets it to 28sp. For ("共", "12", "台"), characters 1 to 3,
     * the "12", are styled.
     */
    private SpannableString formatStr(String startStr, String targetStr, String endStr) {
        SpannableString spannableString = new SpannableString(startStr + targetStr + endStr);
        spannableString.setSpan(new ForegroundColorSpan(App.ctx.getResources().getColor(R.color.power_blue)), startStr.length(), startStr.length() + targetStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(PixelUtils.sp2px(28f)), startStr.length(), startStr.length() + targetStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Methods the chart page calls through the "listener" object. The WebView calls them off the
     * main thread, which is why view changes are posted with runOnUiThread.
     */
    private class LineJavaScriptInterface {
        @JavascriptInterface
        public void onEchartClick() {
            // Only org "22" reacts to a chart tap, opening the generation-load detail screen for
            // the CSFDFH target.
            if ("22".equals(currentOrg.getNo())) {
                Toast.makeText(getActivity(), "点击", 1).show();
                FactoryFDFHActivity.goMyActivity(getActivity(), 0, TargetEnum.CSFDFH.toString(), currentOrg.getNo());
            }
        }

        @JavascriptInterface
        public void loadFinish(String msg) {
            // The page reports that drawing is done; this stops the refresh spinner. A null
            // activity means the fragment is detached, so there is no UI to update.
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
        public void currentValue(final float currentValue) {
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
     * Reads TabLayout's private mTabStrip field by reflection. Each tab view gets equal weight, no
     * padding, and the given value as left and right margin in pixels. If the field is missing or
     * reflection fails, the exception is caught and the tabs keep their default layout.
     */
    private void setIndicator(TabLayout tabs, int leftDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = null;
            ll_tab = (LinearLayout) tabStrip.get(tabs);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.rightMargin = leftDip;
                params.leftMargin = leftDip;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Serves the prebuilt page fragments by position. It reports zero pages when given a null
     * list.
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
            return fragmentList ==null?0:fragmentList.size();
        }
    }
}
