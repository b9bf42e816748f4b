package net.telvonix.jsgxdc.ui.task;

import net.telvonix.jsgxdc.entity.AttachEntity;

/**
 * One attachment of a task as the server lists it.
 */
public class AttachmentBean {

    public String fileno;
    public String filename;
    public String fileext;
    public String filesize;

    /**
     * The attachment as ImageLayout shows a server document.
     */
    public AttachEntity toEventSurveyEntity() {
        AttachEntity entity = new AttachEntity();
        entity.fileno = fileno;
        entity.filename = filename;
        entity.fileext = fileext;
        entity.filesize = filesize;
        return entity;
    }
}
