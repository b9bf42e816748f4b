/*
 * Holds one work ticket's data as plain string fields, plus two lists of SAF_LIN and DGR_LIN rows,
 * with a getter and setter for each field. Setters store values unchanged. The time getters pass
 * the stored text through DateUtil.getDateForMinute on every read, and the PER_NUM getter
 * substitutes a default, so a read can differ from what was set. The class implements
 * Serializable, so Java serialization of a bean works only if both lists and their elements can
 * also be serialized.
 */
package net.telvonix.jsgxdc.ui.workbill;

import java.io.Serializable;
import java.util.List;

import net.telvonix.jsgxdc.ui.workbill.util.DGR_LIN;
import net.telvonix.jsgxdc.ui.workbill.util.SAF_LIN;
import net.telvonix.jsgxdc.util.DateUtil;

/**
 * 工作票申请单
 */

public class WorkBillDetailBean implements Serializable {
    /**
     * Every scalar field, counts and times included, is kept as a String, and no parsing or
     * validation happens when a value is set.
     */
    private String TTK_NO;//	票编号
    private String TTK_ID;//	票号ttkid
    private String TTK_STANAM;//	票状态
    private String TTK_STA;//	票状态
    private String TTK_TYP;//	票种
    private String ORG_NO;//	机构
    private String PLA_NO;//	区域编号
    private String OTCRW_NO;//	外修编号
    private String TTKPER_ID;//	工作负责人id
    private String TTKPER_NAM;//	工作负责人姓名
    private String TTKPERNEW_ID;//	新工作负责人id（变更负责人时用）
    private String TTKPERNEW_NAM;//	新工作负责人姓名（变更负责人时用）
    private String PER_NUM;//	工作人员数
    private String TTKPER_DSC;//	工作人员
    private String ADR_DSC;//	施工地点
    private String TTK_ADR;//	施工地点名称
    /**
     * Raw time text as given to the setter; getPLABEG_DTM returns the converted form, never this
     * text directly, and the same holds for every other field whose getter calls DateUtil.
     */
    private String PLABEG_DTM;//	计划开始时间
    private String PLAEND_DTM;//	计划结束时间
    private String SCRATCH_USR_ID;//	待修人员id//申请人
    private String SCRATCH_USR_NAM;//	待修人员姓名
    private String SCRATCH_USR_DTM;//	待修时间//申请时间
    private String SCRATCH_IC_USR;//	待修签发人卡号
    private String SCRATCH_IC_USRNAM;//	待修签发人姓名
    private String RECDC_ID;//	收单编号
    private String RECDC_NAM;//	收单名称
    private String REC_DAT;//	收单时间//接单时间
    private String CONFEND_DTM;//	执行结束时间
    private String AUDIT_CL_ID;//	专责工程师审核id
    private String AUDIT_CL_NAM;//	专责工程师审核名称
    private String AUDIT_DL_ID;//	部门领导批准id
    private String AUDIT_DL_NAM;//	部门领导批准名称
    private String PRINCIPAL_ID;//	单位主管领导id
    private String PRINCIPAL_NAM;//	单位主管领导批准名称
    private String PERMBEG_DTM;//	允许开始施工时间
    private String AGREE_USR_ID;//	工作许可人（含签发）//审批人
    private String AGREE_USR_NAM;//	工作许可人（含签发）名称//审批人名称
    private String AGREE_TTKPER_ID;//	工作负责人（含签发）id//审批后的工作负责人
    private String AGREE_TTKPER_NAM;//	工作负责人（含签发）名称//审批后的工作负责人名称
    private String ENDEND_DTM;//	工作终结时间
    private String END_TTKPER_ID;//	工作负责人id
    private String END_TTKPER_NAM;//	工作负责人姓名
    private String END_IC_USR;//	终结工作许可人id
    private String END_IC_USRNAM;//	终结工作许可人姓名
    private String END_AGREE_USR;//	终结许可人id
    private String END_AGREE_USRNAM;//	终结许可人姓名
    private String REGINFO;
    private String TTK_CON;//	延期结束
    private String TTKEXT_DTM;//	延期到
    private String EXTDL_ID;//	延期批准人
    private String EXTDL_NAM;//	延期批准人
    private String EXT_TTKPER_NAM;//	延期开单人
    /**
     * Unlike the other fields these two lists are package-private, so code in the same package can
     * read or replace them without going through the accessors.
     */
    List<SAF_LIN> SAF_LIN;
    List<DGR_LIN> DGR_LIN;
    private String INSTANCE_NO;

    public String getTTK_NO() {
        return TTK_NO;
    }

