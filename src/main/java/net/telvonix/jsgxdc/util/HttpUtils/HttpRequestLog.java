/*
 * Logs a request's address and form body at error level, falling back to the address alone when
 * the body can't be read as text.
 */
package net.telvonix.jsgxdc.util.HttpUtils;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;

import org.apache.http.util.EntityUtils;

/**
 * 把请求地址和请求体写到日志
 */
public class HttpRequestLog {

    public static void e(String tag, String url, RequestParams params) {
        try {
            Log.e(tag, url + " " + EntityUtils.toString(params.getEntity()));
        } catch (Exception e) {
            Log.e(tag, url);
        }
    }
}
