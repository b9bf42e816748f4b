/*
 * Fields of one task shown in the detail screen's header; receiveno is what the accept request
 * sends.
 */
package net.telvonix.jsgxdc.ui.mission.detail;

public class MissDetail {

    public String pkvalue;
    public String name;// 任务名字
    public String company;
    public String buildname;// 发布者姓名
    public String time;// 发布时间
    public String content;// 任务内容
    public String receiveno; // 接受编号

}
