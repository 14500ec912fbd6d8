/*
 * Plots a ride as a scrolling two-line chart beside a large speed readout: data set 0 carries each
 * point's speed and data set 1 its parsed data value, both keyed to a running x index with one
 * distance label per step. The constructor builds empty chart data through setChart and then calls
 * loadPoint, which replays the stored points of the current ride inside an AsynchAction callback.
 * drawSkin then appends RecordData.lastPoint one point at a time, but only once isLoadComplete is
 * set, so live points never interleave with the replay. drawClear rebuilds the chart and restarts
 * the index at 0.
 */
package app.symevan.speedo.ui.skin;

import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.R;
import app.symevan.speedo.asynch.AsynchAction;
import app.symevan.speedo.asynch.AsynchCallBack;
import app.symevan.speedo.data.db.RecordDB;
import app.symevan.speedo.data.db.RecordPoint;
import app.symevan.speedo.data.gps.RecordData;
import app.symevan.speedo.ui.fragment.SpeedoFragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

public class SkinGraph extends MySkin {
    private boolean log = false;
    private TextView txtSpeed = null;
    private LineChart chart = null;
    /**
     * Next x position for an entry; it equals the number of x labels added since setChart built
     * the data, which keeps both data sets aligned with the labels.
     */
    private int index = 0;
    /**
     * Set on every exit from the load callback, including the empty and failing ones, and read by
     * drawSkin as its gate for appending live points.
     */
    private boolean isLoadComplete = false;
    public SkinGraph(MainActivity mainActivity) {
        super(mainActivity, R.layout.skin_graph);

        chart = rootView.findViewById(R.id.chart);

        // 속도
        txtSpeed = rootView.findViewById(R.id.txt_speed);
        txtSpeed.setTypeface(MainActivity.font());
        txtSpeed.setTextColor(speedColor);
        txtSpeed.setShadowLayer(5, 5, 5, Color.DKGRAY);
        txtSpeed.setPaintFlags(txtSpeed.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        txtSpeed.setText("0");
        txtSpeed.invalidate();
        txtSpeed.setAutoSizeTextTypeUniformWithConfiguration(80, 100, 10, 2);
        // 차트 생성
        setChart();
        // Must follow setChart, since the load callback reads the LineData that setChart installs
        // and returns early if there is none.
        loadPoint();
    }
    // 주행 기록 불러오기
    public void loadPoint()
    {
        new AsynchAction(0, new AsynchCallBack() {
            @Override
            public void onAsynchAction(int i) {
                String rideId = RecordData.getInstance().getRideId();
                // A missing ride id, or one shorter than 8 characters, counts as no ride; the flag
                // is still set so live drawing can begin.
                if (rideId == null || rideId.length() < 8) {
                    isLoadComplete = true;
                    MainActivity.log(log, this,"SKIN GRAPH DATA WITHOUT");
                    return;
                }
                RecordDB record = new RecordDB(getActivity());
                ArrayList<RecordPoint> list = record.selectPointList(rideId, 0);
                if (list == null || list.size() < 1)
                {
                    isLoadComplete = true;
                    MainActivity.log(log, this,"저장된 경로가 없습니다.. ");
                    return;
                }
                MainActivity.log(log, this,"저장된 경로"+list.size());
                LineData lineData = chart.getLineData();
                if (lineData == null)
                {
                    MainActivity.log(log, this,"LINE DATA NULL ");
                    isLoadComplete = true;
                    return;
                }
                // Starts at the second stored point; each entry sits at x index, the number of
                // labels before it, so the first plotted point is at x 0 beside the first label.
                for(int j = 1; j< list.size(); j++) {
                    try{
                        RecordPoint point = list.get(j);
                        // A title "12" becomes the label "12km"; a null or empty title gives an
                        // empty label, so every entry still gets exactly one x label.
                        String kilo = point.getTitle() != null && point.getTitle().length() >= 1? point.getTitle()+"km" : "";
                        float speed = point.getSpeed();
                        // If the data string does not parse, the exception is caught below before
                        // any label or entry is added and before index moves, so that point is
                        // skipped without shifting the alignment.
                        float gauge = Float.parseFloat(point.getData());
                        lineData.addXValue(kilo);
                        lineData.addEntry(new Entry(speed, index), 0);
                        lineData.addEntry(new Entry(gauge, index), 1);
                        index++;
                        MainActivity.log(log, this, "START ENTRY CHART["+index+"]["+kilo+"]["+speed+"]["+gauge+"]");
                    }catch (Exception e)
                    {
                        MainActivity.err(e);
                    }

                }
                list.clear();
                // Drops any live point that arrived during the replay, so drawSkin does not append
                // it after the stored points.
                RecordData.lastPoint = null;
                chart.notifyDataSetChanged();
                // Index is one past the last entry here: with 5 stored points, entries sit at 0 to
                // 3, index is 4, and the view scrolls to 3.
                chart.moveViewToX(index-1);
                isLoadComplete = true;
            }
        }).execute();
    }

    
    // 차트 설정
    public void setChart()
    {
        // These lists start empty, so the chart begins with no labels or entries, and calling this
        // method again discards everything plotted before.
        ArrayList<String> arrayListDisplay = new ArrayList<>();
        ArrayList<Entry> arrayListSpeed = new ArrayList<>();
        ArrayList<Entry> arrayListGauge = new ArrayList<>();
        LineDataSet dataSetSpeed = new LineDataSet(arrayListSpeed, "평속");
        dataSetSpeed.setColor(Color.YELLOW);
        dataSetSpeed.setDrawCircleHole(false);
        dataSetSpeed.setDrawCircles(false);
        dataSetSpeed.setDrawFilled(false);
        dataSetSpeed.setDrawValues(false);
        // This later call wins, so the speed line is filled at alpha 50 while the other line stays
        // unfilled.
        dataSetSpeed.setDrawFilled(true);
        dataSetSpeed.setFillAlpha(50);
        dataSetSpeed.setLineWidth(6);

        LineDataSet dataSetGauge = new LineDataSet(arrayListGauge, "구간");
        dataSetGauge.setColor(Color.RED);
        dataSetGauge.setDrawCircleHole(false);
        dataSetGauge.setDrawCircles(false);
        dataSetGauge.setDrawFilled(false);
        dataSetGauge.setDrawValues(false);
        dataSetGauge.setLineWidth(2);
        
        chart.setMinimumWidth(SpeedoFragment.skinWidth-50);
        chart.setMinimumHeight(SpeedoFragment.skinHeight-50);
        chart.getAxisRight().setEnabled(false);
        chart.setDescription("");
        chart.getXAxis().setTextColor(Color.WHITE);
        chart.getXAxis().setTextSize(12);
        chart.getAxisLeft().setTextColor(Color.WHITE);
        chart.getAxisLeft().setTextSize(12);

        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setTextColor(Color.WHITE);
        legend.setTextSize(10);
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);

        // The order of addDataSet fixes index 0 for speed and 1 for the second line, which the
        // addEntry calls in loadPoint and drawSkin rely on.
        LineData lineData = new LineData(arrayListDisplay);
        lineData.addDataSet(dataSetSpeed);
        lineData.addDataSet(dataSetGauge);
        chart.setData(lineData);
        chart.getRootView();
        // Converts dp to pixels: at density 2.0 the sides and top get 10 px and the bottom 50 px.
        float scale = getActivity().getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (5 * scale);
        int dpBottom = (int) (25 * scale);
        skinContainer.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpBottom);
    }




    // 속도계 초기화
    @Override
    public void drawClear() {
        txtSpeed.setText("0");
        setChart();
        // Reset after the fresh, empty data is in place, so the next appended entry lands at x 0
        // beside the first new label.
        index = 0;
    }

    
    // 속도계 및 주행기록 정보 그리기
    @Override
    public void drawSkin() {
        txtSpeed.setText(speedStr);
        if (RecordData.lastPoint != null && isLoadComplete) {
            try{
                LineData lineData = chart.getLineData();
                String kilo = RecordData.lastPoint.getTitle();
                float speed = RecordData.lastPoint.getSpeed();
                float gauge = Float.parseFloat(RecordData.lastPoint.getData());
                // Cleared before the limit check, so a point above MainService.limitMax is dropped
                // rather than tried again on the next draw.
                RecordData.lastPoint = null;
                if (speed > MainService.limitMax || gauge > MainService.limitMax)
                    return;
                kilo = kilo != null && kilo.length() >= 1? kilo+"km" : "";
                lineData.addXValue(kilo);
                lineData.addEntry(new Entry(speed, index), 0);
                lineData.addEntry(new Entry(gauge, index), 1);
                chart.notifyDataSetChanged();
                // Scrolls to the entry just added; index advances only afterwards, leaving it one
                // past the last entry, the same state loadPoint leaves.
                chart.moveViewToX(index);
                MainActivity.log(log, this, "ADD ENTRY["+index+"]["+kilo+"]["+speed+"]["+gauge+"]");
                index++;
            }catch (Exception e)
            {
                MainActivity.err(e);
            }

        }
    }
    /**
     * Holds no timer or callback, so there is nothing to stop.
     */
    @Override
    public void release() {

    }
}
