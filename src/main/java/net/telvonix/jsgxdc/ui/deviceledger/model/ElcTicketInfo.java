package net.telvonix.jsgxdc.ui.deviceledger.model;

/**
 * One work ticket of a device.
 */
public class ElcTicketInfo {
}
