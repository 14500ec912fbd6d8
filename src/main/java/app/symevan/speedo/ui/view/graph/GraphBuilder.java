/*
 * Builds an MPAndroidChart bar chart from ten fixed values labelled by year and attaches it to a
 * view group when one is given. All the work happens in the constructor, and the activity and
 * listener are kept as fields.
 */
package app.symevan.speedo.ui.view.graph;

import android.view.ViewGroup;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.ui.view.map.MapBuildListener;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class GraphBuilder {
    private MainActivity mainActivity;
    private MapBuildListener listener;

    public GraphBuilder(MainActivity mainActivity, MapBuildListener listener) {
        // Passes a null view group, so the chart is built but neither sized nor added to any view.
        this(mainActivity, null, listener);
    }

    public GraphBuilder(MainActivity mainActivity, ViewGroup viewGroup, MapBuildListener listener){
        this.mainActivity = mainActivity;
        this.listener = listener;

        // Each BarEntry takes its x index as the second argument, and that index picks the label
        // at the same position in the labels list, e.g. index 0 pairs 945 with "2008".
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(945f, 0));
        entries.add(new BarEntry(1040f, 1));
        entries.add(new BarEntry(1133f, 2));
        entries.add(new BarEntry(1240f, 3));
        entries.add(new BarEntry(1369f, 4));
        entries.add(new BarEntry(1487f, 5));
        entries.add(new BarEntry(1501f, 6));
        entries.add(new BarEntry(1645f, 7));
        entries.add(new BarEntry(1578f, 8));
        entries.add(new BarEntry(1695f, 9));

        ArrayList<String> labels = new ArrayList<>();
        labels.add("2008");
        labels.add("2009");
        labels.add("2010");
        labels.add("2011");
        labels.add("2012");
        labels.add("2013");
        labels.add("2014");
        labels.add("2015");
        labels.add("2016");
        labels.add("2017");

        BarChart chart = new BarChart( mainActivity );
        if( viewGroup != null ) {
            // The minimum height is the group's current height minus 20; getHeight() only reports
            // a real size once the group has been laid out, so build after layout.
            chart.setMinimumHeight( viewGroup.getHeight() - 20 );
        }
        BarDataSet dataset = new BarDataSet(entries, null);
        chart.animateY(2000);
        BarData data = new BarData(labels, dataset);
        dataset.setColors(ColorTemplate.JOYFUL_COLORS);
        chart.setData(data);
        if( viewGroup != null ) {
            viewGroup.addView( chart );
        }

    }
}
