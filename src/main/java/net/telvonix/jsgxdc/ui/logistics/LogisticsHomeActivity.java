/*
 * Declares the logistics module home screen as a PlainActivity built with one fixed Chinese title
 * string.
 */
package net.telvonix.jsgxdc.ui.logistics;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 后勤管理：模块表中只有这个名字，这里是带标题的页面
 */
public class LogisticsHomeActivity extends PlainActivity {
    public LogisticsHomeActivity() {
        super("后勤管理");
    }
}
