package net.telvonix.jsgxdc.util.responseBean;

/**
 * Reply with one business trip.
 */
public class EvectionDetailBean {
}
