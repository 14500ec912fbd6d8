/*
 * Builds a full-screen modal with four bar charts in a two-by-two grid and fills them with ride
 * totals. It shows either the six months ending at the given month or the three years ending at
 * the given year. The constructor runs layout first, which sizes the four containers, adds a title
 * and an empty chart to each and stores the chart fields. graphMonth or graphYear then reads
 * grouped records from RecordDB, matches them to period labels and gives one data set to each
 * chart. Both graph methods depend on the fields layout assigns, so they must run after it.
 */
package app.symevan.speedo.ui.modal;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.data.db.RecordDB;
import app.symevan.speedo.data.db.RecordEntity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

public class ModalGraph extends MyModalView {

	/**
	 * Header text; graphMonth or graphYear replaces it with the compared range.
	 */
	private TextView txtTitle = null;
	
	/**
	 * Grid cells that each hold a title followed by a chart; layout sizes them.
	 */
	private LinearLayout graph1 = null;
	private LinearLayout graph2 = null;
	private LinearLayout graph3 = null;
	private LinearLayout graph4 = null;
	
	/**
	 * Charts created in layout: chart1 gets distance, chart2 speed, chart3 time and chart4 ride
	 * count, matching the titles added to graph1 to graph4.
	 */
	private BarChart chart1 = null;
	private BarChart chart2 = null;
	private BarChart chart3 = null;
	private BarChart chart4 = null;
	
	/**
	 * Background colour that setChartSetting applies to every chart.
	 */
	private int CHART_BACKGROUND = Color.DKGRAY;
	
	/**
	 * Period that ends the comparison; a month above zero selects the monthly view, otherwise the
	 * yearly view uses only year.
	 */
	private int year=0, month=0;
	
