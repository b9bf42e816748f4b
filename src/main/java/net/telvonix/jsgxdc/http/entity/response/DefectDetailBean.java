/*
 * The field names match the server's JSON keys exactly, so fastjson fills them by name when
 * getDefectDetail parses the reply. Most codes have a name field beside them for display.
 */
package net.telvonix.jsgxdc.http.entity.response;

import java.util.List;

/**
 * One defect as the server sends it: names for display, codes for saving.
 */
public class DefectDetailBean {
    public String LIM_NO;
    public String LIM_ID;
    public String ELC_NO;
    public String ELC_NAME;
    public String RMFURNA_NO;
    public String JZNAM;
    public String SKL_NO;
    public String SKL_NAM;
    public String FLT_NO;
    public String FLT_NAM;
    public String SYM_NO;
    public String SYM_NAM;
    public String LIM_TYP;
    public String LIMTYPNAM;
    public String LIM_SHT;
    public String DUTPLA_NO;
    public String DUTPLA_NAME;
    public String DUT_CRW;
    public String DUT_CRWNAME;
    public String CRWUSR_ID;
    public String CLEND_DTM;
    public String PLA_NO;
    public String PLA_NAME;
    public String FUN_CRW;
    public String FUN_CRWNAME;
    public String FUN_PER;
    public String FUN_PERNAME;
    public String FUM_DTM;
    /**
     * The pictures attached to the defect, one ThumbnailBean each.
     */
    public List<ThumbnailBean> fjMsg;
}
