/*
 * Opens a page titled 定期工作查询; everything else comes from PlainActivity.
 */
package net.telvonix.jsgxdc.ui.work;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 定期工作查询：模块表中只有这个名字，这里是带标题的页面
 */
public class PeriodWorkListActivity extends PlainActivity {
    public PeriodWorkListActivity() {
        super("定期工作查询");
    }
}
