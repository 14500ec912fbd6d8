/*
 * Supplies the cells of a seven-column month grid. The constructor builds fixed pools of blank and
 * day views once. create() works out where the given month's first and last days fall in the grid.
 * getTotalView() hands back the pooled view for each position, coloured by weekday and labelled
 * with that day's distance from the fragment. Clicking a day highlights it and restores the
 * previous selection. It then asks the fragment to open either a single-record modal or a list for
 * that day, depending on the day's record count.
 */
package app.symevan.speedo.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.ui.view.obj.GridTextView;
import app.symevan.speedo.util.ThemeUtil;

import java.util.Calendar;
import java.util.Date;

class MonthAdapter extends BaseAdapter {

	private MonthFragment monthFragment;
	private Context mContext;

	private String mYearMonth;
	private String mToday;

	/**
	 * mStartPos is the grid index of day 1 (0 for Sunday) and mEndPos the index just past the last
	 * day; positions outside that range are blank cells.
	 */
	private int mStartPos, mEndPos, mDaysInMonth;
	private int cellW = 0;
	private int cellH = 0;
	private String course = "";

	private Calendar mBaseDate;

	private final int blankColor = ThemeUtil.getColor( MainActivity.self ,R.color.green_deep);

	private final int dayColor = ThemeUtil.getGridColor(MainActivity.self);

	/**
	 * Views are created once per adapter and reused by position, so cells are never inflated; 14
	 * blanks cover up to 7 leading and 7 trailing cells, and 31 day views cover any month.
	 */
	private TextView [] blank = new TextView [14];
	private GridTextView [] day = new GridTextView[31];
	private TextView [] add = new TextView [14];

