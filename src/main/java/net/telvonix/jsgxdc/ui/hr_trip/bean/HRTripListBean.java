package net.telvonix.jsgxdc.ui.hr_trip.bean;

/**
 * A row of the out-of-office list.
 */
public class HRTripListBean {
}
