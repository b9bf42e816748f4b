package net.telvonix.jsgxdc.http.entity.request;

/**
 * Fields of a defect save; limNo is null for a new defect.
 */
public class DefectSaveRequest {
    public String elcNo;
    public String rmfurnaNo;
    public String sklNo;
    public String fltNo;
    public String symNo;
    public String limTyp;
    public String limSht;
    public String dutPlaNo;
    public String dutCrw;
    public String crwUsrId;
    public String clendDtm;
    public String plaNo;
    public String funCrw;
    public String fumDtm;
    public String saveTyp;
    public String funPer;
    public String limNo;
}
