/*
 * Supplies only its title to PlainActivity and adds no behaviour.
 */
package net.telvonix.jsgxdc.ui.hr_holiday;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 假期查询：模块表中只有这个名字，这里是带标题的页面
 */
public class HolidayQueryActivity extends PlainActivity {
    public HolidayQueryActivity() {
        super("假期查询");
    }
}
