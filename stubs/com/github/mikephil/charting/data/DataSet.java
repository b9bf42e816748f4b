// Stand-in for MPAndroidChart 2.x's DataSet (com.github.mikephil.charting), which no registry serves: a labelled list of entries with its colour and value text size.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class DataSet<T extends Entry> {

    private final List<T> yVals;
    private int color = Color.rgb(66, 133, 244);
    private float valueTextSize = 10f;

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals;
    }

    public List<T> getYVals() {
        return yVals;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
