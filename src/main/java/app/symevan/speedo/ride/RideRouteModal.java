/*
 * Shows a modal whose WebView map draws up to two routes through the given ride points and lets
 * the user pick one. The constructor keeps the non-null points, wires the buttons, loads the map
 * page and requests the TYPE_WET route at once; the right button requests TYPE_DRY once. Each
 * result is stored in routeWet or routeDry with its distance and sent to the page as javascript:
 * URLs by resultRoute. That only happens after the page calls load() on the "android" interface
 * and isLoadComplate is set; a result that arrives earlier is drawn by load() for the current
 * routeType. The route buttons close the modal with the chosen type and point list.
 */
package app.symevan.speedo.ride;

import android.app.Activity;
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

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.asynch.RouteRequest;
import app.symevan.speedo.navi.RouteDB;
import app.symevan.speedo.navi.RouteData;
import app.symevan.speedo.navi.RoutePoint;
import app.symevan.speedo.ui.modal.ActivityModalView;
import app.symevan.speedo.web.MyWebClient;

import java.util.ArrayList;

public class RideRouteModal extends ActivityModalView {

    /**
     * Route type codes passed to RouteRequest, to the page's addRoute/drawRoute calls and to
     * closeModal; requestRoute and resultRoute treat any value other than TYPE_WET as the dry
     * route.
     */
    public final static int TYPE_WET = 1;
    public final static int TYPE_DRY = 2;

    private final String WET_TEXT = "추천길";
    private final String DRY_TEXT = "짧은길";

    protected WebView webView = null;
    protected ImageView imgWait = null;

    /**
     * page is loaded first into the WebView, and next is handed to the web client.
     */
    public String page = "file:///android_asset/html/blank.htm";
    public String next = MainActivity.APP_HOST_URL + "/phone/common/map_kko.jsp";

    /**
     * Null until a result of that type arrives; load() treats null as "not received yet" and skips
     * drawing.
     */
    private ArrayList<RoutePoint> routeWet = null;
    private ArrayList<RoutePoint> routeDry = null;

    /**
     * Treated as meters: resultRoute divides by 1000 for the km label, so 12345 is shown as 12.3
     * km.
     */
    private double disWet = 0;
    private double disDry = 0;

    /**
     * Type of the latest request; load() draws this type when the page becomes ready.
     */
    private int routeType = TYPE_WET;

    private RouteRequest request = null;

    /**
     * Set on the UI thread by load(); until then resultRoute returns without drawing.
     */
    private boolean isLoadComplate = false;
    /**
     * Set by the right button so the dry route is requested at most once.
     */
    private boolean isFastLoad = false;

    private Button btnRoute;
    private Button btnFast;

    /**
     * Holds only non-null entries; requestRoute needs at least two of them.
     */
    private ArrayList<RidePoint> points = new ArrayList<RidePoint>();

    public RideRouteModal(Activity activity, LinearLayout content) {
        this(activity, content, null);
    }

