/*
 * Supplies only its title to PlainActivity and adds no behaviour.
 */
package net.telvonix.jsgxdc.ui.hr_salary;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 薪资查询：模块表中只有这个名字，这里是带标题的页面
 */
public class SalaryQueryActivity extends PlainActivity {
    public SalaryQueryActivity() {
        super("薪资查询");
    }
}
