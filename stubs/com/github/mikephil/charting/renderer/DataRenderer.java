// Stand-in for MPAndroidChart 2.x's DataRenderer (com.github.mikephil.charting), which no registry serves: holds the paint the bars or lines are drawn with.
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

public class DataRenderer {

    private final Paint paintRender = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint getPaintRender() {
        return paintRender;
    }
}
