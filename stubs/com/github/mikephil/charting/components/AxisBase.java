// Stand-in for MPAndroidChart 2.x's AxisBase (com.github.mikephil.charting), which no registry serves: an axis; grid lines are not drawn by this stand-in, so that setting changes nothing.
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {

    public void setDrawGridLines(boolean enabled) {
    }
}
