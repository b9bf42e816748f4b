/*
 * A placeholder screen that only passes the title 休假申请 to PlainActivity.
 */
package net.telvonix.jsgxdc.ui.vacation;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 休假申请：模块表中只有这个名字，这里是带标题的页面
 */
public class VacationListActivity extends PlainActivity {
    public VacationListActivity() {
        super("休假申请");
    }
}
