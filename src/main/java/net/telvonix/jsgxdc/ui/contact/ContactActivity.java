/*
 * Screen that shows only the fixed title 通讯录 and a back button, through PlainActivity.
 */
package net.telvonix.jsgxdc.ui.contact;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 通讯录：模块表中只有这个名字，这里是带标题的页面
 */
public class ContactActivity extends PlainActivity {
    public ContactActivity() {
        super("通讯录");
    }
}
