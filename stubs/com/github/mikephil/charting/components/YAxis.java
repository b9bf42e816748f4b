// Stand-in for MPAndroidChart 2.x's YAxis (com.github.mikephil.charting), which no registry serves: a value axis: its range (from zero or not, a fixed maximum, space above the top value) and label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

public class YAxis extends AxisBase {

    private boolean startAtZero = true;
    private Float axisMaxValue;
    private float spaceTop = 10f;
    private ValueFormatter valueFormatter;

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public boolean isStartAtZero() {
        return startAtZero;
    }

    public void setAxisMaxValue(float max) {
        this.axisMaxValue = max;
    }

    public Float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Limit lines are not drawn by this stand-in, so this setting changes nothing. */
    public void setDrawLimitLinesBehindData(boolean behind) {
    }
}
