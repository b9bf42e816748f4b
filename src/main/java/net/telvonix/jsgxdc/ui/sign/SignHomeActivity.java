/*
 * A placeholder screen that only passes the title 考勤管理 to PlainActivity.
 */
package net.telvonix.jsgxdc.ui.sign;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 考勤管理：模块表中只有这个名字，这里是带标题的页面
 */
public class SignHomeActivity extends PlainActivity {
    public SignHomeActivity() {
        super("考勤管理");
    }
}
