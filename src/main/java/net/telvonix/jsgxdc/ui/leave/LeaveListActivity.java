/*
 * Declares the leave-management module screen as a PlainActivity built with one fixed Chinese
 * title string.
 */
package net.telvonix.jsgxdc.ui.leave;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 请假管理：模块表中只有这个名字，这里是带标题的页面
 */
public class LeaveListActivity extends PlainActivity {
    public LeaveListActivity() {
        super("请假管理");
    }
}
