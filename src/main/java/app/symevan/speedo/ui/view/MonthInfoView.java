/*
 * Sums a list of ride records into six summary tiles: distance, average speed, total time as
 * day:hour, calories, number of ride-date changes and summed ride count. The constructor binds the
 * tiles from the given layout and runs init, which sizes them and shows zeros. After that, each
 * setRecordList call clears the tiles with reset, adds up the records and writes the results.
 * getRideMeter and setTotalTime format values for the distance and time tiles.
 */
package app.symevan.speedo.ui.view;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.LinearLayout;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.data.db.RecordEntity;
import app.symevan.speedo.ui.view.obj.TextBox;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

public class MonthInfoView {
	private int width,height;
	
	private LinearLayout layout;
	private MainActivity mainActivity;
	
	private TextBox box1, box2, box3, box4,box5,box6;
	
	public final int PADDING = 1;
	
	private int totalKm = 0;
	private String totalTime = "";
	private int totalCnt = 0;
	private int rideCnt = 0;
	private int totalDay = 0;
	
	/**
	 * The tiles stay null until init runs here, so setRecordList and reset only work on an
	 * instance built through this constructor.
	 */
	public MonthInfoView(MainActivity mainActivity,LinearLayout layout, int width, int height) {
		this.mainActivity = mainActivity;
		this.layout = layout;
		this.width = width;
		this.height = height;
		init();
	}
	
	public void init(){
		/** TXT TITLE */

        box1 = (TextBox) layout.findViewById(R.id.txt_box1);
		box2 = (TextBox) layout.findViewById(R.id.txt_box2);
		box3 = (TextBox) layout.findViewById(R.id.txt_box3);
		box4 = (TextBox) layout.findViewById(R.id.txt_box4);
        
        box5 = (TextBox) layout.findViewById(R.id.txt_box5);
		box6 = (TextBox) layout.findViewById(R.id.txt_box6);
		
		/** BOX SIZE SETING */
		int rowHeight = (height - 50) / 2;
		box1.setSize(0, rowHeight);
        box2.setSize(0, rowHeight);
        box3.setSize(0, rowHeight);
        box4.setSize(0, rowHeight);
        box5.setSize(0, rowHeight);
        box6.setSize(0, rowHeight);
		
		/** BOX TITLE */
        box1.setTitle("총거리(km)");
        box2.setTitle("평균속도(km/h)");
        box3.setTitle("총시간(일:시간)");
        box4.setTitle("총칼로리(cal)");
        box5.setTitle("라이딩일");
        box6.setTitle("기록건수");
        
        /** BOX DEFALT VALUE */
        box1.setValue("0", 2, 17);
        box2.setValue("0", 2, 17);
        box3.setValue("0", 2, 17);
        box4.setValue("0", 2, 17);
        box5.setValue("0", 2, 17);
        box6.setValue("0", 2, 17);
	}
	
	public void reset(){
		/** BOX DEFALT VALUE */
        box1.setValue("0");
        box2.setValue("0");
        box3.setValue("0");
        box4.setValue("0");
        box5.setValue("0");
        box6.setValue("0");
	}
	
	/**
	 * reset runs first, so a null or empty list leaves every tile at "0" instead of showing the
	 * previous month's figures.
	 */
	public void setRecordList(ArrayList<RecordEntity> recordList){
		reset();
		if(recordList == null || recordList.size()<1) {
			return;
		}
		
		RecordEntity record = null;
        int totalCnt = 0;
        double totalMeter = 0;
        int totalTime = 0;
        int rideCnt = 0;
        String rideDate = null;
        // Starting from "" makes the first record count as a new date. After that, a date counts
        // only when it differs from the record just before it. The result is the number of
        // distinct days only if the list is grouped by date: dates A, A, B, A give 3.
        String preDate = "";
        double totalCal = 0;
        
        for(int i = 0 ; i < recordList.size();i++){
        	record = recordList.get(i);
        	// A throwing getter skips the rest of that record's sums, keeps whatever that record
        	// had already added, and lets the loop go on with the next record.
        	try{
        		rideDate = record.getRideDate();
        		if(!preDate.equals(rideDate)) {
        			totalCnt ++;
        			preDate = rideDate;
        		}
        		totalCal += record.getCalory();
        		rideCnt += record.getRideCnt();
        		totalTime += record.getRideTime();
        		totalMeter += record.getRideMeter();
        	}catch (Exception e){
        		MainActivity.err(e);
        	}
        }
        try {
	        box1.setValue(getRideMeter((int)totalMeter));
	        // Rounds totalMeter * 3600 / totalTime; for example, 10000 and 3600 give 10000. A zero
	        // total time shows 0 instead of dividing by zero.
	        box2.setValue(String.valueOf(totalTime > 0 ? Math.round(totalMeter * 3600.0 / totalTime) : 0));
	        box4.setValue( TextBox.getKCalFormat((int)totalCal));
	        box5.setValue(totalCnt);
	        box6.setValue(rideCnt);
	        
	        // The time tile is written by setTotalTime and not here, because it needs a styled
	        // span.
	        setTotalTime(totalTime);
        } catch (Exception e){
        	MainActivity.err(e);
        }
	}
	/**
	 * Formats an integer with commas every three digits, for example 1234567 becomes "1,234,567".
	 * It returns "" if formatting throws.
	 */
	public String getRideMeter(int meter){
    	try{
    		// The symbols start from the default locale, and the grouping separator is then forced
    		// to a comma. The pattern has no fraction digits, so no locale-dependent decimal mark
    		// appears.
    		DecimalFormatSymbols sym = new DecimalFormatSymbols();
    		sym.setGroupingSeparator(',');
    		DecimalFormat df = new DecimalFormat("#,##0"); 
    		df.setGroupingSize(3);
    		df.setDecimalFormatSymbols(sym);
    		return df.format(meter).toString();
    	}catch (Exception e){
    		MainActivity.err(e);
    	}
    	return "";
    }
	/**
	 * Splits seconds into whole days and the hours left over, dropping minutes. For example, 90000
	 * s gives 1 day and 25 % 24 = 1 hour, shown as "1:1". Any positive time under one hour is
	 * shown as "0:1", so a short ride never reads as "0:0".
	 */
	public void setTotalTime(int sec){
		int day = sec / 3600 / 24;
		int hour = (sec / 3600) % 24;
		if(sec>0 && day == 0 && hour == 0) hour = 1;
		try{
			 String dayText = String.format("%d:%d",day,hour);
			 int dayLen = dayText.length();
			 int dayLastPos = dayText.indexOf(":");
			 SpannableString str = new SpannableString(dayText);
			 // The day number keeps full size, and the colon plus the hours are drawn at 70 %.
			 str.setSpan(new RelativeSizeSpan(1.0f), 0, dayLastPos, 0); 
			 str.setSpan(new RelativeSizeSpan(.7f), dayLastPos, dayLen, 0); // set size
			 box3.setValue(str);
		}catch (Exception e){
			 MainActivity.err(this, e);
		}
		
	}
}
