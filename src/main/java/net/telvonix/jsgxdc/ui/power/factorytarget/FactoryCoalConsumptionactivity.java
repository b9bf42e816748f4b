/*
 * Reuses the two-tab plant screen of FactoryGenerationCapacityactivity, but fills it with
 * FactoryPowerGernerationChartFragment pages of period "2" and "3", and picks the unit from the
 * title.
 */
package net.telvonix.jsgxdc.ui.power.factorytarget;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.Arrays;
import java.util.List;

/**
 * 供电标煤耗, 发电气耗, 供热量, 存煤量 of one plant: this month by day and this year by month.
 */
public class FactoryCoalConsumptionactivity extends FactoryGenerationCapacityactivity {

    public static void goMyActivity(Context context, int index, String titlename, String orgno) {
        start(context, FactoryCoalConsumptionactivity.class, index, titlename, orgno);
    }

    @Override
    protected List<Fragment> pages(String titlename, String orgno) {
        // Every title other than the three named gets g/kWh, for example 供电标煤耗.
        String unit = "发电气耗".equals(titlename) ? "m3/kWh" : "存煤量".equals(titlename) ? "t" : "供热量".equals(titlename) ? "GJ" : "g/kWh";
        return Arrays.<Fragment>asList(
                FactoryPowerGernerationChartFragment.newInstance("2", "当月", unit, titlename, orgno),
                FactoryPowerGernerationChartFragment.newInstance("3", "当年", unit, titlename, orgno));
    }

    /**
     * Uses index directly as the page number, so 0 opens 当月 and 1 opens 当年.
     */
    @Override
    protected int firstPage(int index) {
        return index;
    }
}
