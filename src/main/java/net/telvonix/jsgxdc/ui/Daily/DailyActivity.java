/*
 * Passes only its title to PlainActivity; everything else comes from that class.
 */
package net.telvonix.jsgxdc.ui.Daily;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 汇报管理：模块表中只有这个名字，这里是带标题的页面
 */
public class DailyActivity extends PlainActivity {
    public DailyActivity() {
        super("汇报管理");
    }
}
