package net.telvonix.jsgxdc.util.responseBean;

/**
 * Reply listing a workflow's commands.
 */
public class WorkWithCommResp {
}
