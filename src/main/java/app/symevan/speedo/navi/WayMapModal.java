/*
 * Lets the user pick a map location for one route slot through a WebView map page, and returns it
 * as a RidePoint. The constructor adds the starting center to the map URL, wires the buttons and
 * the place field, then loads a blank local page and hands the map URL to MyWebClient. Java drives
 * the page with "javascript:" URLs. The page answers through the ScriptHandler bridge named
 * "android", which fills searchPoints, updates the rounded center, and can close the modal.
 * selectWay holds a list pick until it is confirmed, or until a map drag clears it.
 */
package app.symevan.speedo.navi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.ride.RidePoint;
import app.symevan.speedo.ui.modal.MyModalView;
import app.symevan.speedo.util.ThemeUtil;
import app.symevan.speedo.web.MyWebClient;

import java.util.ArrayList;

public class WayMapModal extends MyModalView {
	protected ImageButton btnLeft, btnRight;
	private Button btnSelect;

	protected EditText edtPlace = null;
	/**
	 * Placeholder text for edtPlace; both the touch handler and searchLocation compare against it,
	 * so it is cleared on touch and never sent as a search.
	 */
	public final String DEFAULT_TEXT = "장소명";

	protected LinearLayout ll_container = null;

	/**
	 * The blank page loads first; next is the map page address given to MyWebClient, with the
	 * center query added in the constructor.
	 */
	public String page = "file:///android_asset/html/blank.htm";
	public String next = MainActivity.APP_HOST_URL + "/phone/common/map_kko.jsp";

	protected WebView webView = null;
	protected ImageView mImg = null;

	/**
	 * Last text sent to the page; searching the same text again is skipped.
	 */
	private String searchName = null;

	/**
	 * Set by dragStart and cleared by dragEnd, so repeated starts disable the button once and an
	 * end without a start is ignored.
	 */
	private boolean isDrag = false;

	private WayListView searchListView = null;
	private ArrayList<RidePoint> searchPoints = new ArrayList<>();

	/**
	 * A point picked from the result list; while set, the select button returns it directly
	 * instead of asking the page for the center address.
	 */
	private RidePoint selectWay = null;

	/**
	 * Slot code copied onto the returned point; the button labels treat 0 as start, 4 as
	 * destination, 1 to 3 as waypoints, plus RidePoint.WAY_HOME and WAY_OFFICE.
	 */
	private int way = -1;
	private double centerY = 37.56682586669922;
	private double centerX = 126.97865295410156;

	public WayMapModal(MainActivity activity, int way, double lox, double lax) {
		super(activity, R.layout.navi_way_map);

		this.way = way;
		this.centerX = lox;
		this.centerY = lax;

		// For example, lox 126.97 and lax 37.56 give "...map_kko.jsp?x=126.97&y=37.56"; this must
		// run before loadMap, which passes next to the web client.
		next = next + "?x=" + this.centerX + "&y=" + this.centerY;

		layout();

		loadMap();
	}

	@Override
	public void release() {
		// Later bridge callbacks check searchPoints for null, so results that arrive after release
		// are dropped.
		if (searchPoints != null) searchPoints.clear();
		searchPoints = null;
	}

