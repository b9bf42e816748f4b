package net.telvonix.jsgxdc.ui.hr_overwork.bean;

/**
 * Reference values of an overtime record.
 */
public class HROverWorkReferenceValue {
}
