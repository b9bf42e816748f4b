/*
 * Callback for workflow requests: on success e is null, and on failure e carries the message and
 * result is null.
 */
package net.telvonix.jsgxdc.workflow;

public interface WorkflowParseCallback<T> {
    void onComplete(Exception e, T result);
}
