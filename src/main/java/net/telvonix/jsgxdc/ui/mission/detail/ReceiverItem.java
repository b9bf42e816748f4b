package net.telvonix.jsgxdc.ui.mission.detail;

/**
 * One receiver row; status is compared with the literal "未读" to mark it unread.
 */
public class ReceiverItem {

    public String deptname;// 部门
    public String orgname;// 公司
    public String name;// 接收者名字
    public String time;// 查看时间
    public String status;// 状态 已读未读

}
