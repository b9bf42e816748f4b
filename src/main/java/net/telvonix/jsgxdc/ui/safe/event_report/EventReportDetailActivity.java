/*
 * Shows every field of one accident or incident report, identified by the number passed in the
 * launching intent. goMyActivity stores that number under KEY_EVENT_REPORT_NO, and onCreate reads
 * it back and binds the text views. getDetail then posts the number as eventno to the
 * getEventReportDetail URL. On a success result each view is filled from a top-level key of the
 * response object and the scroll view returns to the top. On a non-success result the server's
 * errormsg is toasted and the views keep their layout defaults. There is no loading dialog and no
 * retry, so a network failure only shows a toast.
 */
package net.telvonix.jsgxdc.ui.safe.event_report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONObject;

public class EventReportDetailActivity extends BaseActivity {
    private TextView noText;
    private TextView typeText;
    private TextView categoryText;
    private TextView levelText;
    private TextView nameText;
    private TextView compText;
    private TextView timeText;
    private TextView addressText;
    private TextView deptText;
    private TextView compManagerText;
    private TextView phoneText;
    private TextView deathNumText;
    private TextView missingNumText;
    private TextView bigInjuryNumText;
    private TextView smallInjuryNumText;
    private TextView managerText;
    private TextView managerPhoneText;
    private TextView writerText;
    private TextView writeTimeText;
    private TextView isfjhtyText;
    private TextView processText;
    private TextView reasonText;
    private TextView situationText;
    private TextView lossText;
    private TextView polluteText;
    private TextView otherLossText;
    private ScrollView scrollView;

    /**
     * Read once in onCreate and used only as the eventno request parameter.
     */
    private String eventReportNo;

    /**
     * Intent extra key shared by goMyActivity and onCreate; both sides must use it for the number
     * to arrive.
     */
    public static final String KEY_EVENT_REPORT_NO = "key_event_report_no";

    /**
     * Takes an Activity rather than a Context, so the list screen passes itself when a row is
     * tapped.
     */
    public static void goMyActivity(Activity activity, String eventReportNo) {
        Intent intent = new Intent(activity, EventReportDetailActivity.class);
        intent.putExtra(KEY_EVENT_REPORT_NO, eventReportNo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_report_detail);
        // Must be read before getDetail runs, because getDetail sends this value.
        eventReportNo = getIntent().getStringExtra(KEY_EVENT_REPORT_NO);
        initView();
        initEvent();
        // getDetail must run after initView, because its callback writes into the views bound
        // there.
        getDetail();
    }

    private void initView() {
        HeaderLayout mHeaderLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        mHeaderLayout.showTitle("事故事件快报");
        mHeaderLayout.showLeftBackButton();

        // Every view used by getDetail's callback is looked up here; a missing id would leave its
        // field null, and the success branch would then throw into the catch block.
        scrollView = (ScrollView) findViewById(R.id.activity_event_report_detail_scrollView);
        noText = (TextView) findViewById(R.id.activity_event_report_detail_noText);
        typeText = (TextView) findViewById(R.id.activity_event_report_detail_typeText);
        categoryText = (TextView) findViewById(R.id.activity_event_report_detail_categoryText);
        levelText = (TextView) findViewById(R.id.activity_event_report_detail_levelText);
        levelText = (TextView) findViewById(R.id.activity_event_report_detail_levelText);
        nameText = (TextView) findViewById(R.id.activity_event_report_detail_nameText);
        compText = (TextView) findViewById(R.id.activity_event_report_detail_compText);
        timeText = (TextView) findViewById(R.id.activity_event_report_detail_timeText);
        addressText = (TextView) findViewById(R.id.activity_event_report_detail_addressText);
        deptText = (TextView) findViewById(R.id.activity_event_report_detail_deptText);
        compManagerText = (TextView) findViewById(R.id.activity_event_report_detail_compManagerText);
        phoneText = (TextView) findViewById(R.id.activity_event_report_detail_phoneText);
        deathNumText = (TextView) findViewById(R.id.activity_event_report_detail_deathNumText);
        missingNumText = (TextView) findViewById(R.id.activity_event_report_detail_missingNumText);
        bigInjuryNumText = (TextView) findViewById(R.id.activity_event_report_detail_bigInjuryNumText);
        smallInjuryNumText = (TextView) findViewById(R.id.activity_event_report_detail_smallInjuryNumText);
        managerText = (TextView) findViewById(R.id.activity_event_report_detail_managerText);
        managerPhoneText = (TextView) findViewById(R.id.activity_event_report_detail_managerPhoneText);
        isfjhtyText = (TextView) findViewById(R.id.activity_event_report_detail_isfjhty);
        writerText = (TextView) findViewById(R.id.activity_event_report_detail_writerText);
        writeTimeText = (TextView) findViewById(R.id.activity_event_report_detail_writeTimeText);
        processText = (TextView) findViewById(R.id.activity_event_report_detail_processText);
        reasonText = (TextView) findViewById(R.id.activity_event_report_detail_reasonText);
        situationText = (TextView) findViewById(R.id.activity_event_report_detail_situationText);
        lossText = (TextView) findViewById(R.id.activity_event_report_detail_lossText);
        polluteText = (TextView) findViewById(R.id.activity_event_report_detail_polluteText);
        otherLossText = (TextView) findViewById(R.id.activity_event_report_detail_otherLossText);
    }

