/*
 * Supplies only its title to PlainActivity and adds no behaviour of its own.
 */
package net.telvonix.jsgxdc.ui.hr_overwork;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 人资加班申请：模块表中只有这个名字，这里是带标题的页面
 */
public class HROverWorkListActivity extends PlainActivity {
    public HROverWorkListActivity() {
        super("人资加班申请");
    }
}
