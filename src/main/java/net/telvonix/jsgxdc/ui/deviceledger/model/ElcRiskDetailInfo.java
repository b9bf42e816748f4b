package net.telvonix.jsgxdc.ui.deviceledger.model;

/**
 * One label/value row of a danger's risk detail.
 */
public class ElcRiskDetailInfo extends RequireParamInfo {
}
