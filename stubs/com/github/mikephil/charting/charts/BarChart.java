// Stand-in for MPAndroidChart 2.x's BarChart (com.github.mikephil.charting), which no registry
// serves: draws each data set's entries as bars with the renderer's paint (the set's colour unless
// a shader is set on it) and each value, formatted, above its bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class BarChart extends Chart {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ignored: values always go above the bar top here, where the library can draw them inside the
     * bar.
     */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    /**
     * Ignored: no shadow is drawn behind the bars, unlike the library when this is enabled.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    @Override
    protected void drawData(Canvas canvas) {
        Paint paint = renderer.getPaintRender();
        @SuppressWarnings("unchecked")
        List<BarDataSet> sets = (List<BarDataSet>) data.getDataSets();
        float slot = content.width() / slotCount();
        float base = yPos(Math.max(yMin, 0));
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            float space = slot * set.getBarSpacePercent() / 100;
            float barWidth = (slot - space) / sets.size();
            paint.setColor(set.getColor());
            textPaint.setTextSize(set.getValueTextSize() * density);
            for (Entry e : set.getYVals()) {
                float left = content.left + slot * e.getXIndex() + space / 2 + s * barWidth;
                float top = yPos(e.getVal());
                canvas.drawRect(left, Math.min(top, base), left + barWidth, Math.max(top, base), paint);
                canvas.drawText(format(data.getValueFormatter(), e.getVal()), left + barWidth / 2,
                        Math.min(top, base) - 3 * density, textPaint);
            }
        }
        textPaint.setTextSize(10 * density);
    }
}
