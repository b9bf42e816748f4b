package net.telvonix.jsgxdc.util.responseBean;

/**
 * Reply with one vacation.
 */
public class VacationDetailBean {
}
