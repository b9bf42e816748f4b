package net.telvonix.jsgxdc.util.responseBean;

/**
 * Reply listing vacations.
 */
public class VacationListBean {
}
