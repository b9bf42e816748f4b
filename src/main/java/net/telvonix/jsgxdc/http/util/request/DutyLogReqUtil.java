/*
 * Asks the server for the duty log page of an organisation and opens it. The reply is read with
 * org.json. On "success", rpurl is prefixed with "/Liems/" and handed, with a fixed title, to
 * ModuleActivity.goMyActivity using the context given at construction. A server error message,
 * unreadable JSON and a transport failure each end in a toast rather than a callback.
 */
package net.telvonix.jsgxdc.http.util.request;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.jsmodule.ModuleActivity;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONObject;

/**
 * Opens an organisation's duty log: asks the server for the log page (getDutyLogUrl) and shows it
 * in ModuleActivity, like the production daily report.
 */
public class DutyLogReqUtil {

    /**
     * Kept until the reply arrives, then passed to ModuleActivity.goMyActivity.
     */
    private Context context;

    public DutyLogReqUtil(Context context) {
        this.context = context;
    }

    /**
     * The duty log of the signed-in user's organisation.
     */
    public void initOrgOrLog() {
        initOrgOrLog(App.ctx.getOrgNo());
    }

    /**
     * orgno is sent as selectorgno, while the body's own orgno stays the signed-in user's.
     */
    public void initOrgOrLog(String orgno) {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("selectorgno", orgno);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getDutyLogUrl"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("success".equals(jsonObject.optString("result"))) {
                        ModuleActivity.goMyActivity(context, "值长日志", "/Liems/" + jsonObject.optString("rpurl"));
                    } else {
                        // errormsg is shown as sent; optString yields an empty string when the key
                        // is missing.
                        Utils.toast(jsonObject.optString("errormsg"));
                    }
                } catch (Exception e) {
                    Utils.toast(R.string.data_error);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Utils.toast(R.string.request_failed);
            }
        });
    }
}
