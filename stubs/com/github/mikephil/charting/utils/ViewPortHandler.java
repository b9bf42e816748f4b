// Stand-in for MPAndroidChart 2.x's ViewPortHandler (com.github.mikephil.charting), which no registry serves: the zoom limits; this stand-in does not zoom, so they change nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {

    public void setMaximumScaleX(float scale) {
    }

    public void setMaximumScaleY(float scale) {
    }
}
