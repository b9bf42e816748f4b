/*
 * A placeholder screen that only passes the title 工程管理 to PlainActivity.
 */
package net.telvonix.jsgxdc.ui.project;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 工程管理：模块表中只有这个名字，这里是带标题的页面
 */
public class ProjectHomeActivity extends PlainActivity {
    public ProjectHomeActivity() {
        super("工程管理");
    }
}
