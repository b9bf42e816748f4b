/*
 * Shows an organisation's overview screen: a title built from the current organisation, four daily
 * figures fetched in one request, two line charts drawn by a local HTML page in two WebViews, and
 * a three-page ViewPager of child fragments driven by a TabLayout and three custom tab views.
 * onActivityCreated resolves currentOrg from the app context, then runs initView, initEvent,
 * initLineWebView and loadData in that order, and every later step reads currentOrg and the view
 * fields that initView fills. Each WebView loads the same asset page and, once it has loaded, is
 * sent a JavaScript requestData call carrying the endpoint URL, a JSON list of targets and its own
 * height in dp. The text figures come from PowerHttp.post, whose callback matches each result back
 * to a TextView by the ID given in the request target.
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

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryFDFHActivity;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.util.DateUtil;
import net.telvonix.jsgxdc.util.PixelUtils;
import net.telvonix.jsgxdc.util.Utils;

public class TRQGroupOverviewFragment extends Fragment {
    /**
     * Chart view whose requestData call uses the SDXSSGQLL and SDXSSJQLL targets;
     * groupLoadWebView2 does the same for the JWXSSGQLL and JWXSSJQLL pair.
     */
    private WebView groupLoadWebView;
    private WebView groupLoadWebView2;
    private TextView fragment_group_overview_title;
    private TextView jwjqTxt;
    private TextView jwgqTxt;
    private TextView sdgqTxt;
    private TextView sdjqTxt;
    /**
     * Custom tab views for pages 0, 1 and 2; the page change listener in initEvent keeps exactly
     * one of them selected to match the current page.
     */
    private View powerTabLyt;
    private View unitTabLyt;
    private View consumeTabLyt;
    private ViewPager viewPager;
    private TRQGroupPowerFragment groupPowerFragment;
    private TRQGroupConsumeFragment groupConsumeFragment;
    private GroupProductFragment groupProductFragment;

    /**
     * Up to two decimals with trailing zeros dropped: 3.0 shows as "3", 12.5 as "12.5" and 1.236
     * as "1.24".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * Formats the end time of the hourly chart targets.
     */
    private SimpleDateFormat ymdhmsSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Set once in onActivityCreated; the title, both chart requests and loadData all read its
     * number or name.
     */
    OrgEnum currentOrg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trq_group_overview, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initView and loadData, which use currentOrg's name and number.
        currentOrg = OrgEnum.getOrgEnum(App.ctx.getOrgNo());

        // initEvent and initLineWebView dereference the fields initView assigns, so this order is
        // required; if getView() is null, initView assigns nothing.
        initView();
        initEvent();
        initLineWebView();
        loadData();
    }

    private void initView() {
        if (getView() != null) {
            fragment_group_overview_title = (TextView) getView().findViewById(R.id.fragment_group_overview_title);
            groupLoadWebView = (WebView) getView().findViewById(R.id.fragment_group_overview_groupLoadWebView);
            groupLoadWebView2 = (WebView) getView().findViewById(R.id.fragment_group_overview_groupLoadWebView2);
            jwjqTxt = (TextView) getView().findViewById(R.id.fragment_jw_jqText);
            jwgqTxt = (TextView) getView().findViewById(R.id.fragment_jw_gqText);
            sdjqTxt = (TextView) getView().findViewById(R.id.fragment_sd_jqText);
            sdgqTxt = (TextView) getView().findViewById(R.id.fragment_sd_gqText);
            powerTabLyt = getView().findViewById(R.id.fragment_group_overview_powerTabText);
            unitTabLyt = getView().findViewById(R.id.fragment_group_overview_unitTabText);
            consumeTabLyt = getView().findViewById(R.id.fragment_group_overview_consumeTabText);
            viewPager = (ViewPager) getView().findViewById(R.id.fragment_group_overview_viewPager);
            TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.fragment_group_overview_tabLayout);
            // Marks the first custom tab as selected to match page 0, because onPageSelected fires
            // only on later page changes.
            powerTabLyt.setSelected(true);

            List<Fragment> fragmentList = new ArrayList<>();
            // The order of this list fixes the indices used by the click handlers and
            // onPageSelected: 0 is TRQGroupPowerFragment, 1 TRQGroupConsumeFragment and 2
            // GroupProductFragment.
            fragmentList.add(groupPowerFragment = new TRQGroupPowerFragment());
            fragmentList.add(groupConsumeFragment = new TRQGroupConsumeFragment());
            fragmentList.add(groupProductFragment = new GroupProductFragment());
            // The child fragment manager nests the pages inside this fragment's lifecycle.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager(), fragmentList));
            // With three pages the limit is 2, so every page stays created while the user swipes
            // between them.
            viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
            tabLayout.setupWithViewPager(viewPager);

            // Deferred to a later UI-thread pass; each tab gets a margin of a tenth of a third of
            // the window width on each side, e.g. a 1080 px window gives 1080 / 3 * 0.2 / 2 = 36
            // px.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    setIndicator(tabLayout, (int) (Utils.getWindowWidth(getActivity()) / 3 * 0.2 / 2));
                }
            });
            // The title is the organisation name followed by a fixed suffix.
            fragment_group_overview_title.setText(currentOrg.getName() + "概览");
        }
    }

    private void initEvent() {
        powerTabLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection state of the custom tabs is updated by onPageSelected, not here.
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
                // Positions outside 0 to 2 change nothing; with three pages none occur.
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

    private void initLineWebView() {
        // Both WebViews get identical settings; JavaScript must be enabled for the requestData
        // call and for the "listener" bridge registered below.
        WebSettings webSettings = groupLoadWebView.getSettings();
        // 设置与js交互的权限
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSupportZoom(false);// 不支持缩放
        webSettings.setBuiltInZoomControls(false);// 不显示缩放按钮
        webSettings.setBlockNetworkImage(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //信息交换
        groupLoadWebView.addJavascriptInterface(new LineJavaScriptInterface(), "listener");
        groupLoadWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        groupLoadWebView.setWebChromeClient(new WebChromeClient());
        groupLoadWebView.setBackgroundColor(Color.TRANSPARENT);
        // 页面加载完成后请求数据
        groupLoadWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // requestData is sent from onPageFinished so that it runs against the loaded page
                // and reads a height from a view that has been measured.
                super.onPageFinished(view, url);
                loadWebView();
            }
        });
        // Both WebViews load this same asset page; only the targets passed to requestData differ.
        groupLoadWebView.loadUrl("file:///android_asset/echart/trq_group_overview_line.html");


        WebSettings webSettings2 = groupLoadWebView2.getSettings();
        // 设置与js交互的权限
        webSettings2.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings2.setJavaScriptEnabled(true);
        webSettings2.setDefaultTextEncodingName("UTF-8");
        webSettings2.setSupportZoom(false);// 不支持缩放
        webSettings2.setBuiltInZoomControls(false);// 不显示缩放按钮
        webSettings2.setBlockNetworkImage(false);
        webSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //信息交换
        groupLoadWebView2.addJavascriptInterface(new LineJavaScriptInterface(), "listener");
        groupLoadWebView2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        groupLoadWebView2.setWebChromeClient(new WebChromeClient());
        groupLoadWebView2.setBackgroundColor(Color.TRANSPARENT);
        // Same setup as the first WebView, except that onPageFinished triggers loadWebView2.
        groupLoadWebView2.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadWebView2();
            }
        });
        groupLoadWebView2.loadUrl("file:///android_asset/echart/trq_group_overview_line.html");
    }

    /**
     * Builds three hourly targets for the SD pair: "today" spans today's start to the current
     * hour, "yesterday" uses the same window with the other target, and "xAxisData" spans
     * yesterday's start to today's start.
     */
    private void loadWebView() {
        PowerRequestItem powerRequestItem2 = new PowerRequestItem();
        Calendar calendar = Calendar.getInstance();
        // Truncates the end time to the top of the current hour: at 14:37:52 the end becomes
        // today's date with 14:00:00, and the pattern drops milliseconds.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        String endTime = ymdhmsSdf.format(calendar.getTime());
        powerRequestItem2.targets.add(new PowerRequestItem.TargetsBean("today", TargetEnum.SDXSSGQLL.name(),
                currentOrg.getNo(),
                "", CustomUtil.getTodayStart(), endTime, IntervalEnum.hour));
        powerRequestItem2.targets.add(new PowerRequestItem.TargetsBean("yesterday", TargetEnum.SDXSSJQLL.name(),
                currentOrg.getNo(),
                "", CustomUtil.getTodayStart(), endTime, IntervalEnum.hour));
        powerRequestItem2.targets.add(new PowerRequestItem.TargetsBean("xAxisData", TargetEnum.SDXSSJQLL.name(),
                currentOrg.getNo(),
                "", CustomUtil.getYesterdayStart(), CustomUtil.getTodayStart(), IntervalEnum.hour));

        // getTargetsData endpoint with the user and organisation numbers from the app context as
        // query parameters; the URL is handed to the page script rather than posted from this
        // class.
        String url = App.ctx.getUrl("getTargetsData") + "?userid=" + App.ctx.getUserId_2() + "&orgno=" + App.ctx.getOrgNo();
        // The JSON is placed between single quotes inside the script string below.
        String json = powerRequestItem2.toJsonString();

        Log.e("GroupOverviewFragment", "javascript:requestData('" + url + "','" + json + "','today','yesterday','" + PixelUtils.px2dp(groupLoadWebView.getMeasuredHeight()) + "')");
        // The final argument is the view's measured height in pixels converted to dp; the two key
        // strings name the "today" and "yesterday" target IDs built above.
        groupLoadWebView.loadUrl("javascript:requestData('" + url + "','" + json + "','today','yesterday','" + PixelUtils.px2dp(groupLoadWebView.getMeasuredHeight()) + "')");
    }

    /**
     * Same steps as loadWebView, but with the JW targets and sent to groupLoadWebView2.
     */
    private void loadWebView2() {
        PowerRequestItem powerRequestItem2 = new PowerRequestItem();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        String endTime = ymdhmsSdf.format(calendar.getTime());
        powerRequestItem2.targets.add(new PowerRequestItem.TargetsBean("today", TargetEnum.JWXSSGQLL.name(),
                currentOrg.getNo(),
                "", CustomUtil.getTodayStart(), endTime, IntervalEnum.hour));
        powerRequestItem2.targets.add(new PowerRequestItem.TargetsBean("yesterday", TargetEnum.JWXSSJQLL.name(),
                currentOrg.getNo(),
                "", CustomUtil.getTodayStart(), endTime, IntervalEnum.hour));
        powerRequestItem2.targets.add(new PowerRequestItem.TargetsBean("xAxisData", TargetEnum.JWXSSJQLL.name(),
                currentOrg.getNo(),
                "", CustomUtil.getYesterdayStart(), CustomUtil.getTodayStart(), IntervalEnum.hour));

        String url = App.ctx.getUrl("getTargetsData") + "?userid=" + App.ctx.getUserId_2() + "&orgno=" + App.ctx.getOrgNo();
        String json = powerRequestItem2.toJsonString();

        Log.e("GroupOverviewFragment", "javascript:requestData('" + url + "','" + json + "','today','yesterday','" + PixelUtils.px2dp(groupLoadWebView2.getMeasuredHeight()) + "')");
        groupLoadWebView2.loadUrl("javascript:requestData('" + url + "','" + json + "','today','yesterday','" + PixelUtils.px2dp(groupLoadWebView2.getMeasuredHeight()) + "')");
    }

    /**
     * Bridge object exposed to page scripts as "listener", with one instance per WebView; the
     * WebView calls its annotated methods from a thread other than the UI thread.
     */
    private class LineJavaScriptInterface {
        @JavascriptInterface
        public void onEchartClick() {
            // Acts only for organisation number "22": it shows a toast and opens
            // FactoryFDFHActivity with index 0 and the CSFDFH target name; for any other
            // organisation a chart click does nothing.
            if ("22".equals(currentOrg.getNo())) {
                Toast.makeText(getActivity(), "点击", Toast.LENGTH_LONG).show();
                FactoryFDFHActivity.goMyActivity(getActivity(), 0, TargetEnum.CSFDFH.toString(), currentOrg.getNo());
            }
        }

        @JavascriptInterface
        public void loadFinish(String msg) {
            Activity activity = getActivity();
            // getActivity() is null once the fragment is detached, so the call returns without
            // doing anything.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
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
     * Requests all four figures for today's date at day interval in one post; the first argument
     * of each target is the ID that comes back as mbTargetId and selects the TextView.
     */
    private void loadData() {
        PowerRequestItem powerRequestItem = new PowerRequestItem();
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("JWXSSJQLLText", TargetEnum.JWXSSJQLL.name(),
                currentOrg.getNo(), "",
                DateUtil.getDayTime(0), DateUtil.getDayTime(0), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("JWXSSGQLLText", TargetEnum.JWXSSGQLL.name(),
                currentOrg.getNo(), "",
                DateUtil.getDayTime(0), DateUtil.getDayTime(0), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("SDXSSJQLLText", TargetEnum.SDXSSJQLL.name(),
                currentOrg.getNo(), "",
                DateUtil.getDayTime(0), DateUtil.getDayTime(0), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("SDXSSGQLLText", TargetEnum.SDXSSGQLL.name(),
                currentOrg.getNo(), "",
                DateUtil.getDayTime(0), DateUtil.getDayTime(0), IntervalEnum.day));
        PowerHttp.post(getActivity(), false, powerRequestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                // The response can arrive after the view has been destroyed; returning here keeps
                // it from writing to TextViews that no longer exist.
                if (getView() == null) {
                    return;
                }
                // Any other result value, and fail(), leave the four texts as the layout set them.
                if (result.result.equals("success")) {
                    for (PowerRequestResult.TargetsResultBean targetsResultBean : result.targetsResult) {
                        switch (targetsResultBean.mbTargetId) {
                            case "JWXSSJQLLText": {
                                // An empty value list leaves the text unchanged; a value that does
                                // not parse shows "0 N3/h" instead.
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        // Only the first value is used, e.g. "12.5" becomes "12.5
                                        // N3/h" and "3.0" becomes "3 N3/h".
                                        float jtfdfh = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        jwjqTxt.setText(decimalFormat.format(jtfdfh) + " N3/h");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        jwjqTxt.setText("0 N3/h");
                                    }
                                }
                            }
                            break;
                            case "JWXSSGQLLText": {
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        float jtgdfh = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        jwgqTxt.setText(decimalFormat.format(jtgdfh) + " N3/h");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        jwgqTxt.setText("0 N3/h");
                                    }
                                }
                            }
                            break;
                            case "SDXSSJQLLText": {
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        float jtfdfh = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        sdjqTxt.setText(decimalFormat.format(jtfdfh) + " N3/h");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        sdjqTxt.setText("0 N3/h");
                                    }
                                }
                            }
                            break;
                            case "SDXSSGQLLText": {
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        float jtgdfh = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        sdgqTxt.setText(decimalFormat.format(jtgdfh) + " N3/h");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        sdgqTxt.setText("0 N3/h");
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Reaches TabLayout's private mTabStrip by reflection and gives every tab view zero padding,
     * an equal weighted width and the given margin on both sides. If the field is missing or is
     * not a LinearLayout, the exception is printed and the tabs keep their default layout.
     */
    private void setIndicator(TabLayout tabs, int margin) {

        try {
            // getDeclaredField searches only the runtime class itself, so on a subclass of
            // TabLayout the field would not be found.
            Field tabStrip = tabs.getClass().getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout tab = (LinearLayout) tabStrip.get(tabs);
            for (int i = 0; i < tab.getChildCount(); i++) {
                View child = tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // A width of 0 with weight 1 splits the strip evenly, so each of three tabs takes
                // a third before margins.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

                params.rightMargin = margin;
                params.leftMargin = margin;

                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves pages from a fixed list; FragmentPagerAdapter calls getItem only when the manager
     * holds no fragment for that position yet.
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
            // A null list yields no pages instead of throwing.
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }
}
