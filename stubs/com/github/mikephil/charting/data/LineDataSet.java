// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.LineDataSet): a line's entries
// with its width, fill and circle settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    /**
     * 1 dp; MPAndroidChart defaults to 2.5 dp and clamps set widths to 0.2–10.
     */
    private float lineWidth = 1f;
    private boolean drawFilled;
    /**
     * Cyan; MPAndroidChart's default fill is rgb(140, 234, 255).
     */
    private int fillColor = Color.CYAN;
    private int fillAlpha = 85;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** In dp. */
    public void setLineWidth(float width) { lineWidth = width; }
    public float getLineWidth() { return lineWidth; }

    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }
    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setFillColor(int color) { fillColor = color; }
    public int getFillColor() { return fillColor; }

    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public int getFillAlpha() { return fillAlpha; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
}
