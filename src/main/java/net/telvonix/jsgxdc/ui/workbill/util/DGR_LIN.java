package net.telvonix.jsgxdc.ui.workbill.util;

import java.io.Serializable;

/**
 * One DGR_LIN row of a work bill (WorkBillDetailBean).
 */
public class DGR_LIN implements Serializable {
}
