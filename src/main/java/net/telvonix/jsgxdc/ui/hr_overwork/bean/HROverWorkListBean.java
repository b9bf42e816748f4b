package net.telvonix.jsgxdc.ui.hr_overwork.bean;

/**
 * A row of the overtime list.
 */
public class HROverWorkListBean {
}
