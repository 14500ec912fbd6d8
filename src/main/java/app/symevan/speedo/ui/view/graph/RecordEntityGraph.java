/*
 * Turns a list of recorded points into an MPAndroidChart line chart with three series: altitude as
 * a filled blue area, average speed as a thick red line, and section speed as a thinner yellow
 * line without value labels. The list is held from construction and read only when getGraph is
 * called. Each point supplies one x position, labelled by its title.
 */
package app.symevan.speedo.ui.view.graph;

import android.graphics.Color;
import android.view.View;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.data.db.RecordPoint;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

public class RecordEntityGraph {

    private MainActivity mainActivity;

    private ArrayList<RecordPoint> list;

    public RecordEntityGraph(MainActivity mainActivity, ArrayList<RecordPoint> list) {
        this.mainActivity = mainActivity;
        this.list = list;
    }

    public View getGraph( int width, int height) throws Exception {
        // A null or empty list yields null and a log line instead of a chart, so callers must
        // check the result.
        if( list == null || list.size() < 1) {
            LogUtil.log(this, "GRAPH LIST SIZE NULL");
            return null;
        }

        ArrayList<Entry> zset = new ArrayList<>();
        ArrayList<Entry> lapset = new ArrayList<>();
        ArrayList<Entry> speedset = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        for( int i = 0; i < list.size(); i++ ) {
            RecordPoint point = list.get(i);
            // All three series and the labels share index i, so point i lands at the same x
            // position in every line.
            zset.add(new Entry((float) point.getZ(), i));
            speedset.add(new Entry(point.getSpeed(), i));
            // Section speed is parsed from the point's data string; a non-numeric or null value
            // throws, and getGraph passes the exception up.
            lapset.add(new Entry(Float.parseFloat(point.getData()), i));
            labels.add(point.getTitle());
        }

        LineChart chart = new LineChart( mainActivity );
        chart.setMinimumHeight( height );
        // With the right axis disabled, every series is read against the left axis, so altitude
        // and the two speeds share one scale.
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(true);
        chart.getLegend().setTextColor(Color.WHITE);
        chart.getLegend().setTextSize(14);
        chart.setDescription("");
        chart.getXAxis().setTextColor(Color.WHITE);
        chart.getXAxis().setTextSize(12f);
        chart.getAxisLeft().setTextColor(Color.WHITE);
        chart.getAxisLeft().setTextSize(12f);
        chart.animateX(1000);

        LineData lineData = new LineData(labels);
        LineDataSet zlineDataSet = new LineDataSet(zset, "고도");
        zlineDataSet.setColor(Color.BLUE);
        zlineDataSet.setDrawCircleHole(false);
        zlineDataSet.setDrawCircles(false);
        zlineDataSet.setValueTextColor(Color.BLUE);
        zlineDataSet.setDrawFilled(true);
        zlineDataSet.setFillColor(Color.BLUE);
        zlineDataSet.setValueTextSize(12f);
        lineData.addDataSet(zlineDataSet);

        LineDataSet speedlineDataSet = new LineDataSet(speedset, "평속");
        speedlineDataSet.setColor(Color.RED);
        speedlineDataSet.setDrawCircleHole(false);
        speedlineDataSet.setDrawCircles(false);
        speedlineDataSet.setDrawFilled(false);
        speedlineDataSet.setValueTextSize(10f);
        speedlineDataSet.setLineWidth(4f);
        speedlineDataSet.setValueTextColor(Color.RED);
        lineData.addDataSet(speedlineDataSet);

        LineDataSet lapSet = new LineDataSet(lapset, "구간속도");
        lapSet.setColor(Color.YELLOW);
        lapSet.setLineWidth(2f);
        lapSet.setDrawCircleHole(false);
        lapSet.setDrawCircles(false);
        lapSet.setDrawFilled(false);
        lapSet.setDrawValues(false);
        lineData.addDataSet(lapSet);
        chart.setData(lineData);

        // The chart has no parent yet, so getRootView() returns the chart itself.
        return chart.getRootView();
    }

}
