/*
 * Shows a modal with a web map page and fetches up to two routes for the given ride points: a
 * recommended one when the modal opens, and a short one on demand. Each RouteRequest result is
 * stored per type along with its distance, then passed to resultRoute, which feeds the points to
 * page script functions through javascript: URLs. A result can arrive before the page script is
 * ready, so resultRoute does nothing until ScriptHandler.load sets isLoadComplate; load then
 * replays the last requested type. Tapping a route button closes the modal with that type and its
 * route list.
 */
package app.symevan.speedo.navi;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.asynch.RouteRequest;
import app.symevan.speedo.ride.RidePoint;
import app.symevan.speedo.ui.modal.MyModalView;
import app.symevan.speedo.web.MyWebClient;

import java.util.ArrayList;

/**
 * 경로 검색 
 */
public class RouteMapModal extends MyModalView {

	protected WebView webView;
	protected ImageView imgWait;
	
	private Button btnRoute, btnFast;
	protected LinearLayout ll_container;
	
	private final String WET_TEXT = "추천길";
	private final String DRY_TEXT = "짧은길";
	
	/**
	 * page is the URL loaded first; next is handed to MyWebClient together with the wait image.
	 */
	public String page = "file:///android_asset/html/blank.htm";
	public String next = MainActivity.APP_HOST_URL + "/phone/common/map_kko.jsp";
	
	private RouteRequest request;
	
	/**
	 * Route lists per type. Each stays null until the matching request succeeds, and is read by
	 * resultRoute, the close buttons and saveRoute.
	 */
	private ArrayList<RoutePoint> routeWet = null;
	private ArrayList<RoutePoint> routeDry = null;
	
	/**
	 * Distances taken from RouteData; resultRoute divides them by 1000 for the km label.
	 */
	private double disWet = 0;
	private double disDry = 0;
	
	/**
	 * Ride points passed in by the caller; the first and last become the start and finish markers.
	 */
	private ArrayList<RidePoint> points;
	
	public final static int TYPE_WET = 1;
	public final static int TYPE_DRY = 2;
	
