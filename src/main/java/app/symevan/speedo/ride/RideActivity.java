/*
 * Hosts a route-planning screen whose steps run in a local HTML page inside a WebView. The page
 * calls into the activity through the ScriptHandler bridge registered as "android", and the
 * activity answers by loading javascript: URLs back into that page. Chosen places are kept in
 * ridePoints: slot 0 is the start, slots 1 to 3 are stops and slot 4 is the finish. Favorite and
 * recent picks, the map modals and the device location all write into those slots. Once a finish
 * exists, two route requests fill routeWet and routeDry, and the one matching routeType is saved
 * to RouteDB before the activity closes with a result code.
 */
package app.symevan.speedo.ride;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.symevan.movie.util.LogUtil;
import app.symevan.movie.web.WebCafeActivity;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.asynch.AsynchAction;
import app.symevan.speedo.asynch.AsynchCallBack;
import app.symevan.speedo.asynch.RouteRequest;
import app.symevan.speedo.navi.CurrentLocation;
import app.symevan.speedo.navi.CurrentLocationListener;
import app.symevan.speedo.navi.RouteDB;
import app.symevan.speedo.navi.RouteData;
import app.symevan.speedo.navi.WayDB;
import app.symevan.speedo.ui.modal.ActivityModalView;
import app.symevan.speedo.ui.modal.ModalResultListener;
import app.symevan.speedo.util.AppUtil;
import app.symevan.speedo.web.CustomWebView;
import app.symevan.speedo.web.WebScript;
import app.symevan.speedo.web.WebScriptHandler;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

public class RideActivity extends AppCompatActivity {
    /**
     * Request code passed to startActivityForResult. closeActivity returns -1 after a successful
     * save and 0 otherwise; these match Activity.RESULT_OK and RESULT_CANCELED.
     */
    public final static int REQUEST_RIDE    = 303001;

    /**
     * Fallback longitude (X, stored in currentLox) and latitude (Y, stored in currentLay), used
     * until a fix arrives. currentLocation compares the current values against these to decide
     * whether a fix was already taken.
     */
    public final double DEFAULT_X = 126.978656;
    public final double DEFAULT_Y = 37.566826;

    /**
     * Local asset page that drives the step flow. This class calls its nextStep, loadList,
     * startLocation, finishLocation, wayLocation, favorList and recentList functions by name.
     */
    public final String PAGE_URL = "file:///android_asset/html/route.htm";

    /**
     * Current position, seeded with the fallback values. It is passed to RideMapModal only when
     * the modal is first built, and the modal is then reused, so later changes here do not reach
     * it through the constructor.
     */
    public double currentLox = DEFAULT_X;
    public double currentLay = DEFAULT_Y;


    /**
     * Name given to the device-location start point. resultWay compares a picked point's name
     * against it and skips storing such a point in history.
     */
    private String currentName = "현위치";

    /**
     * Slots indexed by route position: 0 start, 1 to 3 stops, 4 finish. Null marks an empty slot;
     * stepStart, stepWay and stepFinish test for null before moving on.
     */
    private RidePoint[] ridePoints = new RidePoint[5];

    /**
     * Does nothing when AppUtil.isNetCheck reports no network. Otherwise it starts this screen for
     * a result under REQUEST_RIDE with a slide animation.
     */
    public static void openActivity(Activity activity) {
        if (!AppUtil.isNetCheck(activity)) return;
        Intent intent = new Intent(activity, RideActivity.class);
        activity.startActivityForResult(intent, REQUEST_RIDE);
        activity.overridePendingTransition(R.anim.slide_in_down, R.anim.slide_in_up);
    }

    /**
     * Sets the result with an empty Intent and finishes. The transition override follows finish so
     * the closing slide animation replaces the default one.
     */
    public void closeActivity( int resultCode ) {
        LogUtil.log(this," **** close ");
        Intent intent = new Intent();
        setResult( resultCode, intent );
        finish();
        overridePendingTransition(R.anim.slide_out_up, R.anim.slide_out_down);
    }

    private ImageButton btnRight;
    private ImageButton btnLeft;

    protected ImageView imgWait;
    protected CustomWebView webView;