    public void setTTK_NO(String tTK_NO) {
        TTK_NO = tTK_NO;
    }

    public String getTTK_ID() {
        return TTK_ID;
    }

    public void setTTK_ID(String tTK_ID) {
        TTK_ID = tTK_ID;
    }

    public String getTTK_STANAM() {
        return TTK_STANAM;
    }

    public void setTTK_STANAM(String tTK_STANAM) {
        TTK_STANAM = tTK_STANAM;
    }

    public String getTTK_STA() {
        return TTK_STA;
    }

    public void setTTK_STA(String tTK_STA) {
        TTK_STA = tTK_STA;
    }

    public String getTTK_TYP() {
        return TTK_TYP;
    }

    public void setTTK_TYP(String tTK_TYP) {
        TTK_TYP = tTK_TYP;
    }

    public String getORG_NO() {
        return ORG_NO;
    }

    public void setORG_NO(String oRG_NO) {
        ORG_NO = oRG_NO;
    }

    public String getPLA_NO() {
        return PLA_NO;
    }

    public void setPLA_NO(String pLA_NO) {
        PLA_NO = pLA_NO;
    }

    public String getOTCRW_NO() {
        return OTCRW_NO;
    }

    public void setOTCRW_NO(String oTCRW_NO) {
        OTCRW_NO = oTCRW_NO;
    }

    public String getTTKPER_ID() {
        return TTKPER_ID;
    }

    public void setTTKPER_ID(String tTKPER_ID) {
        TTKPER_ID = tTKPER_ID;
    }

    public String getTTKPER_NAM() {
        return TTKPER_NAM;
    }

    public void setTTKPER_NAM(String tTKPER_NAM) {
        TTKPER_NAM = tTKPER_NAM;
    }

    public String getTTKPERNEW_ID() {
        return TTKPERNEW_ID;
    }

    public void setTTKPERNEW_ID(String tTKPERNEW_ID) {
        TTKPERNEW_ID = tTKPERNEW_ID;
    }

    public String getTTKPERNEW_NAM() {
        return TTKPERNEW_NAM;
    }

    public void setTTKPERNEW_NAM(String tTKPERNEW_NAM) {
        TTKPERNEW_NAM = tTKPERNEW_NAM;
    }

    /**
     * Returns "0" when the count is null or an empty string, so callers never get null here; for
     * example null gives "0" and "3" gives "3". Any other text, such as a single space or a
     * non-number, is returned unchanged, because only length zero triggers the default.
     */
    public String getPER_NUM() {
        return PER_NUM!=null && PER_NUM.length()>0?PER_NUM:"0";
    }

    public void setPER_NUM(String pER_NUM) {
        PER_NUM = pER_NUM;
    }

    public String getTTKPER_DSC() {
        return TTKPER_DSC;
    }

    public void setTTKPER_DSC(String tTKPER_DSC) {
        TTKPER_DSC = tTKPER_DSC;
    }

    public String getADR_DSC() {
        return ADR_DSC;
    }

    public void setADR_DSC(String aDR_DSC) {
        ADR_DSC = aDR_DSC;
    }

    public String getTTK_ADR() {
        return TTK_ADR;
    }

    public void setTTK_ADR(String tTK_ADR) {
        TTK_ADR = tTK_ADR;
    }

    /**
     * Conversion happens on each read, not on write; a null or unparseable stored value goes to
     * DateUtil.getDateForMinute as is, so that helper decides what comes back.
     */
    public String getPLABEG_DTM() {
        return DateUtil.getDateForMinute(PLABEG_DTM);
    }

    public void setPLABEG_DTM(String pLABEG_DTM) {
        PLABEG_DTM = pLABEG_DTM;
    }

    public String getPLAEND_DTM() {
        return DateUtil.getDateForMinute(PLAEND_DTM);
    }

    public void setPLAEND_DTM(String pLAEND_DTM) {
        PLAEND_DTM = pLAEND_DTM;
    }

    public String getSCRATCH_USR_ID() {
        return SCRATCH_USR_ID;
    }

    public void setSCRATCH_USR_ID(String sCRATCH_USR_ID) {
        SCRATCH_USR_ID = sCRATCH_USR_ID;
    }

    public String getSCRATCH_USR_NAM() {
        return SCRATCH_USR_NAM;
    }

    public void setSCRATCH_USR_NAM(String sCRATCH_USR_NAM) {
        SCRATCH_USR_NAM = sCRATCH_USR_NAM;
    }

