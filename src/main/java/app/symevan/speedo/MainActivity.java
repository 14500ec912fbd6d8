/*
 * Runs the app's main screen. It swaps tab fragments inside one container and layers bottom views,
 * modals and side panels over them. It also routes results from the screens it launches back to
 * the fragment or listener that asked for them. onCreate applies the theme, measures the screen
 * into static sizes that other classes read, builds the views and runs the startup checks, and
 * onStart and onResume then restore the recording state and the camera listener. The static self,
 * bottomView, fab and titleBar fields let the static helpers reach the live activity, so those
 * helpers depend on onCreate having run. bottomId, modalId and sideId record which overlay is
 * open, and setEnable locks the screen underneath while one is.
 */
package app.symevan.speedo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.symevan.movie.AppCommon;
import app.symevan.movie.CameraService;
import app.symevan.movie.MovieService;
import app.symevan.movie.MyApplication;
import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.RecordListener;
import app.symevan.movie.util.DateUtil;
import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.LoginListener;
import app.symevan.movie.util.UserInfo;
import app.symevan.movie.web.WebCafeActivity;
import app.symevan.speedo.asynch.BannerRequest;
import app.symevan.speedo.asynch.DialogRequest;
import app.symevan.speedo.data.gps.IntentResultListener;
import app.symevan.speedo.data.gps.RecordData;
import app.symevan.speedo.ride.RideActivity;
import app.symevan.speedo.ui.dialog.DialogBuilder;
import app.symevan.speedo.ui.dialog.DialogListener;
import app.symevan.speedo.ui.fragment.MonthFragment;
import app.symevan.speedo.ui.fragment.MovieFragment;
import app.symevan.speedo.ui.fragment.MovieListFragment;
import app.symevan.speedo.ui.fragment.PathFragment;
import app.symevan.speedo.ui.fragment.RecordFragment;
import app.symevan.speedo.ui.fragment.RecordStarter;
import app.symevan.speedo.ui.fragment.SpeedoFragment;
import app.symevan.speedo.ui.modal.BottomBuilder;
import app.symevan.speedo.ui.modal.BottomCloseView;
import app.symevan.speedo.ui.modal.BottomListner;
import app.symevan.speedo.ui.modal.BottomOpenView;
import app.symevan.speedo.ui.modal.BottomView;
import app.symevan.speedo.ui.modal.ModalBuilder;
import app.symevan.speedo.ui.modal.ModalListener;
import app.symevan.speedo.ui.modal.ModalRecordDown;
import app.symevan.speedo.ui.modal.ModalResultListener;
import app.symevan.speedo.ui.modal.ModalSetting;
import app.symevan.speedo.ui.modal.MyModalView;
import app.symevan.speedo.ui.modal.SideBuilder;
import app.symevan.speedo.ui.view.SideDrawerView;
import app.symevan.speedo.ui.view.obj.BottomMenuView;
import app.symevan.speedo.util.AppUtil;
import app.symevan.speedo.util.Banner;
import app.symevan.speedo.util.BannerUtil;
import app.symevan.speedo.util.ThemeUtil;
import app.symevan.speedo.web.WebBlankActivity;
import app.symevan.speedo.web.WebMainActivity;
import app.symevan.speedo.web.WebPlainActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 속도기록메인
 *
 */
