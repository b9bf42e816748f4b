/*
 * Declares the business-trip module screen as a PlainActivity built with one fixed Chinese title
 * string.
 */
package net.telvonix.jsgxdc.ui.hr_trip.ui;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 人资出差申请：模块表中只有这个名字，这里是带标题的页面
 */
public class TripListActivity extends PlainActivity {
    public TripListActivity() {
        super("人资出差申请");
    }
}
