/*
 * One check item parsed from the check list response; execStatus "1" marks it executed.
 */
package net.telvonix.jsgxdc.ui.operate.check;

/**
 * 检查项实体
 */
public class CheckListBean {

    public String id;
    public String handlerOperate;
    public String dangerNo;
    public String dangePoint;
    //"1"为已执行
    public String execStatus;
}
