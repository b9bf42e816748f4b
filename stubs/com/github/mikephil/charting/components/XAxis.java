// Stand-in for MPAndroidChart 2.x's XAxis (com.github.mikephil.charting), which no registry serves: the x axis, its labels drawn below the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }

    /** Labels are thinned out to fit the width, so this setting changes nothing. */
    public void setSpaceBetweenLabels(int characters) {
    }
}
