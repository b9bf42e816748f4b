/*
 * Holds the fields of one warning-detail reply, named exactly like the JSON keys
 * DeviceWarnDetailActivity reads, including the result flag and message.
 */
package net.telvonix.jsgxdc.ui.device_warn.detail;

public class DeviceWarnDetailBean {

    private String result;
    private String msg;
    private String org;
    private String level;
    private String content;
    private String starttime;
    private String endtime;
    private String continuetime;
    private String maxvalue;
    private String maxtime;
    private String detail;
    private String confirm;
    private String confirmuser;
    private String confirmtime;
    private String remark;

}
