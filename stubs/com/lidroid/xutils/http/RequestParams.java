// Stand-in for xUtils 2's RequestParams (com.lidroid.xutils), which no registry serves: body fields
// and files, sent urlencoded, or multipart when a file is added; a set body entity replaces both.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<NameValuePair> bodyParams = new ArrayList<>();
    private final List<Object[]> fileParams = new ArrayList<>();
    private HttpEntity bodyEntity;

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new Object[]{name, file});
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public HttpEntity getEntity() {
        if (bodyEntity != null) {
            return bodyEntity;
        }
        try {
            if (fileParams.isEmpty()) {
                return new UrlEncodedFormEntity(bodyParams, "UTF-8");
            }
            MultipartEntity entity = new MultipartEntity();
            for (NameValuePair pair : bodyParams) {
                entity.addPart(pair.getName(), new StringBody(pair.getValue() == null ? "" : pair.getValue()));
            }
            for (Object[] file : fileParams) {
                entity.addPart((String) file[0], new FileBody((File) file[1]));
            }
            return entity;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
