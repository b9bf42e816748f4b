package net.telvonix.jsgxdc.util.responseBean;

/**
 * Reply with a workflow's detail.
 */
public class WorkWithBean {
}
