/*
 * A placeholder screen that only passes the title 任务管理 to PlainActivity.
 */
package net.telvonix.jsgxdc.ui.task;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 任务管理：模块表中只有这个名字，这里是带标题的页面
 */
public class TaskHomeActivity extends PlainActivity {
    public TaskHomeActivity() {
        super("任务管理");
    }
}
