/*
 * Parses the getBreakRulesList reply: a result status, the total row count as a string, and the
 * rows of one page. Each row carries a brno that ViolationActivity passes to the detail screen,
 * plus display fields read through getters.
 */
package net.telvonix.jsgxdc.ui.power.violation;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章列表（getBreakRulesList）
 */
public class ViolationBean {
    public String result;
    /**
     * The total across all pages, not this page; ViolationActivity compares it with the number of
     * rows loaded so far.
     */
    public String total;
    public List<RowsBean> rows = new ArrayList<>();

    public static class RowsBean {
        public String brno;
        public String name;
        public String status;
        public String company;
        public String time;
        public String people;
        public String money;

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getCompany() {
            return company;
        }

        public String getTime() {
            return time;
        }

        public String getPeople() {
            return people;
        }

        public String getMoney() {
            return money;
        }
    }
}
