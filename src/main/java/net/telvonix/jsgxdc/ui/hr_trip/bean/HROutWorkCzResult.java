package net.telvonix.jsgxdc.ui.hr_trip.bean;

/**
 * Reference values of an out-of-office request.
 */
public class HROutWorkCzResult {
}