public class MainActivity extends AppCompatActivity implements
	NavigationView.OnNavigationItemSelectedListener ,BottomNavigationView.OnNavigationItemSelectedListener
{

	/**
	 * Cleared in onCreate once the theme has been applied; nothing in this class sets it true.
	 */
	public static boolean terminated = false;
	/**
	 * Read by setServerError: when true the title and bottom bars are painted dark gray instead of
	 * the theme colours.
	 */
	public static boolean isServerError = false;

	/**
	 * Screen sizes in pixels, filled once in onCreate; until then these statics hold zero.
	 */
	public static  int SCREEN_WIDTH;
	public static  int SCREEN_HEIGHT;
	/**
	 * Container height worked out in onCreate as screen height minus two bar heights and the
	 * status bar, e.g. 2340 - 2*147 - 63 = 1983.
	 */
	public static  int FRAMENT_HEIGHT; // 컨테이너 높이
	public static  int BAR_HEIGHT;
	/**
	 * Stays 0 when the platform status bar dimension cannot be found; PADDING is a third of it,
	 * e.g. 72 gives 24.
	 */
	public static  int STAUTS_HEIGHT = 0;
	public static  int PADDING = 0;

	/**
	 * Layout id of the bottom view that is showing, or 0 when none is; openBottom ignores new
	 * views while it is nonzero, and closeBottom resets it.
	 */
	public static  int bottomId = 0;
	/**
	 * Holds -1 until onCreate reads the "themeId" extra, which defaults to 1 when absent.
	 */
	public static  int themeId = -1;

	public static final boolean isServer = true;
	public static final boolean isRouteTest = false;
	/**
	 * Gates the log, info and exception helpers at the end of this class, and onCreate copies it
	 * into LogUtil.isLog.
	 */
	public static final boolean isLog = false; // 테스트용
	/**
	 * Copied from AppCommon.APP_HOST when the class initialises; onCreate writes the same value
	 * back into AppCommon.
	 */
	public static final String APP_HOST_URL =  AppCommon.APP_HOST;
	/**
	 * Base for every web path built in the navigation helpers below.
	 */
	public static final String REAL_URL =  APP_HOST_URL;
	public static final String LOCAL_URL = "http://192.168.0.17:8080";
	public static final String FILE_URL = APP_HOST_URL;
	public static final String IMG_HOST_URL = APP_HOST_URL;
	public static final String USER_OUT = APP_HOST_URL + "/phone/member/userout.do";
	public static final String MALL_URL = "https://mall.app-shop.example";

	public static final String VERSION = "Ⅱ.2.1.8";
	/**
	 * Build number that versionCheck compares with the version reported in UserInfo.
	 */
	public static final int APK =   406;    // vcode

	/**
	 * Static so that setServerError and the record listener can reach them; both are assigned in
	 * layout().
	 */
	public static BottomMenuView bottomView;
	public static FloatingActionButton fab;
	/**
	 * Set first thing in onCreate; font, showText(String), alert(String, String) and
	 * setServerError read the activity through it.
	 */
	public static MainActivity self;

	private TextView txtTitle;
	private LinearLayout bottomContainer;
	private ImageButton  btnMore;
	private DrawerLayout drawer;
	private SideDrawerView sideView;
	private static View titleBar;
	private LinearLayout modalContainer;
	private LinearLayout sideContainer;
	private NavigationView navigationView;
	private Handler mHandler;
	private ModalBuilder modalBuilder;
	private SideBuilder sideBuilder;
	private BottomBuilder bottomBuilder;
	/**
	 * Fragment currently in the container; onActivityResult, checkTempRecord and the record
	 * listener cast it to the type the current tab implies.
	 */
	private Fragment fragment;
	/**
	 * Holds a request code, result code and intent that onResume replays through onActivityResult.
	 */
	private MyApplication application;

	/**
	 * Current date string from DateUtil; versionCheck and openBottomView parse it as an integer
	 * and compare it with a stored date.
	 */
	public static String today;

	/**
	 * Resource id of the tab last chosen, or 0 before any menu change; refrushMenu re-applies it.
	 */
	public int selectMenuId = 0;         // 선택메뉴 ID
	/**
	 * Position of the current tab as a MENU_* value; menuSelected compares it with the new
	 * position to choose the slide direction.
	 */
	public int menuIndex = 0;
	/**
	 * Time of the previous key press; onKeyDown treats a second press within 500 ms as a request
	 * for the close view.
	 */
	public long backKeyTime = 0;

	private int intentRequestCode = 0;
	public int modalId = 0;
	public int sideId = 0;
    private IntentResultListener iResultListener = null;
    /**
     * Set by naverLogin(LoginListener) and userOut before they launch their screens, and answered
     * in onActivityResult under codes 20001 and 20009.
     */
    private LoginListener loginListener = null;

	/**
	 * Positions in the bottom navigation menu: changeMenu passes them to getItem, and menuSelected
	 * uses them as the order of the tabs.
	 */
	public static final int MENU_SPEEDO = 0;
	public static final int MENU_MAP = 1;
	public static final int MENU_MOVIE = 2;
	public static final int MENU_BOX = 3;
	public static final int MENU_LIST = 4;
	public static final int MENU_MONTH = 5;
	public static final int MENU_TALK = 6;

	/**
	 * Replaces the stored intent, so later getIntent calls see the newest launch intent instead of
	 * the first one.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	/**
	 * The order of steps matters: self and the theme come before setContentView, the sizes come
	 * before MovieManager is configured, and layout() runs before the checks that open views.
	 */
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		LogUtil.log(this,"MAIN ON CRATE START");

		super.onCreate(savedInstanceState);

		// Set before any static helper runs, because showText in gpsCheck and setServerError read
		// it.
		MainActivity.self = this;
		application   =  (MyApplication)   getApplication();

		try {
			// The theme has to be applied before setContentView so that the inflated views take
			// its attributes; a failure here is ignored and startup continues.
			themeId = getIntent().getIntExtra("themeId", 1);
			ThemeUtil.setTheme(this, themeId);
			terminated = false;
		}catch (Exception e){}

		// The window flags keep the screen on and show the activity over the lock screen.
		LogUtil.write(this,"*** MAIN ACTIVITY CREATE START THEME[" + themeId + "]");
		{
			// 화면 켜짐 유지 및 잠금화면 위에 표시
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		}

		// Loads the saved settings before any check or fragment reads them.
		MainService.readPreference(getApplicationContext());

	    try {
		    // A failure to inflate the layout is logged and then rethrown, so the activity does
		    // not start with missing views.
		    setContentView(R.layout.activity_main);
	    } catch (Exception e) {
			exception(e);
			LogUtil.err(this,e);
		    throw e;
	    }

		// These Display getters report pixel sizes of the default display.
		Display display = (getWindowManager().getDefaultDisplay());
		SCREEN_WIDTH = display.getWidth();
		SCREEN_HEIGHT = display.getHeight();

		TypedValue typedValue = new TypedValue();
		// BAR_HEIGHT changes only when the theme defines actionBarSize; otherwise it keeps its
		// previous value, which is 0 on the first start.
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true))
			BAR_HEIGHT = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());

		// Looks up the platform's status bar dimension by name; an id of 0 means it is absent, and
		// STAUTS_HEIGHT is left unchanged.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if(0 < resourceId) STAUTS_HEIGHT =  getResources().getDimensionPixelSize(resourceId);
		PADDING = STAUTS_HEIGHT / 3;

		FRAMENT_HEIGHT = SCREEN_HEIGHT  - BAR_HEIGHT * 2 - STAUTS_HEIGHT;

		// Shares the host, file provider authority and a video size of screen width by container
		// height with the movie classes.
		AppCommon.APP_HOST = this.APP_HOST_URL; // 홈페이지용 호스트
		MovieManager.FILE_PROVIDER = "app.symevan.speedo.fileProvider";
		MovieManager.VIDEO_WIDTH = SCREEN_WIDTH;
		MovieManager.VIDEO_HEIGHT = FRAMENT_HEIGHT;
		LogUtil.isLog = isLog;

		today = DateUtil.getCurrentDate();

		// Runs before the checks so that drawer, fab and the bottom, modal and side builders exist
		// when the checks open views.
		layout(); // 레이아웃 설정

		// gpsCheck and batterModeCheck may each launch a system settings screen over this
		// activity.
		gpsCheck();

		versionCheck(); // 버전자동 체크

		batterModeCheck();  // 베터리 세이버 모드 방지

		permissionCheck();

		adCheck();

		openBottomView();

		LogUtil.log(this,"******** MAIN ACTIVITY CREATE END " );

	}

	/**
	 * Runs on every return to the screen, so the record button matches the service state even when
	 * the activity was only stopped.
	 */
	@Override public void onStart() {

		super.onStart();

		{   // 스피드 모니터링 상태변경
			checkTempRecord();
		}

		LogUtil.log(this," ** MAIN ACTIVITY START " );
	}

	/**
	 * Recolours the bars, re-registers the camera callback that onPause removed, and then replays
	 * any stored result.
	 */
	@Override public void onResume() {

		super.onResume();

		setServerError();
		try { //reset listener
			CameraService.setRecordListener(recordListener);
		}catch (Exception e){ err(e);}

		// A positive request code means a result is waiting in the application object; it is
		// passed through onActivityResult once and then cleared so that the next resume does not
		// replay it.
		int requestCode = application.getRequestCode();
		if(0 < requestCode) { // 저장된 결과 복원
			Intent intent = application.getIntent();
			int resultcode = application.getResultCode();
			onActivityResult(requestCode, resultcode, intent);
			application.resultClear();
		}
	}

	@Override public void onPause() {
		super.onPause();
		LogUtil.log(this," ** MAIN ACTIVITY PAUSE");
		// Clearing the listener means camera record callbacks reach this screen only between
		// onResume and onPause.
		CameraService.setRecordListener(null);
	}

    @Override public void onStop() {
        super.onStop();
	    LogUtil.log(this," ** MAIN ACTIVITY STOP");
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.write(this," ** MAIN ACTIVITY DESTORY");
	}

	/**
	 * On API 26 the call is skipped, and on other levels an IllegalStateException from the
	 * platform is swallowed, so an orientation request does not crash the activity.
	 */
	@Override public void  setRequestedOrientation(int requestedOrientation)
	{   // 버그코드 (SDK 26 버전)
		try {
			if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
				super.setRequestedOrientation(requestedOrientation);
		}catch (IllegalStateException ie){}

	}

    /**
     * Forwards the grant results to PermissionCheck; any error is logged and nothing else happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
	        log(this," ** REQUEST PERMISSION [" + requestCode + "][" + permissions.length + "][" + grantResults.length + "]");
	        new PermissionCheck(this).requestResult(requestCode, permissions, grantResults);
		} catch (Exception e) {
			err(e);
		}
    }

    /**
     * Dispatches on the request code. Each branch casts fragment to the type it expects, so a
     * result that arrives after the tab has changed throws, and the error is caught and logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        try {
	        LogUtil.log(this,"** ON ACTIVITY RESULT[" + requestCode + "][" + resultCode + "][" + intent + "]");
			switch (requestCode)
            {
                // Hands the chosen route file to PathFragment.
                case 1003: // 이동경로 파일
					try{ ((PathFragment)fragment).findGpxFileResult(intent); }catch (Exception e){ exception(e); }
	                break;
                // Only logs the index, id and path of the returned video.
                case 400002: // 내부 Camera(동영상반환)
	                try
	                {
		                int movieIndex = intent.getIntExtra("movieIndex",     -1);
		                String movieId = intent.getStringExtra("movieId");
		                String moviePath = intent.getStringExtra("moviePath");
		                log(this," VIDEO RESULT [" + resultCode + "][" + movieIndex + "][" + movieId + "]" + moviePath);
	                }catch (Exception e) { exception(this,e); }
	                break;
                case 400001: // 외부갤러리(동영상)
					log(this," MOVIE RESULT [" + resultCode + "]");
	                // Returns on cancel; a missing movieIndex extra reads as -1, so the movie list
	                // is reloaded only when a real index of 0 or more comes back.
	                if (resultCode == RESULT_CANCELED) return; // 취소
					try
					{
						int movieIndex = intent.getIntExtra("movieIndex",     -1);
						log(this,"MOVIE INDEX [" + movieIndex + "]");
						if(0 <= movieIndex) ((MovieListFragment) fragment).reloadList();
                    } catch (Exception e) { exception(this,e);  }
                    break;
	            case MovieListFragment.REQUEST_MOVIE_LIST: // 웹뷰 동영상 목록
		            log(this,"URL MOVIE LIST [" + resultCode + "]");
					// Errors while importing the list are dropped without logging.
					try { ((MovieListFragment) fragment).movieImportResult(intent); }catch (Exception e){ }
		            break;
				case 100001: // 사용자 아이콘 선택
                    log(this,"USER ICON SELECT [" + resultCode + "]");
					try { sideView.resultUserIcon(intent);  } catch (Exception e) { exception(this,e);}
                    break;
                // Passes the returned token and profile to the stored login listener under code
                // 20001; with no listener the result is discarded.
                case 20001: // 네이버 로그인
                    try
                    {
                        String token = intent.getStringExtra("token");
                        String naverId = intent.getStringExtra("naverId");
                        String email = intent.getStringExtra("email");
                        String nickName = intent.getStringExtra("nickName");
	                    if(loginListener != null)
                            loginListener.profile(20001, token, naverId, email, nickName);
                    } catch (Exception e) {
	                    exception(this,e);
                    }
                    break;
                case 20009: // 회원탈퇴
                    log(this,"USER OUT [" + resultCode + "]");
                    try
                    {
		                if(loginListener != null)
		                {
			                // RESULT_OK reports success with null profile fields, and any other
			                // result code calls fail().
			                if (resultCode == Activity.RESULT_OK) loginListener.profile(20009, null, null, null, null);
			                else loginListener.fail();
		                }
                    } catch (Exception e) {
	                    exception(this,e);
                    }
                    break;
                case RideActivity.REQUEST_RIDE: // 라이드 액티비티 종료
                    log(this,"RIDE ACTIVITY [" + resultCode + "]");
                    // Any result other than RESULT_OK leaves the screen as it is. On success the
                    // route tab number is committed synchronously before openRoute switches to the
                    // path tab.
                    if(resultCode != Activity.RESULT_OK 	) return; // 정상 종료가 아니면
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor edit = pref.edit();
					edit.putInt("ROUTE", 1); // 탭 번호 설정
                    edit.commit();
                    openRoute();
                   log(this,"RIDE ACTIVITY CLOSE [" + resultCode + "]");
                    break;
            }
        } catch (Exception e) { err(e);}
    }

	/**
	 * When the GPS provider is off, shows a toast and opens the location settings screen; errors
	 * are only logged.
	 */
	public void  gpsCheck() {

    	try {

			LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
			boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if (enabled) {
				LogUtil.log(this,"* GPS MODE ON");
			} else {
				LogUtil.log(this,"* GPS MODE OFF CHECK");
				showText( "GPS가 꺼져 있으니 다시 활성화해주세요.." );
				Intent intent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
				startActivity(intent);
			}
		}catch (Exception e){ err(e);}

	}
    
    // 메인 화면 기록상태 복원
    public void checkTempRecord()   
    {
        // The saved "state" preference decides the service state: 0 means stopped, 2 means paused
        // and reloads the temporary record, and any other value is treated as recording. The
        // current state read from the service is only logged.
        try {

            int state =  MainService.getState(); // 백키로 들어올 경우 현재 상태(예: 녹화중)
	        boolean isStart = MainService.isStart();
	        boolean isConnect = MainService.isConnect();
	        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
	        int tempState = pref.getInt("state",0);
	        LogUtil.write(this,"************************************************************************");
	        LogUtil.write(this,"CURRENT STATE[" + state + "]");
	        LogUtil.write(this,"TEMP STATE[" + tempState + "]");
	        LogUtil.write(this,"SERVICE START[" + isStart + "]");
	        LogUtil.write(this,"GPS CONNECT[" + isConnect + "]");
	        LogUtil.write(this,"************************************************************************");

            if(tempState ==  0){ // 저장된 정지이면
	            MainService.iState =  0;
	            LogUtil.write(this,"1.기록 정지 상태 리턴  " );
            }
            else if(tempState ==  2){ // 일시 멈춤
			    MainService.iState =  2;
			    LogUtil.write(this,"2.기록 멈춤 리턴  " );
                try
                {
                    RecordData.getInstance().tempRead(this);
                    // The temporary record is pushed to SpeedoFragment only while the speed tab is
                    // current.
                    if (menuIndex == MENU_SPEEDO) ((SpeedoFragment) fragment).setRecordData(RecordData.getInstance());
                } catch (Exception e) { err(e);}
            }else  {
	            // A service that is both started and connected is left alone.
	            if (isStart && isConnect)
	            {
		            LogUtil.write(this," 2.현재 SERVICE START & CONNECT 상태 리턴");
		            return;
	            }

	            // 강제로 연결될때
		            MainService.iState =  1;
		            // Otherwise the service is forced into the recording state, restarted in the
		            // foreground, and the record button image is refreshed.
		            LogUtil.write(this,"SERVICE 강제 재연결 처리 ");
		            startForegroundService(new Intent( this , MainService.class ));
		            RecordStarter.changeButtonImage();

            }
        } catch (Exception e) { LogUtil.write(this,"** checkRecord ERROR[" + e.toString() + "]");err(e); }
    }

	/** 레이아웃 환경설정 값들 가져오기 **************************************/
    public void layout()
    {
	    // The side drawer view is kept in a field because openDrawer and the result of code 100001
	    // use it later.
	    drawer = findViewById(R.id.drawerLayout);
		sideView = new SideDrawerView(this, drawer);// 전역변수로 설정해야함 sliding  메뉴열기 참조

		navigationView = findViewById(R.id.navigation_view);
	    // The navigation view is optional in the layout; without it no side menu listener is set.
	    if(navigationView != null) {
		    navigationView.setNavigationItemSelectedListener(this);
		    sideView.layout(navigationView);
	    }
	    titleBar = findViewById(R.id.bar_title);

	    {
	    	// 하단 탭메뉴 생성
		    bottomView = findViewById(R.id.nav_bottom);
		    // Position 3 is the MENU_BOX slot. It is disabled so the box tab cannot be picked from
		    // the bar and is reached through the floating button's changeMenu(R.id.menu_box)
		    // instead.
		    MenuItem item = bottomView.getMenu().getItem(3);
		    item.setEnabled(false); // 창고 메뉴 차단

		    if (bottomView != null) bottomView.setOnNavigationItemSelectedListener(this);

	    }

	    fab = findViewById(R.id.fab);
	    fab.setOnClickListener(new View.OnClickListener()
	    {
		    @Override public void onClick(View v)
		    {
			    changeMenu(R.id.menu_box);
		    }
	    });

	    // The first fragment is added to the back stack, so the entry count starts at 1; onKeyDown
	    // treats fewer than 2 entries as the root screen.
	    FragmentManager fm = getSupportFragmentManager();
	    FragmentTransaction ft = fm.beginTransaction();

	    fragment = new SpeedoFragment();
	    ft.replace(R.id.nav_host_fragment_activity_main, fragment );
	    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	    ft.addToBackStack(null);
	    ft.commit();

	    txtTitle = findViewById(R.id.txt_title);         // 타이틀 변경

	    // The right title button opens the drawer, and the left one opens the close view.
	    btnMore = findViewById(R.id.ttl_right);
	    btnMore.setOnClickListener( new View.OnClickListener() {
		    @Override public void onClick(View v) { openDrawer();  }
	    });

	    {
		    ImageButton btnHome = findViewById(R.id.ttl_left);
		    btnHome.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {   openCloseView();
			    }
		    });
	    }

	    // The overlay containers start hidden, and each builder created here is used by the
	    // matching open and close methods below.
	    bottomContainer = findViewById(R.id.bottom_container);
	    bottomContainer.setVisibility(View.GONE);
	    bottomBuilder = new BottomBuilder(this);

		modalContainer = findViewById(R.id.modal_container);
		modalContainer.setVisibility(View.GONE);
	    modalBuilder = new ModalBuilder(this);

        sideContainer = findViewById(R.id.side_container);
	    modalContainer.setVisibility(View.GONE);
        sideBuilder = new SideBuilder(this);

    }

    /**
     * Recolours the bars from isServerError; any exception, such as bars that do not exist yet, is
     * swallowed.
     */
    public static void setServerError(){
	    try {
		    if (isServerError) {
			    titleBar.setBackgroundColor(Color.DKGRAY);
			    bottomView.setBackgroundColor(Color.DKGRAY);
		    } else {
			    titleBar.setBackgroundColor(ThemeUtil.getBarColor(self));
			    bottomView.setBackgroundColor(ThemeUtil.getDarkColor(self));
		    }
	    }catch (Exception e){ }
    }

    /**
     * Registered with CameraService in onResume. It tints the floating button and forwards the
     * state to MovieFragment while the box tab is current.
     */
    public RecordListener  recordListener = new RecordListener()
    {
	    @Override public void record(int state)
	    {
		    try
		    {
			    // Even states tint the button red and odd states white, e.g. 2 gives red and 1
			    // gives white.
			    if (state % 2 == 0) fab.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
			    else fab.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));

			    if ( menuIndex == MENU_BOX)
				    ((MovieFragment) fragment).record(state);
		    } catch (Exception e) { exception(this,e); }
	    }
    };

    /**
     * With isSound true and the service recording (state 1), asks for confirmation first, and
     * confirming calls appClose(false), which skips the check. Otherwise it shuts the app down.
     */
    public void appClose(boolean isSound){  // 메인화면 종료
		
		// 기록중일때는 확인 후 종료

		if(isSound && MainService.getState() == 1 ) {

			// 확인창 보여줌
			DialogListener diaListener = new DialogListener() {
				@Override
				public void confirmOk() {
					appClose(false);
				}
				@Override
				public void confirmNo() { }
			};

			new DialogBuilder(this , diaListener).confirm("확인","기록중에 강제종료하겠습니까?");
		}else {

			LogUtil.log(this, " ************************************************************** ");
			LogUtil.log(this, " *********************   APP CLOSE CLICK  *********************");
			LogUtil.log(this, " ************************************************************** ");

			// Stores "0" as the banner date, so openBottomView's date check lets the banner be
			// considered again on the next start.
			AppCommon.setPrefer(this, "LOGIN", false); // 앱종료시 로그인 해제 처리
			AppCommon.setPrefer(this, "bottom", "0");
			{
				// Each stop is in its own try so that one failure does not keep the later
				// services, finish and process kill from running.
				try {
					MainService.setReload(false);
					stopService(new Intent(this, MainService.class));
				} catch (Exception e) {}
				try {
					stopService(new Intent(this, CameraService.class));
				} catch (Exception e) {}
				try {
					stopService(new Intent(this, MovieService.class));
				} catch (Exception e) {}
				try {
					moveTaskToBack(true);
					finish();
				} catch (Exception e) {}
				try {
					android.os.Process.killProcess(android.os.Process.myPid());
				} catch (Exception e) {}
				try {
					System.exit(0);
				} catch (Exception e) {}
			}
		}

	}

    /**
     * Does nothing while the close view is already the open bottom view. A close result of type 1
     * calls appClose(true), which still asks for confirmation while recording.
     */
    public void openCloseView() // 닫기화면
    {

        if(bottomId == R.layout.bottom_close) return;

        BottomCloseView close = new BottomCloseView(this);
        close.open();

        BottomListner listener = new BottomListner() {
            @Override   public void bottomClose(int type) {
                log(this,"BOTTOM CLOSE[" + type + "]");
                if(type == 1) appClose(true);
            }
        };
        close.setBottomListener(listener);
    }

    // 버전 체크
    public void versionCheck()
    {

	    int appVersion = 0;
	    // A missing or non-numeric version parses as 0, and the check then returns.
	    try{ appVersion = Integer.parseInt(UserInfo.getAppVersion());  }catch (Exception e){}

        log(this,"VERSION CHECK[" + MainActivity.APK + "][" + appVersion + "]");

        // Only a reported version above APK prompts, e.g. 407 against 406.
        if(appVersion <=  MainActivity.APK) {
            log(this,"NOT VERSION RETURN");
            return;
        }

	    String checkUpdate = AppCommon.getPrefer(this, "update", "0")  ;
	    log(this,"UPDATE[" + checkUpdate + "][" + today + "]");

	    // "update" holds the date the prompt was last closed, so it shows at most once per
	    // calendar day: a stored value equal to today skips it.
	    if(Integer.parseInt(today) <= Integer.parseInt(checkUpdate)) return;

	    BottomOpenView open = new BottomOpenView(this);
		open.setConfirmButton("업데이트");
		open.open();
	    BottomListner listner = new BottomListner() {
		    @Override
		    public void bottomClose(int result) {
			    log(this,"BOTTOM CLOSE[" + result + "]");
			    // Result 1 opens the store; the date is saved whichever button closed the view.
			    if(result == 1) playStore();
				try{ AppCommon.setPrefer(MainActivity.this, "update", today);  }catch (Exception e){}
		    }
		};
	    open.setBottomListener(listner);
    }

    /**
     * Ignored while a modal is open.
     */
    public void openDrawer(){

		if(ModalBuilder.isOpenModal ) {
			return;
		}

	    if(sideView != null) sideView.open();

    }

	// 홈 메뉴화면열기
	public void moveHome(){
		log(this, "MENU HOME");
		moveWebMenu(R.id.web_menu_index);
	}

	/**
	 * Opens the web menu screen with the menu id, but only when AppUtil reports a network
	 * connection.
	 */
	public void moveWebMenu(int menuId){

		log(this, "WEB MENU["+menuId+"]");

		if(AppUtil.isNetCheck(this) == false) return;

		Bundle b = new Bundle();
		b.putInt("menuId", menuId);

		Intent intent = new Intent(MainActivity.this, WebMainActivity.class);
		intent.putExtras(b);
		startActivity(intent);

	}

	/**
	 * Opens the account recovery page in the plain web screen with its title.
	 */
	public static void moveWebFind(Context context){

		String url =  REAL_URL  + "/phone/member/find.do";

		moveWeb(context, "ID/PW찾기", url);

	}

	// 웹뷰에서 네이버 인증처리

	public static void naverLogin(Activity activity,String code  ){

		// The code goes into the type parameter. The result returns to the given activity under
		// 20001, and this class forwards it only to a loginListener that was already stored.
		if(AppUtil.isNetCheck(activity) == false) return;

		String url = REAL_URL +  "/phone/naver/naver_login.jsp?type="+code;

		Bundle b = new Bundle();
		b.putString("url", url);
		Intent intent = new Intent(activity, WebBlankActivity.class);
		intent.putExtras(b);
		activity.startActivityForResult(intent,20001);

	}

	/**
	 * Stores the listener before launching so that onActivityResult can reach it when code 20001
	 * comes back.
	 */
	public void naverLogin(LoginListener listener){

		if(AppUtil.isNetCheck(this) == false) return;

		loginListener  = listener;
		String url = REAL_URL + "/phone/naver/naver_login.jsp?type=1";

		Bundle b = new Bundle();
		b.putString("url", url);
		Intent intent = new Intent(this, WebBlankActivity.class);
		intent.putExtras(b);
		log("","URL" + url);
		startActivityForResult(intent,20001);

	}

	/**
	 * The user id is appended to the URL as it is; the result returns under 20009.
	 */
	public void userOut(LoginListener listener){

		if(AppUtil.isNetCheck(this) == false) return;

		loginListener  = listener;

		String url = REAL_URL + "/phone/member/userout.do?userId=" + UserInfo.getUserId();

		Bundle b = new Bundle();
		b.putString("url", url);
		b.putString("title", "회원탈퇴");

		Intent intent = new Intent(this, WebPlainActivity.class);
		intent.putExtras(b);
		log("","URL" + url);
		startActivityForResult(intent,20009);

	}

	/**
	 * Uses type 2 with the user id and returns under 20001 like the other login entry.
	 */
	public static void naverUser(Activity activity, String id ,String nickName ,String email ){

		if(AppUtil.isNetCheck(activity) == false) return;

		String url = REAL_URL +  "/phone/naver/naver_login.jsp?type=2&userId="+id;

		Bundle b = new Bundle();
		b.putString("url", url);
		Intent intent = new Intent(activity, WebBlankActivity.class);
		intent.putExtras(b);
		log("","URL" + url);
		activity.startActivityForResult(intent,20001);

	}

    /**
     * Static version that any context can call; it passes a title as well as the URL.
     */
    public static void moveWeb(Context context, String title,String url){

	    if(AppUtil.isNetCheck(context) == false) return;

        Bundle b = new Bundle();
        b.putString("url",url);
        b.putString("title", title);

             Intent intent = new Intent(context, WebPlainActivity.class);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * Opens the URL without a title extra.
     */
    public void moveWeb(String url){

	    if(AppUtil.isNetCheck(this) == false) return;

	    log("","URL"+ url);

        Bundle b = new Bundle();
        b.putString("url",url);

        Intent intent = new Intent(this, WebPlainActivity.class);
        intent.putExtras(b);
        startActivity(intent);
    }

	/**
	 * Passes the board id as the "id" extra to the cafe web screen.
	 */
	public void moveCafeView(int boardId){
		if(AppUtil.isNetCheck(this) == false) return;

		Bundle b = new Bundle();
		b.putInt("id",	boardId);

		Intent intent = new Intent(this, WebCafeActivity.class);
		intent.putExtras(b);
		startActivity(intent);
	}

	public static void moveCafeView(Context context,int boardId){

		if(AppUtil.isNetCheck(context) == false) return;

		Bundle b = new Bundle();
		b.putInt("id",	boardId);

		Intent intent = new Intent(context, WebCafeActivity.class);
		intent.putExtras(b);
		context.startActivity(intent);
	}

	/**
	 * First tries the page with the intent pinned to the package given in setPackage. If that app
	 * is missing, startActivity throws, and the catch resends the intent unpinned so the system
	 * chooses a handler.
	 */
	public static void openKakaoChannel(Activity activity) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pf.kakao.com/_channel_id/chat"));
			intent.setPackage("com.android.chrome"); // 크롬이 깔려있으면 크롬의 탭을 사용합니다.
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();

			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://pf.kakao.com/_channel_id/chat")));
		}
	}

	public void viewRideActivity(){
		log(this,"** RIDE ACTIVITY START");
		RideActivity.openActivity(this);
	}


	/**
	 * Calls with a String pick this overload over Activity.setTitle(CharSequence), so the text
	 * goes into the custom title bar view.
	 */
	public void setTitle(String title){
		txtTitle.setText(title);
	}

	public LinearLayout getBottomContainer(){
		return bottomContainer;
	}

	/**
	 * Only one bottom view can be open at a time: a new one is dropped while bottomId is nonzero;
	 * otherwise the screen is locked, the id recorded and the view shown.
	 */
	public void openBottom(BottomView view){

		if(bottomId > 0 ) { // 이미 열려있으면 무시
			return;
		}

		setEnable(false);
		bottomId = view.getBottomId();
		bottomBuilder.show(view);

	}

	/**
	 * Unlocks the screen and clears bottomId before the builder closes the view, passing the
	 * confirm value and listener along.
	 */
	public void closeBottom(final int confirm , BottomListner listner ){

		log(this,"MAIN ACTIVITY CLOSE BOTTOM");

		setEnable(true);
		bottomId = 0;
		bottomBuilder.close(confirm,listner );

	}

	public LinearLayout getModalContainer(){
		return modalContainer;
	}

	/**
	 * A new modal replaces any open modal and closes any bottom view first; the modal id is then
	 * recorded and the screen locked before the view is shown.
	 */
	public void openModal(MyModalView view){

		try{

			int type = view.getOpenType();
			log(this,"OPEN MODAL["+view.getOpenType()+"]");

			if(modalId > 0) {
				log(this,"OPEN MODAL["+modalId+"]");

				closeModal(0,null);
			}
			if(bottomId > 0 ){
				closeBottom(0,null);
			}

			modalId  = view.getModalId();
			setEnable(false);

			modalBuilder.show(view);

		}catch (Exception e){ err(e); }

	}

	// 익명클래스 객체 생성은 모달에서만 사용되도록 한다.
	public void closeModal(int type, ModalListener listener  ){

		// Resets the modal state before the builder closes the view.
		try{

			setEnable(true);
			modalId = 0;
			modalBuilder.close(type,listener );
		}catch (Exception e){ err(e); }
	}

	/**
	 * The listener must be a ModalResultListener or null; any other type makes the cast throw, and
	 * the exception is caught and logged after the state has already been reset.
	 */
	public void closeModal(int type, Object object , ModalListener listener  ){

		try{

			setEnable(true);
			modalId = 0;
			modalBuilder.close(type,object , (ModalResultListener) listener);

			log(this,"RESULT MODAL CLOSE END");

		}catch (Exception e){ err(e); }
	}


	/**
	 * True while a modal id is recorded, i.e. between openModal and closeModal.
	 */
	public boolean isModalOpen(){
		return modalId > 0 ;
	}

	public LinearLayout getSideContainer(){
		return sideContainer;
	}

    /**
     * Closes any bottom view, replaces an already open side panel, records the new panel's id and
     * locks the screen.
     */
    public void openSide(MyModalView view){
		try{

			log(this,"SIDE OPEN START[" + sideId + "]");
			if(bottomId > 0 ){
				closeBottom(0,null);
			}

            if(sideId > 0) {
	            log(this, "OPEN SIDE[" + sideId + "]");
	            closeSide(0, null);
            }

            sideId  = view.getModalId();
            setEnable(false);

            sideBuilder.show(view);

            log(this,"SIDE OPEN CLOSE");

		}catch (Exception e){ err(e); }
    }

	public void closeSide(int result,   ModalListener listener  ){

		try{
			log(this,"SIDE CLOSE START");

			setEnable(true);
			sideId = 0;
			sideBuilder.close(result,listener );

			log(this,"SIDE CLOSE END");
		}catch (Exception e){ err(e); }

	}
    /**
     * Like the modal version, the listener must be a ModalResultListener or null for the cast to
     * succeed.
     */
    public void closeSide(int result,  Object object ,  ModalListener listener  ){

		try{
			log(this,"SIDE CLOSE START");

			setEnable(true);
			sideId = 0;
			sideBuilder.close(result,object , (ModalResultListener) listener);

			log(this,"SIDE CLOSE END");
		}catch (Exception e){ err(e); }

    }

	/**
	 * Enables or disables the direct children of the title bar, the bottom bar and the current
	 * fragment's view. The modal container is included only while a side panel is open. When
	 * disabling, the side navigation is also hidden and the drawer locked closed.
	 */
	public void setEnable(boolean enable){

		enable((ViewGroup) titleBar, enable) ;
		enable(bottomView,enable);
		enable((ViewGroup) fragment.getView(),enable);

		if(sideId > 0)
			enable(modalContainer,enable);

		if(enable) {
			navigationView.setVisibility(View.VISIBLE);
			drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
		}
		else {
			navigationView.setVisibility(View.GONE);
			drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);// 드래그 닫기

		}
		navigationView.setEnabled(enable);
		drawer.setEnabled(enable);
		fab.setEnabled(enable);

		// Slot 3 is disabled again after every call so the box tab stays reachable only through
		// the floating button.
		MenuItem item = bottomView.getMenu().getItem(3);
		item.setEnabled(false); // 창고 메뉴 잠금

	}

	/**
	 * Changes only immediate children, not nested views; a null layout, such as a fragment without
	 * a view yet, throws, and the exception is swallowed.
	 */
	public void enable(ViewGroup layout, boolean enable) // 상위레이아웃 enable 처리시
	{
		try {
			int i, count = layout.getChildCount();
			for (i = 0; i < count; i++) {
				View view = layout.getChildAt(i);
				view.setEnabled(enable);
			}
		}catch (Exception e){ }
	}

	/**
	 * Handles every key, not only back. Two presses less than 500 ms apart open the close view,
	 * e.g. presses at 1000 and 1300 ms differ by 300.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		long tempTime = System.currentTimeMillis();

		// backKeyTime is not updated on the second press, so a third press at 1400 ms is still
		// measured from 1000 ms.
		if( 500 > tempTime - backKeyTime ){ // 빠른 더블클릭 막기

			// 더블 클릭일때 처리
			openCloseView();
			return false;
		}

		backKeyTime = tempTime;

		// Each back press closes one layer, in this order: drawer, side panel, modal, bottom view.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			try {
				if (drawer.isOpen()) {
					drawer.closeDrawer(GravityCompat.END);
						return false;

				}
			}catch (Exception e){}

			if(SideBuilder.isOpenSide){
				closeSide(0,null);
				return false;
			}

			if(ModalBuilder.isOpenModal){
				closeModal(0,null);
				return false;
			}

			if(BottomBuilder.isOpenBottom){
				closeBottom(0,null);
				return false;
			}

			int count = getSupportFragmentManager().getBackStackEntryCount();

			// With fewer than 2 back stack entries the current tab is the root, so back opens the
			// close view instead of leaving.
			if(count < 2){
				openCloseView();
				return false;
			}

			log(this,"PAGE COUNT[" + count + "]");

	    }
		// Other keys, and back with more than one entry, get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/** 메뉴 설정 시작 ************************************************************/

	public void refrushMenu(){

		// Re-selects the current tab; with selectMenuId still 0 it does nothing.
		log(this,"REFRUSH MENU["+selectMenuId+"]");
		try{
			if(0 < selectMenuId) {
				changeMenu(selectMenuId); // 탭 변환
			}
		}catch (Exception e){ err(e); }

	}

	public void changeMenu(int menuId){

		try {

			log(this,"CHANGE MENU START[" + menuId + "]");

			Menu menu = bottomView.getMenu();
			MenuItem item = null;
			// Finds the bottom item by its MENU_* position; an id not in this list leaves item
			// null, and the exception from setChecked is caught and logged.
			if(menuId == R.id.menu_speedo)  item = menu.getItem(MENU_SPEEDO);
			else if(menuId == R.id.menu_map)   item = menu.getItem(MENU_MAP);
			else if(menuId == R.id.menu_month)  item = menu.getItem(MENU_MONTH);
			else if(menuId == R.id.menu_list)   item = menu.getItem(MENU_LIST);
			else if(menuId == R.id.menu_movie)   item = menu.getItem(MENU_MOVIE);
			else if(menuId == R.id.menu_talk)  item = menu.getItem(MENU_TALK);
			else if(menuId == R.id.menu_box)  item = menu.getItem(MENU_BOX);

			// The box item stays unchecked because its slot is disabled.
			if(menuId != R.id.menu_box) {
				item.setChecked(true);
			}

			// Set before dispatch, so menuSelected sees menuId equal to selectMenuId and skips the
			// slide animation and the side menu clear.
			selectMenuId = menuId;
			log(this,"changeMenu[" + menuId + "]");
			onNavigationItemSelected(item);

		}catch(Exception e) { err(e); }
	}

	public void clearBottomMenu(){
		try {
			Menu menu = bottomView.getMenu();
			for (int i = 0; i < menu.size(); i++) {
				MenuItem item = menu.getItem(i);
				item.setChecked(false);
			}
		}catch (Exception e){ }
	}
	public void clearSideMenu(){
		try {
			Menu menu = navigationView.getMenu();
			for (int i = 0; i < menu.size(); i++) {
				MenuItem item = menu.getItem(i);
				item.setChecked(false);
			}
		}catch (Exception e){ }
	}

    /**
     * Shared by the side drawer and the bottom bar; returning true marks the item selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
	    log(this,"***************************************NAVGATION ITEM SELECTED[" + menuItem + "]");
        return menuSelected(menuItem.getItemId());
    }

	public boolean menuSelected(int menuId){

		try {

			log(this,"MENU SELECT MENUID[" + menuId + "]");

			// The sound item is handled elsewhere and returns before the drawer is closed.
			if (menuId == R.id.item_set_sound) return false;

	        try { drawer.closeDrawer(GravityCompat.END);   } catch (Exception e) { }

	        // Settings, alarm and record download open as modals; the first two reload the
	        // preferences when their modal closes.
	        if (menuId == R.id.item_setting) {
				MyModalView view =  new ModalSetting(this, "file:///android_asset/html/setting.htm");
				view.openUp();
				ModalListener listener = new ModalListener() {
					@Override
					public void modalClose(int type) {
						MainService.readPreference(MainActivity.this);
					}
				};
				view.setModalListener(listener);
				return true;
			} else if (menuId == R.id.item_alarm) {
				MyModalView view =  new ModalSetting(this, "file:///android_asset/html/alarm.htm");
				view.openUp();
				ModalListener listener = new ModalListener() {
					@Override public void modalClose(int which) {
						MainService.readPreference(MainActivity.this);
					}
				};
				view.setModalListener(listener);
				return true;
			} else if (menuId == R.id.item_data) {
				new ModalRecordDown(this).openUp();
				return true;
			}

			// The route item opens the ride screen and leaves the tab as it is.
			if (menuId ==  R.id.item_route) {
				// Route and shop items launch other screens and return false, so no tab becomes
				// checked.
				log(this,"** RIDE ACTIVITY START");
				RideActivity.openActivity( this);
				return false;
			} else if (menuId ==  R.id.item_shop) {
				shoppingMall();
				return false;
	        }

	        // The speed tab keeps index 0, the default.
	        int index = 0;
	        if(menuId ==  R.id.menu_speedo) {  setTitle("속도정보"); fragment = new SpeedoFragment();}
	        else if(menuId ==  R.id.menu_map)  {  setTitle("이동경로");fragment = new PathFragment(); index = MENU_MAP; }
	        else if(menuId ==  R.id.menu_month) { setTitle("월간기록"); fragment = new MonthFragment();index = MENU_MONTH; }
	        else if(menuId ==  R.id.menu_list)  { setTitle("전체기록");fragment = new RecordFragment();index = MENU_LIST; }
	        else if(menuId ==  R.id.menu_box)   { setTitle("블랙박스");fragment = new MovieFragment();index = MENU_BOX; }
	        else if(menuId ==  R.id.menu_movie)  { setTitle("영상목록"); fragment = new MovieListFragment(); index = MENU_MOVIE;}
	        else if(menuId ==  R.id.menu_talk)   {
				// The talk tab opens the web home instead of a fragment; menuIndex resets to 0 and
				// the current fragment stays.
				menuIndex = 0;
				selectMenuId = menuId;
				moveHome();
				return false;
			}

	        FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// Animates only on a real tab change: a higher index slides one way and a lower index
			// the other, e.g. speed 0 to list 4 uses enter and exit; an equal index gets no
			// animation.
			if (menuId != selectMenuId && index <= MENU_TALK)
			{
				clearSideMenu();

				if ( menuIndex < index)
				{
					ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
				} else if ( menuIndex > index)
				{
					ft.setCustomAnimations(R.anim.pop_enter, R.anim.pop_exit, R.anim.enter, R.anim.exit);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
				}
			}
			// Every switch adds a back stack entry, so back pops to the earlier tab instead of
			// showing the close view.
			ft.replace(R.id.nav_host_fragment_activity_main, fragment );
			ft.addToBackStack(null);
			ft.commit();
	        menuIndex = index; // 해당 메뉴 index
	        selectMenuId = menuId;
	        log(this,"MENU SELECT[" + selectMenuId + "]");

		}catch (Exception e){ err(e); return false; }
		return true;
    }

	// 상단 오른쪽 메뉴
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the side menu resource into the options menu.
		getMenuInflater().inflate(R.menu.side_menu, menu);
		log(this,"MENU CREATE OPTION");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		log(this,"MENU OPTION SELECT");
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns when the package is already exempt from battery optimisation; otherwise it asks the
	 * system to exempt it. The result code 0 has no case in onActivityResult.
	 */
	public	void batterModeCheck(){
		String pn = this.getApplicationContext().getPackageName();
		PowerManager powerManager = (PowerManager) (this.getSystemService(Context.POWER_SERVICE));
		boolean mode = powerManager.isIgnoringBatteryOptimizations(pn);
		if(mode == true ) return; // 배터리 허용모드인경우

		LogUtil.log(this,"** BATTER MODE CHECK [" + mode + "]");

		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
		intent.setData( Uri.parse("package:" + pn) );
		startActivityForResult(intent,0);
	}


    // 권한 체크
    public void permissionCheck(){
		// Logs the summary returned by PermissionCheck; errors are ignored.
		try {
			PermissionCheck pMgr = new PermissionCheck(this);
			String result = pMgr.confirmPermission();
			LogUtil.log(this, result);
		} catch (Exception e) { }
    }

	// 1.배너 광고 체크
    public void adCheck(){

		// Starts the banner request; failures go to exception(), which logs only when isLog is
		// set.
		try
		{
			new BannerRequest().request(this);
		} catch (Exception e) { exception(e); }
	}

	// 하단 배너 (하루 한번)
	public void openBottomView(){

		LogUtil.log(this,"* OPEN BOTTOM START");

		// "bottom" holds the date the banner was last prepared, so it is considered at most once
		// per day; appClose resets it to "0".
		String checkBottom = AppCommon.getPrefer(this, "bottom", "0");
		log(this,"BOTTOM[" + checkBottom + "][" + today + "]");

		if(Integer.parseInt(today) <= Integer.parseInt(checkBottom)) return;

		// When no banner is available, returns before saving today's date, so the check runs again
		// on the next start.
		Banner banner = BannerUtil.getBannerOpen();
		if(banner == null) {
			LogUtil.log(this," * BANNER WITHOUT");
			return;
		}

		LogUtil.log(this,"BANNER" + banner.getImgUrl());

		BottomOpenView open = new BottomOpenView(this);
		open.setBanner(banner);
		BottomListner listner = new BottomListner() {
			@Override
			public void bottomClose(int result) {
				log(this,"BOTTOM CLOSE[" + result + "]");
			}
		};
		open.setBottomListener(listner);

		// Today's date is saved as soon as the view is built, whatever the user later does.
		try{ AppCommon.setPrefer(this, "bottom", today);  }catch (Exception e){}
	}

    /**
     * Shows the path tab the way menuSelected does, but without animation or touching the bottom
     * bar, and sets the tab state so that later changes animate from the map position.
     */
    public void openRoute(){

	    try {
			log(this, "OPEN ROUTE ");

		    setTitle("이동경로");

		    fragment = new PathFragment();
		    FragmentManager fm = getSupportFragmentManager();
		    FragmentTransaction ft = fm.beginTransaction();
		    ft.replace(R.id.nav_host_fragment_activity_main, fragment);
		    ft.addToBackStack(null);
		    ft.commit();
		    menuIndex = MENU_MAP; // 해당 메뉴 index
		    selectMenuId = R.id.menu_map;

	    } catch (Exception e) { LogUtil.exception(this, e); }

    }

    /** 상점 *****************************************************************/

    public void shoppingMall(){

	    // When no app can open the shop address, the exception is swallowed and nothing is shown.
	    try {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    Uri u = Uri.parse( MALL_URL );
		    intent.setData(u);
		    startActivity( intent);
	    } catch (Exception e) { }

    }

	/**
	 * Opens this package's store page, pauses the calling thread for one second, then calls
	 * appClose(true), which asks for confirmation while recording.
	 */
	public void playStore(){

    	try {

			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("market://details?id=app.symevan.speedo");
			intent.setData(uri);
			startActivity(intent);
			Thread.sleep(1000);
			appClose(true); // 메인 액티비티 종료
		}catch (Exception e) {}

	}

	public void adDialog() {
		try {
			// Requests the dialog advert; errors go to exception().
			new DialogRequest().request(this);
		} catch (Exception e) {  exception(e);   }
	}

	/**
	 * Needs self. If loading the font resource throws, the bundled asset font is used instead and
	 * the error is logged.
	 */
	public static Typeface font(){
		Typeface font;
		try{
			font = self.getResources().getFont(R.font.exo);
		}catch (Exception e){
			font =  Typeface.createFromAsset(self.getAssets(), "fonts/bauhaus3.ttf");
			err("ERROR",e);
		}
		return font;
	}

	/**
	 * The check argument is ignored; every log and info call prints only when isLog is true.
	 */
	public static void log(Object msg){  log(null,msg); }
	public static void log(Object tag, Object msg){ log(true,tag,msg);   }
	public static void log(boolean check, Object tag, Object msg){ if(isLog)LogUtil.log(tag,msg); }

	public static void info(Object msg){ info(null,msg); }
	public static void info(Object tag, Object msg){ info(true,tag,msg);   }
	public static void info( boolean check,Object tag, Object msg){ if(isLog)LogUtil.log(tag,msg); }

	/**
	 * Error logging is not gated by isLog and writes the full stack trace.
	 */
	public static void  err(Exception e){
		err( null,e);
	}

	public static void err(Object tag,Exception e){
		err(true,tag,e);
	}
	/**
	 * The tag's class name is logged, not the tag itself, e.g. font's "ERROR" tag logs as
	 * java.lang.String.
	 */
	public static void err(boolean check,Object tag,Exception e){
		String s = "";
		StringWriter writer = new StringWriter();
		PrintWriter exceptionWriter = new PrintWriter(writer);
		e.printStackTrace(exceptionWriter);
		try{
			LogUtil.logWrite(" *[E][" + (tag==null?"" : tag.getClass().getName()) + "] * " + writer.toString() + "\n");
		}catch (Exception l){
			// If writing through LogUtil fails, the platform log records that failure instead of
			// the original trace.
			Log.e("SPEEDO", " *[E][" + (tag!=null? tag.getClass().getName() : s) + "] * " + l.toString() + "\n");
		}
	}

	public static void exception(Exception e){  exception( null, e); }
	/**
	 * Unlike err, these print only when isLog is true.
	 */
	public static void exception(boolean check,Object tag,Exception e){ if(isLog)LogUtil.exception(tag, e); }

	public static void exception(Object tag,Exception e){  MainActivity.exception(true,tag,e); }


	/**
	 * Needs self, so it works only after onCreate.
	 */
	public static void showText(String msg){
		showText(self,msg);
	}

	/**
	 * Builds a long toast with a custom view: white 20 dp text on a red background at alpha 150 of
	 * 255; errors are logged.
	 */
	public static void showText(Context context,String msg){

        try {
	        Toast toast = new Toast(context);
	        LinearLayout linearLayout = new LinearLayout(context);
	        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
	        linearLayout.setGravity(Gravity.CENTER);
	        linearLayout.setBackgroundColor(Color.argb(150, 200, 0, 0));
	        linearLayout.setPadding(20, 5, 30, 5);
	        TextView tv = new TextView(context);
	        tv.setText(msg);
	        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	        tv.setTextColor(Color.WHITE);
	        tv.setPadding(10, 0, 10, 0);
	        linearLayout.addView(tv);
	        toast.setView(linearLayout);
	        toast.setDuration(Toast.LENGTH_LONG);
	        toast.show();
        } catch (Exception e) { err(e);}

	}

	/**
	 * Shows the dialog on self.
	 */
	public static void alert(String title,String msg){
		alert(self,title,msg);
	}

	public static void alert(final Context context, final String title,final String msg){

		try {
			new AlertDialog.Builder(context, R.style.myDialog)
					.setTitle(title)
					.setMessage(msg)
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						// The button only dismisses the dialog.
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.create()
					.show();
		}catch (Exception e){ err(e); }
	}


}
