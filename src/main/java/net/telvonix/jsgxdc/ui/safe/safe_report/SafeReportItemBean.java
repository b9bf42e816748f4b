package net.telvonix.jsgxdc.ui.safe.safe_report;

/**
 * One report of a report list: its period label, title and page url.
 */
public class SafeReportItemBean {

    private String timeindex;
    private String title;
    private String url;

    public String getTimeindex() {
        return timeindex;
    }

    public void setTimeindex(String timeindex) {
        this.timeindex = timeindex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
