package net.telvonix.jsgxdc.util.responseBean;

/**
 * Reply listing the user's business trips.
 */
public class MyEvectionListBean {
}
