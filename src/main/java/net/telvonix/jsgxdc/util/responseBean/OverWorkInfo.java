package net.telvonix.jsgxdc.util.responseBean;

/**
 * Reply with one overtime application.
 */
public class OverWorkInfo {
}
