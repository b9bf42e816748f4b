/*
 * Screen that shows only the title 流程审批. The static type is set by callers and is not read here.
 */
package net.telvonix.jsgxdc.ui.approval;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 流程审批首页，type 由调用方在启动前设置
 */
public class ApprovalHomeActivity extends PlainActivity {
    public static int type;

    public ApprovalHomeActivity() {
        super("流程审批");
    }
}
