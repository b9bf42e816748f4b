/*
 * Holds the getBreakRulesDetail reply for one violation: a result status, descriptive string
 * fields and a list of attachments, all read through getters. Each AttachmentsBean describes one
 * stored file by number, name, extension, size, upload time and owner. Every value, including
 * money, times and sizes, stays the server's string, with no parsing here.
 */
package net.telvonix.jsgxdc.ui.power.violation;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章详情（getBreakRulesDetail）
 */
public class ViolationDetailBean {
    public String result;
    public String name;
    public String peoples;
    public String company;
    public String contract;
    public String address;
    public String money;
    public String description;
    public String time;
    public String grade;
    public String inspector;
    public String brid;
    public String buildtime;
    public String orgname;
    /**
     * Starts as an empty list, so a reply that omits attachments leaves it empty rather than null.
     */
    public List<AttachmentsBean> attachments = new ArrayList<>();

    public String getResult() {
        return result;
    }

    public String getName() {
        return name;
    }

    public String getPeoples() {
        return peoples;
    }

    public String getCompany() {
        return company;
    }

    public String getContract() {
        return contract;
    }

    public String getAddress() {
        return address;
    }

    public String getMoney() {
        return money;
    }

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }

    public String getGrade() {
        return grade;
    }

    public String getInspector() {
        return inspector;
    }

    public String getBrid() {
        return brid;
    }

    public String getBuildtime() {
        return buildtime;
    }

    public String getOrgname() {
        return orgname;
    }

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    /**
     * One attached file. fileno is the value a viewer needs to fetch the file, and the rest is
     * display data.
     */
    public static class AttachmentsBean {
        public String fileno;
        public String filename;
        public String uploadtime;
        public String fileext;
        public String filesize;
        public String ownerid;
        public String ownername;

        public String getFileno() {
            return fileno;
        }

        public String getFilename() {
            return filename;
        }

        public String getUploadtime() {
            return uploadtime;
        }

        public String getFileext() {
            return fileext;
        }

        public String getFilesize() {
            return filesize;
        }

        public String getOwnerid() {
            return ownerid;
        }

        public String getOwnername() {
            return ownername;
        }
    }
}
