package net.telvonix.jsgxdc.ui.hr_trip.bean;

/**
 * Reply to an out-of-office request.
 */
public class AddTripRequestResult {
}
