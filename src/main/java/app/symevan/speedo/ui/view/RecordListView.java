/*
 * Lists ride records in a ListView that it adds to the given layout. Each RecordEntity is copied
 * into a string map, and RecordListAdapter draws each map through a CustomViewHolder. Tapping a
 * row opens a record modal unless delete mode is on. In delete mode the rows show checkboxes whose
 * state is stored under the "check" key of their map, and deleteRecordList removes the checked
 * records from the database and from file storage. A null or empty record list shows a single
 * placeholder row with an empty id, which the click, checkbox and time-text code all skip.
 */
package app.symevan.speedo.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.symevan.movie.util.DateUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.data.db.RecordDB;
import app.symevan.speedo.data.db.RecordEntity;
import app.symevan.speedo.data.gps.RecordFile;
import app.symevan.speedo.ui.modal.ModalListener;
import app.symevan.speedo.ui.modal.ModalRecordRead;
import app.symevan.speedo.ui.modal.MyModalView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecordListView  implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	private LinearLayout layout;
	private MainActivity mainActivity;
	private boolean log = true;

	private ListView listView;
	/**
	 * Both constructors overwrite this default before any row is drawn.
	 */
	public int row_height = 140;
	public int row_layout = 0;
	/**
	 * Written only by the selection callbacks.
	 */
	private int selectRow = -1;
	private boolean bDel = false;
	/**
	 * Kept so that the no-argument setRecordList can rebuild the rows after a delete pass with
	 * nothing checked.
	 */
	private ArrayList<RecordEntity> recordList = null;
	
	/**
	 * One map per row. The adapter holds the same list, and the checkbox listener changes the
	 * "check" entries in it directly.
	 */
	private ArrayList<Map<String, String>> list = null;
	private RecordListAdapter adapter = null;
	
	/**
	 * A row is a fifth of the given height, for example 1000 gives 200 px rows. The container must
	 * already have layout params. That same params object is resized and passed to addView, so the
	 * container and the list share it.
	 */
	public RecordListView(MainActivity mainActivity,LinearLayout layout, int width, int height) {
		this.mainActivity = mainActivity;
		this.layout = layout;
		
		this.row_height = height / 5;
		this.row_layout = R.layout.row_record;
		
		listView = new ListView(mainActivity);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		
		ViewGroup.LayoutParams listLayout =  layout.getLayoutParams();
		listLayout.height = height ;
		listLayout.width = width - 20 ;
		
		layout.addView(listView, listLayout);
		
		init();
	}
	
	/**
	 * Shows exactly three rows of the given height, uses the full screen width minus 20, and uses
	 * the white row layout.
	 */
	public RecordListView(MainActivity mainActivity, LinearLayout layout, int row_height) {
		this.mainActivity = mainActivity;
		this.layout = layout;
		
		this.row_height = row_height;
		this.row_layout = R.layout.row_record_white;
		
		listView = new ListView(mainActivity);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		
		ViewGroup.LayoutParams listLayout =  layout.getLayoutParams();
		listLayout.height = row_height * 3 ;
		listLayout.width = MainActivity.SCREEN_WIDTH - 20 ;
		
		layout.addView(listView, listLayout);
		
		init();
	}
	
	/**
	 * Replaces the rows with the placeholder and a fresh adapter. The empty id stops a tap from
	 * opening a record and keeps the delete checkbox hidden.
	 */
	public void init() {
		Map<String, String> item  = new HashMap<String, String>();
		item.put("title", "데이터 없음");
		item.put("id", "");
		item.put("star", "");
		item.put("time", "");
		item.put("route", "");
		item.put("meter", "");
		item.put("check", "0");
		item.put("send", "0");
		
		list = new ArrayList<Map<String, String>>();
		list.add(item);
		
		adapter = new RecordListAdapter(this.mainActivity,row_layout,list);
		listView.setAdapter(adapter);
	}
	public boolean istDeleteMode() {
		return bDel;
	}
	/**
	 * Walks the row maps and, for each one checked with "1", deletes the database record and the
	 * file by its id. A row counts even if its deletion throws. If any row counted, the activity
	 * menu is refreshed; otherwise the rows are rebuilt. The count is returned.
	 */
	public int deleteRecordList() {
		if(list == null || list.size() < 0) return 0;
		RecordDB db = new RecordDB(mainActivity);
		Map<String, String> item = null;
		String id = "";
		int delCnt = 0;
		for(int i = 0 ; i < list.size() ; i++){
			item = list.get(i);
			if("1".equals(item.get("check"))){
				id = item.get("id");
				delCnt ++;
				try{
					db.deleteRecord(id);
					RecordFile.deleteFile(id);
				}catch(Exception ex){
					MainActivity.err(ex);
				}
			}
		}
		if(delCnt > 0){
			mainActivity.refrushMenu();
		}else{
			// With nothing checked, the rows are rebuilt from the saved records with delete mode
			// off.
			setRecordList();
		}
		return delCnt;
	}
	/**
	 * Redraws the saved records with delete mode off, or shows the placeholder when none are
	 * saved.
	 */
	public void setRecordList(){
		if(recordList != null && recordList.size() >= 1) {
			setRecordList(recordList,false);
		}else {
			init();
		}
	}
	/**
	 * A null or empty list shows the placeholder and returns early, without updating recordList or
	 * bDel, so delete mode keeps its previous value. Every rebuild resets "check" to "0", which
	 * clears all earlier ticks.
	 */
	public void setRecordList(ArrayList<RecordEntity> recordList,boolean bDel ){
		if(recordList == null || recordList.size() < 1) {
			init();
			return ;
		}
		this.recordList = recordList;
		this.bDel = bDel;
		
		list = new ArrayList<Map<String, String>>();
		
		RecordEntity record = null;
		for(int i = 0 ; i < recordList.size(); i++){
			record = recordList.get(i);
			Map<String, String> item  = new HashMap<String, String>();
			item.put("title", record.getTitle());
			item.put("id", record.getRideId());
			item.put("star", record.getCourse());
			item.put("meter", record.getRideKm());
			item.put("time", DateUtil.getTimeShortStr(record.getRideTime()));
			item.put("send", String.valueOf(record.getSend()));
			item.put("route", record.getRoute());
			item.put("check", "0");
			list.add(item);
		}
		// Old choices are cleared and a new adapter is set, so positions from the previous list
		// are not carried over.
		listView.clearChoices();
		adapter = new RecordListAdapter(this.mainActivity,row_layout,list);
		listView.setAdapter(adapter);
	}
	
	/**
	 * The listener is attached after openUp, and it reacts only to return codes 1 and 2.
	 */
	public void recordRead(final String id) {
		MyModalView view = new ModalRecordRead(mainActivity,R.layout.modal_record_read,id);
		view.openUp();
		view.setModalListener(new ModalListener(){
			@Override
			public void modalClose(int modalReturnCode) {
				// 1: refresh the menu, 2: move to the route map
				if(modalReturnCode == 1){
					RecordListView.this.mainActivity.refrushMenu();
				}else if(modalReturnCode == 2) {
					MainActivity.log(this, "MODAL CLOSE ROUTE VIEW MOVE");
					RecordListView.this.mainActivity.changeMenu(R.id.menu_map);
				}
			 } 
		   } );
	}
	//--------------------------------------------------
	// SELECT EVENT
	//--------------------------------------------------
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Scrolls the tapped row to the top. A record opens only outside delete mode, and never
		// for the placeholder's empty id.
		Map<String, String> map = list.get(position);
		listView.setSelectionFromTop(position, 0);
		if(!bDel && !"".equals(map.get("id"))){
			recordRead(map.get("id"));
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		selectRow = position;
		listView.setSelectionFromTop(position, 0);
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		selectRow = -1;
	}
    @Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	} 
	
    /**
     * An inner, non-static class, so it reads the outer row_height and writes the outer list. The
     * route text takes half of the row height minus 25, for example 200 gives 87 px.
     */
    public class CustomViewHolder {    
	    public View rootView;
	    public LinearLayout rowLayout;
	    public TextView txtTitle;
	    public ImageView imgUp;
	    public ImageView imgStar;
	    public CheckBox imgDel;
	    public TextView txtRoute;
	    public TextView txtTime;
	    public TextView txtDistance;
	    
	    public boolean isDelete = false;
	 
	    public CustomViewHolder(int _row_layout, LayoutInflater inflater,int bgColor) {
	        this.rootView = inflater.inflate(_row_layout, null);
	        this.rowLayout = (LinearLayout)this.rootView.findViewById(R.id.row_layout);
	        
	        this.imgUp = (ImageView)this.rootView.findViewById(R.id.row_upload);
	        this.imgStar = (ImageView)this.rootView.findViewById(R.id.row_favority);
	        this.imgDel = (CheckBox)this.rootView.findViewById(R.id.row_delete);
	        this.txtTitle = (TextView)this.rootView.findViewById(R.id.row_title);
	        this.txtRoute = (TextView)this.rootView.findViewById(R.id.row_route);
	        this.txtTime = (TextView)this.rootView.findViewById(R.id.row_time);
	        this.rowLayout.setBackgroundColor(bgColor);
	        this.txtRoute.setHeight((row_height - 25) / 2);
	        
	        // The position comes from the tag the adapter sets on every bind, so a recycled
	        // checkbox writes to the row it currently shows.
	        imgDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { 
					int index = (Integer)v.getTag();
					CheckBox cb = (CheckBox) v;
					list.get(index).put("check", cb.isChecked()?"1":"0");
				}}); 
	    }   
	}
    
	/**
	 * The holder and string fields are scratch values, overwritten on every getView call.
	 */
	private class RecordListAdapter extends ArrayAdapter<Map<String, String>> {
        
        private MainActivity mainActivity;
        private ArrayList<Map<String, String>> items;
        private CustomViewHolder holder;
        private LayoutInflater inflater;
        private int resourceId;
        
        String rideId = null;
        String time = null;
        String meter = null;
        String star = null;
        String route = null;
        String send = null;
        String title = null;
        String check = null;
        
        public RecordListAdapter(Context context, int textViewResourceId, ArrayList<Map<String, String>> objects) {
            super(context, textViewResourceId, objects);
            mainActivity = (MainActivity) context;
            this.items = objects;
            this.resourceId = textViewResourceId;
            inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	// The background alternates only when a row view is created: even positions are white
        	// and odd ones are black. A recycled view keeps the color chosen at its first
        	// position.
        	if(convertView == null) {
        		
            	int color = mainActivity.getColor(R.color.trans_black);
            	if(position % 2 == 0) color = mainActivity.getColor(R.color.trans_white);
            	
            	holder = new CustomViewHolder(resourceId, inflater,color);    
        		convertView = holder.rootView;
        		convertView.setTag(holder);
        		// A new row gets a fixed height of row_height, and a recycled row has the same
        		// height applied again below.
        		convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,row_height));
        	}else{
        		holder = (CustomViewHolder) convertView.getTag();
        		ViewGroup.LayoutParams rowLayout =  convertView.getLayoutParams();
        		rowLayout.height = row_height;
        		convertView.setLayoutParams(rowLayout);
        	}
        	Map<String, String> p = items.get(position);
        	// A null map returns the view without filling it.
        	if(p == null)  return convertView;
        	title = p.get("title");
        	time = p.get("time");
        	meter = p.get("meter");
        	star = p.get("star");
        	rideId = p.get("id");
        	route = p.get("route");
        	send = p.get("send");
        	check = p.get("check");
        	
        	holder.txtTitle.setText(title);
        	holder.txtRoute.setText(route);
        	// "meter / time" appears only when both values are non-empty, so the placeholder row
        	// shows a blank line.
        	if(meter != null && time != null && meter.length() > 0 && time.length() > 0) {
        		holder.txtTime.setText(meter + " / " + time);
            }else{
            	holder.txtTime.setText("");
            }
        	// This tag is the index the checkbox listener uses to find its map.
        	holder.imgDel.setTag(position);
        	
        	// The checkbox appears only in delete mode and never on the placeholder. INVISIBLE
        	// keeps its space, so rows do not shift when the mode changes.
        	if(bDel && !"".equals(rideId)) {
        		holder.imgDel.setVisibility(View.VISIBLE);
        		
        	} else {
        		holder.imgDel.setVisibility(View.INVISIBLE);
        	}
        	
        	// The checked state is restored from the map on every bind, because recycled views
        	// still hold the state of their previous row.
        	if("1".equals(check)){
        		holder.imgDel.setChecked(true);
        	} else {
        		holder.imgDel.setChecked(false);
        	}
        	
        	// The upload icon shows only when send is "1". GONE removes its space as well.
        	if("1".equals(send)) {
        		holder.imgUp.setVisibility(View.VISIBLE);
        	}else {
        		holder.imgUp.setVisibility(View.GONE);
        	}
        	
        	// The star icon shows only for course value "9", and INVISIBLE keeps its space
        	// otherwise.
        	if("9".equals(star)){
        		holder.imgStar.setVisibility(View.VISIBLE);
            }else {
            	holder.imgStar.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
        
        public void close(){
			
		}
	}

}
