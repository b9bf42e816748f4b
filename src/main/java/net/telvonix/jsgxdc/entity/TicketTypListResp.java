/*
 * Maps the getTicketTypList reply: a result string and a list of rows, each row pairing a pgmId
 * with a ticket name. Bean accessors let a JSON parser fill it.
 */
package net.telvonix.jsgxdc.entity;

import java.util.List;

/**
 * getTicketTypList 的返回：两票类型列表
 */
public class TicketTypListResp {
    private String result;
    private List<RowsBean> rows;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * The nested class is static, so a parser can create rows without an outer instance.
     */
    public static class RowsBean {
        private String pgmId;
        private String ticketNam;

        public String getPgmId() {
            return pgmId;
        }

        public void setPgmId(String pgmId) {
            this.pgmId = pgmId;
        }

        public String getTicketNam() {
            return ticketNam;
        }

        public void setTicketNam(String ticketNam) {
            this.ticketNam = ticketNam;
        }
    }
}
