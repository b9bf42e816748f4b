/*
 * Sends the defect screens' requests through one pipeline. Each public method builds a body from
 * App.getParams_2 and adds its own fields. send posts the body to App.getUrl(action) and reports
 * the raw text, or a request_failed error. post adds fastjson parsing into the wanted class and
 * reports a data_error when that fails. initFltOrSym and saveOrUpdateDefect do their own parsing
 * instead, and both report a readable message when parsing fails.
 */
package net.telvonix.jsgxdc.http.util.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.http.entity.request.DefectSaveRequest;
import net.telvonix.jsgxdc.http.entity.response.DefectCountInfo;
import net.telvonix.jsgxdc.http.entity.response.DefectDetailBean;
import net.telvonix.jsgxdc.http.entity.response.RefrenceBean;
import net.telvonix.jsgxdc.http.entity.response.RefrenceCollection;
import net.telvonix.jsgxdc.http.util.parser.ParseCallback;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;

/**
 * Defect requests. Each posts the login fields plus its own to App.getUrl(action) and hands the
 * parsed reply, or an exception with a readable message, to the callback.
 */
public class DefectReqUtil {

    /**
     * Fetches the reference lists for the company orgNo, sent as qxorgno beside the user's own
     * orgno.
     */
    public void getDefectInitValues(String orgNo, ParseCallback<RefrenceCollection> callback) {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("qxorgno", orgNo);
        post("getDefectInitValues", params, callback, RefrenceCollection.class);
    }

    /**
     * Loads one defect, identified by its limNo, into a DefectDetailBean.
     */
    public void getDefectDetail(String limNo, ParseCallback<DefectDetailBean> callback) {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("limNo", limNo);
        post("getDefectDetail", params, callback, DefectDetailBean.class);
    }

    /**
     * Passes period unchanged; the reply maps to a DefectCountInfo holding one title and its rows.
     */
    public void getDefectCountInfo(String period, ParseCallback<DefectCountInfo> callback) {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("period", period);
        post("getDefectCountInfo", params, callback, DefectCountInfo.class);
    }

    /**
     * Unlike post, this parses the reply as a JSON array of RefrenceBean. elcNo and type are sent
     * exactly as given.
     */
    public void initFltOrSym(String elcNo, String type, final ParseCallback<List<RefrenceBean>> callback) {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("elcNo", elcNo);
        params.addBodyParameter("type", type);
        send("initFltOrSym", params, new ParseCallback<String>() {
            @Override
            public void complete(Exception e, String text) {
                // If the request itself failed, beans stays null and the callback receives the
                // transport error unchanged.
                List<RefrenceBean> beans = null;
                if (e == null) {
                    try {
                        beans = JSON.parseArray(text, RefrenceBean.class);
                    } catch (Exception ex) {
                        // A reply that is not a RefrenceBean array is reported as a data_error
                        // message instead of the parser's exception.
                        e = new Exception(App.ctx.getString(R.string.data_error));
                    }
                }
                callback.complete(e, beans);
            }
        });
    }

    /**
     * Replies {"result":"success","limNo":...}; any other result reports its message.
     */
    public void saveOrUpdateDefect(DefectSaveRequest request, final ParseCallback<String> callback) {
        RequestParams params = App.ctx.getParams_2();
        // Turns the request bean into a JSON object, so each public field becomes a body parameter
        // with the same name. Null fields are skipped, so a new defect sends no limNo. For
        // example, elcNo "E1" with every other field null adds only elcNo=E1.
        JSONObject fields = (JSONObject) JSON.toJSON(request);
        for (String key : fields.keySet()) {
            if (fields.getString(key) != null) {
                params.addBodyParameter(key, fields.getString(key));
            }
        }
        post("saveOrUpdateDefect", params, new ParseCallback<JSONObject>() {
            @Override
            public void complete(Exception e, JSONObject reply) {
                // A reply that parsed but whose result is not "success" becomes an error carrying
                // the server's message, and the callback then gets null instead of a limNo.
                if (e == null && !"success".equals(reply.getString("result"))) {
                    e = new Exception(reply.getString("message"));
                }
                callback.complete(e, e == null ? reply.getString("limNo") : null);
            }
        }, JSONObject.class);
    }

    /**
     * Shared by the three fetches: it parses the whole reply as clazz with fastjson. A parse
     * exception and a null result both become a data_error, so a reply that parses to null is
     * reported the same way as malformed JSON.
     */
    private <T> void post(String action, RequestParams params, final ParseCallback<T> callback, final Class<T> clazz) {
        send(action, params, new ParseCallback<String>() {
            @Override
            public void complete(Exception e, String text) {
                T result = null;
                if (e == null) {
                    try {
                        result = JSON.parseObject(text, clazz);
                    } catch (Exception ex) {
                        result = null;
                    }
                    if (result == null) {
                        e = new Exception(App.ctx.getString(R.string.data_error));
                    }
                }
                callback.complete(e, result);
            }
        });
    }

    /**
     * Package-visible so that WorkbillReqUtil can reuse it. It creates a new HttpUtils for each
     * call, passes the reply text on unparsed, and turns any transport failure into a
     * request_failed message, dropping the library's own error details.
     */
    static void send(String action, RequestParams params, final ParseCallback<String> callback) {
        new HttpUtils().send(HttpRequest.HttpMethod.POST, App.ctx.getUrl(action), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                callback.complete(null, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(App.ctx.getString(R.string.request_failed)), null);
            }
        });
    }
}
