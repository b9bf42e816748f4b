package net.telvonix.jsgxdc.entity;

/**
 * An event that a calendar day can carry; the schedule calendar names it as its day type.
 */
public class DynamicInfoBean {
}
