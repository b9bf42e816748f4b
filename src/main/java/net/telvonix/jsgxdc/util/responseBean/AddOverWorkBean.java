package net.telvonix.jsgxdc.util.responseBean;

/**
 * Reply to adding an overtime application: result "success" or a message, and the new form's keys.
 */
public class AddOverWorkBean {
    public String result;
    public String msginfo;
    public String pgmId;
    public String tblNam;
    public String pkValue;
}
