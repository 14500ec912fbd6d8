// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.components.Legend).
package com.github.mikephil.charting.components;

import java.util.List;

public class Legend extends ComponentBase {
    public enum LegendPosition { RIGHT_OF_CHART_INSIDE }

    /**
     * Null until set; MPAndroidChart starts at BELOW_CHART_LEFT.
     */
    private LegendPosition position;
    private List<String> computedLabels;

    public void setPosition(LegendPosition position) { this.position = position; }
    public LegendPosition getPosition() { return position; }

    public void setComputedLabels(List<String> labels) { computedLabels = labels; }
    public List<String> getComputedLabels() { return computedLabels; }
}
