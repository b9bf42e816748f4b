package net.telvonix.jsgxdc.ui.safe.safe_report;

import java.io.Serializable;

/**
 * A report type of the safety report menu, or (with only a label) a section header of it.
 * type is "code|label", for example "1|周报".
 */
public class SafeReportBean implements Serializable {

    private String flag;
    private String no;
    private String type;
    private String title;
    private String label;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
