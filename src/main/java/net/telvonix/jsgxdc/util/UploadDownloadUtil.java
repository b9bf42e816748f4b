/*
 * Builds the addresses of the attachment servlets from the server base App.ctx.getUrlPath(): one
 * multipart upload and two downloads, by document id or by file number with type=2. Upload answers
 * arrive through the caller's RequestCallBack, and images are shown through Universal Image
 * Loader's shared instance.
 */
package net.telvonix.jsgxdc.util;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;

/**
 * Attachments on the server: the upload servlet and the two download addresses.
 */
public class UploadDownloadUtil {

    /**
     * Sends the files as "upfile" parts with userid, orgno, tabNam and keyNo, as ImageLayout does.
     */
    public static void uploadAttach_normal(String tabNam, String keyNo, List<File> files, RequestCallBack<String> callBack) {
        MultipartEntity multipartEntity = new MultipartEntity();
        for (File file : files) {
            // Every file goes under the same part name, so the servlet receives them as repeated
            // upfile parts.
            multipartEntity.addPart("upfile", new FileBody(file));
        }
        // If one StringBody throws, the fields after it are skipped and the request still goes out
        // with what was added.
        try {
            multipartEntity.addPart("userid", new StringBody(App.ctx.getUserId_2()));
            multipartEntity.addPart("orgno", new StringBody(App.ctx.getOrgNo()));
            multipartEntity.addPart("tabNam", new StringBody(tabNam));
            multipartEntity.addPart("keyNo", new StringBody(keyNo));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.setBodyEntity(multipartEntity);
        // Uses the client's default timeout, not the one-minute upload client of
        // NetRequestUtil.postServlet.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, App.ctx.getUrlPath() + "mobileUploadFileServlet?type=2", params, callBack);
    }

    public static String getDownloadFileUrl_normal(String docid) {
        return App.ctx.getUrlPath() + "mobileDownloadFileServlet?docid=" + docid;
    }

    public static String getDownloadFileUrl_breakPoint(String fileno) {
        return App.ctx.getUrlPath() + "mobileDownloadFileServlet?type=2&fileno=" + fileno;
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        // ImageLoader must be initialised before the first call, or getInstance().displayImage
        // throws.
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
