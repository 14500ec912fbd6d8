// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.charts.BarLineChartBase): a chart view
// keeping its data, axes, legend and description. It draws the data plainly, spread over the view:
// the x slots are the labels (or the highest x index + 1), the y range runs from 0 (or the lowest
// value) to the highest value. Axes, legend and description are kept but not drawn; there is no
// animation or scrolling.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineChartBase<T extends ChartData<?>> extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String description;
    protected T data;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public void setDescription(String description) { this.description = description; }

    public String getDescription() { return description; }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() { return data; }

    /** Drawn at once: the stand-in plays no animation. */
    public void animateX(int durationMillis) { }

    public void animateY(int durationMillis) { }

    /** Redraws; safe from any thread. */
    public void notifyDataSetChanged() { postInvalidate(); }

    /** All x slots are always shown, so this only redraws. */
    public void moveViewToX(float xIndex) { postInvalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        int slots = data.getXVals().size();
        float min = 0, max = 0;
        for (DataSet<?> set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                slots = Math.max(slots, e.getXIndex() + 1);
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (slots == 0 || max == min) return;
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft(), top = getPaddingTop() + 14 * density;
        float width = getWidth() - getPaddingRight() - left, bottom = getHeight() - getPaddingBottom();
        drawData(canvas, width / slots, left, top, bottom, min, max, density);
    }

    /** Draws the data sets; x slot i spans left + i * slot, a value v sits at y(v, ...). */
    protected abstract void drawData(Canvas canvas, float slot, float left, float top, float bottom,
                                     float min, float max, float density);

    protected static float y(float val, float top, float bottom, float min, float max) {
        return bottom - (val - min) / (max - min) * (bottom - top);
    }
}
