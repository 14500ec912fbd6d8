// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.DataSet): a labelled list of
// entries with its colours and value text settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> yVals;
    private final String label;
    /**
     * Cyan by default; MPAndroidChart's default colour is the lighter blue rgb(140, 234, 255).
     */
    private int[] colors = { Color.CYAN };
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 10f;
    private boolean drawValues = true;
    private ValueFormatter valueFormatter;

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<T> getYVals() { return yVals; }

    public String getLabel() { return label; }

    public void setColor(int color) { colors = new int[] { color }; }

    public void setColors(int[] colors) { this.colors = colors; }

    /** The colour of the entry at index; the colours repeat. */
    public int getColor(int index) { return colors[index % colors.length]; }

    public void setValueTextColor(int color) { valueTextColor = color; }
    public int getValueTextColor() { return valueTextColor; }

    /** In dp. */
    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
}
