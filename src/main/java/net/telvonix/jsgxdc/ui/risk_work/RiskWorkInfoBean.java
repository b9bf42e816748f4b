/*
 * Holds the reply of getWorkBillAndOrderInfo, filled by fastjson in RiskWorkInfoActivity. The
 * getters for wbno, workbillcontent, isresponsor, cando and team turn null into "", so setData can
 * call equals on them directly. workbillid, status and the three counts come back as stored, and
 * the counts are only compared through "0".equals, which treats null as non-zero.
 */
package net.telvonix.jsgxdc.ui.risk_work;

public class RiskWorkInfoBean {

    /**
     * Mirrors the reply's result field; the activity checks result in the raw JSON instead of
     * reading this getter.
     */
    private String result;




    private String wbno;
    private String workbillid;
    private String workbillcontent;
    private String attentionnum;
    private String supplynum;
    private String riskpreventnum;
    private String status;
    private String isresponsor;
    private String cando;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getWbno() {
        return  wbno == null ? "" : wbno;
    }

    public void setWbno(String wbno) {
        this.wbno = wbno;
    }

    public String getWorkbillid() {
        return workbillid;
    }

    public void setWorkbillid(String workbillid) {
        this.workbillid = workbillid;
    }

    public String getWorkbillcontent() {
        return workbillcontent == null ? "" : workbillcontent;
    }

    public void setWorkbillcontent(String workbillcontent) {
        this.workbillcontent = workbillcontent;
    }

    public String getAttentionnum() {
        return attentionnum;
    }

    public void setAttentionnum(String attentionnum) {
        this.attentionnum = attentionnum;
    }

    public String getSupplynum() {
        return supplynum;
    }

    public void setSupplynum(String supplynum) {
        this.supplynum = supplynum;
    }

    public String getRiskpreventnum() {
        return riskpreventnum;
    }

    public void setRiskpreventnum(String riskpreventnum) {
        this.riskpreventnum = riskpreventnum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsresponsor() {
        return isresponsor == null ? "" : isresponsor;
    }

    public void setIsresponsor(String isresponsor) {
        this.isresponsor = isresponsor;
    }

    public String getCando() {
        return cando == null ? "" : cando;
    }

    public void setCando(String cando) {
        this.cando = cando;
    }

    public String getTeam() {
        return team == null ? "" : team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    /**
     * Declared after its accessors; parsing fills it like the other fields, and getTeam maps null
     * to "".
     */
    private String team;





}
