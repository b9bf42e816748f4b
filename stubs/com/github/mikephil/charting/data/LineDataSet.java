// Stand-in for MPAndroidChart 2.x's LineDataSet (com.github.mikephil.charting), which no registry serves: line entries and the line width; the line is drawn plain (straight segments, no circles), so the circle and curve settings change nothing.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    private float lineWidth = 1f;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setCircleSize(float size) {
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setCubicIntensity(float intensity) {
    }
}