    public RideRouteModal(Activity activity, LinearLayout content, RidePoint [] data ) {
        super(activity, content, R.layout.navi_route_map, 1);

        // With null data the list stays empty, so requestRoute returns at once and only the empty
        // map is shown.
        if( data != null ) {
            for( int step=0; step < data.length; step++ ) {
                if( data[step] != null )
                    points.add(data[step]);
            }
        }

        LogUtil.log(this, "POINT SIZE[" + points.size() + "]"  );

        ImageButton btnClose = (ImageButton) rootView.findViewById(R.id.btn_left);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeModal(Activity.RESULT_CANCELED);
            }
        });

        final ImageButton btnRight = (ImageButton) rootView.findViewById(R.id.btn_right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden and the flag set before the request, so repeated taps
                // cannot start a second dry request.
                if( isFastLoad == true ) return;
                btnRight.setVisibility(View.INVISIBLE);
                isFastLoad = true;
                requestRoute(TYPE_DRY);
            }
        });

        btnRoute = (Button) rootView.findViewById(R.id.btn_route);
        btnRoute.setText(WET_TEXT);
        btnRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // routeWet is still null here if the wet result has not arrived yet.
                closeModal(TYPE_WET,routeWet);
            }
        });

        btnFast = (Button) rootView.findViewById(R.id.btn_fast);
        btnFast.setText(DRY_TEXT);
        btnFast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeModal(TYPE_DRY,routeDry);
            }
        });
        // The dry button stays hidden and the route button takes the full width until a dry result
        // is drawn.
        btnFast.setVisibility(View.GONE);

        btnRoute.setWidth(MainActivity.SCREEN_WIDTH);

        // The map is set up before the first request, so webView and the ready flag exist when the
        // handler calls resultRoute.
        loadMap();

        requestRoute(TYPE_WET);
    }

    private void loadMap(){

        imgWait = (ImageView) rootView.findViewById(R.id.img_wait);
        webView = (WebView) rootView.findViewById(R.id.web_view);

        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus(View.FOCUS_DOWN);

        // The false argument clears only the RAM cache and leaves disk files in place.
        webView.clearCache(false);

        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true); // 웹페이지에서 Java Script 지원 설정
        set.setPluginState(WebSettings.PluginState.ON); // 브라우저의 플러그인
        set.setLoadsImagesAutomatically(true);
        set.setLoadWithOverviewMode(true);
        set.setUseWideViewPort(true);
        set.setBuiltInZoomControls(false);
        set.setSupportZoom(false);
        // Lets script on the file: asset page read other file URLs and content from other origins.
        set.setAllowUniversalAccessFromFileURLs(true);
        set.setAllowFileAccessFromFileURLs(true);
        set.setTextZoom(100);

        // The page sees ScriptHandler as window.android and calls load() on it when it is ready to
        // draw.
        webView.addJavascriptInterface(new ScriptHandler(), "android");

        webView.setWebChromeClient(new MyWebClient.MyChromeClient(getActivity()));
        webView.setWebViewClient(new MyWebClient(getActivity(),imgWait, next));

        webView.loadUrl(page);
    }

    /**
     * Fewer than two points returns without showing a dialog. routeType is updated before the
     * request, so load() draws this type if the page finishes loading later. The spinner stays up
     * until the handler gets a message.
     */
    public void requestRoute( int type ) {
        if( points == null || points.size() < 2 ) return;

        // This final copy is captured by the handler, so a later request that changes routeType
        // cannot change where this result is stored.
        final int routType = type;
        routeType = type;
        MainActivity.log(this," * REQUESTQ ROUTE[" + type + "]" );

        final ProgressDialog dialog = new ProgressDialog(activity, R.style.myProgress);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("로딩중 ...");
        dialog.show();

        request = new RouteRequest(getActivity(), new Handler() {
            @Override
            public void dispatchMessage(Message msg) {

                // The dialog is dismissed for every message. Only what 1 (a text shown to the
                // user) and what 0 (the finished request) are handled.
                dialog.dismiss();
                if (msg.what == 1) {
                    MainActivity.showText((String) msg.obj);
                } else if (msg.what == 0) {
                    RouteData result = ((RouteRequest) msg.obj).getResult();
                    ArrayList<RoutePoint> resultPoint = result.getRoute();

                    if (routType == TYPE_WET) {
                        routeWet = resultPoint;
                        disWet = result.getDistance();
                        resultRoute(routType);
                    } else {
                        routeDry = resultPoint;
                        disDry = result.getDistance();
                        resultRoute(routType);
                    }
                }

            }
        });

        // Starts the request; its result comes back only through the handler above.
        request.getRoute(routType, points);
    }

    /**
     * Sends each point to the page as addRoute(type, index, x, y, road) and then calls drawRoute.
     * It sends the same coordinates again as addBike and calls drawBike, then updates the button
     * labels. A null or empty list shows a message and leaves the buttons unchanged.
     */
    public void resultRoute(int type) {
        if( isLoadComplate == false ) {
            MainActivity.log(this," SCRIPT NOT LOAD RETURN" );
            return;
        }

        // This local list shadows the ride-point field of the same name.
        ArrayList<RoutePoint> points = null;
        if( type == TYPE_WET ) {
            points = routeWet;
        } else {
            points = routeDry;
        }

        if( points == null || points.size() < 1 ) {
            MainActivity.showText( "경로 검색결과가 없습니다." );
            return;
        }

        MainActivity.log(this, "RESULT ROUTE PATH[" + type + "][" + points.size() + "]" );
        for( int step=0; step < points.size(); step ++ ) {
            try {
                // Each value goes through jsString because it sits inside a single-quoted
                // JavaScript literal in a URL. A failure on one point is logged and the loop goes
                // on.
                webView.loadUrl("javascript:addRoute('" + type + "','" + step + "','" + jsString(points.get(step).getLox()) + "','"
                        + jsString(points.get(step).getLay()) + "','"
                        + jsString(points.get(step).getRoad()) + "' );");
            } catch (Exception e) {
                MainActivity.err(e);
            }
        }

        try {
            webView.loadUrl("javascript:drawRoute('"+type+"');");

        }catch(Exception e ){ MainActivity.err(e); }

        // 같은 좌표로 자전거 경로를 추가한 후 그린다.
        for( int step=0; step < points.size(); step ++ ) {

            try{
                webView.loadUrl("javascript:addBike('"+step+"','"+jsString(points.get(step).getLox()) +"','"+jsString(points.get(step).getLay()) +"','"+jsString(points.get(step).getRoad()) +"' );");
            }catch(Exception e ){ MainActivity.err(e); }
        }
        try{
            webView.loadUrl("javascript:drawBike();");

        }catch(Exception e ){ MainActivity.err(e); }


        // The wet result only relabels the full-width route button. The dry result splits the
        // screen width in half and shows the second button, e.g. 1080 px becomes two buttons of
        // 540 px.
        if( type == TYPE_WET ) {
            float dis = (float) (disWet / 1000.0);
            btnRoute.setText(String.format("%s [ %.1f km ]", WET_TEXT, dis ));
        }else{
            btnRoute.setWidth(MainActivity.SCREEN_WIDTH/2);
            btnFast.setWidth(MainActivity.SCREEN_WIDTH/2);
            btnFast.setVisibility(View.VISIBLE);
            float dis = (float) (disDry / 1000.0);
            btnFast.setText( String.format("%s [ %.1f km ]",DRY_TEXT, dis ));
        }
    }

    /**
     * Stores the chosen list through RouteDB, logs the id it returns, and closes the modal with
     * result code 1.
     */
    public void saveRoute( int type ) {
        RouteDB db = new RouteDB(getActivity());

        long lastId = -1;
        if( type == TYPE_WET ) {
            lastId = db.insertRoute(routeWet);
        }else{
            lastId = db.insertRoute(routeDry);
        }

        MainActivity.log(this," 경로저장 " + lastId );
        closeModal(1);
    }

    @Override
    public void release() {
    }

    private static String jsString(Object value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default:
                    if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04X", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * The page calls these methods on a WebView background thread, so work that touches views is
     * posted to the UI thread.
     */
    class ScriptHandler {
        @JavascriptInterface
        public void show(String toast) {
            MainActivity.showText(toast);
        }

        @JavascriptInterface
        public void log(String msg) {
            MainActivity.log(this, "* SCRIPT[" + msg + "]");
        }

        /**
         * Called by the page when it is ready. It queues the ride markers, then sets the ready
         * flag on the UI thread and draws the current type's route if that route has already
         * arrived.
         */
        @JavascriptInterface
        public void load(){
            MainActivity.log(this,"SCRIPT LOAD COMPLATE" );
            // 마커 추가는 UI 쓰레드에서 수행한다
            routeMarker();

            try {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        isLoadComplate = true;
                        // If the route has not arrived yet, nothing is drawn now; because the flag
                        // is set, the request handler draws it when it arrives.
                        if( routeType == TYPE_WET && routeWet == null ) return;
                        if( routeType == TYPE_DRY && routeDry == null ) return;
                        resultRoute(routeType);
                    }
                });
            }catch(Exception e ){}
        }

        @JavascriptInterface
        public void routeMarker(){
            LogUtil.log( this, " ********** ROUTE MARKER "  );
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    for( int step=0; step < points.size(); step ++ ) {
                        RidePoint markerInfo = null;
                        try{
                            markerInfo = points.get(step);
                            LogUtil.log(this,"marker[" + step + "][" + markerInfo.getWay() + "]" + markerInfo.getLox() + "," + markerInfo.getLay() );
                            webView.loadUrl("javascript:addMarker('"+jsString(markerInfo.getWay())+"','"+jsString(markerInfo.getLox())+"','"+jsString(markerInfo.getLay())+"');");
                        }catch(Exception e ){ MainActivity.err(e); }
                    }
                }
            });

        }
    }
}
