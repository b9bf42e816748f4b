/*
 * Reuses the inherited load chart screen for grid load, launched through
 * FactoryFDFHActivity.start, which turns targetid into the title.
 */
package net.telvonix.jsgxdc.ui.power.factorytarget;

import android.content.Context;

/**
 * Plant grid load chart (上网负荷).
 */
public class FactoryCapacityActivity extends FactoryPowerGrnerationLoadctivity {

    public static void goMyActivity(Context context, int index, String targetid, String orgno) {
        FactoryFDFHActivity.start(context, FactoryCapacityActivity.class, index, targetid, orgno);
    }
}