	public ModalGraph(MainActivity activity,int id,int year,int month) {
		super(activity, id);
		LogUtil.log(this,"MODAL  CREATE");
		
		this.year = year;
		this.month= month;
		// layout must come before the graph call because graphMonth and graphYear write into
		// txtTitle and the chart fields that layout assigns.
		layout();
		
		if(month>0) graphMonth();
		else graphYear();
	}
	/**
	 * Looks up the header and the four grid cells and sizes each cell to a quarter of the area
	 * left after the bars. It then adds a title and a configured chart to each cell, in that
	 * order.
	 */
	public void layout() {
		
		txtTitle = (TextView) rootView.findViewById(R.id.top_title);
		ImageButton btnBack = (ImageButton)rootView.findViewById(R.id.top_back);
		// The back button closes the modal with result 0.
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { close(0); }
		});
		
		graph1 = (LinearLayout) rootView.findViewById(R.id.ll_chart1); 
		graph2 = (LinearLayout) rootView.findViewById(R.id.ll_chart2); 
		graph3 = (LinearLayout) rootView.findViewById(R.id.ll_chart3); 
		graph4 = (LinearLayout) rootView.findViewById(R.id.ll_chart4); 
		
		// Cell size is the screen height minus two BAR_HEIGHT, halved, by the screen width minus
		// one BAR_HEIGHT, halved; a 1920x1080 screen with BAR_HEIGHT 120 gives 840 by 480.
		int height = (MainActivity.SCREEN_HEIGHT - MainActivity.BAR_HEIGHT*2)/2;
		int width = (MainActivity.SCREEN_WIDTH - MainActivity.BAR_HEIGHT)/2;
		
		// gap is a quarter of BAR_HEIGHT (30 for 120) and gap5 is twice that; the chart's minimum
		// size is the cell size less gap5, so 780 by 420 in the example.
		int gap = MainActivity.BAR_HEIGHT/4;
		int gap5= gap*2; 
		
		
		int cWidth = width-gap5;
		int cHeight = height-gap5;
		
		// Each cell's existing layout params object is changed and set back so the new size takes
		// effect; padding is half a gap on the sides and a full gap at top and bottom.
		ViewGroup.LayoutParams params = graph1.getLayoutParams();
		params.height = height;
		params.width = width;
		graph1.setLayoutParams(params);
		graph1.setPadding(gap/2, gap, gap/2, gap);
		
		params = graph2.getLayoutParams();
		params.height = height;
		params.width = width;
		graph2.setLayoutParams(params);
		graph2.setPadding(gap/2, gap, gap/2, gap);

		params = graph3.getLayoutParams();
		params.height = height;
		params.width = width;
		graph3.setLayoutParams(params);
		graph3.setPadding(gap/2, gap, gap/2, gap);
		
		params = graph4.getLayoutParams();
		params.height = height;
		params.width = width;
		graph4.setLayoutParams(params);
		graph4.setPadding(gap/2,gap,gap/2,gap);
		
		
		// Titles are half a BAR_HEIGHT tall and as wide as the cell; each label names the metric
		// that the chart in the same cell shows.
		TextView title1 = new TextView(mainActivity);
		title1.setText("이동거리");
		setTitleSetting(title1,width,MainActivity.BAR_HEIGHT/2);
		graph1.addView(title1);

		TextView title2 = new TextView(mainActivity);
		title2.setText("평균속도");
		setTitleSetting(title2,width,MainActivity.BAR_HEIGHT/2);
		graph2.addView(title2);
		
		TextView title3 = new TextView(mainActivity);
		title3.setText("이동시간");
		setTitleSetting(title3,width,MainActivity.BAR_HEIGHT/2);
		graph3.addView(title3);
		
		TextView title4 = new TextView(mainActivity);
		title4.setText("라이딩일");
		setTitleSetting(title4,width,MainActivity.BAR_HEIGHT/2);
		graph4.addView(title4);
		
		
		// Charts are added after the titles, so each chart follows its title in the cell's child
		// order.
		chart1 = new BarChart(mainActivity);
		setChartSetting(chart1,cWidth,cHeight);
		graph1.addView(chart1);
		
		chart2 = new BarChart(mainActivity);
		setChartSetting(chart2,cWidth,cHeight);
		graph2.addView(chart2);
		
		chart3 = new BarChart(mainActivity);
		setChartSetting(chart3,cWidth,cHeight);
		graph3.addView(chart3);
		
		chart4 = new BarChart(mainActivity);
		setChartSetting(chart4,cWidth,cHeight);
		graph4.addView(chart4);

		
	}
	/**
	 * Styles a chart label as white fake-bold text with a grey shadow, pinned to the bottom centre
	 * of a fixed box. The text auto-sizes uniformly between 10 and 100 sp in 1 sp steps so it fits
	 * the box.
	 */
	public void setTitleSetting(TextView title,int width,int height) {
		title.setPadding(0, 0, 0, 5);
		title.setWidth(width);
		title.setHeight(height);
		title.setTextColor(Color.WHITE);
		title.setShadowLayer(5f, 5f, 5f, Color.GRAY);
		title.setPaintFlags(title.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		title.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		
		title.setAutoSizeTextTypeUniformWithConfiguration(10,100,1,TypedValue.COMPLEX_UNIT_SP);
	}
	/**
	 * Gives every chart the same look: a minimum size, no y axes, an empty description, a dark
	 * background, white x-axis labels without the axis line and a y animation of 1000 ms.
	 */
	public void setChartSetting(BarChart chart,int width,int height) {
		
		chart.setMinimumWidth(width);
		chart.setMinimumHeight(height);
		
		// The variable first holds the left axis despite its name. With both y axes off, the
		// charts show no scale, so the value labels set in graphMonth and graphYear are the only
		// numbers drawn.
		YAxis rightAxis = chart.getAxisLeft();
		rightAxis.setEnabled(false);	
		
		rightAxis = chart.getAxisRight();
		rightAxis.setEnabled(false);	
				
		chart.setDescription("");
		chart.animateY(1000);

		chart.setBackgroundColor(CHART_BACKGROUND);
				
		XAxis xAxis = chart.getXAxis();
		xAxis.setEnabled(true);
		xAxis.setTextSize(10);
		xAxis.setTextColor(Color.WHITE);
		xAxis.setDrawLabels(true);
		xAxis.setSpaceBetweenLabels(1);
		xAxis.setDrawAxisLine(false);
	}
	/**
	 * Builds six yyyyMM keys ending at year and month, queries RecordDB for that range, and gives
	 * each chart one bar for each month that has a matching record.
	 */
	public void graphMonth() {
		
		MainActivity.log(this, "YEAR MONTH["+year+"]["+month+"]");
		// Starting from month+1 lets the first pre-decrement yield the selected month itself, and
		// dropping below 1 wraps to 12 of the year before. For 2024 and month 3 the keys are
		// 202310 to 202403, stored oldest first because slot 5-i is filled as i grows.
		int newYear = year, newMonth = month+1;
		String[] days = new String[6];
		String old = null;
		
		for (int i=0;i<6;i++) {
			if (--newMonth<1) { newMonth = 12; newYear--; }
			old = String.format("%d%02d",newYear,newMonth);
			MainActivity.log(this," MONTH ["+i+"]"+old);
			days[5-i] = old;
		}
		
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>(); //km
		ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>(); //hour
		ArrayList<BarEntry> yVals3 = new ArrayList<BarEntry>(); //k
		ArrayList<BarEntry> yVals4 = new ArrayList<BarEntry>(); //day
		
		// Axis labels are yy/MM, so 202310 becomes 23/10; each label's index is the x index given
		// to that month's BarEntry.
		for (int i=0;i<6;i++) xVals.add(days[i].substring(2, 4)+"/"+days[i].substring(4));
		
		// The query receives the oldest and newest keys, 202310 and 202403 in the example, and the
		// title shows only their month parts, 10-03.
		ArrayList<RecordEntity> arr = new RecordDB(mainActivity).selectGraphMonthList(days[0],days[5]);
		this.txtTitle.setText("월간비교 [ "+days[0].substring(4)+"-"+days[5].substring(4)+" 월 ]");
		
		MainActivity.log(this,"GRAPH MONTH LIST["+arr.size()+"]");
		
		// Records are matched by comparing rideDate with the key minus its first two digits, 2403
		// for 202403. Because of the break, only the first matching record per month is used. A
		// month with no match adds no entry, so its bar is missing rather than zero.
		for (int i=0;i<6;i++) {
			old = days[i].substring(2);
			for (int j=0;j<arr.size();j++) {
				RecordEntity re = arr.get(j);
				if (old.equals(re.getRideDate())==false) continue;
				MainActivity.log(this,"MON["+old+"] RIDE DAY["+re.getRideDate()+"]");
				
				int cnt = re.getRideCnt();
				int hour= re.getRideHour();
				int k   = re.getRideSpeed();
				double dist = re.getRideMeter();
				
				MainActivity.log("SET["+j+"]"+cnt);
				// All four lists get an entry at the same index i, which keeps the four charts
				// aligned; the distance is narrowed to float for the chart.
				yVals1.add(new BarEntry((float)dist, i));
				yVals2.add(new BarEntry(hour, i));
				yVals4.add(new BarEntry(cnt, i));
				yVals3.add(new BarEntry(k, i));
				break;
			}
		}
		
		// Each list becomes an unlabelled data set with its own colour template and white value
		// text.
		BarDataSet set4 = new BarDataSet(yVals4, null);
		set4.setColors(ColorTemplate.COLORFUL_COLORS); 
		set4.setValueTextColor(Color.WHITE);

		BarDataSet set1 = new BarDataSet(yVals1, null);
		BarDataSet set2 = new BarDataSet(yVals2, null);
		BarDataSet set3 = new BarDataSet(yVals3, null);
		
		set1.setColors(ColorTemplate.LIBERTY_COLORS); 
		set2.setColors(ColorTemplate.PASTEL_COLORS); 
		set3.setColors(ColorTemplate.JOYFUL_COLORS); 
		
		set1.setValueTextColor(Color.WHITE);
		set2.setValueTextColor(Color.WHITE);
		set3.setValueTextColor(Color.WHITE);
		
		// Distance labels keep one decimal, so 12.34 shows as 12.3km. Hours, speed and count are
		// truncated by the int cast, so 2.9 shows as 2H.
		ValueFormatter vf1 = new ValueFormatter() { @Override public String getFormattedValue(float value, Entry entry, int arg2, ViewPortHandler viewPortHandler) { return String.format("%.1fkm", value); } };
		ValueFormatter vf2 = new ValueFormatter() { @Override public String getFormattedValue(float value, Entry entry, int arg2, ViewPortHandler viewPortHandler) { return ((int)value)+"H"; } };
		ValueFormatter vf3 = new ValueFormatter() { @Override public String getFormattedValue(float value, Entry entry, int arg2, ViewPortHandler viewPortHandler) { return ((int)value)+"km/h"; } };
		ValueFormatter vf4 = new ValueFormatter() { @Override public String getFormattedValue(float value, Entry entry, int arg2, ViewPortHandler viewPortHandler) { return ((int)value)+"건"; } };
		
		BarData data;
		// Each BarData pairs the shared labels with one set: counts go to chart4, hours to chart3,
		// speed to chart2 and distance to chart1, matching the cell titles.
		data = new BarData(xVals, set4);
		data.setValueTextSize(13);
		data.setValueFormatter(vf4);
		
		// Only chart4 has its legend labels replaced by the period labels.
		chart4.getLegend().setComputedLabels(xVals);
		chart4.setData(data);

		data = new BarData(xVals, set2);
		data.setValueTextSize(13);
		data.setValueFormatter(vf2);
		
		chart3.setData(data);

		data = new BarData(xVals, set3);
		data.setValueTextSize(13);
		data.setValueFormatter(vf3);
	
		chart2.setData(data);
		
		data = new BarData(xVals, set1);
		data.setValueTextSize(13);
		data.setValueFormatter(vf1);
		
		chart1.setData(data);
		
		
	}
	/**
	 * Follows the same steps as graphMonth over three calendar years ending at year. The keys are
	 * yyyy strings, 2022, 2023 and 2024 for 2024; the axis labels are their last two digits, 22 to
	 * 24, and the title shows 22-24.
	 */
	public void graphYear() {
		
		int newYear = year;
		String[] days = new String[3];
		String old = null;
		
		for (int i=0;i<3;i++) {
			old = String.format("%d",newYear);
			MainActivity.log(this,"["+i+"]"+old);
			days[2-i] = old;
			newYear--;
		}
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>(); //km
		ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>(); //hour
		ArrayList<BarEntry> yVals3 = new ArrayList<BarEntry>(); //k
		ArrayList<BarEntry> yVals4 = new ArrayList<BarEntry>(); //day
		
		for (int i=0; i<3; i++) 
			xVals.add(days[i].substring(2, 4));
		
		ArrayList<RecordEntity> arr = new RecordDB(mainActivity).selectGraphYearList(days[0],days[2]);
		this.txtTitle.setText("년간비교 [ "+days[0].substring(2)+"-"+days[2].substring(2)+" 년 ]");
		
		// Yearly records are matched against the full four-digit key, while the monthly view
		// compares the shortened key. Again the first match wins, and a year with no record leaves
		// a gap.
		for (int i=0;i<3;i++) {
			old = days[i];
			for (int j=0;j<arr.size();j++) {
				RecordEntity re = arr.get(j);
				if (old.equals(re.getRideDate())==false) continue;
				
				int cnt = re.getRideCnt();
				int hour= re.getRideHour();
				int k   = re.getRideSpeed();
				double dist = re.getRideMeter();
				
				MainActivity.log("SET["+j+"]"+cnt);
				yVals1.add(new BarEntry((float)dist, i));
				yVals2.add(new BarEntry(hour, i));
				yVals4.add(new BarEntry(cnt, i));
				yVals3.add(new BarEntry(k, i));
				break;
			}
		}
		
		
		BarDataSet set4 = new BarDataSet(yVals4, null);
		set4.setColors(ColorTemplate.COLORFUL_COLORS); 
		set4.setValueTextColor(Color.WHITE);

		BarDataSet set1 = new BarDataSet(yVals1, null);
		BarDataSet set2 = new BarDataSet(yVals2, null);
		BarDataSet set3 = new BarDataSet(yVals3, null);
		
		set1.setColors(ColorTemplate.LIBERTY_COLORS); 
		set2.setColors(ColorTemplate.PASTEL_COLORS); 
		set3.setColors(ColorTemplate.JOYFUL_COLORS); 
		
		set1.setValueTextColor(Color.WHITE);
		set2.setValueTextColor(Color.WHITE);
		set3.setValueTextColor(Color.WHITE);
		
		ValueFormatter vf1 = new ValueFormatter() { @Override public String getFormattedValue(float value, Entry entry, int arg2, ViewPortHandler viewPortHandler) { return String.format("%.1fkm", value); } };
		ValueFormatter vf2 = new ValueFormatter() { @Override public String getFormattedValue(float value, Entry entry, int arg2, ViewPortHandler viewPortHandler) { return ((int)value)+"H"; } };
		ValueFormatter vf3 = new ValueFormatter() { @Override public String getFormattedValue(float value, Entry entry, int arg2, ViewPortHandler viewPortHandler) { return ((int)value)+"km/h"; } };
		ValueFormatter vf4 = new ValueFormatter() { @Override public String getFormattedValue(float value, Entry entry, int arg2, ViewPortHandler viewPortHandler) { return ((int)value)+"건"; } };
		
		BarData data;
		data = new BarData(xVals, set4);
		data.setValueTextSize(13);
		data.setValueFormatter(vf4);
		
		chart4.getLegend().setComputedLabels(xVals);
		chart4.setData(data);

		data = new BarData(xVals, set2);
		data.setValueTextSize(13);
		data.setValueFormatter(vf2);
		
		chart3.setData(data);

		data = new BarData(xVals, set3);
		data.setValueTextSize(13);
		data.setValueFormatter(vf3);
		
		chart2.setData(data);
		
		data = new BarData(xVals, set1);
		data.setValueTextSize(13);
		data.setValueFormatter(vf1);
		
		chart1.setData(data);
		
	}
	
	
	/**
	 * Only logs; the modal holds nothing of its own that needs freeing here.
	 */
	@Override
	public void release() {
		LogUtil.log(this,"MODAL  RELEASE");

	}
	

}
