/*
 * Only supplies its title to PlainActivity and has no behaviour of its own.
 */
package net.telvonix.jsgxdc.ui.expand;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 消息：首页标题栏的消息图标打开它
 */
public class MessageActivity extends PlainActivity {
    public MessageActivity() {
        super("消息");
    }
}
