package net.telvonix.jsgxdc.util.ActionUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;

/**
 * POSTs a form and hands the raw reply to rendView, or null when the request fails.
 */
public abstract class NetRequestUtil {

    public abstract void rendView(String response);

    public void post(String action, RequestParams params) {
        send(new HttpUtils(), App.ctx.getUrl(action), params);
    }

    /**
     * @param path    a servlet path with its query, relative to the server base
     * @param isUpload an upload, which gets a minute to finish
     */
    public void postServlet(String path, RequestParams params, boolean isUpload) {
        send(isUpload ? new HttpUtils(60000) : new HttpUtils(), App.ctx.getUrlPath() + path, params);
    }

    private void send(HttpUtils httpUtils, String url, RequestParams params) {
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                rendView(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                rendView(null);
            }
        });
    }
}
