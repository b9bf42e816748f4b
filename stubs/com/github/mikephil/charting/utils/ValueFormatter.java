// Stand-in for MPAndroidChart 2.x's ValueFormatter (com.github.mikephil.charting), which no registry serves: turns a value into its label.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {

    String getFormattedValue(float value);
}
