/*
 * Screen that shows only the fixed title 会议管理 and a back button, through PlainActivity.
 */
package net.telvonix.jsgxdc.ui.Meeting;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 会议管理：模块表中只有这个名字，这里是带标题的页面
 */
public class MeetingActivity extends PlainActivity {
    public MeetingActivity() {
        super("会议管理");
    }
}
