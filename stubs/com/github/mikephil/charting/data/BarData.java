// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.BarData).
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    public BarData(List<String> xVals, BarDataSet set) {
        super(xVals);
        addDataSet(set);
    }
}
