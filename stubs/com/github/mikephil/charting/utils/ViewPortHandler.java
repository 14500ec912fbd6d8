// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.utils.ViewPortHandler): a chart's view
// port; here only handed to value formatters.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
