/*
 * Reuses DefectReqUtil.send for the transport and reads only the result field. A failed request or
 * an unreadable reply arrives as an exception, and any other reply as true or false.
 */
package net.telvonix.jsgxdc.http.util.request;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.http.util.parser.ParseCallback;

/**
 * Work bill requests (safety measures).
 */
public class WorkbillReqUtil {

    /**
     * Sends the measures as "json"; the result is true when the reply's result is "success".
     */
    public void updateSafeFlg(String json, final ParseCallback<Boolean> callback) {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("json", json);
        DefectReqUtil.send("updateSafeFlg", params, new ParseCallback<String>() {
            @Override
            public void complete(Exception e, String text) {
                Boolean success = null;
                if (e == null) {
                    try {
                        // A reply that parses but has any result other than "success", or none at
                        // all, gives false with no exception; only a failure to read the JSON
                        // becomes a data_error.
                        success = "success".equals(JSON.parseObject(text).getString("result"));
                    } catch (Exception ex) {
                        e = new Exception(App.ctx.getString(R.string.data_error));
                    }
                }
                callback.complete(e, success);
            }
        });
    }
}
