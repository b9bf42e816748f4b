/*
 * Shared request path for the ledger presenters. A subclass supplies the view to report to and the
 * handling of a parsed result. post sends the form, fastjson parses the string body into the given
 * type, and the outcome goes to onParseError, onRequestFail or the subclass's onSuccess.
 */
package net.telvonix.jsgxdc.ui.deviceledger.presenter;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;

import net.telvonix.jsgxdc.base.IBaseRequestView;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

/**
 * Posts one device-ledger request to Utils.getServiceUrl(method) with userid and orgno, and
 * parses the reply into type. The view is read when the answer arrives, so a view cleared in the
 * meantime gets nothing.
 */
abstract class ElcRequest<T> {

    /**
     * Called again on every callback, so returning null at that point suppresses all outcomes,
     * including onSuccess.
     */
    protected abstract IBaseRequestView view();

    protected abstract void onSuccess(T result);

    /**
     * Builds new params on each call. Callers add their own body fields after these two.
     */
    static RequestParams params() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", Utils.getUserId());
        params.addBodyParameter("orgno", Utils.getOrgNo());
        return params;
    }

    /**
     * type is passed separately because T is erased at runtime. Callers pass the class that
     * matches T, such as ElcList.class.
     */
    void post(String method, RequestParams params, final Type type) {
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl(method), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        T result;
                        // Any parse exception is turned into null, so it takes the same
                        // onParseError branch as a null parse result.
                        try {
                            result = JSON.parseObject(responseInfo.result, type);
                        } catch (Exception e) {
                            result = null;
                        }
                        // The view check comes after parsing and before either outcome, so without
                        // a view neither onParseError nor onSuccess runs.
                        if (view() == null) {
                            return;
                        }
                        if (result == null) {
                            view().onParseError();
                        } else {
                            // The ElcRequest.this qualifier is needed so the call reaches this
                            // class's method and not the callback's own onSuccess of the same
                            // name.
                            ElcRequest.this.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure is reported only as onRequestFail. The exception and
                        // its message are dropped.
                        if (view() != null) {
                            view().onRequestFail();
                        }
                    }
                });
    }
}
