/*
 * Six lowercase constants with no fields or methods.
 */
package net.telvonix.jsgxdc.ui.power.constant;

public enum TypeEnum {
    /**
     * valueOf matches these exact lowercase spellings, case-sensitively.
     */
    normal,
    max,
    min,
    avg,
    monthrecent,
    current
}
