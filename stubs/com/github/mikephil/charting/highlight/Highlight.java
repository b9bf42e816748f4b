// Stand-in for MPAndroidChart 2.x's Highlight (com.github.mikephil.charting), which no registry serves: the selection handed to OnChartValueSelectedListener.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