    /**
     * The request time gets the same read-time conversion as the planned times, while the IDs and
     * names around it are returned raw.
     */
    public String getSCRATCH_USR_DTM() {
        return DateUtil.getDateForMinute(SCRATCH_USR_DTM);
    }

    public void setSCRATCH_USR_DTM(String sCRATCH_USR_DTM) {
        SCRATCH_USR_DTM = sCRATCH_USR_DTM;
    }

    public String getSCRATCH_IC_USR() {
        return SCRATCH_IC_USR;
    }

    public void setSCRATCH_IC_USR(String sCRATCH_IC_USR) {
        SCRATCH_IC_USR = sCRATCH_IC_USR;
    }

    public String getSCRATCH_IC_USRNAM() {
        return SCRATCH_IC_USRNAM;
    }

    public void setSCRATCH_IC_USRNAM(String sCRATCH_IC_USRNAM) {
        SCRATCH_IC_USRNAM = sCRATCH_IC_USRNAM;
    }

    public String getRECDC_ID() {
        return RECDC_ID;
    }

    public void setRECDC_ID(String rECDC_ID) {
        RECDC_ID = rECDC_ID;
    }

    public String getRECDC_NAM() {
        return RECDC_NAM;
    }

    public void setRECDC_NAM(String rECDC_NAM) {
        RECDC_NAM = rECDC_NAM;
    }

    /**
     * The receipt time is converted on read; RECDC_ID and RECDC_NAM stay raw.
     */
    public String getREC_DAT() {
        return DateUtil.getDateForMinute(REC_DAT);
    }

    public void setREC_DAT(String rEC_DAT) {
        REC_DAT = rEC_DAT;
    }

    public String getCONFEND_DTM() {
        return DateUtil.getDateForMinute(CONFEND_DTM);
    }

    public void setCONFEND_DTM(String cONFEND_DTM) {
        CONFEND_DTM = cONFEND_DTM;
    }

    public String getAUDIT_CL_ID() {
        return AUDIT_CL_ID;
    }

    public void setAUDIT_CL_ID(String aUDIT_CL_ID) {
        AUDIT_CL_ID = aUDIT_CL_ID;
    }

    public String getAUDIT_CL_NAM() {
        return AUDIT_CL_NAM;
    }

    public void setAUDIT_CL_NAM(String aUDIT_CL_NAM) {
        AUDIT_CL_NAM = aUDIT_CL_NAM;
    }

    public String getAUDIT_DL_ID() {
        return AUDIT_DL_ID;
    }

    public void setAUDIT_DL_ID(String aUDIT_DL_ID) {
        AUDIT_DL_ID = aUDIT_DL_ID;
    }

    public String getAUDIT_DL_NAM() {
        return AUDIT_DL_NAM;
    }

    public void setAUDIT_DL_NAM(String aUDIT_DL_NAM) {
        AUDIT_DL_NAM = aUDIT_DL_NAM;
    }

    public String getPRINCIPAL_ID() {
        return PRINCIPAL_ID;
    }

    public void setPRINCIPAL_ID(String pRINCIPAL_ID) {
        PRINCIPAL_ID = pRINCIPAL_ID;
    }

    public String getPRINCIPAL_NAM() {
        return PRINCIPAL_NAM;
    }

    public void setPRINCIPAL_NAM(String pRINCIPAL_NAM) {
        PRINCIPAL_NAM = pRINCIPAL_NAM;
    }

    /**
     * The permitted start time is converted on read like the other time fields, so a caller
     * comparing it with a raw value set earlier may not get a match.
     */
    public String getPERMBEG_DTM() {
        return DateUtil.getDateForMinute(PERMBEG_DTM);
    }

    public void setPERMBEG_DTM(String pERMBEG_DTM) {
        PERMBEG_DTM = pERMBEG_DTM;
    }

    public String getAGREE_USR_ID() {
        return AGREE_USR_ID;
    }

    public void setAGREE_USR_ID(String aGREE_USR_ID) {
        AGREE_USR_ID = aGREE_USR_ID;
    }

    public String getAGREE_USR_NAM() {
        return AGREE_USR_NAM;
    }

    public void setAGREE_USR_NAM(String aGREE_USR_NAM) {
        AGREE_USR_NAM = aGREE_USR_NAM;
    }

    public String getAGREE_TTKPER_ID() {
        return AGREE_TTKPER_ID;
    }

    public void setAGREE_TTKPER_ID(String aGREE_TTKPER_ID) {
        AGREE_TTKPER_ID = aGREE_TTKPER_ID;
    }

    public String getAGREE_TTKPER_NAM() {
        return AGREE_TTKPER_NAM;
    }

