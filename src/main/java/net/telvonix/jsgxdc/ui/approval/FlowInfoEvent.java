package net.telvonix.jsgxdc.ui.approval;

/**
 * Sticky EventBus event naming the record (table and key) whose approval flow is shown.
 */
public class FlowInfoEvent {
    public String tblNam;
    public String pkValue;
}
