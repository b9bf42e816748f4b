package net.telvonix.jsgxdc.util.responseBean;

/**
 * Reply listing overtime applications.
 */
public class OverWorkListBean {
}
