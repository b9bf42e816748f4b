package net.telvonix.jsgxdc.workflow;

/**
 * Identifies a record's workflow, and the operation to run on it.
 */
public class WorkflowReq {
    public String pgmId;
    public String tblNam;
    public String pkValue;
    public String toDoListNo;
    public String operTyp;
    public String comm;
}