    public void setAGREE_TTKPER_NAM(String aGREE_TTKPER_NAM) {
        AGREE_TTKPER_NAM = aGREE_TTKPER_NAM;
    }

    /**
     * The termination time is converted on read; the END_* people fields next to it are returned
     * as stored.
     */
    public String getENDEND_DTM() {
        return DateUtil.getDateForMinute(ENDEND_DTM);
    }

    public void setENDEND_DTM(String eNDEND_DTM) {
        ENDEND_DTM = eNDEND_DTM;
    }

    public String getEND_TTKPER_ID() {
        return END_TTKPER_ID;
    }

    public void setEND_TTKPER_ID(String eND_TTKPER_ID) {
        END_TTKPER_ID = eND_TTKPER_ID;
    }

    public String getEND_TTKPER_NAM() {
        return END_TTKPER_NAM;
    }

    public void setEND_TTKPER_NAM(String eND_TTKPER_NAM) {
        END_TTKPER_NAM = eND_TTKPER_NAM;
    }

    public String getEND_IC_USR() {
        return END_IC_USR;
    }

    public void setEND_IC_USR(String eND_IC_USR) {
        END_IC_USR = eND_IC_USR;
    }

    public String getEND_IC_USRNAM() {
        return END_IC_USRNAM;
    }

    public void setEND_IC_USRNAM(String eND_IC_USRNAM) {
        END_IC_USRNAM = eND_IC_USRNAM;
    }

    public String getEND_AGREE_USR() {
        return END_AGREE_USR;
    }

    public void setEND_AGREE_USR(String eND_AGREE_USR) {
        END_AGREE_USR = eND_AGREE_USR;
    }

    public String getEND_AGREE_USRNAM() {
        return END_AGREE_USRNAM;
    }

    public void setEND_AGREE_USRNAM(String eND_AGREE_USRNAM) {
        END_AGREE_USRNAM = eND_AGREE_USRNAM;
    }

    /**
     * Returns the stored list reference itself, which is null if it was never set. A caller that
     * changes the returned list changes this bean's state.
     */
    public List<net.telvonix.jsgxdc.ui.workbill.util.SAF_LIN> getSAF_LIN() {
        return SAF_LIN;
    }

    /**
     * Keeps the caller's list without copying, so later changes the caller makes to that list show
     * up in this bean.
     */
    public void setSAF_LIN(List<net.telvonix.jsgxdc.ui.workbill.util.SAF_LIN> sAF_LIN) {
        SAF_LIN = sAF_LIN;
    }

    public List<net.telvonix.jsgxdc.ui.workbill.util.DGR_LIN> getDGR_LIN() {
        return DGR_LIN;
    }

    public void setDGR_LIN(List<net.telvonix.jsgxdc.ui.workbill.util.DGR_LIN> dGR_LIN) {
        DGR_LIN = dGR_LIN;
    }

    public String getINSTANCE_NO() {
        return INSTANCE_NO;
    }

    public void setINSTANCE_NO(String iNSTANCE_NO) {
        INSTANCE_NO = iNSTANCE_NO;
    }

    public String getREGINFO() {
        return REGINFO;
    }

    public void setREGINFO(String rEGINFO) {
        REGINFO = rEGINFO;
    }

    public String getTTK_CON() {
        return TTK_CON;
    }

    public void setTTK_CON(String tTK_CON) {
        TTK_CON = tTK_CON;
    }

    /**
     * The extension target time is converted on read, while TTK_CON declared beside it is returned
     * raw.
     */
    public String getTTKEXT_DTM() {
        return DateUtil.getDateForMinute(TTKEXT_DTM);
    }

    public void setTTKEXT_DTM(String tTKEXT_DTM) {
        TTKEXT_DTM = tTKEXT_DTM;
    }

    public String getEXTDL_NAM() {
        return EXTDL_NAM;
    }

    public void setEXTDL_NAM(String eXTDL_NAM) {
        EXTDL_NAM = eXTDL_NAM;
    }

    public String getEXT_TTKPER_NAM() {
        return EXT_TTKPER_NAM;
    }

    public void setEXT_TTKPER_NAM(String eXT_TTKPER_NAM) {
        EXT_TTKPER_NAM = eXT_TTKPER_NAM;
    }

    public String getEXTDL_ID() {
        return EXTDL_ID;
    }

    /**
     * The parameter has the same name as the field, so this. is needed to assign the field; a bare
     * name would only assign the parameter to itself.
     */
    public void setEXTDL_ID(String EXTDL_ID) {
        this.EXTDL_ID = EXTDL_ID;
    }
}
