// Stand-in for MPAndroidChart 2.x's ComponentBase (com.github.mikephil.charting), which no registry serves: whether a chart part (axis, legend) is shown.
package com.github.mikephil.charting.components;

public class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
