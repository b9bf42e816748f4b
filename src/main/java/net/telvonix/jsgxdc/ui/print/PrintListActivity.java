/*
 * A placeholder screen that only passes the title 打印 to PlainActivity.
 */
package net.telvonix.jsgxdc.ui.print;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 打印：模块表中只有这个名字，这里是带标题的页面
 */
public class PrintListActivity extends PlainActivity {
    public PrintListActivity() {
        super("打印");
    }
}
