package net.telvonix.jsgxdc.workflow;

import java.util.List;

/**
 * Reply of "getWorkflowOperations": editable fields and offered commands.
 */
public class WorkflowOprRes {
    public List<OprFiled> flds;
    public List<OperationCmd> arys;
}
