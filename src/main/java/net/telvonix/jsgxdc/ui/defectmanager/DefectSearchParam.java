/*
 * Holds defect search criteria that travel between screens as a serializable extra and are stored
 * as named quick queries. `compareTo` orders instances by save time, newest first.
 */
package net.telvonix.jsgxdc.ui.defectmanager;

import java.io.Serializable;

public class DefectSearchParam implements Serializable, Comparable<DefectSearchParam> {

    private static final long serialVersionUID = 1L;
    public String orgNo;
    public String limId;
    public String limDsc;
    public String limSta;
    public String rmfurnaNo;
    public String limTyp;
    public String funDtmBeg;
    public String funDtmEnd;
    public String dutPla;
    public String dutCrw;
    public String sklNo;
    public String quickName;
    /**
     * Set when the query is saved as a quick query, and used for ordering.
     */
    public long time;//保存时的时间
    
    public String grouptype;

    @Override
    public int compareTo(DefectSearchParam another) {
        // This is a reversed comparison. With `time` 100 and `another.time` 200, it returns 1, so
        // the older entry sorts after the newer one. Equal times give 0.
        return another.time > time ? 1 : (another.time == time ? 0 : -1);
    }

    @Override
    public String toString() {
        return "DefectSearchParam [orgNo= " + orgNo + ", limId= " + limId
                + ", limDsc=" + limDsc + ", limSta=" + limSta + ", rmfurnaNo="
                + rmfurnaNo + ", limTyp=" + limTyp + ", funDtmBeg=" + funDtmBeg
                + ", funDtmEnd=" + funDtmEnd + ", dutPla=" + dutPla
                + ", dutCrw=" + dutCrw + "]";
    }
}