    private void initEvent() {

    }

    private void getDetail() {
        HttpUtils httpUtils = new HttpUtils();
        // Only the base parameters and the report number are sent; a single record needs no
        // paging.
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("eventno", eventReportNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, getAction(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The response is one flat object: result, errormsg and all the display fields
                    // sit at the top level.
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (!"success".equals(jsonObject.optString("result"))) {
                        // Reads errormsg, while the list screen reads msg, so the two endpoints
                        // carry their error text under different keys.
                        Utils.toast(jsonObject.optString("errormsg"));
                    } else {
                        // optString returns an empty string for an absent key, so a field the
                        // server omits clears its view instead of failing.
                        noText.setText(jsonObject.optString("eventid"));
                        typeText.setText(jsonObject.optString("eventtype"));
                        categoryText.setText(jsonObject.optString("eventcategory"));
                        levelText.setText(jsonObject.optString("eventlevel"));
                        nameText.setText(jsonObject.optString("eventtitle"));
                        compText.setText(jsonObject.optString("orgname"));
                        timeText.setText(jsonObject.optString("time"));
                        addressText.setText(jsonObject.optString("place"));
                        deptText.setText(jsonObject.optString("dutydept"));
                        compManagerText.setText(jsonObject.optString("dutydeptuser"));
                        phoneText.setText(jsonObject.optString("dutydeptuserphone"));
                        // Counts are read as strings, so they are shown exactly as the server
                        // formats them.
                        deathNumText.setText(jsonObject.optString("deadnum"));
                        missingNumText.setText(jsonObject.optString("missnum"));
                        bigInjuryNumText.setText(jsonObject.optString("seriouswoundnum"));
                        smallInjuryNumText.setText(jsonObject.optString("slightwoundnum"));
                        managerText.setText(jsonObject.optString("localdutyuser"));
                        managerPhoneText.setText(jsonObject.optString("localdutyuserphone"));
                        isfjhtyText.setText(jsonObject.optString("isfjhty"));
                        writerText.setText(jsonObject.optString("reporter"));
                        writeTimeText.setText(jsonObject.optString("reporttime"));
                        processText.setText(jsonObject.optString("brief"));
                        reasonText.setText(jsonObject.optString("analysis"));
                        situationText.setText(jsonObject.optString("currentsituation"));
                        lossText.setText(jsonObject.optString("devicedamage"));
                        polluteText.setText(jsonObject.optString("environment"));
                        otherLossText.setText(jsonObject.optString("otherdamage"));
                        // Scrolling to the top after filling keeps the screen on the first field
                        // even when long texts have changed the content height.
                        scrollView.fullScroll(View.FOCUS_UP);
                    }
                } catch (Exception e) {
                    // A malformed body is only logged; the views keep their layout defaults and no
                    // message is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Shows a fixed message; the fields stay unfilled and nothing retries the request.
                Utils.toast("网络请求失败");
            }
        });
    }

    /**
     * The app context turns the endpoint name into the full URL.
     */
    protected String getAction() {
        return App.ctx.getUrl("getEventReportDetail");
    }
}
