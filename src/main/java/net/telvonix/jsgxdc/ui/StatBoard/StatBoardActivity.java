/*
 * Screen that shows only the fixed title 管理看板 and a back button, through PlainActivity.
 */
package net.telvonix.jsgxdc.ui.StatBoard;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 管理看板：模块表中只有这个名字，这里是带标题的页面
 */
public class StatBoardActivity extends PlainActivity {
    public StatBoardActivity() {
        super("管理看板");
    }
}
