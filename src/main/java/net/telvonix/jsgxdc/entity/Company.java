/*
 * A plain holder for one node of the organisation tree. Name and id have getters and setters, and
 * App.getCompanies fills them from the signed-in user's organisation.
 */
package net.telvonix.jsgxdc.entity;

/**
 * A company or department of the organisation tree.
 */
public class Company {
    private String companyName;
    private String id;
    private String leafage;
    private String cstno;
    private String cstname;
    private String cstdone;
    private String csttotal;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * leafage and the cst fields can only be written; this class offers no getter for any of them.
     */
    public void setLeafage(String leafage) {
        this.leafage = leafage;
    }

    public void setcstno(String cstno) {
        this.cstno = cstno;
    }

    public void setcstname(String cstname) {
        this.cstname = cstname;
    }

    public void setcstdone(String cstdone) {
        this.cstdone = cstdone;
    }

    public void setcsttotal(String csttotal) {
        this.csttotal = csttotal;
    }
}
