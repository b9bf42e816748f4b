package net.telvonix.jsgxdc.entity;

import android.content.Context;

/**
 * A row of a file list: a local file or folder, or a server attachment.
 */
public class FileEntity {
    public String fileno;
    public String filename;
    /**
     * "file" or "folder".
     */
    public String filetype;
    public String fileext;
    public String filesize;
    public String modifytime;
    public String uploadtime;
    public String ownerid;
    public String ownername;
    /**
     * "1" when ticked, "0" when not.
     */
    public String check;
    public String filepath;

    public AttachEntity toEventSurveyEntity(Context context) {
        AttachEntity entity = new AttachEntity();
        entity.fileno = fileno;
        entity.filename = filename;
        entity.fileext = fileext;
        entity.filesize = filesize;
        entity.filepath = filepath;
        return entity;
    }
}
