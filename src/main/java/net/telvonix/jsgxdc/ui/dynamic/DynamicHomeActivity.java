/*
 * Passes its title to PlainActivity and adds nothing of its own.
 */
package net.telvonix.jsgxdc.ui.dynamic;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 日程安排：模块表中只有这个名字，这里是带标题的页面
 */
public class DynamicHomeActivity extends PlainActivity {
    public DynamicHomeActivity() {
        super("日程安排");
    }
}
