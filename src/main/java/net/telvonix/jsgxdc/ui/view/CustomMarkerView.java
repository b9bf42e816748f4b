/*
 * A chart marker that writes the highlighted entry's value into one TextView from the given layout
 * each time the chart refreshes it.
 */
package net.telvonix.jsgxdc.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import net.telvonix.jsgxdc.R;

/**
 * The chart marker: shows the value of the selected entry.
 */
public class CustomMarkerView extends MarkerView {

    private TextView tvContent;

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The layout passed in must contain R.id.tvContent, otherwise tvContent stays null.
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The float value is printed as it is, so 12.5 shows as "12.5".
        tvContent.setText(String.valueOf(e.getVal()));
    }
}
