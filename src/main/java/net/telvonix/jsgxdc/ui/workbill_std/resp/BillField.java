/*
 * A plain definition bean filled from the reply. The three node fields start as "" and their
 * setters turn null into "", so a missing node list reads as no statuses rather than null. The
 * other strings and foreigninfo are stored unchanged and can be null.
 */
package net.telvonix.jsgxdc.ui.workbill_std.resp;

/**
 * Definition of one bill field. The node strings list the flow statuses ("01,03") at which the
 * field is visible, editable or required.
 */
public class BillField {
    private String fldid;
    private String fldtyp;
    private String fldlabel;
    private String tblNam;
    private String parentlabel;
    /**
     * This "" default matches what the setters apply, so a key omitted from the reply and one sent
     * as null look the same.
     */
    private String visibleNode = "";
    private String editNode = "";
    private String notNullNode = "";
    private String multselect;
    /**
     * Left null when the reply carries no foreigninfo object; nothing here fills it in.
     */
    private ForeigninfoBean foreigninfo;

    public String getFldid() { return fldid; }
    public void setFldid(String fldid) { this.fldid = fldid; }
    public String getFldtyp() { return fldtyp; }
    public void setFldtyp(String fldtyp) { this.fldtyp = fldtyp; }
    public String getFldlabel() { return fldlabel; }
    public void setFldlabel(String fldlabel) { this.fldlabel = fldlabel; }
    public String getTblNam() { return tblNam; }
    public void setTblNam(String tblNam) { this.tblNam = tblNam; }
    public String getParentlabel() { return parentlabel; }
    public void setParentlabel(String parentlabel) { this.parentlabel = parentlabel; }
    public String getVisibleNode() { return visibleNode; }
    public void setVisibleNode(String visibleNode) { this.visibleNode = visibleNode == null ? "" : visibleNode; }
    public String getEditNode() { return editNode; }
    public void setEditNode(String editNode) { this.editNode = editNode == null ? "" : editNode; }
    public String getNotNullNode() { return notNullNode; }
    public void setNotNullNode(String notNullNode) { this.notNullNode = notNullNode == null ? "" : notNullNode; }
    public String getMultselect() { return multselect; }
    public void setMultselect(String multselect) { this.multselect = multselect; }
    public ForeigninfoBean getForeigninfo() { return foreigninfo; }
    public void setForeigninfo(ForeigninfoBean foreigninfo) { this.foreigninfo = foreigninfo; }

    /**
     * Holds the three foreigninfo strings exactly as received, with no defaults, so any of them
     * can be null.
     */
    public static class ForeigninfoBean {
        private String tblnam;
        private String pkfield;
        private String descfield;

        public String getTblnam() { return tblnam; }
        public void setTblnam(String tblnam) { this.tblnam = tblnam; }
        public String getPkfield() { return pkfield; }
        public void setPkfield(String pkfield) { this.pkfield = pkfield; }
        public String getDescfield() { return descfield; }
        public void setDescfield(String descfield) { this.descfield = descfield; }
    }
}
