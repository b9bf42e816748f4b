// Stand-in for MPAndroidChart 2.x's Legend (com.github.mikephil.charting), which no registry serves: the legend; this stand-in draws none, only keeps whether it is enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
