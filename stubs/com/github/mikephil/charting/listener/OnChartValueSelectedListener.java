// Stand-in for MPAndroidChart 2.x's OnChartValueSelectedListener (com.github.mikephil.charting), which no registry serves: told when a tap selects an entry, or selects none.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
