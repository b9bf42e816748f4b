/*
 * Holds one day's shift rows, one for each crew, with crwno, crwnam, crwusr, sft and time kept as
 * strings behind getters and setters. The row list itself has only a getter and starts empty, so
 * callers read or fill that same list.
 */
package net.telvonix.jsgxdc.ui.schedule;

import java.util.ArrayList;
import java.util.List;

/**
 * The shifts of one day: one row per crew with its shift and members.
 */
public class ScheduleBean {

    /**
     * getRows returns this very list, so additions made through it change the bean.
     */
    private List<RowsBean> rows = new ArrayList<>();

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String crwno;
        private String crwnam;
        private String crwusr;
        private String sft;
        private String time;

        public String getCrwno() {
            return crwno;
        }

        public void setCrwno(String crwno) {
            this.crwno = crwno;
        }

        public String getCrwnam() {
            return crwnam;
        }

        public void setCrwnam(String crwnam) {
            this.crwnam = crwnam;
        }

        public String getCrwusr() {
            return crwusr;
        }

        public void setCrwusr(String crwusr) {
            this.crwusr = crwusr;
        }

        public String getSft() {
            return sft;
        }

        public void setSft(String sft) {
            this.sft = sft;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
