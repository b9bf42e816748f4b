/*
 * Shows the full record of one device warning. A caller opens it through goMyActivity with the
 * warning's key and start time. onCreate binds the views, reads the key from the Intent and then
 * posts both values to the server. On success the JSON reply is written straight into the text
 * views; a non-success result or an unreadable body ends in a toast and leaves the screen blank.
 * getDetail needs initView and getData to have run first, since it reads pkvalue and writes to the
 * view fields.
 */
package net.telvonix.jsgxdc.ui.device_warn.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONObject;

public class DeviceWarnDetailActivity extends BaseActivity {
    /**
     * Key of the warning to load, read from the "pkvalue" extra in getData and sent in getDetail.
     */
    private String pkvalue;
    private TextView orgText;
    private TextView levelText;
    private TextView contentText;
    private TextView starttimeText;
    private TextView endtimeText;
    private TextView continuetimeText;
    private TextView maxvalueText;
    private TextView maxtimeText;
    private TextView detailText;
    private TextView confirmText;
    private TextView confirmuserText;
    private TextView confirmtimeText;
    private TextView remarkText;
    private ScrollView scrollView;
    /**
     * Entry point for other screens: the two extras it stores are the only Intent values getDetail
     * reads.
     */
    public static void goMyActivity(Activity activity, String pkvalue,String starttime) {
        Intent intent = new Intent(activity, DeviceWarnDetailActivity.class);
        intent.putExtra("pkvalue",pkvalue);
        intent.putExtra("starttime",starttime);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_warn_detail);
        initView();
        getData();
        // getDetail declares this checked exception because of URLEncoder.encode; when it is
        // caught, the trace is printed and no request is sent.
        try {
            getDetail();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        HeaderLayout mHeaderLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        mHeaderLayout.showTitle("设备预警详情");
        mHeaderLayout.showLeftBackButton();
        scrollView = (ScrollView) findViewById(R.id.activity_event_report_detail_scrollView);
        orgText = (TextView)findViewById(R.id.tv_org);
        levelText = (TextView)findViewById(R.id.tv_level);
        contentText = (TextView)findViewById(R.id.tv_content);
        starttimeText = (TextView)findViewById(R.id.tv_starttime);
        endtimeText = (TextView)findViewById(R.id.tv_endtime);
        continuetimeText = (TextView)findViewById(R.id.tv_continuetime);
        maxvalueText = (TextView)findViewById(R.id.tv_maxvalue);
        maxtimeText = (TextView)findViewById(R.id.tv_maxtime);
        detailText = (TextView)findViewById(R.id.tv_detail);
        confirmText = (TextView)findViewById(R.id.tv_confirm);
        confirmuserText = (TextView)findViewById(R.id.tv_confirmuser);
        confirmtimeText = (TextView)findViewById(R.id.tv_confirmtime);
        remarkText = (TextView)findViewById(R.id.tv_remark);

    }
    private void getData(){
        pkvalue = getIntent().getStringExtra("pkvalue");

    }

    private void getDetail() throws UnsupportedEncodingException {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = App.ctx.getParams_2();
        // The key is URL-encoded as UTF-8 before it is added as a body field, while starttime is
        // passed exactly as read from the Intent.
        params.addBodyParameter("pkvalue",URLEncoder.encode(pkvalue,"UTF-8"));
        params.addBodyParameter("starttime",getIntent().getStringExtra("starttime"));
        // The request runs asynchronously, and the callbacks below fill the views when the reply
        // arrives.
        httpUtils.send(HttpRequest.HttpMethod.POST, getAction(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Only a "result" of exactly "success" fills the screen; any other value,
                    // including a missing key, shows the server's "msg" as a toast.
                    if (!"success".equals(jsonObject.optString("result"))) {
                        Utils.toast(jsonObject.optString("msg"));
                    } else {
                        // optString turns a missing key into an empty string, so absent fields
                        // appear blank instead of failing the parse.
                        orgText.setText(jsonObject.optString("org"));
                        levelText.setText(jsonObject.optString("level"));
                        contentText.setText(jsonObject.optString("content"));
                        starttimeText.setText(jsonObject.optString("starttime"));
                        endtimeText.setText(jsonObject.optString("endtime"));
                        continuetimeText.setText(jsonObject.optString("continuetime"));
                        maxvalueText.setText(jsonObject.optString("maxvalue"));
                        maxtimeText.setText(jsonObject.optString("maxtime"));
                        detailText.setText(jsonObject.optString("detail"));
                        confirmText.setText(jsonObject.optString("confirm"));
                        confirmuserText.setText(jsonObject.optString("confirmuser"));
                        confirmtimeText.setText(jsonObject.optString("confirmtime"));
                        remarkText.setText(jsonObject.optString("remark"));
                        // Returns the scroll view to the top once the new text may have changed
                        // the content height.
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON is logged, and the user is told it could not
                    // be read.
                    e.printStackTrace();
                    Utils.toast("数据解析失败");
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP errors show a generic toast; the views keep what they held,
                // which is empty on the first load.
                Utils.toast("网络请求失败");
            }
        });
    }

    /**
     * Builds the endpoint URL from the "getDeviceWarnDtail" action name through the application's
     * URL helper.
     */
    protected String getAction() {
        return App.ctx.getUrl("getDeviceWarnDtail");
    }
}
