/*
 * Shows one plant type's daily production reports: a date bar that starts on yesterday, with
 * previous, next and picker controls, above a list of report titles chosen by the org type
 * argument. Tapping a title posts the org type, the shown date and a two-digit report type to the
 * report service. On success it opens the returned report path in ModuleActivity. showCalendar is
 * the shared state: the date controls move it and loadData reads it at request time, while
 * yesterdayCalendar is the upper bound for moving forward. onActivityCreated must set both
 * calendars before updateShowText, which formats and compares them.
 */
package net.telvonix.jsgxdc.ui.power.production_daily;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.jsmodule.ModuleActivity;
import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;
import net.telvonix.jsgxdc.ui.view.DateChooseView;
import net.telvonix.jsgxdc.util.FileExtUtil;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONObject;

public class ProductionDailyFragment extends Fragment {

    private static final String KEY_ORG_TYPE = "key_org_type";

    /**
     * Keeps the org type in the fragment arguments so it survives recreation; onActivityCreated
     * reads it back from there.
     */
    public static ProductionDailyFragment newInstance(String orgType) {
        ProductionDailyFragment fragment = new ProductionDailyFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORG_TYPE, orgType);
        fragment.setArguments(bundle);

        return fragment;
    }

    private View prevLyt;
    private TextView prevText;
    private View nextLyt;
    private TextView nextText;
    private View showLyt;
    private TextView dateShowText;
    private TextView weekShowText;
    private ListView listView;
    private ProductionDailyListAdapter listAdapter;

    private CustomProgressDialog progressDialog;

    private Calendar showCalendar;//显示的日期
    private Calendar yesterdayCalendar;//默认显示的日期，即，昨天
    /**
     * Only this format goes to the server (in loadData); the other two feed only the on-screen
     * date and weekday labels, in the device locale.
     */
    private SimpleDateFormat ymdDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private SimpleDateFormat yyyyMMddDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    private SimpleDateFormat weekDateFormat = new SimpleDateFormat("EEE", Locale.getDefault());
    private String orgType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_production_daily, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        orgType = getArguments().getString(KEY_ORG_TYPE);
        initViews();
        initEvents();

        // Yesterday keeps the current time of day. Because showCalendar is a clone, moving it
        // never shifts the bound, and both carry the same clock time, so compareTo in effect
        // compares dates.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        yesterdayCalendar = calendar;

        showCalendar = (Calendar) yesterdayCalendar.clone();
        updateShowText();
        // Runs once per created view; it fills the adapter that initViews has just created.
        updateListData();
    }

    /**
     * Binds views only if the layout was inflated; the listAdapter created here is what
     * updateListData fills.
     */
    protected void initViews() {
        if (getView() != null) {
            prevLyt = getView().findViewById(R.id.fragment_production_daily_prevLyt);
            prevText = (TextView) getView().findViewById(R.id.fragment_production_daily_prevText);
            nextLyt = getView().findViewById(R.id.fragment_production_daily_nextLyt);
            nextText = (TextView) getView().findViewById(R.id.fragment_production_daily_nextText);
            showLyt = getView().findViewById(R.id.fragment_production_daily_showLyt);
            dateShowText = (TextView) getView().findViewById(R.id.fragment_production_daily_dateShowText);
            weekShowText = (TextView) getView().findViewById(R.id.fragment_production_daily_weekShowText);

            listView = (ListView) getView().findViewById(R.id.fragment_production_daily_listView);
            listView.setAdapter(listAdapter = new ProductionDailyListAdapter(getActivity()));
        }
    }

    protected void initEvents() {
        if (getView() != null) {
            prevLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stepping back has no lower limit. Only the labels change here; the new date
                    // takes effect when a row is tapped, because loadData reads showCalendar then.
                    showCalendar.add(Calendar.DAY_OF_MONTH, -1);
                    updateShowText();
                }
            });
            nextLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // updateShowText disables the next control once showCalendar reaches
                    // yesterday, so forward steps stop at the bound.
                    showCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    updateShowText();
                }
            });
            showLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DateChooseView.pickDate2(getActivity(), dateShowText, yyyyMMddDateFormat, new DateChooseView.OnDatePickListener2() {

                        @Override
                        public void onDatePick(Calendar calendar) {
                            // Starting from a clone of yesterday keeps its time of day, so the
                            // check below compares dates only: picking yesterday gives equality
                            // and is accepted, while picking today is later and is rejected with a
                            // toast.
                            Calendar tempCalendar = (Calendar) yesterdayCalendar.clone();
                            tempCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                            tempCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                            tempCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));

                            if (tempCalendar.compareTo(yesterdayCalendar) <= 0) {
                                showCalendar = tempCalendar;
                                updateShowText();
                            } else {
                                Utils.toast("日期不能大于昨天");
                            }
                        }

                    });
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //type ： '01' 发电情况，'02' 机组运行，'03' 存煤情况，'04' 全省发受用电，'05' 全省用电情况
                    String type = "0" + (position + 1);
                    // The row index alone picks the report: position 0 sends "01" and position 4
                    // sends "05". The title order in updateListData must therefore match these
                    // codes.
                    loadData(type);
                }
            });
        }
    }

    private void loadData(String type) {
        // The dialog is created on the first request and reused for later ones.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity());
        }
        progressDialog.show();

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("orgtype", orgType);
        // The shown date, not yesterday, is sent in year-month-day form with dashes.
        params.addBodyParameter("datetime", ymdDateFormat.format(showCalendar.getTime()));
        params.addBodyParameter("type", type);
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getProReportUrl"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed first, so the dialog closes on every outcome, including a parse
                // failure caught below.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Only a result of "success" opens the report: rpurl is appended to "/Liems/"
                    // and passed to ModuleActivity with the page title. Any other result shows the
                    // server's errormsg.
                    if ("success".equals(jsonObject.optString("result"))) {
                        ModuleActivity.goMyActivity(getActivity(), "生产日报", "/Liems/" + jsonObject.optString("rpurl"));
                    } else {
                        Utils.toast(jsonObject.optString("errormsg"));
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON lands here and shows the generic
                    // request-failed message.
                    e.printStackTrace();
                    Utils.toast(R.string.request_failed);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network and HTTP errors show the same generic message as a parse failure.
                progressDialog.dismiss();
                Utils.toast(R.string.request_failed);
            }
        });
    }

    private void showImageDialog(Context context, String url) {
        String ext = url.substring(url.lastIndexOf(".") + 1).toLowerCase();

        final Dialog dialog = new Dialog(context, R.style.Dialog_FullScreen);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_image_show, null);
        dialog.setContentView(view);

        ImageView dialogImageView = (ImageView) view.findViewById(R.id.dialog_image_show_image);
        //点击空白部分隐藏 dialog
        view.findViewById(R.id.dialog_image_show_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return true;
            }
        });

        if (url.toLowerCase().endsWith("gif")) {
            Glide.with(context).load(url).asGif()
                    .error(FileExtUtil.getExtIcon(ext))
                    .placeholder(FileExtUtil.getExtIcon(ext))
                    .into(dialogImageView);
        } else {
            Glide.with(context).load(url)
                    .error(FileExtUtil.getExtIcon(ext))
                    .placeholder(FileExtUtil.getExtIcon(ext))
                    .into(dialogImageView);
        }
        dialog.show();
    }

    private void updateShowText() {
        // Shows the date and the short weekday name for the same moment.
        dateShowText.setText(yyyyMMddDateFormat.format(showCalendar.getTime()));
        weekShowText.setText(weekDateFormat.format(showCalendar.getTime()));

        // The next control is enabled only while showCalendar is strictly before yesterday; at
        // yesterday both the layout and its text are disabled.
        nextLyt.setEnabled(showCalendar.compareTo(yesterdayCalendar) < 0);//小于 则可点击
        nextText.setEnabled(showCalendar.compareTo(yesterdayCalendar) < 0);//小于 则可点击
    }

    private void updateListData() {
        List<String> titleList = new ArrayList<>();
        // Org type "1" gets five rows, "2" gets two and "3" gets three, so requestable type codes
        // run "01"–"05", "01"–"02" and "01"–"03". Any other value leaves the list empty, and the
        // adapter then shows its placeholder row.
        switch (orgType) {
            case "1"://火电厂
                titleList = Arrays.asList("发电情况",
                        "机组运行情况",
                        "存煤情况",
                        "全省发、受、用电情况",
                        "全省用电情况");
                break;
            case "2"://水电厂
                titleList = Arrays.asList("发电情况",
                        "机组运行情况");
                break;
            case "3"://新能源电厂
                titleList = Arrays.asList("发电情况",
                        "机组运行情况",
                        "存煤情况");
                break;
        }

        listAdapter.addData(titleList);
    }
}
