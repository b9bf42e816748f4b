package net.telvonix.jsgxdc.http.entity.response;

/**
 * A picture of a record: a local path not yet uploaded, or a stored document (Doc_ID).
 */
public class ThumbnailBean {
    private String path;
    private String Doc_ID;
    private String Doc_NAM;
    public boolean isShowClearPic;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getDoc_ID() { return Doc_ID; }
    public void setDoc_ID(String doc_ID) { Doc_ID = doc_ID; }
    public String getDoc_NAM() { return Doc_NAM; }
    public void setDoc_NAM(String doc_NAM) { Doc_NAM = doc_NAM; }
}
