// Stand-in for the PhotoSelector library's PhotoModel (com.photoselector), which no registry
// serves: one photo, a local path or a url (callers' checked flag is not kept).
package com.photoselector.model;

import java.io.Serializable;

public class PhotoModel implements Serializable {

    private final String originalPath;
    private final String url;

    public PhotoModel(String originalPath, boolean checked) {
        this(originalPath, checked, null);
    }

    public PhotoModel(String originalPath, boolean checked, String url) {
        this.originalPath = originalPath;
        this.url = url;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getUrl() {
        return url;
    }
}
