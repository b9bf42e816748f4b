package net.telvonix.jsgxdc.ui.approval;

/**
 * Posted on the EventBus when a workflow step of a record has been done.
 */
public class FlowSubmitEvent {
}
