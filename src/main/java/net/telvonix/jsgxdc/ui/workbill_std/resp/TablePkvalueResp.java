package net.telvonix.jsgxdc.ui.workbill_std.resp;

/**
 * Reply with a new primary key value of a table.
 */
public class TablePkvalueResp {
    private String result;
    private String pkvalue;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPkvalue() {
        return pkvalue;
    }

    public void setPkvalue(String pkvalue) {
        this.pkvalue = pkvalue;
    }
}
