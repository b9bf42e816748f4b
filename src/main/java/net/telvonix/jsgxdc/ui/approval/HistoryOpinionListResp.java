package net.telvonix.jsgxdc.ui.approval;

/**
 * Reply listing a workflow's earlier opinions.
 */
public class HistoryOpinionListResp {
}
