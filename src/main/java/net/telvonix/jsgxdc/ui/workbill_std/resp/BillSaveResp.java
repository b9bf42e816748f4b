/*
 * Holds the save reply's four strings exactly as received, with no defaults or checks, so any of
 * them can be null and the caller must test result itself.
 */
package net.telvonix.jsgxdc.ui.workbill_std.resp;

/**
 * Reply of "saveWorkBillInfo": the bill's key and its new last-change time.
 */
public class BillSaveResp {
    private String result;
    private String msg;
    private String pkvalue;
    private String lstusrDtm;

    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getPkvalue() { return pkvalue; }
    public void setPkvalue(String pkvalue) { this.pkvalue = pkvalue; }
    public String getLstusrDtm() { return lstusrDtm; }
    public void setLstusrDtm(String lstusrDtm) { this.lstusrDtm = lstusrDtm; }
}
