package net.telvonix.jsgxdc.entity;

/**
 * Reply to adding a record.
 */
public class AddEventReturnInfo {
}
