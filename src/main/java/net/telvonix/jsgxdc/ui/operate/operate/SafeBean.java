/*
 * Holds one operation step from the server: its status, operation text, step number, and the photo
 * paths and attachments collected for it.
 */
package net.telvonix.jsgxdc.ui.operate.operate;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.entity.AttachEntity;

public class SafeBean {

    public String id;

    public String execStatus;

    public String handlerOperate;

    public String safeNo;

    public List<AttachEntity> attach = new ArrayList<>();

    public List<String> paths = new ArrayList<>();
}
