/*
 * Fills one detail card for a single ride record. The constructor inflates the card layout once.
 * Each getView call binds eight tiles, sizes them, writes start and end time, distance, ride time,
 * maximum and average speed, calories and elevation gain, and then returns that same root view.
 * Every call therefore returns the same View instance, holding the last record passed in. Each
 * tile is filled inside its own try block, so a failing getter leaves only that tile unfilled.
 */
package app.symevan.speedo.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.symevan.movie.util.DateUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.data.db.RecordEntity;
import app.symevan.speedo.ui.view.obj.TextBox;

public class RecordEntityView {
	private MainActivity mainActivity;
	private int width;
	private int height;
	
	private View rootView;
	private TextBox box1, box2, box3, box4 ,box5 ,box6 ,box7 ,box8;
	
	public final int ROWS = 4;
	public final int PADDING = 5;
	
	private int totalKm = 0;
	private String totalTime = "";
	private int totalCnt = 0;
	private int rideCnt = 0;
	private int totalDay = 0;
	
	/**
	 * The layout is inflated with a null parent, so it gets no parent layout params until a caller
	 * adds it somewhere.
	 */
	public RecordEntityView(MainActivity mainActivity, int width, int height) {
		this.mainActivity = mainActivity;
		this.width = width;
		this.height = height;
		LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.view_recode, null);
	}
	public View getView(RecordEntity record){
		return getView(record,0);
	}
	/**
	 * A type of 0 formats the start and end times with getDate2Format; any other value uses
	 * getDateFormat.
	 */
	public View getView(RecordEntity record, int type){
		box1 = (TextBox) rootView.findViewById(R.id.txt_box1);
		box2 = (TextBox) rootView.findViewById(R.id.txt_box2);
		box3 = (TextBox) rootView.findViewById(R.id.txt_box3);
		box4 = (TextBox) rootView.findViewById(R.id.txt_box4);
        
        box5 = (TextBox) rootView.findViewById(R.id.txt_box5);
        box6 = (TextBox) rootView.findViewById(R.id.txt_box6);
        box7 = (TextBox) rootView.findViewById(R.id.txt_box7);
        box8 = (TextBox) rootView.findViewById(R.id.txt_box8);
		
		// Two columns of four rows: each tile is height / 4 tall and width / 2 - 20 wide. For
		// example, 720 x 800 gives 340 x 200.
		int rowHeight = height / ROWS;
		int rowWidth = (width / 2) - PADDING * 4;
		
		// Theme 4 gets the white box background, and every other theme gets the black one.
		int draw = R.drawable.box_black;
		if(MainActivity.themeId == 4)
			draw = R.drawable.box_white;
		box1.setSize(rowWidth, rowHeight, draw);
        box2.setSize(rowWidth, rowHeight, draw);
        box3.setSize(rowWidth, rowHeight, draw);
        box4.setSize(rowWidth, rowHeight, draw);
        
        box5.setSize(rowWidth, rowHeight, draw);
        box6.setSize(rowWidth, rowHeight, draw);
        box7.setSize(rowWidth, rowHeight, draw);
        box8.setSize(rowWidth, rowHeight, draw);
        
        try {
	        box1.setTitle("시작시간",5,3);
	        box1.setValue(5,5);
	        if(type == 0) {
        		// The start time shown is the ride id passed straight to the date formatter.
        		box1.setValue(TextBox.getDate2Format(record.getRideId()));
        	}else{
        		box1.setValue(TextBox.getDateFormat(record.getRideId()));
        	}
        }catch(Exception e){
        	MainActivity.err(e);
        }
        try {
        	box3.setTitle("이동거리 (km)",5);
        	box3.setValue(5,5);
        	box3.setValue(TextBox.getKmFormat(record.getRideMeter()));
       } catch (Exception e){
        	MainActivity.err(e);
		}
        try {
        	box2.setTitle("종료시간",5,3);
        	box2.setValue(5,5);
        	if(type == 0) {
        		box2.setValue(TextBox.getDate2Format(record.getEndTime()));
        	} else {
        		box2.setValue(TextBox.getDateFormat(record.getEndTime()));
        	}
        } catch (Exception e){
        	MainActivity.err(e);
		}
        try {
        	box4.setTitle("이동시간 (hh:mm:ss)",5);
        	box4.setValue(5,5);
        	// The ride time goes through DateUtil.getTimeStr first, and TextBox then formats the
        	// resulting string.
        	box4.setValue(TextBox.getTimeFormat(DateUtil.getTimeStr(record.getRideTime())));
        	
        } catch (Exception e){
        	MainActivity.err(e);
		}
        
        try {
            box5.setTitle("최대속도 (km/h)",5);
            box5.setValue(String.valueOf(record.getMaxSpeed()),5,5);
        } catch (Exception e){
        	MainActivity.err(e);
        }
        try {
            box6.setTitle("평균속도 (km/h)",5);
            box6.setValue(String.valueOf(record.getAvrSpeed()),5,5);
        } catch (Exception e){
        	MainActivity.err(e);
		}
        try {
        	box7.setTitle("소비열량 (cal)",5);
        	box7.setValue(5,5);
        	// Casting to int drops the fractional part of the calories, so 12.9 shows as 12.
        	box7.setValue(TextBox.getKCalFormat((int)record.getCalory()));
        } catch (Exception e){
        	MainActivity.err(e);
        }
        try {
        	box8.setTitle("획득고도 (m)",5);
        	// Elevation gain uses the same TextBox formatter that is named for calories.
        	box8.setValue( TextBox.getCaloryFormat(record.getRideUp()),5,5);
        } catch (Exception e){
        	MainActivity.err(e);
		}
        
        try {
	        // Each tile's current title size is read and written back unchanged when it is below
	        // 10000. Sizes at or above 10000 are left alone.
	        if(10000.0f > box1.getTitleSize()){
	        	float size =box1.getTitleSize();
	        	box1.setTitleSize(size);
	        }
	        if(10000.0f > box2.getTitleSize()){
	        	float size =box2.getTitleSize();
	        	box2.setTitleSize(size);
	        }
	        if(10000.0f > box3.getTitleSize()){
	        	float size =box3.getTitleSize();
	        	box3.setTitleSize(size);
	        }
	        if(10000.0f > box4.getTitleSize()){
	        	float size =box4.getTitleSize();
	        	box4.setTitleSize(size);
	        }
	        if(10000.0f > box5.getTitleSize()){
	        	float size =box5.getTitleSize();
	        	box5.setTitleSize(size);
	        }
	        if(10000.0f > box6.getTitleSize()){
	        	float size =box6.getTitleSize();
	        	box6.setTitleSize(size);
	        }
	        if(10000.0f > box7.getTitleSize()){
	        	float size =box7.getTitleSize();
	        	box7.setTitleSize(size);
	        }
	        if(10000.0f > box8.getTitleSize()){
	        	float size =box8.getTitleSize();
	        	box8.setTitleSize(size);
	        }
        }catch (Exception e){
        	MainActivity.err(e);
        }
		// The same inflated view is returned on every call, so a caller that keeps it sees it
		// change on the next getView.
		return rootView;
	}

}
