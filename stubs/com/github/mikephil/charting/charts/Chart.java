// Stand-in for MPAndroidChart 2.x's chart base (com.github.mikephil.charting), which no registry
// serves: a plain View that keeps its data and settings and draws them simply (left value axis,
// x labels below, the data by the subclass, the marker over the entry a tap selected, the
// description). Grid, shadow, drag and zoom are not part of this stand-in; those settings change
// nothing.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public abstract class Chart extends View {

    protected ChartData<?> data;
    protected final DataRenderer renderer = new DataRenderer();
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    /** The plot area, and the value range it shows (set in onDraw). */
    protected final RectF content = new RectF();
    protected float yMin;
    protected float yMax;
    protected float phaseY = 1f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * Kept but never drawn here, whereas the library draws a right value axis unless it is
     * disabled.
     */
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private String description = "";
    private String noDataText = "";
    private String noDataTextDescription;
    private boolean touchEnabled = true;
    private boolean highlightEnabled = true;
    private MarkerView markerView;
    private OnChartValueSelectedListener selectedListener;
    private Entry selected;
    private Highlight highlight;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * density);
    }

    public void setData(ChartData<?> data) {
        this.data = data;
        selected = null;
        invalidate();
    }

    public ChartData<?> getData() {
        return data;
    }

    public DataRenderer getRenderer() {
        return renderer;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        this.noDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** Grows the data from the bottom over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    protected abstract void drawData(Canvas canvas);

    protected int slotCount() {
        return Math.max(1, data.getXVals().size());
    }

    protected float xPos(int xIndex) {
        return content.left + content.width() / slotCount() * (xIndex + 0.5f);
    }

    protected float yPos(float value) {
        return content.bottom - (value - yMin) / (yMax - yMin) * content.height() * phaseY;
    }

    protected static String format(ValueFormatter formatter, float value) {
        if (formatter != null) {
            return formatter.getFormattedValue(value);
        }
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (data == null || data.getEntryCount() == 0) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            if (noDataTextDescription != null) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + 14 * density, textPaint);
            }
            return;
        }
        computeRange();
        content.set(axisLeft.isEnabled() ? 36 * density : 8 * density, 16 * density,
                getWidth() - 8 * density, getHeight() - (xAxis.isEnabled() ? 20 : 8) * density);
        if (axisLeft.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i <= 4; i++) {
                float value = yMin + (yMax - yMin) * i / 4;
                float y = content.bottom - content.height() * i / 4;
                canvas.drawText(format(axisLeft.getValueFormatter(), value), content.left - 4 * density, y, textPaint);
            }
            canvas.drawLine(content.left, content.top, content.left, content.bottom, textPaint);
        }
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, textPaint);
        if (xAxis.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            List<String> labels = data.getXVals();
            float widest = 1;
            for (String label : labels) {
                widest = Math.max(widest, textPaint.measureText(label) + 4 * density);
            }
            int step = (int) Math.max(1, Math.ceil(widest * labels.size() / content.width()));
            for (int i = 0; i < labels.size(); i += step) {
                canvas.drawText(labels.get(i), xPos(i), content.bottom + 14 * density, textPaint);
            }
        }
        drawData(canvas);
        if (selected != null && markerView != null) {
            markerView.refreshContent(selected, highlight);
            markerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            canvas.save();
            canvas.translate(xPos(selected.getXIndex()) - markerView.getWidth() / 2f,
                    yPos(selected.getVal()) - markerView.getHeight());
            markerView.draw(canvas);
            canvas.restore();
        }
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The description goes at the top right above the plot, where the library draws it at the
        // bottom right.
        canvas.drawText(description, content.right, content.top - 4 * density, textPaint);
    }

    private void computeRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (axisLeft.isStartAtZero()) {
            min = Math.min(0, min);
        }
        max = axisLeft.getAxisMaxValue() != null ? axisLeft.getAxisMaxValue()
                : max + (max - min) * axisLeft.getSpaceTop() / 100;
        yMin = min;
        yMax = max > min ? max : min + 1;
    }

    /** A tap selects the entry of the data set nearest to it at the tapped x index. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || content.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int xIndex = (int) ((event.getX() - content.left) / (content.width() / slotCount()));
            Entry best = null;
            int bestSet = -1;
            List<? extends DataSet<? extends Entry>> sets = data.getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                for (Entry e : sets.get(s).getYVals()) {
                    if (e.getXIndex() == xIndex && (best == null
                            || Math.abs(yPos(e.getVal()) - event.getY()) < Math.abs(yPos(best.getVal()) - event.getY()))) {
                        best = e;
                        bestSet = s;
                    }
                }
            }
            // This Highlight carries no x index or data set, unlike the library's, which names
            // both.
            highlight = best == null ? null : new Highlight();
            selected = highlightEnabled ? best : null;
            invalidate();
            performClick();
            if (selectedListener != null) {
                if (best != null) {
                    selectedListener.onValueSelected(best, bestSet, highlight);
                } else {
                    selectedListener.onNothingSelected();
                }
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
