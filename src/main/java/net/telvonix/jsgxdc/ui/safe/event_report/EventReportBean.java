/*
 * Holds one row of the accident or event report list as plain string properties with getters and
 * setters. The property names match the reply's keys: eventno, eventtitle, orgname, eventtype,
 * eventcategory and time. Nothing is parsed or checked here, so a missing key leaves its field
 * null.
 */
package net.telvonix.jsgxdc.ui.safe.event_report;

/**
 * One row of the accident/event report list.
 */
public class EventReportBean {

    private String eventno;
    private String eventtitle;
    private String orgname;
    private String eventtype;
    private String eventcategory;
    /**
     * Kept as the server's string, with no date parsing or formatting applied.
     */
    private String time;

    public String getEventno() {
        return eventno;
    }

    public void setEventno(String eventno) {
        this.eventno = eventno;
    }

    public String getEventtitle() {
        return eventtitle;
    }

    public void setEventtitle(String eventtitle) {
        this.eventtitle = eventtitle;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getEventtype() {
        return eventtype;
    }

    public void setEventtype(String eventtype) {
        this.eventtype = eventtype;
    }

    public String getEventcategory() {
        return eventcategory;
    }

    public void setEventcategory(String eventcategory) {
        this.eventcategory = eventcategory;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
