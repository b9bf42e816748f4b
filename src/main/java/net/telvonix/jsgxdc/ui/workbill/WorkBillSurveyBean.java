/*
 * A Serializable holder whose getters and setters keep the reply's upper-case names, such as
 * TTK_NO, as they stand. GetWorkBillSTAResp extends it with a result field.
 */
package net.telvonix.jsgxdc.ui.workbill;

import java.io.Serializable;

/**
 * One work bill as listed: its key, flow status and to-do number open the bill; the rest is shown.
 */
public class WorkBillSurveyBean implements Serializable {
    private String TTK_NO;
    private String TTK_STANO;
    private String todoListNo;
    private String TTK_ID;
    private String TTK_SHT;
    private String TTK_STANAM;

    public String getTTK_NO() { return TTK_NO; }
    public void setTTK_NO(String TTK_NO) { this.TTK_NO = TTK_NO; }
    public String getTTK_STANO() { return TTK_STANO; }
    public void setTTK_STANO(String TTK_STANO) { this.TTK_STANO = TTK_STANO; }
    public String getTodoListNo() { return todoListNo; }
    public void setTodoListNo(String todoListNo) { this.todoListNo = todoListNo; }
    public String getTTK_ID() { return TTK_ID; }
    public void setTTK_ID(String TTK_ID) { this.TTK_ID = TTK_ID; }
    public String getTTK_SHT() { return TTK_SHT; }
    public void setTTK_SHT(String TTK_SHT) { this.TTK_SHT = TTK_SHT; }
    public String getTTK_STANAM() { return TTK_STANAM; }
    public void setTTK_STANAM(String TTK_STANAM) { this.TTK_STANAM = TTK_STANAM; }
}
