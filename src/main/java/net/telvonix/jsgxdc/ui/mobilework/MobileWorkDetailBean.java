/*
 * Holds one mobile-work ticket as plain getter/setter properties: header strings plus a list of
 * step rows. Each step carries two attachment lists and a list of local file paths.
 */
package net.telvonix.jsgxdc.ui.mobilework;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.entity.AttachEntity;

/**
 * Reply of "getStandardOperInfo": the ticket's header and its steps.
 */
public class MobileWorkDetailBean {
    private String result;
    private String identity;
    private String name;
    private String limits;
    private String orgname;
    private String ticketname;
    private String date;
    private String code;
    /**
     * Starts as an empty list, so getRows is non-null until setRows is given null.
     */
    private List<RowsBean> rows = new ArrayList<>();

    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getIdentity() { return identity; }
    public void setIdentity(String identity) { this.identity = identity; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLimits() { return limits; }
    public void setLimits(String limits) { this.limits = limits; }
    public String getOrgname() { return orgname; }
    public void setOrgname(String orgname) { this.orgname = orgname; }
    public String getTicketname() { return ticketname; }
    public void setTicketname(String ticketname) { this.ticketname = ticketname; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public List<RowsBean> getRows() { return rows; }
    /**
     * Unlike the step's attachment setters, this stores null as given, so callers that iterate
     * rows after setRows must allow for it.
     */
    public void setRows(List<RowsBean> rows) { this.rows = rows; }

    /**
     * One step; paths holds photos picked on the device and not yet uploaded.
     */
    public static class RowsBean {
        private String explain;
        private String reason;
        private String result;
        private String level;
        private String person;
        private String measure;
        private String date;
        private String mxno;
        /**
         * Server photos of the step; both the default and setPicture keep this list non-null.
         */
        private List<AttachEntity> picture = new ArrayList<>();
        private List<AttachEntity> attach = new ArrayList<>();
        /**
         * Filled by the device side, not by the reply; it is a separate list from picture, so
         * uploaded and pending images are never mixed.
         */
        public List<String> paths = new ArrayList<>();

        public String getExplain() { return explain; }
        public void setExplain(String explain) { this.explain = explain; }
        public String getReason() { return reason; }
        public void setReason(String reason) { this.reason = reason; }
        public String getResult() { return result; }
        public void setResult(String result) { this.result = result; }
        public String getLevel() { return level; }
        public void setLevel(String level) { this.level = level; }
        public String getPerson() { return person; }
        public void setPerson(String person) { this.person = person; }
        public String getMeasure() { return measure; }
        public void setMeasure(String measure) { this.measure = measure; }
        public String getDate() { return date; }
        public void setDate(String date) { this.date = date; }
        public String getMxno() { return mxno; }
        public void setMxno(String mxno) { this.mxno = mxno; }
        public List<AttachEntity> getPicture() { return picture; }
        /**
         * A null argument becomes a fresh empty list, so callers can iterate getPicture without a
         * null check.
         */
        public void setPicture(List<AttachEntity> picture) { this.picture = picture == null ? new ArrayList<AttachEntity>() : picture; }
        public List<AttachEntity> getAttach() { return attach; }
        /**
         * Same null-to-empty rule as setPicture.
         */
        public void setAttach(List<AttachEntity> attach) { this.attach = attach == null ? new ArrayList<AttachEntity>() : attach; }
    }
}
