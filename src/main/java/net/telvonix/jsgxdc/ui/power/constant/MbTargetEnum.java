/*
 * Three constants, each with no fields, arguments or methods.
 */
package net.telvonix.jsgxdc.ui.power.constant;

public enum MbTargetEnum {
    MB_DCZB_SS(),//发电
    MB_QCZB_FT(),
    MB_JZZB_FT()//机组分摊
}
