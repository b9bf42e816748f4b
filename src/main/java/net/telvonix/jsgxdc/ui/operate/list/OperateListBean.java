/*
 * One list row: the adapter shows five fields, and clicks use status, ttkType and pkvalue.
 */
package net.telvonix.jsgxdc.ui.operate.list;

public class OperateListBean {
    public String status;
    public String operateName;
    public String operateDesc;
    public String logicMachine;
    public String time;
    public String ttkType;
    public String pkvalue;
}