	@SuppressLint("SetJavaScriptEnabled") 
	public RouteMapModal(MainActivity activity ,ArrayList<RidePoint> points){
		
		super(activity , R.layout.navi_route_map);
		
		this.points = points;
		
		ll_container = (LinearLayout) rootView.findViewById(R.id.search_container);
		
		// 닫기 버튼
		ImageButton btnClose	= (ImageButton) rootView.findViewById(R.id.btn_left);
		
		btnClose.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
					
				close();
			}	
		});
		
		// 짧은길 요청
		final ImageButton btnRight = (ImageButton) rootView.findViewById(R.id.btn_right);
		btnRight.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {

				// The short route is requested once only: the flag stays set and the button stays
				// hidden even if that request fails.
				if(isFastLoad){
					
					return;
				}
				
				btnRight.setVisibility(View.INVISIBLE);
				isFastLoad = true;
				
				requestRoute(TYPE_DRY);
			}
		});

		// 추천길
		btnRoute = (Button) rootView.findViewById(R.id.btn_route);
		btnRoute.setText(WET_TEXT);
		btnRoute.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
					
				// Closes with the recommended type and its list, which is still null if the
				// request has not succeeded.
				close(TYPE_WET ,routeWet );
			}	
		});

		// 짧은길
		btnFast = (Button) rootView.findViewById(R.id.btn_fast);
		btnFast.setText(DRY_TEXT);
		btnFast.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {

				close(TYPE_DRY ,routeDry );
			}	
		});
		// The short-route button stays hidden until a short route is drawn; until then the
		// recommended button spans the full screen width.
		btnFast.setVisibility(View.GONE);
		
		
		btnRoute.setWidth(MainActivity.SCREEN_WIDTH );

		// 지도 호출
		loadMap();
		
		// 경로 검색 시작 
		requestRoute( TYPE_WET );
	}
	
	//==========================================================================
	// 지도 호출
	//==========================================================================
	private void loadMap(){
		
		imgWait = (ImageView) rootView.findViewById(R.id.img_wait);
		webView = (WebView)	  rootView.findViewById(R.id.web_view); 

		// WebView설정
		webView.setVerticalScrollBarEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);	
		webView.requestFocus(View.FOCUS_DOWN);
		webView.clearCache(false);
		
		// WebSettings
		WebSettings set = webView.getSettings();
		set.setJavaScriptEnabled(true);
		set.setPluginState(WebSettings.PluginState.ON);
		set.setLoadsImagesAutomatically(true);	
		set.setLoadWithOverviewMode(true);
		set.setUseWideViewPort(true);
		set.setBuiltInZoomControls(false);
		set.setSupportZoom(false);
		set.setAllowUniversalAccessFromFileURLs(true);
		set.setAllowFileAccessFromFileURLs(true);
		set.setTextZoom(100);
		
		// WebClient
		webView.setWebChromeClient(new MyWebClient.MyChromeClient(getActivity()));
		webView.setWebViewClient(  new MyWebClient (getActivity() ,imgWait ,next));
		webView.loadUrl(page);
		// Script calls to android.show, android.log and android.load reach ScriptHandler.
		webView.addJavascriptInterface(new ScriptHandler(), "android"); // 인터페이스 등록
	}
	
	
	@Override
	public void openComplete() {
		
	}

	@Override
	public void release() {
	
	}

	//=================================================================================
	// 경로 검색 시작
	//=================================================================================
	private boolean isLoadComplate 	= false; 
	private boolean isFastLoad 		= false; 
	/**
	 * Last requested type; ScriptHandler.load replays this type once the page is ready.
	 */
	private int routeType = TYPE_WET;		
	
	public void requestRoute( final int type ){
	
		routeType = type;
		
		MainActivity.log(this , " * REQUESTQ ROUTE["+type+"]");
		
		// A new spinner is shown for each request, and the handler dismisses it on any message,
		// success or error.
		final ProgressDialog dialog = new ProgressDialog(mainActivity, R.style.myProgress);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("로딩중 ...");
   		dialog.show();
		
   		// 경로 요청
		request = new RouteRequest( getActivity() , new Handler(){
			@Override
			public void dispatchMessage(Message m){
				
				dialog.dismiss();
				
				// what 1 carries an error text in obj and what 0 carries the finished
				// RouteRequest; any other code only closes the spinner.
				if(m.what == 1){

					MainActivity.showText( (String)m.obj);
					
				}else if(m.what == 0){
					
					RouteRequest req = (RouteRequest) m.obj;
					 
					RouteData data = req.getResult();
					
					ArrayList<RoutePoint> route = data.getRoute();
					
					// The result is stored by the captured type, not by routeType, so a later
					// request cannot redirect it into the wrong slot.
					if( type == TYPE_WET ){
						
						routeWet = route;
						disWet = data.getDistance();
						resultRoute(type);
						
					}else{
						
						routeDry = route;
						disDry = data.getDistance();
						resultRoute(type);
					}
				}
			}
		});
		
		// 경로 검색
		request.getRoute( type,points );
	}
	
	//=================================================================================
	//  경로를 UI 표시 ( web function호출 )
	//=================================================================================
	public void resultRoute( int type ){

		// Results that arrive early are kept in the fields and drawn later by ScriptHandler.load.
		if( !isLoadComplate ){
			
			MainActivity.log(this , " SCRIPT NOT LOAD RETURN" );
			return;
		}
		ArrayList<RoutePoint> route = type == TYPE_WET ? routeWet : routeDry;
		int routeType = type;
		
		if( route != null && route.size() >= 1 ){

			MainActivity.log(this , "RESULT ROUTE PATH["+routeType+"]["+route.size()+"]");
			
			// 경로 삽입
			for(int i=0; i< route.size();i++){
				
				// Each point becomes a separate addRoute call with the type, the index and the
				// jsString-escaped coordinates and road, all queued before drawRoute.
				try { webView.loadUrl("javascript:addRoute('"+routeType+"','"+i+"','"+jsString(route.get(i).getLox())+"','"+jsString(route.get(i).getLay())+"','"+jsString(route.get(i).getRoad())+"' );");
				} catch (Exception e) { MainActivity.err(e); } 
			}
			
			// 경로 그리기
			try { webView.loadUrl("javascript:drawRoute('"+routeType+"');");
			} catch (Exception e) { MainActivity.err(e); }
			
			
			// 사이클 경로 삽입
			for(int i=0; i< route.size();i++){
				
				// The same points are sent again through addBike and drawBike, this time without
				// the type argument.
				try { webView.loadUrl("javascript:addBike('"+i+"','"+jsString(route.get(i).getLox())+"','"+jsString(route.get(i).getLay())+"','"+jsString(route.get(i).getRoad())+"' );");
				} catch (Exception e) { MainActivity.err(e); } 
			}
			// 사이클 경로 그리기
			try { webView.loadUrl("javascript:drawBike();");
			} catch (Exception e) { MainActivity.err(e); }
			
			// 버튼 정보
			if( routeType == TYPE_WET ){

				// Example: disWet 12345 gives 12.345, shown as 추천길 [ 12.3 km ].
				float km = (float) (disWet/1000.0);
				btnRoute.setText(String.format("%s [ %.1f km ]", WET_TEXT ,km ));
	
			}else{
				
				// Once a short route is drawn, the two buttons split the screen width in half.
				btnRoute.setWidth(MainActivity.SCREEN_WIDTH / 2);
				btnFast.setWidth(MainActivity.SCREEN_WIDTH / 2);
				btnFast.setVisibility(View.VISIBLE);
				float km = (float)(disDry/1000.0);
				btnFast.setText(String.format("%s [ %.1f km ]", DRY_TEXT ,km ));
			}
			
			// 시작 / 종료 좌표
			try{
				
				// 시작 
				RidePoint p1 = points.get(0);
				// An empty points list makes get(0) throw, and the catch absorbs it, so no markers
				// are placed.
				webView.loadUrl("javascript:startMarker('"+routeType+"','"+jsString(p1.getLox())+"','"+jsString(p1.getLay())+"' );");
				// 종료
				RidePoint p2 = points.get(points.size()-1);
				webView.loadUrl("javascript:finishMarker('"+routeType+"','"+jsString(p2.getLox())+"','"+jsString(p2.getLay())+"' );");
				
			} catch (Exception e) { }

		}else{
			
			MainActivity.showText("경로 검색결과가 없습니다.");
		}
	}
	
	//=================================================================================
	// 스크립트 문자열 인자 변환
	//=================================================================================
	private static String jsString( Object value ){

		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for(int i=0; i< s.length(); i++){
			char c = s.charAt(i);
			if( Character.isLetterOrDigit(c) || c == ' ' || c == '.' || c == '-' ){
				sb.append(c);
			}else{
				sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
			}
		}
		return sb.toString();
	}

	//=================================================================================
	// 경로 저장 및 닫기
	//=================================================================================
	public void saveRoute( int type ){
		
		// Inserts the list for the given type, which is null if that route was never fetched, logs
		// the returned value, then closes with 1.
		RouteDB db = new RouteDB( getActivity() );
		
		long rst = 0;
		
		if( type == TYPE_WET ){
			
			rst = db.insertRoute( routeWet );
			
		}else{
			
			rst = db.insertRoute( routeDry );
		}
		
		MainActivity.log(this , " 경로저장 "+rst );
		
		close(1);
	}
	
	//=================================================================================
	// 웹브라우저 연동 스크립트 인터페이스
	//=================================================================================
	class ScriptHandler {
		
		public ScriptHandler() {
			
		}
		//스크립 콜백 함수 
		@JavascriptInterface
		public void show(String rst) {

			MainActivity.showText( rst );	
		}
		// 스크립 콜백  로그 
		@JavascriptInterface
		public void log(String rst) {

			MainActivity.log(this , "* SCRIPT["+rst+"]" );	
		}
		//스크립로드 완료   
		@JavascriptInterface
		public void load() {
			
			MainActivity.log(this , "SCRIPT LOAD COMPLATE" );
			
			try{
				// JavascriptInterface methods run on a WebView background thread, so the flag
				// change and the loadUrl calls are posted to the view's UI thread.
				webView.post( new Runnable(){
	
					@Override
					public void run() {
						
						isLoadComplate = true;
						
						// No result yet for the current type: since the flag is now set, the
						// handler's own resultRoute call will draw the route once it arrives.
						if( routeType == TYPE_WET && routeWet == null ) return;
						if( routeType == TYPE_DRY && routeDry == null ) return;
						
						// 스크립트 로드 후 받아둔 경로를 다시 표시
						resultRoute( routeType );
						
					}
				});
				
			}catch( Exception ex ){}
		}
	}
	
}
