/*
 * Holds one page of the record list: a result status, an error message, the total count as a
 * string, and the rows. GroupHandleFragment treats a page as valid only when result equals
 * "success". It then compares total, parsed as an integer, with the number of rows held to decide
 * whether more pages exist. Each GroupHandleRows carries the fields one list row shows, plus
 * handleno, which the detail and delete requests use.
 */
package net.telvonix.jsgxdc.ui.safe.group_handle;

import java.util.List;

/**
 * 类描述：集团督办的实体类对应的bean
 **/
public class GroupHandleResult {

    /**
     * result : success
     * errormsg :
     * total : 2
     * rows : [{"handleno":"","dangerid":"TD201608-0225","desc":"55555555555555555555555555555555555555","questiontype":"FM强制与联锁运用类","findtime":"2016-08-31 18:03:36"},{"handleno":"HD201609-2433","dangerid":"TD201608-0226","desc":"66666666666666666666666666666666666666","questiontype":"JM精密点检类","findtime":"2016-08-31 18:04:54"}]
     */
    String result;
    String errormsg;
    /**
     * Kept as text. The fragment converts it with Integer.valueOf, so it must be a decimal number
     * for paging to work.
     */
    String total;
    /**
     * Rows of this page only. getRows goes straight to addData, so it must not be null in a
     * success reply.
     */
    List<GroupHandleRows> rows;

    @Override
    public String toString() {
        return "GroupHandleResult{" +
                "result='" + result + '\'' +
                ", errormsg='" + errormsg + '\'' +
                ", total='" + total + '\'' +
                ", rows=" + rows +
                '}';
    }

    public List<GroupHandleRows> getRows() {
        return rows;
    }

    public void setRows(List<GroupHandleRows> rows) {
        this.rows = rows;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * One list entry. The adapter also reads docid and orgname; an empty docid shows the
     * placeholder picture instead of a downloaded one.
     */
    public static class GroupHandleRows {
        /**
         * handleno :
         * dangerid : TD201608-0225
         * desc : 55555555555555555555555555555555555555
         * questiontype : FM强制与联锁运用类
         * findtime : 2016-08-31 18:03:36
         */

        String handleno;
        /**
         * Shown as the row number in the list. It is separate from handleno, which identifies the
         * record for the detail and delete requests.
         */
        String dangerid;
        String desc;
        String questiontype;
        String findtime;
        /**
         * Identifier of the row's picture, which UploadDownloadUtil turns into a download URL. A
         * null or empty value means no picture.
         */
        String docid;
        String orgname;

        @Override
        public String toString() {
            // The text covers every field except orgname.
            return "GroupHandleRows{" +
                    "handleno='" + handleno + '\'' +
                    ", dangerid='" + dangerid + '\'' +
                    ", desc='" + desc + '\'' +
                    ", questiontype='" + questiontype + '\'' +
                    ", findtime='" + findtime + '\'' +
                    ", docid='" + docid + '\'' +
                    '}';
        }

        public String getHandleno() {
            return handleno;
        }

        public void setHandleno(String handleno) {
            this.handleno = handleno;
        }

        public String getDangerid() {
            return dangerid;
        }

        public void setDangerid(String dangerid) {
            this.dangerid = dangerid;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getQuestiontype() {
            return questiontype;
        }

        public void setQuestiontype(String questiontype) {
            this.questiontype = questiontype;
        }

        public String getFindtime() {
            return findtime;
        }

        public void setFindtime(String findtime) {
            this.findtime = findtime;
        }

        public String getDocid() {
            return docid;
        }

        public void setDocid(String docid) {
            this.docid = docid;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }
    }
}
