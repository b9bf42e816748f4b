package net.telvonix.jsgxdc.ui.workbill.util;

import java.io.Serializable;

/**
 * One SAF_LIN row of a work bill (WorkBillDetailBean).
 */
public class SAF_LIN implements Serializable {
}
