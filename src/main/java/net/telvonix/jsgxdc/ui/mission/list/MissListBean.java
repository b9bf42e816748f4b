package net.telvonix.jsgxdc.ui.mission.list;

/**
 * One sent-task row; pkvalue is passed to the detail screen as the "pkvalue" extra.
 */
public class MissListBean {

    public String total;// 总数
    public String pkvalue;
    public String name;// 任务名字
    public String read;// 已读数
    public String buildname;// 发布着姓名
    public String time;// 发布时间
    public String content;// 任务内容

}
