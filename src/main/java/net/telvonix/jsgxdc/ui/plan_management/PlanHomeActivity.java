/*
 * Declares the planning-management module home screen as a PlainActivity built with one fixed
 * Chinese title string.
 */
package net.telvonix.jsgxdc.ui.plan_management;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 计划管理：模块表中只有这个名字，这里是带标题的页面
 */
public class PlanHomeActivity extends PlainActivity {
    public PlanHomeActivity() {
        super("计划管理");
    }
}
