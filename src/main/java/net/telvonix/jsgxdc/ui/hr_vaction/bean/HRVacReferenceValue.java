package net.telvonix.jsgxdc.ui.hr_vaction.bean;

/**
 * Leave types and check periods.
 */
public class HRVacReferenceValue {
}
