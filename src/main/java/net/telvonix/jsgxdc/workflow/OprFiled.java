package net.telvonix.jsgxdc.workflow;

/**
 * A field the workflow lets the current step edit.
 */
public class OprFiled {
}
