/*
 * Screen that shows only the fixed title 出差申请 and a back button, through PlainActivity.
 */
package net.telvonix.jsgxdc.ui.businesstrip;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 出差申请：模块表中只有这个名字，这里是带标题的页面
 */
public class BusinessTripActivity extends PlainActivity {
    public BusinessTripActivity() {
        super("出差申请");
    }
}
