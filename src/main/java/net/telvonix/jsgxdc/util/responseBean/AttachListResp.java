package net.telvonix.jsgxdc.util.responseBean;

/**
 * Reply listing a form's attachments.
 */
public class AttachListResp {
}
