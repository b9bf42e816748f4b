/*
 * Flat holder for one record's detail: many string fields, two attachment lists and a few response
 * fields. Every scalar is kept as a String, so numbers and timestamps arrive as text and any
 * parsing must happen elsewhere.
 */
package net.telvonix.jsgxdc.ui.power.dng.info;

import java.util.List;

import net.telvonix.jsgxdc.entity.AttachEntity;

public class DngDetailBean {

    public String PK_VALUE;
    public String ACCEPT_CST;
    public String ACCEPT_CST_NAM;
    public String ACCEPT_DTM;
    public String CHANGE_CST;
    public String CHANGE_CST_NAM;
    public String CHECK_LEV;
    public String CHECK_LEV_NAM;
    public String DNG_LEV;
    public String DNG_LEV_NAM;
    public String DNG_STA;
    public String FIND_DTM;
    public String ORG_NAM;
    public String ORG_NO;
    public String DNG_STA_NAM;
    public String DNG_TYPE;
    public String DNG_TYPE_NAM;
    public String ZGQK_DSC;
    public String FSTUSR_DTM;
    public String PUNISH_NUM;
    public String CHANGE_NUM;
    public String DNG_CST;
    public String FYJHL_NO;
    public String DNG_CAUSE;
    public String FJ_NO;
    public String DNG_ID;
    public String YS_DSC;
    public String CHUSR_ID;
    public String ZGYSUSR_NAM;
    public String ZGYSUSR_ID;
    public String FSTUSR_NAM;
    public String CHUSR_NAM;
    public String CHANGE_USR_NAM;
    public String YSSJ_DTM;
    public String CHANGE_USR;
    public String FEEDBACK_DTM;
    public String DNG_CONT;
    public String FYJHL_NAM;
    public String YSYJ_DSC;

    /**
     * Two separate lists of the same AttachEntity type; nothing in this class distinguishes them
     * beyond their names.
     */
    public List<AttachEntity> attach;
    public List<AttachEntity> attach2;

    /**
     * result, pgmid and tblnam share their names with the fields of AddDngResp in the same
     * package.
     */
    public String result;
    public String pgmid;
    public String tblnam;
    public String XQZG_DTM;
    public String toDoListNo;
}