	private void layout() {
		ll_container = rootView.findViewById(R.id.search_container);
		searchListView = new WayListView(getActivity(), ll_container, R.layout.navi_way_row, 4);

		btnLeft = rootView.findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});

		btnRight = rootView.findViewById(R.id.btn_right);
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchLocation();
			}
		});

		btnSelect = rootView.findViewById(R.id.btn_select);
		// Any other way value keeps the label from the layout.
		if (way == 0) btnSelect.setText("출발지로 위치 지정");
		else if (way == 4) btnSelect.setText("도착지로 위치 지정");
		else if (way > 0 && way < 4) btnSelect.setText("경유지로 위치 지정");
		else if (way == RidePoint.WAY_HOME) btnSelect.setText("집 위치 지정");
		else if (way == RidePoint.WAY_OFFICE) btnSelect.setText("사무실 위치 지정");
		btnSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectLocation();
			}
		});

		edtPlace = rootView.findViewById(R.id.edt_place);
		edtPlace.setText(DEFAULT_TEXT);
		// Captured once so touch and focus can restore it after searchLocation has switched the
		// field to TYPE_CLASS_TEXT.
		final int inputType = edtPlace.getInputType();
		edtPlace.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The touch is consumed by returning true, so focus and the keyboard are requested
				// by hand here.
				String edt = edtPlace.getText().toString();
				if (edt != null && edt.equals(DEFAULT_TEXT)) edtPlace.setText("");

				edtPlace.setInputType(inputType);
				edtPlace.setFocusableInTouchMode(true);
				edtPlace.requestFocus();
				InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				keyboard.showSoftInput(edtPlace, 1);

				return true;
			}
		});
		edtPlace.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Leaving the field starts a search, the same as pressing the right button.
				if (!hasFocus) {
					searchLocation();
				} else {
					edtPlace.setInputType(inputType);
					edtPlace.setSelection(edtPlace.getText().length());
				}
			}
		});

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadMap() {
		mImg = rootView.findViewById(R.id.img_wait);
		webView = rootView.findViewById(R.id.web_view);
		webView.setVerticalScrollBarEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocus(View.FOCUS_DOWN);
		webView.clearCache(false);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setLoadsImagesAutomatically(true);

		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setTextZoom(100);

		webView.setWebChromeClient(new MyWebClient.MyChromeClient(getActivity()));
		webView.setWebViewClient(new MyWebClient(getActivity(), mImg, next));
		webView.loadUrl(page);
		webView.addJavascriptInterface(new ScriptHandler(), "android");
		LogUtil.log(this, " MODAL SETTING[" + page + "]");
	}

	public void searchLocation() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edtPlace.getWindowToken(), 0);

		String edt = edtPlace.getText().toString();
		// Fewer than two characters, or the placeholder itself, is not searched: the field is reset
		// to the placeholder and plain text input.
		if (edt == null || edt.length() < 2 || edt.equals(DEFAULT_TEXT)) {
			edtPlace.setText(DEFAULT_TEXT);
			edtPlace.setInputType(InputType.TYPE_CLASS_TEXT);
			return;
		}
		// Repeating the same text reloads nothing and keeps the existing list.
		if(edt.equals(searchName)) return;

		// Grey marks that no point is chosen; selectListPoint turns the button red again.
		btnSelect.setBackgroundColor(Color.LTGRAY);

		if (searchPoints != null) searchPoints.clear();
		selectWay = null;
		// The old list stays hidden until the page reports new results through searchList.
		ll_container.setVisibility(View.GONE);

		searchName = edt;
		// escape the text so it stays a single JavaScript string literal
		String escaped = searchName.replace("\\", "\\\\").replace("'", "\\'");
		webView.loadUrl("javascript:searchLocation('" + escaped + "')");
	}

	public void selectLocation() {
		// With no list pick, the page's centerAddress answers through centerLocation, which closes
		// the modal with the map center.
		if (selectWay != null) {
			MainActivity.log(this , "SELECT LOCATION RESULT CLOSE[" + selectWay.getWay() + "][" + selectWay.getWayName()+"]");
			resultClose(selectWay);
		} else {
			MainActivity.log(this , " SELECT CENTER ADDRESS[" + centerX + "][" + centerY+"]");
			webView.loadUrl("javascript:centerAddress();");
		}
	}

	public void resultClose(RidePoint point) {
		if (point == null) return;
		// The slot code overwrites whatever way the point carried, so the caller gets the slot
		// this modal was opened for, with result code 1.
		point.setWay(way);
		close(1, point);
	}

	public void selectListPoint(RidePoint point) {
		MainActivity.log(this , "SELECT POINT["+point.getWayName()+"]["+point.getLox()+"]["+point.getLay()+"]");
		try{
			// The red button marks a chosen point, and searchPoint moves the map to it; the script
			// call is queued with post on the WebView's own thread.
			btnSelect.setBackgroundColor(ThemeUtil.getColor(getActivity() ,R.color.diary_red));
			selectWay = point;
			MainActivity.log(this , "web "+webView);
			try{
				webView.post(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl("javascript:searchPoint('" + point.getLox() + "','" + point.getLay() + "');");
					}
				});
			}catch (Exception e){
			}
			MainActivity.log(this , "web search point");

		}catch(Exception e){
			MainActivity.log(e);
		}
	}

	/**
	 * JavascriptInterface methods run on a WebView background thread, so every view change here
	 * goes through runOnUiThread or post; centerX, centerY, isDrag and selectWay are written
	 * directly from that thread.
	 */
	class ScriptHandler {

		@JavascriptInterface
		public void show(String txt) {
			MainActivity.showText(txt);
		}

		@JavascriptInterface
		public void log(String txt) {
			MainActivity.log(this ,"* SCRIPT["+txt+"]");
		}

		@JavascriptInterface
		public void load(){
			try{
				webView.post(new Runnable() {
					@Override
					public void run() {
						// The page reports that it is loaded, and the reply asks it to mark the
						// center.
						webView.loadUrl("javascript:centerMark();");
					}
				});
			}catch(Exception e){
			}
		}

		@JavascriptInterface
		public void dragStart() {
			if (isDrag) return;

			isDrag = true;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					btnSelect.setEnabled(false);
					btnSelect.setBackgroundColor(Color.LTGRAY);
				}
			});
			MainActivity.log(this ,"map on drag start");
		}

		@JavascriptInterface
		public void dragEnd(double dx, double dy) {
			MainActivity.log(this ,"map on drag end["+dx+"]["+dy+"]");
			// Clearing selectWay makes the next select use the dragged-to center instead of an
			// earlier list pick.
			if (!isDrag) return;
			isDrag = false;
			selectWay = null;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					btnSelect.setEnabled(true);
					btnSelect.setBackgroundColor(ThemeUtil.getColor(getActivity() ,R.color.diary_red));

				}
			});
			try{
				// Rounds to six decimals; for example, 126.9786529 becomes round(126978652.9) =
				// 126978653, which is 126.978653.
				centerX = (double)Math.round(dx*1000000)/1000000;
				centerY = (double)Math.round(dy*1000000)/1000000;

			}catch(Exception e){
				MainActivity.err(e);
			}
			MainActivity.log(this ,"DRAG END CENTER 정보 저장....["+centerX+"]["+centerY+"]");
		}

		@JavascriptInterface
		public void searchLocation(String idx , String x, String y , String name, String address) {

			try{
				// If parsing fails, the error is logged and the point keeps the previous center.
				Double dx = Double.parseDouble(x);
				Double dy = Double.parseDouble(y);

				centerX = (double)Math.round(dx*1000000)/1000000;
				centerY = (double)Math.round(dy*1000000)/1000000;

			}catch(Exception e){
				MainActivity.err(e);
			}
			MainActivity.log(this ," *** SEARCH LOCATION["+centerX+"]["+centerY+"]["+name+"]"+address);
			try{
				final RidePoint point = new RidePoint();
				point.setWayInx(idx);
				point.setLox(centerX);
				point.setLay(centerY);
				point.setWayName(name);
				point.setWayAddress(address);

				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The add runs on the UI thread, the same thread as the clear in
						// searchLocation and the list rendering in searchList.
						if (searchPoints != null) searchPoints.add(point);
					}
				});
			}catch(Exception e){
				MainActivity.err(e);
			}
		}

		@JavascriptInterface
		public void centerLocation(double dx, double dy, String name, String address) {
			// The result point gets no index and closes the modal at once through resultClose.
			centerX = (double)Math.round(dx*1000000)/1000000;
			centerY = (double)Math.round(dy*1000000)/1000000;

			MainActivity.log(this ," * CENTER ["+centerX+"]["+centerY+"]["+name+"]["+address+"]");

			try{
				final RidePoint point = new RidePoint();
				point.setLox(centerX);
				point.setLay(centerY);
				point.setWayName(name);
				point.setWayAddress(address);
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						resultClose(point);
					}
				});
			}catch(Exception e){
				MainActivity.err(e);
			}
		}

		@JavascriptInterface
		public void searchList() {
			// The page calls this once results are delivered; the adds queued earlier on the UI
			// thread run before this render.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// An empty or released result list leaves the current list view unchanged.
					if (searchPoints == null || searchPoints.size() < 1) return;
					MainActivity.log(this ,"SEARCH LIST["+searchPoints.size()+"]");
					searchListView.setWayPointList(searchPoints, listener);
				}
			});
		}

		@JavascriptInterface
		public void selectPosition(){
			MainActivity.log(this ,"SELECT POSITION");
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					selectLocation();
				}
			});
		}
	}

	/**
	 * Forwards list taps to selectListPoint; refresh does nothing.
	 */
	private ListSelectListener listener = new ListSelectListener() {
		@Override
		public void refresh() {
		}

		@Override
		public void selectPoint(RidePoint point) {
			selectListPoint(point);
		}
	};
}
