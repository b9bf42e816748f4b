// Stand-in for MPAndroidChart 2.x's LineChart (com.github.mikephil.charting), which no registry
// serves: draws each data set as straight segments through its entries, in its colour and width.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        Paint paint = renderer.getPaintRender();
        paint.setStyle(Paint.Style.STROKE);
        @SuppressWarnings("unchecked")
        List<LineDataSet> sets = (List<LineDataSet>) data.getDataSets();
        // Only the line is drawn, with no circles at the entries and no value labels, both of
        // which the library draws by default.
        for (LineDataSet set : sets) {
            Path path = new Path();
            List<Entry> entries = set.getYVals();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                if (i == 0) {
                    path.moveTo(xPos(e.getXIndex()), yPos(e.getVal()));
                } else {
                    path.lineTo(xPos(e.getXIndex()), yPos(e.getVal()));
                }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
        }
    }
}