	public MonthAdapter(MonthFragment fragment, int w, int h) {
		
		mContext = fragment.getActivity();
		monthFragment = fragment;
		cellW = w;
		cellH = h;
		// Today as yyyyMMdd, captured when the adapter is built and compared against mYearMonth
		// plus a two-digit day to mark today's cell.
		mToday = DateFormat.format("yyyyMMdd", new Date()).toString();

		for(int i = 0; i < 14; i++) {

			TextView txt = new TextView(mContext);
			txt.setLayoutParams(new AbsListView.LayoutParams(cellW, cellH));
			blank[i] = txt;

			TextView txtAdd = new TextView(mContext);
			txtAdd.setText("10");
			txtAdd.setBackgroundColor(blankColor);
			txtAdd.setLayoutParams(new AbsListView.LayoutParams(cellW, cellH));
			add[i] = txtAdd;
		}

		for (int i = 0; i < 31; i++) {

			String day1 = Integer.toString(i + 1);

			GridTextView tv = new GridTextView(mContext, day1);
			// Tagging the view with itself lets gridClick recover the GridTextView from the
			// clicked View.
			tv.setTag(tv);
			tv.setTextSize(1, 30);
			tv.setBackgroundColor(dayColor);
			tv.setAlpha(0.7f);
			tv.setSize(cellW, cellH);

			tv.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
				    gridClick(v);
				}});

			day[i] = tv;
		}
	}

	public void create(Calendar dt, String yearMonth){
		create(dt, yearMonth, "0");
	}

	/**
	 * dt must be the first day of the month, because both the last-day and the start-position
	 * arithmetic below assume it.
	 */
	public void create(Calendar dt, String yearMonth, String course){
		this.course = course;
		mBaseDate = (Calendar)dt.clone();
		mYearMonth = yearMonth;

		Calendar cd = (Calendar)mBaseDate.clone();
		cd.add(Calendar.MONTH, 1);
		// One month ahead minus one day lands on the month's last day, so DAY_OF_MONTH gives the
		// month length (28 to 31).
		cd.add(Calendar.DAY_OF_MONTH, -1);
		mDaysInMonth = cd.get(Calendar.DAY_OF_MONTH);
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so a month starting on Saturday gives mStartPos
		// 6; with 31 days mEndPos is then 37.
		mStartPos = mBaseDate.get(Calendar.DAY_OF_WEEK) - 1;
		mEndPos = mStartPos + mDaysInMonth;

		int iCnt = getCount();

		// More than 35 cells means six rows, which do not fit the five-row height the fragment
		// sized cells for; a start of 6 with 31 days gives 42 cells.
		if(iCnt > 35){
			cellHeightResize();
		}

		MainActivity.log(this, "MONTH ADAPTER CREATE END ");
	}

	public void gridClick(View v){

		GridTextView gt = (GridTextView)v.getTag();

		String value = gt.getValue();

		// A day view with no value is ignored and the current selection stays as it is.
		if(value == null || value.length() < 1 ) return ;

		v.setBackgroundColor(Color.YELLOW);

		// The previous selection gets back its today drawable or the plain day colour; clicking
		// the same day twice leaves it yellow.
		if(clickView != null && clickView != gt){
			String date = clickView.getDate();

			if(mToday.equals(mYearMonth + date)){
				clickView.setBackgroundResource(R.drawable.grid_today);
			}else{
				clickView.setBackgroundColor(dayColor);
			}
		}

		int cnt = monthFragment.getDateRecordCount(gt.getDate());
		String id = monthFragment.getDateRecordId(gt.getDate());

		MainActivity.log(this, "CLICK DATE[" + cnt + "]"+id);

		clickView = gt;
		try{
			// Zero or one record opens the record modal for that id; two or more open the day's
			// list, keyed by the first eight characters of the id.
			if(cnt < 2){
				monthFragment.openModal(id);
			}else{
				monthFragment.openBottom(id.substring(0,8));
			}
		}catch(Exception ex){
			MainActivity.err(ex);
		}
	}

	public void cellHeightResize(){

		int cnt = getCount();

		MainActivity.log(mYearMonth +" GET COUNT " + getCount());

		// Six rows now share the grid height, replacing the five-row cell height passed in by the
		// fragment.
		cellH = MonthFragment.GRID_HEIGHT/6;

		for(int i = 0; i < 14; i++) {

			blank[i].setLayoutParams(new AbsListView.LayoutParams(cellW, cellH));
			add[i].setLayoutParams(new AbsListView.LayoutParams(cellW, cellH));

		}

		for(int i = 0; i < 31; i++) {

			GridTextView tv = day[i];
			tv.setSize(cellW, cellH);

		}
	}

	public void clear() {
		try{
			mToday = null;
			mYearMonth = null;
		}catch(Exception ex){}
	}

	@Override
	public int getCount() {
		// Pads mEndPos up to whole weeks: 37 gives mod 5 and 42 cells, while 28 gives mod 7, which
		// is reset to 0, so 28 cells.
		int mod = 7 - (mEndPos % 7);
		if (mod == 7) {
			mod = 0;
		}
		return mEndPos + mod;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private int getDayFromPosition(int pos) {
		return pos - mStartPos + 1;
	}


	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		return getTotalView(position, contentView, parent);
	}

	private GridTextView clickView = null;

	public View getTotalView(int position, View contentView, ViewGroup parent) {

		View v = null;

		// Blank cells come from blank[] by position: leading cells use blank[0..6] and trailing
		// cells use blank[7..13], so each position always gets the same view.
		if (position < mStartPos || position >= mEndPos) {

			try{
				// With mEndPos 37, position 41 is the fifth trailing cell and takes blank[11].
				TextView txt = blank[position < mStartPos ? position : 7 + position - mEndPos];
				txt.setTextSize(1, 30);
				v = txt;
			}catch(Exception ex){

				TextView txt = blank[0];
				v = txt;
			}

		} else {

			int day = getDayFromPosition(position);
			String date = "";
			// Equals position % 7, the weekday column with 0 for Sunday and 6 for Saturday, which
			// picks the text colour.
			int week = (mStartPos + day-1) % 7;

			if(day < 10) date = "0" + day;
			else date = Integer.toString(day);

			GridTextView tv = this.day[day-1];
			v = tv;

			String kmStr = monthFragment.getDateRecordKm(mYearMonth+date);

			// The background is reset on every bind because gridClick may have left this reused
			// view yellow.
			tv.setBackgroundColor(dayColor);

			int colorId = mWeekColorIds[week];
			colorId = mContext.getResources().getColor(colorId);
			tv.setColor(colorId, kmStr);

			if(mToday.equals(mYearMonth+date)){
				tv.setToday();
			}
		}
		return v;
	}

	/**
	 * Text colours indexed by weekday column: red for Sunday, blue for Saturday and grey for the
	 * rest.
	 */
	private static final int[] mWeekColorIds = { R.color.diary_red,
		R.color.diary_grey, R.color.diary_grey, R.color.diary_grey,
		R.color.diary_grey, R.color.diary_grey, R.color.diary_blue };
}
