// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.charts.LineChart): draws each data set
// as a plain line in its colour and width, filled below when the set asks for it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() { return data; }

    @Override
    protected void drawData(Canvas canvas, float slot, float left, float top, float bottom,
                            float min, float max, float density) {
        for (LineDataSet set : data.getDataSets()) {
            if (set.getYVals().isEmpty()) continue;
            Path line = new Path();
            float firstX = 0, lastX = 0;
            for (int i = 0; i < set.getYVals().size(); i++) {
                Entry e = set.getYVals().get(i);
                lastX = left + (e.getXIndex() + 0.5f) * slot;
                float y = y(e.getVal(), top, bottom, min, max);
                if (i == 0) { line.moveTo(lastX, y); firstX = lastX; } else line.lineTo(lastX, y);
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(lastX, bottom);
                fill.lineTo(firstX, bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            // Only the path is stroked, and no circles mark the points whatever
            // isDrawCirclesEnabled or isDrawCircleHoleEnabled say, while MPAndroidChart draws
            // circles with holes by default.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(line, paint);
        }
    }
}