    private LinearLayout sideContainer;

    protected String        mUrl        = null;
    protected WebRideScript webScript   = null;

    private CurrentLocation currentLocation         = null;
    private FusedLocationProviderClient fusedLocationClient;

    protected RideMapModal mapModal         = null;
    protected ActivityModalView modalView   = null;

    /* **********************************************************************
     * ****** ACTIVITY LIFE CYCLE
     * **********************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ride);

        Intent  intent  = getIntent();
        Bundle  extras  = getIntent().getExtras();

        // wayDB must exist before listRefresh, which reads the favorite and recent lists from it.
        // layout then loads the page and registers the bridge, so those lists are ready when the
        // page asks for them.
        wayDB = new WayDB(this);

        listRefresh();

        layout();
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        // Forces portrait whenever a configuration change reaches this activity, before the
        // default handling runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void layout() {
        ((TextView) findViewById(R.id.top_title)).setText("길찾기");

        btnLeft = (ImageButton) findViewById(R.id.top_back);
        // The back button closes with result 0, the same as the hardware back key when no modal is
        // open.
        btnLeft.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(View view) { closeActivity(0); } });
        btnRight = (ImageButton) findViewById(R.id.top_right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the web page only when the network check passes. Any exception while
                    // building or starting the Intent is ignored.
                    if (false == AppUtil.isNetCheck(RideActivity.this)) return;
                    Bundle extras = new Bundle();
                    extras.putInt("id", 114);
                    Intent intent = new Intent(RideActivity.this, WebCafeActivity.class);
                    intent.putExtras(extras);
                    startActivity(intent);
                } catch (Exception e) { }
            }
        });


        imgWait   = (ImageView) findViewById(R.id.img_wait);

        /** GET VIEW OBJECT */
        webView     = (CustomWebView) findViewById(R.id.web_view);
        /** WEB VIEW */
        webView.loadUrl(PAGE_URL);

        // Building WebRideScript registers the ScriptHandler bridge on this WebView under the name
        // android. The page uses that bridge to call every method in ScriptHandler.
        webScript   = new WebRideScript(this, webView, imgWait);

