/*
 * Holds one operation's name and limits for display plus its pkvalue key.
 */
package net.telvonix.jsgxdc.ui.standardoperation;

public class OperationListBean {
    public String name;
    public String limits;
    public String pkvalue;

    public OperationListBean() {
    }

    public OperationListBean(String name) {
        this.name = name;
    }

}
