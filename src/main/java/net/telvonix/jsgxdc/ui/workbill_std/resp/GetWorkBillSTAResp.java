package net.telvonix.jsgxdc.ui.workbill_std.resp;

import net.telvonix.jsgxdc.ui.workbill.WorkBillSurveyBean;

/**
 * Reply of "getWorkBillSTA": the bill's key, status and to-do number, as opened by the bill screen.
 */
public class GetWorkBillSTAResp extends WorkBillSurveyBean {
    private String result;

    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
}
