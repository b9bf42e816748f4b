/*
 * Posts a PowerRequestItem, serialised into a single json form field, to getTargetsData with the
 * user id and org number in the query string. It reports either a parsed PowerRequestResult or a
 * failure, and every outcome ends in one of the two callback methods.
 */
package net.telvonix.jsgxdc.ui.power.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;

/**
 * 指标数据接口 getTargetsData：POST 请求 json，回调在主线程
 */
public class PowerHttp {

    public interface Callback {
        void success(PowerRequestResult result);

        void fail();
    }

    public static void post(Context context, boolean showProgress, PowerRequestItem requestItem, final Callback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", requestItem.toJsonString());
        String url = App.ctx.getUrl("getTargetsData") + "?userid=" + App.ctx.getUserId_2() + "&orgno=" + App.ctx.getOrgNo();
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PowerRequestResult result = null;
                try {
                    result = JSON.parseObject(responseInfo.result, PowerRequestResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Parse errors and replies missing result or targetsResult both count as failures.
                // Only the presence of result is checked, not its value.
                if (result == null || result.result == null || result.targetsResult == null)
                    callback.fail();
                else
                    callback.success(result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.fail();
            }
        });
    }
}
