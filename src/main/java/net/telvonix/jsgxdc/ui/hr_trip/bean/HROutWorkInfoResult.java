package net.telvonix.jsgxdc.ui.hr_trip.bean;

/**
 * Reply with one out-of-office request.
 */
public class HROutWorkInfoResult {
}
