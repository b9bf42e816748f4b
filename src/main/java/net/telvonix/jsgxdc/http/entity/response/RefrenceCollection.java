/*
 * Filled from the getDefectInitValues reply, with list fields named after the server's keys. Crews
 * are held under their department code, so choosing a department can narrow the crew list through
 * getCrwInfosByPla.
 */
package net.telvonix.jsgxdc.http.entity.response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reference lists of one company for the defect screens, and the signed-in user's own
 * department and crew as defaults.
 */
public class RefrenceCollection {
    public ArrayList<RefrenceBean> LIM_STA;
    public ArrayList<RefrenceBean> RMFURNA_NO;
    public ArrayList<RefrenceBean> LIM_TYP;
    public ArrayList<RefrenceBean> SKL_NO;
    public ArrayList<RefrenceBean> PLA_NO;
    /** Crews keyed by department code. */
    public Map<String, ArrayList<RefrenceBean>> CRW_NO = new HashMap<>();
    public String USERPLA_NO;
    public String USERPLA_NAM;
    public String USERFUN_CRW;
    public String USERFUN_CRWNAM;

    public List<RefrenceBean> getLIM_STA() { return LIM_STA; }
    public List<RefrenceBean> getRMFURNA_NO() { return RMFURNA_NO; }
    public List<RefrenceBean> getLIM_TYP() { return LIM_TYP; }
    public List<RefrenceBean> getSKL_NO() { return SKL_NO; }
    public List<RefrenceBean> getPlaInfos() { return PLA_NO; }

    /**
     * For an unknown or null department code this returns a new empty list rather than null, so a
     * crew list can be refilled without a null check. For a known code it returns the stored list
     * itself, so changing that list changes the map.
     */
    public List<RefrenceBean> getCrwInfosByPla(String plaNo) {
        ArrayList<RefrenceBean> crws = CRW_NO.get(plaNo);
        return crws == null ? new ArrayList<RefrenceBean>() : crws;
    }

    public String getUSERPLA_NO() { return USERPLA_NO; }
    public String getUSERPLA_NAM() { return USERPLA_NAM; }
    public String getUSERFUN_CRW() { return USERFUN_CRW; }
    public String getUSERFUN_CRWNAM() { return USERFUN_CRWNAM; }
}
