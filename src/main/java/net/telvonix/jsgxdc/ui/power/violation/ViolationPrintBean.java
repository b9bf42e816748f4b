/*
 * Holds the getPrintPic reply: a result status and the url of the penalty-notice image.
 */
package net.telvonix.jsgxdc.ui.power.violation;

/**
 * 违章处罚通知书图片（getPrintPic）
 */
public class ViolationPrintBean {
    public String result;
    public String url;

    public String getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }
}
