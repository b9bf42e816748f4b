/*
 * Shows a month calendar of shift schedules, with a plan selector and an expandable list of crews
 * for the chosen day. Startup posts getPlanoMap to fill the plan names and numbers and preselect
 * the first plan. Its success callback builds the calendar, then posts getPaibanList for the month
 * shown in the calendar header and the selected plan. parseResponse rebuilds all_days, a map from
 * each day string to that day's ScheduleBean, and gives the rows for dateTime to the adapter. Day
 * taps read only from that map, while calendar view changes and plan picks request the whole month
 * again.
 */
package net.telvonix.jsgxdc.ui.schedule;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.entity.DynamicInfoBean;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.ListEmptyFiller;
import net.telvonix.jsgxdc.ui.view.calendarView.Day;
import net.telvonix.jsgxdc.ui.view.calendarView.ExtendedCalendarView;
import net.telvonix.jsgxdc.ui.view.spinner.BaseSpinerAdapter;
import net.telvonix.jsgxdc.ui.view.spinner.SpinerPopWindow;
import net.telvonix.jsgxdc.util.DateUtil;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleHomeActivity extends BaseActivity {

    private static final String TAG = "DynamicHomeActivity";
    private App app;
    private Calendar showCalendar, yesterdayCalendar;
    private ExpandableListView mListView;
    private int size;
    private int crwsize;
    private ExtendedCalendarView<DynamicInfoBean> calendarView;
    private HeaderLayout mHeaderLayout;
    private TextView schedule_plan;
    private LinearLayout schedule_plan_Lyt;
    private SpinerPopWindow planSpinerPopWindow = null;
    /**
     * Parallel to plan_No: index i in each list belongs to the same plan, because both are filled
     * in one loop, and a spinner position is used as an index into both.
     */
    private ArrayList<String> plan_List = new ArrayList<String>();// 排班
    private ArrayList<String> plan_No = new ArrayList<String>();// planNo
    /**
     * plano and planam come from the last schedule response and gate day taps. planno is the
     * selected plan number sent with each schedule request.
     */
    private String plano, planam, planno;
    /**
     * Day key used to look up all_days, so a lookup only hits when this string equals a row's
     * "time" value from the response.
     */
    private String dateTime;
    /**
     * Cleared and refilled on every parsed schedule response. Keys are each row's "time" string; a
     * repeated time replaces the earlier entry.
     */
    private HashMap<String, ScheduleBean> all_days = new HashMap<>();
    private PlanBean planInfo = new PlanBean();
    /**
     * Crew entries from "crwusrnams" in the last response, used only to copy crew members onto
     * matching events.
     */
    List<ScheduleBean.RowsBean> crwrows = new ArrayList<>();
    private LinearLayout dailyhome;
    private ScheduleHomeAdapter dynamicAdapter;
    private CustomProgressDialog progressDialog;
    private SimpleDateFormat ymDateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    /**
     * Parses the calendar header text in the form "yyyy年 - MM月" so ymDateFormat can resend it as
     * "yyyy-MM".
     */
    SimpleDateFormat calendarParse = new SimpleDateFormat("yyyy年 - MM月");

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_home_activity);
        app = (App) getApplicationContext();
        // Seeded before any request so the first parseResponse has a day to look up.
        dateTime = DateUtil.getDay(0);
        initHeaderView();
        // Only starts the request. The calendar and the first schedule request are created later,
        // in its success callback.
        getPlanData();
        setListener();
        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化顶部
     */
    private void initHeaderView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        mHeaderLayout.showLeftBackButton();
        mHeaderLayout.showTitle("排班查询");
        schedule_plan_Lyt = (LinearLayout) findViewById(R.id.schedule_plan_Lyt);
        schedule_plan = (TextView) findViewById(R.id.schedule_plan);
    }

    /**
     * 初始化监听
     */
    private void setListener() {
        // Does nothing until initSpinnerdata has run, which happens only when the plan response
        // has at least one row.
        schedule_plan_Lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (planSpinerPopWindow != null) {
                    // Sized to the label so the dropdown lines up under it.
                    planSpinerPopWindow.setWidth(schedule_plan.getWidth());
                    planSpinerPopWindow.showAsDropDown(schedule_plan);

                }
            }
        });
    }

    /**
     * 初始化日程日历View
     */
    private void initDailyView() {
        dailyhome = (LinearLayout) findViewById(R.id.dailyhome);
        initCalendarView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the hardware back key does not close this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        mListView = (ExpandableListView) findViewById(R.id.dailyhome_list);
        dynamicAdapter = new ScheduleHomeAdapter(this);
        mListView.setAdapter(dynamicAdapter);
        mListView.setGroupIndicator(null);
        ListEmptyFiller.fill(this, mListView, "暂无数据");
    }

    /**
     * 初始化CalendarView
     */
    private void initCalendarView() {
        calendarView = (ExtendedCalendarView) findViewById(R.id.dailyhome_calendarView);
        calendarView.setViewMode(0);
        calendarView.setGesture(1);
        calendarView.setOnDayClickListener(new ExtendedCalendarView.OnDayClickListener<DynamicInfoBean>() {
            @Override
            public void onDayClicked(AdapterView<?> adapterView, View view, int position, long id, Day<DynamicInfoBean> day) {
                Log.d("OnDayClick", "click item is " + position);
                // Updated even when the tap is ignored below, so the next reload shows this day.
                dateTime = Day.getDayString(day);
                // Both fields are emptied by a response without a plan, so taps then leave the
                // list as it is.
                if (!TextUtils.isEmpty(plano) && !TextUtils.isEmpty(planam)) {
                    ScheduleBean dayBean = all_days.get(dateTime);
                    // A day with no entry passes null, which the adapter draws as its placeholder.
                    dynamicAdapter.setData(dayBean == null ? null : dayBean.getRows());
                }
            }
        });

        calendarView.setOnViewChangedListener(new ExtendedCalendarView.OnViewChangedClickListener<DynamicInfoBean>() {
            @Override
            public void onViewChanged(Day<DynamicInfoBean> day) {
                // The new day also sets which day's rows the reload will show.
                dateTime = Day.getDayString(day);
                getDataFromService();
            }
        });
    }

    /**
     * 请求排班，刷新界面
     */
    private void getPlanData() {
        // One dialog is shared with getDataFromService, and each callback dismisses it.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        progressDialog.show();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = net.telvonix.jsgxdc.base.App.ctx.getParams_2();
        httpUtils.send(HttpRequest.HttpMethod.POST, net.telvonix.jsgxdc.base.App.ctx.getUrl("getPlanoMap"), params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        progressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            String result = object.optString("result");
                            // Any other result leaves the calendar uninitialised and sends no
                            // schedule request, so the screen stays empty.
                            if ("success".equals(result)) {
                                planInfo = JSON.parseObject(responseInfo.result, PlanBean.class);
                                // A non-empty list shows the selector with index 0 preselected. An
                                // empty list hides it and leaves planno null, which
                                // getDataFromService sends as an empty string.
                                if (planInfo.getRows().size() != 0) {
                                    schedule_plan_Lyt.setVisibility(View.VISIBLE);
                                    for (PlanBean.RowsBean item : planInfo.getRows()) {
                                        plan_List.add(item.getPlanam());
                                        plan_No.add(item.getPlano());
                                    }
                                    schedule_plan.setText(plan_List.get(0));
                                    planno = plan_No.get(0);
                                    initSpinnerdata();
                                } else {
                                    schedule_plan_Lyt.setVisibility(View.GONE);
                                }
                                // Must come before getDataFromService, which reads the month from
                                // calendarView's header text.
                                initDailyView();
                                getDataFromService();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        progressDialog.dismiss();
                        Utils.toast(R.string.request_failed);
                    }
                }
        );
    }

    private void initSpinnerdata() {
        // Built from the already filled plan_List, with position 0 shown as selected.
        planSpinerPopWindow = new SpinerPopWindow<String>(ScheduleHomeActivity.this);
        planSpinerPopWindow.refreshData(plan_List, 0);
        planSpinerPopWindow.setItemListener(new BaseSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // An out-of-range position keeps the previous planno, yet the month is still
                // requested again.
                if (pos >= 0 && pos < plan_List.size()) {
                    schedule_plan.setText(plan_List.get(pos));
                    planno = plan_No.get(pos);
                }
                getDataFromService();
            }
        });
    }

    /**
     * 从服务器获取数据
     */
    private void getDataFromService() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        progressDialog.show();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = app.getParams_2();
        try {
            // If the header text cannot be parsed, the date parameter is left out and the request
            // is still sent.
            params.addBodyParameter("date", ymDateFormat.format(calendarParse.parse(calendarView.getMonthText().getText().toString())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An empty string is sent when no plan has been chosen.
        params.addBodyParameter("plano", TextUtils.isEmpty(planno) ? "" : planno);
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getPaibanList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialog.dismiss();
                Log.e("Response", "Response is " + responseInfo.result);
                parseResponse(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                Toast.makeText(ScheduleHomeActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 解析数据
     *
     * @param result
     */
    private void parseResponse(String result) {
        // A null or empty body leaves the map and the list untouched.
        if (!TextUtils.isEmpty(result)) {
            try {
                // The cache and crew list are cleared before the checks below. A response without plano or planam
                // empties the list and returns early, leaving those fields empty, so
                // later day taps are ignored.
                all_days.clear();
                crwrows.clear();
                JSONObject jsonObject = new JSONObject(result);
                plano = jsonObject.optString("plano");
                if (TextUtils.isEmpty(plano)) {
                    dynamicAdapter.setData(null);
                    return;
                }
                planam = jsonObject.optString("planam");
                if (TextUtils.isEmpty(planam)) {
                    dynamicAdapter.setData(null);
                    return;
                }

                JSONArray crwArray = jsonObject.optJSONArray("crwusrnams");

                // Builds crew entries keyed by crwno, so events below can find their members.
                for (int k = 0; k < crwArray.length(); k++) {
                    JSONObject crwObject = crwArray.getJSONObject(k);
                    ScheduleBean.RowsBean crwRowsBean = new ScheduleBean.RowsBean();
                    crwRowsBean.setCrwno(crwObject.optString("crwno"));
                    crwRowsBean.setCrwnam(crwObject.optString("crwnam"));
                    crwRowsBean.setCrwusr(crwObject.optString("crwusr"));
                    crwrows.add(crwRowsBean);
                }

                JSONArray jsonArray = jsonObject.optJSONArray("rows");
                // Each row is one day: its "time" becomes the map key and its "events" become that
                // day's groups.
                for (int i = 0; i < jsonArray.length(); i++) {
                    ScheduleBean scheduleBean = new ScheduleBean();
                    JSONObject rowObject = jsonArray.getJSONObject(i);
                    String title = rowObject.optString("time");
                    JSONArray itemArray = rowObject.optJSONArray("events");
                    // Each event becomes one adapter group holding the shift, crew name, crew
                    // number and the day string.
                    for (int j = 0; j < itemArray.length(); j++) {
                        JSONObject itemObject = itemArray.getJSONObject(j);
                        ScheduleBean.RowsBean infoBean = new ScheduleBean.RowsBean();
                        infoBean.setSft(itemObject.optString("sft"));
                        infoBean.setCrwnam(itemObject.optString("crwnam"));
                        infoBean.setCrwno(itemObject.optString("crwno"));
                        infoBean.setTime(title);
                        // attach the crew members of the matching crew
                        for (ScheduleBean.RowsBean item : crwrows) {
                            // optString returns an empty string for a missing key, so getCrwno is
                            // never null here. If several crew entries share a crwno, the last one
                            // wins.
                            if (item.getCrwno().equals(infoBean.getCrwno())) {
                                infoBean.setCrwusr(item.getCrwusr());
                            }

                        }
                        scheduleBean.getRows().add(infoBean);
                    }
                    all_days.put(title, scheduleBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the catch, so the list shows dateTime's rows even after a partial parse,
            // or the placeholder if that day is missing.
            ScheduleBean dayBean = all_days.get(dateTime);
            dynamicAdapter.setData(dayBean == null ? null : dayBean.getRows());
        }
    }
}
