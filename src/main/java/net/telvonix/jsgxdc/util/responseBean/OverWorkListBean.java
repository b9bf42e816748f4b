package net.telvonix.jsgxdc.util.responseBean;

import java.util.List;

/**
 * Reply listing overtime applications: result "success" or a message, the total and one page of
 * rows.
 */
public class OverWorkListBean {
    public String result;
    public String msginfo;
    public int total;
    public List<Row> rows;

    /**
     * One overtime application.
     */
    public static class Row {
        public String ovwno;
        public String appusrnam;
        public String begindtm;
        public String enddtm;
        public String ovwamt;
        public String status;
    }
}