        sideContainer = (LinearLayout) findViewById(R.id.side_container);
        // Starts hidden. It is passed as the host container to every map and list modal built
        // below.
        sideContainer.setVisibility( View.GONE );
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.log(this, "* DESTORY");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes the map modal first, then the list modal, and returns false so the
                // key goes no further. The activity closes only when no modal is open.
                if( mapModal != null && mapModal.isOpen() ) {
                    mapModal.closeModal();
                    ret = false;

                } else if( modalView != null && modalView.isOpen() ) {
                    modalView.closeModal();
                    ret = false;

                } else {
                    // closeActivity finishes with result 0 before the default back handling runs.
                    // The super call's own return value is what gets returned.
                    closeActivity(0); ret = super.onKeyDown(keyCode, event);
                }
                return ret;
            default :
                ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /** 자바스크립트 문자열 안에 넣을 값 이스케이프 */
    private static String escapeJs( String value ) {
        // Backslashes are doubled before quotes are escaped; reversing the order would double the
        // backslashes just added for the quotes. For example, it's becomes it\'s, so the value
        // stays inside the single-quoted JavaScript literal it is placed in. Null passes through
        // as null.
        if( value == null ) return null;
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * 지도 열기!
     * @param type
     */
    public void openPointMap( final String type ) {
        LogUtil.log(this, "OPEN MAP TYPE ["+type+"]");
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The modal is built once and then reused. Each open clears the previous route and resets
        // the way, the button, the points and the listener, so state from an earlier open does not
        // carry over.
        if( mapModal == null ) {
            mapModal = new RideMapModal(this, sideContainer, currentLox, currentLay );
        }
        mapModal.clearRoute();
        // type must be a numeric string. A non-number throws NumberFormatException here, on the UI
        // thread where the bridge posts this call.
        mapModal.setWay( Integer.parseInt(type) );
        mapModal.setBottomButton( 0 );
        mapModal.setWayPoint(ridePoints);
        mapModal.setModalListener(new ModalResultListener() {
            @Override
            public void resultClose(int result, Object o) {
                // Result 0 means nothing was picked. Otherwise o is cast to RidePoint and its way
                // is overwritten with this modal's type, so resultWay files it into that slot. A
                // cast failure is caught and logged.
                if( result == 0 ) return;
                try {
                    RidePoint point = (RidePoint) o;
                    point.setWay( type );
                    resultWay( point );
                } catch (Exception e ) {
                    LogUtil.exception(this, e);
                }
            }
            @Override
            public void modalClose(int result) {
            }
        });
    }

    /**
     *  Route Modal 열기!
     */
    public void openRouteMap( ) {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if( mapModal == null ) {
            mapModal = new RideMapModal(this, sideContainer, currentLox, currentLay );
        }
        mapModal.clearRoute();
        // Way -1 with bottom button 3 is the setup for choosing between routes. openWayMap() also
        // uses -1, but passes routeType as the button value.
        mapModal.setWay(-1 );
        mapModal.setWayPoint(ridePoints);
        mapModal.setBottomButton( 3 );
        mapModal.setModalListener(new ModalResultListener() {
            @Override
            public void resultClose(int type, Object o) {
                LogUtil.log(RideActivity.this, "RESULT CLOSE["+type+"]");
                // A nonzero value from either close path becomes routeType, and the page advances
                // with nextStep. A value of 0 leaves routeType as it was; stepFinish has just
                // reset it to 0.
                if( type == 0 ) return;
                routeType = type;
                webView.loadUrl("javascript:nextStep()");
            }

            @Override
            public void modalClose(int type) {
                LogUtil.log(RideActivity.this, "MODAL CLOSE["+type+"]");
                if( type == 0 ) return;
                routeType = type;
                webView.loadUrl("javascript:nextStep()");
            }
        });
    }

    /**
     * Route kinds. requestRoute stores kind 1 in routeWet and any other kind in routeDry.
     * routeType later picks between them for drawing and saving.
     */
    private static final int ROUTE_WET = 1;
    private static final int ROUTE_DRY = 2;

    public void requestRoute( final int type ) {
        MainActivity.log(this, " * REQUEST ROUTE["+type+"]" );
        final ProgressDialog dialog = new ProgressDialog(this, R.style.myProgress);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(" 경로 로딩중 ...");
        dialog.show();
        // The no-argument Handler binds to the calling thread's Looper. Both callers here run on
        // the UI thread, so dispatchMessage dismisses the dialog and touches mapModal there.
        RouteRequest oReq = new RouteRequest(this, new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                dialog.dismiss();
                // what 1 carries an error string that is shown to the user. what 0 carries the
                // finished request; its result goes into the field for this type and onto
                // mapModal, which must already exist. Other values only dismiss the dialog.
                if( msg.what == 1 ) {
                    String msgStr = (String) msg.obj;
                    LogUtil.show( RideActivity.this, msgStr);
                } else if( msg.what == 0 ) {
                    RouteRequest req = (RouteRequest) msg.obj;
                    // Any type other than ROUTE_WET lands in routeDry. That includes 0, which
                    // stepWay passes when no route was chosen.
                    if( type == ROUTE_WET ) { routeWet = req.getResult(); mapModal.setRoute( type, routeWet ); }
                    else                    { routeDry = req.getResult(); mapModal.setRoute( type, routeDry ); }
                }
            }
        });
        // stepFinish calls this method twice, once per kind. Each call has its own dialog and
        // handler, and each result writes only its own field.
        oReq.getRoute( type, ridePoints );
    }

    public void openWayMap( final String type ) {
        LogUtil.log(this, "OPEN WAY TYPE ["+type+"]");
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if( mapModal == null ) {
            mapModal = new RideMapModal(this, sideContainer, currentLox, currentLay );
        }
        mapModal.clearRoute();
        mapModal.setWay( Integer.parseInt( type ) );
        mapModal.setWayPoint(ridePoints);
        // When routeType is set, the stored route is redrawn after clearRoute: routeType 1 uses
        // routeWet and any other value uses routeDry. If that result has not arrived yet, null is
        // passed.
        if( routeType > 0 ) {
            mapModal.setRoute( routeType, (routeType == ROUTE_WET) ? routeWet : routeDry );
        }
        mapModal.setCenterMark();
        mapModal.setBottomButton( 0 );
        // Point picks follow the same path as in openPointMap. Closing without a pick only shows
        // the result code.
        mapModal.setModalListener(new ModalResultListener() {
            @Override
            public void resultClose(int result, Object o) {
                if( result == 0 ) return;
                try {
                    RidePoint point = (RidePoint) o;
                    point.setWay( type );
                    resultWay( point );

                } catch (Exception e ) {
                    LogUtil.exception(this, e);
                }
            }
            @Override
            public void modalClose(int result) {
                LogUtil.show( RideActivity.this, "MODAL CLOSE["+result+"]");
            }
        });
    }

    public void openWayMap( ) {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if( mapModal == null ) {
            mapModal = new RideMapModal(this, sideContainer, currentLox, currentLay );
        }
        mapModal.clearRoute();
        mapModal.setWay(-1 );
        mapModal.setWayPoint(ridePoints);
        // The bottom button gets the current routeType rather than openRouteMap's fixed 3. A
        // nonzero close value replaces routeType and moves the page on with nextStep.
        mapModal.setBottomButton( routeType );
        mapModal.setModalListener(new ModalResultListener() {
            @Override
            public void resultClose(int type, Object o) {
                LogUtil.log( RideActivity.this, " WAY RESULT CLOSE["+type+"]");
                if( type == 0 ) return;
                routeType = type;
                webView.loadUrl("javascript:nextStep()");
            }

            @Override
            public void modalClose(int type) {
                LogUtil.log(RideActivity.this, " WAY MODAL CLOSE["+type+"]");
                if( type == 0 ) return;
                routeType = type;
                webView.loadUrl("javascript:nextStep()");
            }
        });
    }

    /**
     * Saves the chosen route in a background action, then closes with -1 once saved, or 0 if
     * nothing was saved. A missing route throws inside the try and is logged.
     */
    public void routeSave() {
        final ProgressDialog dialog = new ProgressDialog(this, R.style.myProgress);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(" 경로 저장중 ...");
        dialog.show();
        AsynchAction oAA = new AsynchAction(0, new AsynchCallBack() {
            @Override
            public void onAsynchAction(int type) {
                boolean saved = false;
                try {
                    // routeType 1 saves routeWet and any other value saves routeDry. The count
                    // returned by insertRoute alone sets the result code.
                    int count = new RouteDB(RideActivity.this).insertRoute( routeType == ROUTE_WET ? routeWet.getRoute() : routeDry.getRoute());
                    LogUtil.log(this, "ROUTE SAVE COUNT["+count+"]");
                    saved = count > 0;
                } catch (Exception e ) {
                    LogUtil.exception(this, e);
                }
                // The dialog is dismissed and the activity closed whether the insert succeeded,
                // failed or threw.
                dialog.dismiss();
                closeActivity(saved ? -1 : 0);
            }
        });
        oAA.execute();
    }


    /**
     * Caches filled by listRefresh from WayDB. favor, recent, favorList and recentList read them
     * by position, so an index sent to the page refers to the list as it was last loaded.
     */
    protected ArrayList<RidePoint>  favorList   = null;
    protected ArrayList<RidePoint>  recentList  = null;

    public void openList( int type ) {
        LogUtil.log(this, "** OPEN RECENT MODAL ");
        // A new RidePointModal is built on each call and replaces the one in modalView, which
        // onKeyDown checks for back handling. On either close path the lists are reloaded and the
        // page redraws them with loadList, whatever the result.
        modalView = new RidePointModal(this, sideContainer, type );
        modalView.setModalListener(new ModalResultListener() {
            @Override
            public void resultClose(int type, Object o) {
                listRefresh();
                webView.loadUrl("javascript:loadList()");
            }

            @Override
            public void modalClose( int type ) {
                listRefresh();
                webView.loadUrl("javascript:loadList()");
            }
        });
    }

    public void resultWay( RidePoint point ) {
        try {
            LogUtil.log(this, "POINT["+point.getWay()+"]["+point.getWayName()+"]["+point.getWayAddress()+"]["+point.getLox()+"]["+point.getLay()+"]");
            // The way value picks the slot: 0 is the start, 4 the finish, and 1 to 3 are stops
            // that pass their number to wayLocation. Any other value skips the slots; if its name
            // equals currentName the method returns before touching history.
            int     wayType     = point.getWay();

            // Home and office picks get fixed names before dispatch, so the names sent to the page
            // and stored in WayDB are those labels.
            if( wayType == RidePoint.WAY_HOME ) point.setWayName( "집" );
            else if( wayType == RidePoint.WAY_OFFICE ) point.setWayName( "사무실" );
            /** START */
            if( wayType == 0 ) {
                LogUtil.log(this, "START POINT");
                ridePoints[0] = point;
                webView.loadUrl("javascript:startLocation('"+escapeJs(point.getWayName())+"')");
            /** END */
            } else if( wayType == 4 ) {
                LogUtil.log(this, "FINISH POINT");
                ridePoints[4] = point;
                webView.loadUrl("javascript:finishLocation('"+escapeJs(point.getWayName())+"')");
            /** P1,P2,P3 */
            } else if( wayType > 0 && wayType < 4 ) {
                LogUtil.log(this, "FINISH POINT");
                ridePoints[wayType] =  point;
                String js = "javascript:wayLocation('"+wayType+"','"+escapeJs(point.getWayName())+"')";
                webView.loadUrl(js);
            /** HOME, OFFICE | RECENT list */
            } else if( currentName.equals(point.getWayName()) ) {
                LogUtil.log("현위치 리턴");
                return;
            }

            // Home and office replace their previous stored entry. Any other way below 10 calls
            // deleteRow(10) before the insert, and ways of 10 and above are inserted without
            // deleting.
            if( wayType == RidePoint.WAY_HOME || wayType == RidePoint.WAY_OFFICE ) {
                wayDB.deleteWay( wayType );
            } else if( wayType < 10 ) { /** 최근 대상 */
                wayDB.deleteRow( 10 );
            }
            boolean b = wayDB.insertWay( point );
            // The reload keeps favorList and recentList in step with the database, because the
            // bridge indexes into those lists.
            listRefresh();
            webView.loadUrl("javascript:loadList()");
            MainActivity.log(this, "WAY DB SAVE["+b+"]");
        } catch (Exception e ) {
            // Any exception is logged and ends the method. Steps already done, such as filling a
            // slot or updating the page, are not undone.
            MainActivity.err(e);
        }
    }

    /**
     * Created in onCreate before listRefresh. listRefresh, loadFavority, loadRecent and resultWay
     * all depend on it.
     */
    private WayDB wayDB = null;

    /**
     * wayCurrent is the start point built from the device position. stepStart places it in slot 0
     * when no start was picked.
     */
    private RidePoint wayCurrent    = null;
    private RidePoint wayHome       = null;
    private RidePoint wayOffice     = null;

    /**
     * 0 means no route chosen yet. stepFinish resets it before requesting both routes, and the
     * route and stop modals set it from their close value.
     */
    protected int routeType = 0;
    protected RouteData routeWet = null;
    protected RouteData routeDry = null;

    public void listRefresh() {
        loadFavority();
        loadRecent();
    }

    public void loadFavority() {
        // The result may be null; the log line here and the favorList bridge method both test for
        // null before use.
        favorList = wayDB.getFavorityList();
        LogUtil.log(this, " FAVOR LIST["+(favorList == null ? 0 : favorList.size())+"]");
    }

    public void loadRecent() {
        recentList  = wayDB.getResentList();
        LogUtil.log(this, " RECENT LIST["+(recentList == null ? 0 : recentList.size())+"]");
    }

    public void     setEnable( boolean enable ) {
        // btnRight, btnLeft and webView are assigned in layout, so calling this before onCreate
        // has finished throws NullPointerException.
        btnRight.setEnabled(enable);
        btnLeft.setEnabled(enable);
        webView.setEnabled(enable);
    }

    /** 현재 위치 설정 시 */
    private void setStartLocation( double lox, double lay ) {
        LogUtil.log(this, "SET START LOCATION["+lox+"]["+lay+"]");
        // Called from both location callbacks. Each call builds a fresh way-0 point named
        // currentName but leaves ridePoints[0] alone, so a start already picked stays in place and
        // stepStart fills only an empty slot.
        currentLox  = lox;
        currentLay  = lay;
        wayCurrent  = new RidePoint();
        wayCurrent.setWay( 0 );
        wayCurrent.setWayName( currentName );
        wayCurrent.setLay( lay );
        wayCurrent.setLox( lox );
        /** START POINT */
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread so the WebView is touched there, whatever thread the
                // location callback runs on.
                webView.loadUrl("javascript:startLocation('"+currentName+"');");
            }
        });
    }

    /** 북마크시 */
    private void setFavorLocation( int way, int idx ) {
        // way is the ridePoints slot, 0 or 4 when called from favor. A null list or an index
        // outside favorList throws and is logged, leaving the slot unchanged. The page is not
        // updated here.
        LogUtil.log(this, "SET FAVOR LOCATION["+way+"]["+idx+"]");
        try {
            RidePoint point = favorList.get(idx);
            ridePoints[way]     =  point;
        } catch (Exception e ) { LogUtil.exception(this, e);
        }
    }

    /** 최근기록시 */
    private void setRecentLocation( int way, int idx ) {
        try {
            // Same as setFavorLocation, but it reads from recentList. The log line reads the
            // point, so it runs only after the slot has been set.
            RidePoint point = recentList.get(idx);
            ridePoints[way]     =  point;
            LogUtil.log(this, "SET RECENT LOCATION["+way+"]["+idx+"]["+point.getWayName()+"]"+point.getLay()+","+point.getLox());
        } catch (Exception e ) { LogUtil.exception(this, e);
        }
    }

    public void stepTitle() {


    }

    public void stepDay() {

    }

    public void stepStart() {
        try {
            // Falls back to the device start point only when no start was picked. If no location
            // has arrived yet, wayCurrent is null and slot 0 stays empty while the page still
            // advances.
            if( ridePoints[0] == null ) {
                ridePoints[0] = wayCurrent;
            }
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    webView.loadUrl("javascript:nextStep()");
                }
            });

        } catch ( Exception e ) { LogUtil.exception(this, e);
        }
    }

    public void stepFinish() {
        try {
            // Requires a finish in slot 4 and shows a message otherwise. The start slot is not
            // checked here.
            if( ridePoints[4] == null ) { LogUtil.show(this, "도착지를 선택하세요");
            } else {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // routeType is reset and the route modal opened before the requests,
                        // because requestRoute's handler writes into mapModal. The dry route is
                        // requested first, then the wet one.
                        routeType = 0;
                        openRouteMap();
                        requestRoute( ROUTE_DRY );
                        requestRoute( ROUTE_WET );
                    }
                });
            }
        } catch ( Exception e ) { LogUtil.exception(this, e);
        }
    }

    public void stepWay() {
        boolean wayExists = false;
        try {
            // Scans only the stop slots 1 to 3; the start and finish are not considered.
            for( int i = 1; i < 4; i ++ ) {
                if( ridePoints[i] != null ) {
                    wayExists = true;
                    break;
                }
            }
            // With a stop present, the stop map opens and a route is requested again for the
            // current routeType with the updated ridePoints. Without any stop, the page simply
            // advances.
            if( wayExists ) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        openWayMap();
                        requestRoute( routeType );
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        webView.loadUrl("javascript:nextStep()");
                    }
                });
            }
        } catch ( Exception e ) { LogUtil.exception(this, e);
        }

    }

    public void setContent() {
    }

    /**
     * 현재위치 버튼 쳤을때
     */
    private void currentLocation() {
        try {
            /** 허가 안내면 */
            if( ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Returns without acting unless both fine and coarse location are granted. No
                // permission request is made here.
                return;
            }

            /** 이미 위치를 잡았으면 (기본값이 아니면) 리턴 */
            if( currentLay != DEFAULT_Y && currentLox != DEFAULT_X ) {
                // Returns only when both coordinates differ from their fallback. If either still
                // equals its fallback value, the lookup below runs.
                MainActivity.log(this, "CURRENT RETURN["+currentLox+"]["+currentLay+"]");
                return;
            }

            /**
             * Fused Location 마지막 위치 사용
             */
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            // The last known location can be null, and a null result is ignored. The
            // activity-scoped listener runs on the main thread and is removed when the activity
            // stops.
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                try {
                                    currentLay = location.getLatitude();
                                    currentLox = location.getLongitude();
                                    setStartLocation(currentLox, currentLay);
                                } catch (Exception e) {
                                }
                            }
                        }
                    });

            /** 실시간 GPS 위치구현 */
            currentLocation = new CurrentLocation(this, new CurrentLocationListener() {
                // Each continuous fix from CurrentLocation overwrites both coordinates and
                // rebuilds wayCurrent through setStartLocation. A failure message is ignored.
                @Override public void gpsLocation(Location location) {
                    try {
                        currentLay  = location.getLatitude();
                        currentLox  = location.getLongitude();
                        MainActivity.log( this, "CURRENT LOCATION["+currentLox+"]["+currentLay+"]");
                        /** MAP UPDATE */
                        setStartLocation(currentLox, currentLay);
                    } catch (Exception e ) {
                        MainActivity.err(e);
                    }
                }
                @Override public void gpsFail(String message) {
                }
            });
        } catch ( Exception e ) {
            MainActivity.exception(e);
        }
    }

    class WebRideScript extends WebScript {
        public WebRideScript(AppCompatActivity activity, WebView webView, ImageView imgWait ) {
            super( activity, webView, imgWait);
            // The page reaches the handler as a global object named android. JavascriptInterface
            // methods are called on a WebView background thread, not the UI thread.
            webView.addJavascriptInterface(new ScriptHandler(this), "android");
        }
    }

    class ScriptHandler extends WebScriptHandler {
        /**
         * Numeric arguments arrive from the page as strings and are parsed with Integer.parseInt,
         * here or in the activity methods these call.
         */
        public ScriptHandler( WebScript script ) { super(script); }
        @JavascriptInterface
        public void setLocation(final String type ) {
            // Posts openMap, which posts openPointMap in turn, so the point picker opens after two
            // hops through the UI thread.
            MainActivity.log(this, "SET LOCATION ["+type+"]");
            RideActivity.this.runOnUiThread(new Runnable() {
                @Override public void run() {
                    openMap(type);
                }
            });
        }
        @JavascriptInterface
        public void currentLocation( ) {
            // Runs directly on the bridge thread without posting. setStartLocation posts its own
            // page update.
            MainActivity.log(this, "CUREENT LOCATION");
            RideActivity.this.currentLocation();
        }
        @JavascriptInterface
        public void openRoute(final String type ) {
            // Opens the point picker for the given slot type, the same as openMap.
            MainActivity.log(this, "OPEN MAP ["+type+"]");
            RideActivity.this.runOnUiThread(new Runnable() {
                @Override public void run() {
                    openPointMap( type );
                }
            });
        }
        @JavascriptInterface
        public void openMap(final String type ) {
            MainActivity.log(this, "OPEN MAP ["+type+"]");
            RideActivity.this.runOnUiThread(new Runnable() {
                @Override public void run() {
                    openPointMap( type );
                }
            });
        }

        @JavascriptInterface
        public void openWay(final String type ) {
            // Opens the stop picker, which also redraws the chosen route when routeType is set.
            MainActivity.log(this, "OPEN MAP ["+type+"]");
            RideActivity.this.runOnUiThread(new Runnable() {
                @Override public void run() {
                    openWayMap( type );
                }
            });
        }

        @JavascriptInterface
        public void openNo(  ) {
            // Posts routeSave, which stores the chosen route and closes the activity with the
            // matching result code.
            MainActivity.log(this, "OPEN NO");
            RideActivity.this.runOnUiThread(new Runnable() {
                @Override public void run() {
                    routeSave();
                }
            });
        }

        @JavascriptInterface
        public void favorList(  ) {
            // Sends each favorite to the page with one favorList(index, way, name) call. The index
            // is the position the page later returns to favor. A null or empty list sends nothing.
            MainActivity.log(this, "GET FAVORLOST");
            RideActivity.this.runOnUiThread(new Runnable() {
                @Override public void run() {
                    if( favorList != null && favorList.size() >= 1 ) {
                        String js;
                        RidePoint point = null;
                        for( int i = 0; i < favorList.size(); i ++ ) {
                            try {
                                point = favorList.get(i);
                                // %s applied to the int way prints its decimal value. A null name
                                // becomes an empty string.
                                js  = String.format("javascript:favorList(   %d, '%s', '%s');",
                                        i,
                                        point.getWay(),
                                        point.getWayName() != null ? escapeJs(point.getWayName()) : "" );
                                LogUtil.log(this, "FAVOR["+js+"]");
                                webView.loadUrl(js);
                            } catch (Exception e ) { LogUtil.exception(this, e);
                            }
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void favor(final String type, final String index,  final String name ) {
            // Type "1" fills the start slot and "2" the finish slot; any other type is ignored.
            // index must parse as an int, or the log line throws before anything is set. Runs on
            // the bridge thread and does not update the page.
            LogUtil.log(this, "FAVOR["+type+""+Integer.parseInt(index)+"]"+name);
            if( "1".equals(type)) {
                RideActivity.this.setFavorLocation( 0, Integer.parseInt(index) );
            } else if( "2".equals(type)) {
                RideActivity.this.setFavorLocation( 4, Integer.parseInt(index) );
            }
        }

        @JavascriptInterface
        public void recentList(  ) {
            // Same shape as favorList, but it walks recentList and calls the page's recentList
            // function.
            MainActivity.log(this, "GET RECENT LIST");
            RideActivity.this.runOnUiThread(new Runnable() {
                @Override public void run() {
                    if( recentList != null && recentList.size() >= 1 ) {
                        RidePoint point = null;
                        String js;
                        for( int i = 0; i < recentList.size(); i ++ ) {
                            try {
                                point = recentList.get(i);
                                js  = String.format("javascript:recentList(  %d, '%s', '%s');",
                                        i,
                                        point.getWay(),
                                        point.getWayName() != null ? escapeJs(point.getWayName()) : "" );
                                LogUtil.log(this, "FAVOR["+js+"]");
                                webView.loadUrl(js);
                            } catch (Exception e ) { LogUtil.exception(this, e);
                            }
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void recent(final String type, final String index,  final String name ) {
            // Same as favor, but it picks from recentList through setRecentLocation.
            LogUtil.log(this, "RECENT["+type+"]"+Integer.parseInt(index)+"]"+name);
            if( "1".equals(type)) {
                RideActivity.this.setRecentLocation( 0, Integer.parseInt(index) );
            } else if( "2".equals(type)) {
                RideActivity.this.setRecentLocation( 4, Integer.parseInt(index) );
            }
        }

        @JavascriptInterface
        public void openRecent(  ) {
            // openRecent passes 4 and openFavor passes RidePoint.WAY_FAVORITE to openList. Both
            // are posted to the UI thread because the modal builds views.
            RideActivity.this.runOnUiThread(new Runnable() {
                @Override public void run() {
                    openList( 4 );
                }
            });
        }

        @JavascriptInterface
        public void openFavor(  ) {
            RideActivity.this.runOnUiThread(new Runnable() {
                @Override public void run() {
                    openList( RidePoint.WAY_FAVORITE );
                }
            });
        }

        @JavascriptInterface
        public void wayClear( String order ) {
            // Empties one slot. A non-number or an index outside 0 to 4 throws and is ignored,
            // leaving ridePoints unchanged.
            try {
                int wayIndex = Integer.parseInt(order);
                ridePoints[wayIndex] = null;
                LogUtil.log(this, "WAY CLEAR["+order+"]");
            } catch (Exception e ) {

            }
        }

        /** 다음 1 */
        @JavascriptInterface
        public void stepFinish(  ) {
            // These step calls run on the bridge thread. The activity methods post their WebView
            // and modal work to the UI thread themselves.
            RideActivity.this.stepFinish();
        }
        @JavascriptInterface
        public void stepStart(  ) {
            RideActivity.this.stepStart();
        }
        /** 다음 2 */
        @JavascriptInterface
        public void stepWay(  ) {
            RideActivity.this.stepWay();
        }
    }
}
