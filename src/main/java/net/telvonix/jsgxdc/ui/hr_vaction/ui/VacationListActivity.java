/*
 * Declares the leave-application module screen as a PlainActivity built with one fixed Chinese
 * title string.
 */
package net.telvonix.jsgxdc.ui.hr_vaction.ui;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 人资休假申请：模块表中只有这个名字，这里是带标题的页面
 */
public class VacationListActivity extends PlainActivity {
    public VacationListActivity() {
        super("人资休假申请");
    }
}
