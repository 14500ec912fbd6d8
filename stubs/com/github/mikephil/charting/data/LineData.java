// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.LineData).
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {
    public LineData(List<String> xVals) {
        super(xVals);
    }

    /** Appends the entry to the data set at dataSetIndex. */
    public void addEntry(Entry entry, int dataSetIndex) {
        getDataSets().get(dataSetIndex).getYVals().add(entry);
    }
}
