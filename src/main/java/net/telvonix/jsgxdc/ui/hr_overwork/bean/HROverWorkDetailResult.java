package net.telvonix.jsgxdc.ui.hr_overwork.bean;

/**
 * Reply with one overtime record.
 */
public class HROverWorkDetailResult {
}
