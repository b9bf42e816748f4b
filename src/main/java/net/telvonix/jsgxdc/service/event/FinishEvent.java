package net.telvonix.jsgxdc.service.event;

/**
 * Posted on the EventBus when a scan has opened a device, so that the device list it replaces
 * closes.
 */
public class FinishEvent {
}
