// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.charts.BarChart): draws each entry as
// a plain bar in its data set's colour, with its value (through the set's formatter) above it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, float slot, float left, float top, float bottom,
                            float min, float max, float density) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSets().size(); s++) {
            BarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getYVals().size(); i++) {
                BarEntry e = set.getYVals().get(i);
                float x = left + e.getXIndex() * slot;
                float y = y(e.getVal(), top, bottom, min, max);
                float zero = y(0, top, bottom, min, max);
                paint.setColor(set.getColor(i));
                canvas.drawRect(x + slot * 0.15f, Math.min(y, zero), x + slot * 0.85f, Math.max(y, zero), paint);
                if (set.isDrawValuesEnabled()) {
                    String text = set.getValueFormatter() != null
                            ? set.getValueFormatter().getFormattedValue(e.getVal(), e, s, viewPortHandler)
                            : String.valueOf(e.getVal());
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(set.getValueTextSize() * density);
                    // A negative bar's label sits just above the zero line, over the bar's upper
                    // end, while MPAndroidChart draws a negative value's label beyond the bar's
                    // lower end.
                    canvas.drawText(text, x + slot / 2, Math.min(y, zero) - 2 * density, paint);
                }
            }
        }
    }
}
