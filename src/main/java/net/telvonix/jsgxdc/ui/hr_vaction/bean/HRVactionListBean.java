package net.telvonix.jsgxdc.ui.hr_vaction.bean;

/**
 * A row of the leave list.
 */
public class HRVactionListBean {
}
