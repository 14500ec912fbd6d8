/*
 * Lets the user pick points on a map page (route.jsp) in a WebView, asks for a route through them
 * and draws it. The page reports tapped points through the "android" bridge (addRoute,
 * removeRoute) into selectCooridate. The marker button sends those points with RouteRequest. Its
 * handler calls displayRoute on success, which feeds each route point to the page's addPath, calls
 * drawPath and moves state to STATE_FIND. The floating route button is tinted from state, and
 * findRoute acts only in STATE_FIND. Buttons and the search box drive the page by loading
 * "javascript:" URLs.
 */
package app.symevan.speedo.web;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.asynch.RouteRequest;
import app.symevan.speedo.data.db.RecordPoint;
import app.symevan.speedo.navi.RouteData;
import app.symevan.speedo.navi.RoutePoint;
import app.symevan.speedo.ride.RidePoint;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Vector;

public class WebRouteActivity extends AppCompatActivity {
    /**
     * State values: STATE_ENABLE when no points are held, STATE_ABLE after a point is added,
     * STATE_FIND after a route is drawn. enableButton tells apart only STATE_FIND and the other
     * two.
     */
    public final int STATE_ENABLE = 0;
    public final int STATE_ABLE  = 1;
    public final int STATE_FIND = 2;
    /**
     * Placeholder shown in the search box. The box and seachPlace treat this exact text as empty.
     */
    public final String DEFAULT_TEXT = "장소명";
    public final String page = MainActivity.APP_HOST_URL + "/phone/common/route.jsp";
    protected TextView txtTitle;
    protected ImageView imgWait;
    protected ImageButton btnLeft;
    protected ImageButton btnRight;
    protected EditText edtPlace;
    protected FloatingActionButton floatButton;

    protected CustomWebView webView;

