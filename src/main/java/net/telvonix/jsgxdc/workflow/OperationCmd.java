package net.telvonix.jsgxdc.workflow;

import java.io.Serializable;

/**
 * One workflow command offered for a record.
 */
public class OperationCmd implements Serializable {
    public String operName;
    public String operTyp;
}
