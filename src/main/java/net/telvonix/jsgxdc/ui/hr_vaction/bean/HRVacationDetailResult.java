package net.telvonix.jsgxdc.ui.hr_vaction.bean;

/**
 * Reply with one leave.
 */
public class HRVacationDetailResult {
}
