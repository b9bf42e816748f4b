/*
 * Interval kinds: several time spans, plus curve and invalid.
 */
package net.telvonix.jsgxdc.ui.power.constant;

public enum IntervalEnum {
    hour,
    day,
    week,
    month,
    year,
    minute,
    curve,
    quarter,
    invalid
}
