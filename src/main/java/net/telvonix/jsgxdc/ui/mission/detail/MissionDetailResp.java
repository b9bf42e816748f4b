/*
 * Reply body for the task detail request: result flag, task detail, receiver rows and attachment
 * list.
 */
package net.telvonix.jsgxdc.ui.mission.detail;

import java.util.List;

import net.telvonix.jsgxdc.ui.task.AttachmentBean;

public class MissionDetailResp {

    public String result;
    public MissDetail detail; // 任务详情
    public List<ReceiverItem> receivers; // 接收者
    public List<AttachmentBean> attachments; // 附件列表

}