    /**
     * Static, so one list is shared by every instance. It is emptied at each onCreate.
     */
    public static ArrayList<RidePoint> ridePoints = new ArrayList<>() ;
    private int state=0 ;
    private double currentX = 37.666826;
    private double currentY = 126.978656;
    /**
     * A Vector because addRoute adds to it on the bridge thread while the remove button clears it
     * on the UI thread, and Vector methods are synchronized.
     */
    private Vector<RecordPoint> selectCooridate = new Vector<>();
    Handler msgHandler = null;
    RouteRequest request = null;
    RouteData routeData = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_route);

        ridePoints.clear();

        txtTitle = findViewById(R.id.txt_title);

        btnLeft = findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnRight = findViewById(R.id.btn_right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // This listener stays on the img_center view. The field is later pointed at img_wait,
        // which is the view handed to the script helper.
        imgWait = findViewById(R.id.img_center);
        imgWait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl("javascript:centerMarker()");
            }
        });

        ImageButton button = findViewById(R.id.btn_list);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl("javascript:listShow()");
            }
        });

        button = findViewById(R.id.btn_search);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seachPlace();
            }
        });

        button = findViewById(R.id.btn_marker);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchRoute();
            }
        });

        button = findViewById(R.id.btn_remove);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCooridate.clear();
                webView.loadUrl("javascript:clearMap()");
                floatButton.setBackgroundTintList(ColorStateList.valueOf(
                    getResources().getColor( R.color.grey_light ) ));
            }
        });

        edtPlace = findViewById(R.id.edt_search);
        edtPlace.setText( DEFAULT_TEXT );
        // The original input type is kept so that both listeners below can restore it after the
        // placeholder state sets TYPE_CLASS_TEXT.
        final int inputType = edtPlace.getInputType();
        edtPlace.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String text = edtPlace.getText().toString();
                // Clears the placeholder so the user types into an empty box. Text the user typed
                // is kept.
                if( text!=null && text.equals(DEFAULT_TEXT)) {
                    edtPlace.setText("");
                }
                edtPlace.setInputType( inputType );
                edtPlace.setFocusableInTouchMode(true);
                edtPlace.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtPlace, InputMethodManager.SHOW_IMPLICIT);

                // Returning true consumes the touch, so focus and the keyboard come only from the
                // calls above.
                return true;
            }
        });

        edtPlace.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if( !hasFocus){
                    String text = edtPlace.getText().toString();
                    // On losing focus, text under 2 characters goes back to the placeholder, the
                    // same minimum that seachPlace enforces.
                    if( text == null || text.length() < 2 ) {
                        edtPlace.setText(DEFAULT_TEXT);
                        edtPlace.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                } else {
                    edtPlace.setInputType( inputType );
                    edtPlace.setSelection(edtPlace.getText().length());
                }
            }
        });

        floatButton = findViewById(R.id.btn_route );
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findRoute();
            }
        });
        state = STATE_ENABLE;
        enableButton();

        imgWait = findViewById(R.id.img_wait);
        webView = findViewById(R.id.web_view) ;
        webView.loadUrl(page);
        // Built for its constructor, which always registers the bridge. No host check is made here
        // because page is always the app's route page.
        WebRouteScript js = new WebRouteScript( this, webView, txtTitle, imgWait );

        MainActivity.log(this, "PAGE["+ page + "]" );
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void seachPlace() {
        String place = edtPlace.getText().toString();

        // Rejects a one-character entry such as "a" and the untouched placeholder. It shows a
        // message and puts the placeholder back.
        if( place == null || place.length() < 2 || place.equals(DEFAULT_TEXT)){
            MainActivity.showText(this, "장소명을 2자 이상 입력하세요." );
            edtPlace.setText(DEFAULT_TEXT);
            return;
        }

        InputMethodManager mgr = (InputMethodManager)getSystemService(
            Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(edtPlace.getWindowToken(), 0);

        // escape the text for the single-quoted JavaScript string literal
        String escaped = place.replace("\\", "\\\\").replace("'", "\\'");
        webView.loadUrl("javascript:place('"+escaped+"')");
    }

    public void searchRoute(){
        MainActivity.log(this, "SEARCH ROUTE[" +selectCooridate.size()+"]");
        // A route needs at least a start and an end point.
        if( selectCooridate.size() < 2 ) {
            MainActivity.showText(this,"먼저 출발지와 도착지를 선택하세요." );
            return;
        }
        // A Handler built with no arguments here is tied to the UI thread's looper, so
        // displayRoute and the toast run on the UI thread. what 1 carries a message string in obj
        // and what 0 means success.
        msgHandler = new Handler(){
            @Override
            public void dispatchMessage(Message msg) {
                if( msg.what == 1 ){
                    String message = (String)msg.obj;
                    MainActivity.showText(WebRouteActivity.this, message );
                } else if( msg.what == 0 ){
                    displayRoute();
                }
            }
        };
        // A new request is made on each search. displayRoute reads its result from this field, so
        // the field must still hold the request that sent the message.
        request = new RouteRequest(this, msgHandler );
        request.getRoute( selectCooridate );
    }

    public void findRoute(){
        if( state != STATE_FIND ) {
            MainActivity.showText(this,"먼저 경로를 선택 및 적용하세요." );
            return;
        }
        // routeData is set by displayRoute, which runs before state becomes STATE_FIND, so it is
        // not null here.
        ArrayList route = routeData.getRoute();
        if( route == null || route.size() < 1 ) {
            MainActivity.showText("경로정보가 없습니다." );
            return;
        }
    }

    public void enableButton() {
        if(state == STATE_FIND ) {
            floatButton.setBackgroundTintList(ColorStateList.valueOf(
                getResources().getColor( R.color.web_title ) ));
        } else {
            floatButton.setBackgroundTintList(ColorStateList.valueOf(
                getResources().getColor( R.color.grey_light ) ));
        }
    }

    public void displayRoute() {
        MainActivity.log(this, "DRWA ROUTE PATH" );

        routeData = request.getResult();
        ArrayList route = routeData.getRoute();
        // An empty route returns before the state change, so state and the button tint stay as
        // they were.
        if( route == null || route.size() < 1 ) {
            return;
        }
        MainActivity.log(this, "DRWA ROUTE PATH["+route.size()+"]" );

        for( int i = 0; i < route.size(); i++ ) {
            // The page's addPath receives getLay() first and getLox() second. The log line below
            // prints them in the opposite order.
            webView.loadUrl("javascript:addPath("+
                ((RoutePoint)route.get(i)).getLay()+","+
                ((RoutePoint)route.get(i)).getLox()+" )");
            MainActivity.log(this, "DRWA ROUTE PATH["+
                ((RoutePoint)route.get(i)).getLox()+","+
                ((RoutePoint)route.get(i)).getLay()+"]" );

        }
        webView.loadUrl("javascript:drawPath();");

        // State changes only after drawPath, so findRoute can run only once a route is on the map.
        state = STATE_FIND;
        enableButton();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the back key is swallowed on this screen
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Returning false stops the back key from closing the screen, so the left button is
            // the only way out.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    class WebRouteScript extends WebScript {

        public WebRouteScript( AppCompatActivity activty, WebView view,
               TextView txtView, ImageView imgView ) {
            super( activty, view, txtView, imgView );
            view.addJavascriptInterface( new ScriptHandler(this), "android");
        }
    }

    class ScriptHandler extends WebScriptHandler {
        public ScriptHandler(WebScript js ) {
            super(js);
        }

        @JavascriptInterface
        public void onReady() {
            MainActivity.log(this, "map on ready");
        }

        @JavascriptInterface
        public void addRoute(String lox, String lay) {
            MainActivity.log(this,"LOCATION["+lox+"]["+lay+"]");

            RecordPoint point = new RecordPoint();
            point.setX( lox );
            point.setY( lay );
            // Points are kept in tap order. The first becomes the start and the last the end of
            // the request.
            selectCooridate.add( point );

            // Every added point moves state to STATE_ABLE, even after a route has been drawn, so
            // findRoute refuses until a new search succeeds. With one point nothing is repainted.
            // From the second point on, the button is repainted grey, because grey is used for
            // every state except STATE_FIND.
            state = STATE_ABLE;
            if( selectCooridate.size() > 1 ) {
                runOnUiThread(() -> enableButton());
            }
        }

        @JavascriptInterface
        public void removeRoute() {
            MainActivity.log(this,"REMOVE ROUTE" );
            selectCooridate.clear();
            state = STATE_ENABLE;
            // The tint must be changed on the UI thread, and this method runs on the bridge
            // thread.
            runOnUiThread(() -> enableButton());
        }
    }
}
