/*
 * Launches the inherited three-tab group chart screen under its own class; 综合厂用电率 gets the unit %.
 */
package net.telvonix.jsgxdc.ui.power.grouptarget;

import android.content.Context;

/**
 * 集团综合厂用电率图表：昨日、月均、年均各电厂对比
 */
public class PowerZHCYDLLoadctivity extends PowerGrnerationLoadctivity {

    public static void goMyActivity(Context context, int index, String titlename) {
        start(context, PowerZHCYDLLoadctivity.class, index, titlename);
    }
}
