/*
 * Screen that shows only the fixed title 费用报销 and a back button, through PlainActivity.
 */
package net.telvonix.jsgxdc.ui.claim;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 费用报销：模块表中只有这个名字，这里是带标题的页面
 */
public class ExpenseClaimActivity extends PlainActivity {
    public ExpenseClaimActivity() {
        super("费用报销");
    }
}
