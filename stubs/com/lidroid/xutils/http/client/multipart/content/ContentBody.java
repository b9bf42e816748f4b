// Stand-in for xUtils 2's multipart ContentBody (com.lidroid.xutils), which no registry serves:
// one part of a MultipartEntity.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

public abstract class ContentBody {

    /** The part's file name, or null for a plain field. */
    public abstract String getFilename();

    public abstract String getMimeType();

    public abstract void writeTo(OutputStream out) throws IOException;
}
