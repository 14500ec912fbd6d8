/*
 * Shows a map page in a WebView inside a modal so the user can pick a place for one ride point
 * (start, finish, via point, home or office) or choose between two drawn routes. Java drives the
 * page by loading javascript: URLs such as searchLocation, addMarker, addRoute and centerAddress.
 * The page calls back through the ScriptHandler registered as "android", and most of its methods
 * hand their work to the UI thread. A search fills searchPoints from one callback per result, and
 * searchList then shows them. Picking a row sets selectWay, and the point button closes the modal
 * with that point or, if none was picked, asks the page for the address at the map centre.
 */
package app.symevan.speedo.ride;

import android.app.Activity;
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
import app.symevan.speedo.navi.ListSelectListener;
import app.symevan.speedo.navi.RouteData;
import app.symevan.speedo.navi.RoutePoint;
import app.symevan.speedo.navi.WayListView;
import app.symevan.speedo.ui.modal.ActivityModalView;
import app.symevan.speedo.util.ThemeUtil;
import app.symevan.speedo.web.MyWebClient;

import java.util.ArrayList;

/**
 * 맵 위치 설정
 */
public class RideMapModal extends ActivityModalView {
        /**
         * Placeholder text for the place field: the touch listener clears it, and searchLocation
         * puts it back and refuses to search it.
         */
        public final String DEFAULT_TEXT = "장소명";

        /**
         * Page that loadMap opens first.
         */
        public String page = "file:///android_asset/html/blank.htm"; // default 웹페이지
        /**
         * The constructor appends the start centre as a query string, and loadMap passes the
         * result to MyWebClient together with the wait image.
         */
        public String next = MainActivity.APP_HOST_URL + "/phone/ride/kko_map.jsp";

        protected ImageButton btnLeft, btnRight;
        private Button btnPoint, btnWet, btnDry;
        protected ImageView mImg;
        protected WebView webView = null;
        protected EditText edtPlace;

        private String searchName = null;
        /**
         * Set by dragStart and cleared by dragEnd, so repeated start or end callbacks during one
         * drag are ignored after the first.
         */
        private boolean isDrag = false;

        /**
         * Renders search results as rows inside ll_container and reports picks to listener.
         */
        private WayListView searchListView = null;
        /**
         * Filled by the per-result searchLocation callback, emptied at each new search and by
         * clearRoute, and null after release.
         */
        private ArrayList<RidePoint> searchPoints = null;
        /**
         * List row the user picked; a new search or the end of a map drag resets it, which sends
         * selectLocation back to the centre-address path.
         */
        private RidePoint selectWay = null;

        protected LinearLayout ll_container = null;

        /**
         * Counts setRoute calls since the last clearRoute.
         */
        private int routeCount = 0;
        private ArrayList<RidePoint> routePoints;

        /**
         * Role of the point being chosen; -1 means no role, and only then does setRoute write
         * distances onto the route buttons.
         */
        private int way = -1;
        /**
         * Map centre kept as lox (x) and lay (y); callbacks round it to six decimals before
         * storing it.
         */
        private double centerX, centerY;

        /**
         * Passed to searchListView by searchList, so a tapped row reaches selectListPoint.
         */
        private ListSelectListener listener = new ListSelectListener() {

                @Override
                public void refresh() {
                }

                @Override
                public void selectPoint(RidePoint ePoint) {

                        // 리스트 선택
                        selectListPoint(ePoint);

                }
        };

        /**
         * Replaces searchPoints with a fresh empty list, so the search callbacks have somewhere to
         * add results, and labels the point button by role: 0 start, 4 finish, 1 to 3 via point,
         * 10 home, 11 office. Any other value, such as -1 or 12, matches no branch and leaves the
         * button text as it is.
         */
        public void setWay(int way) {
                this.way = way;
                this.searchPoints = new ArrayList<RidePoint>();  // way list

                if (way == RidePoint.WAY_START) {
                        this.btnPoint.setText("출발지로 위치 지정");
                } else if (way == RidePoint.WAY_FINISH) {
                        this.btnPoint.setText("도착지로 위치 지정");
                } else if (way > RidePoint.WAY_START && way < RidePoint.WAY_FINISH) {
                        this.btnPoint.setText("경유지로 위치 지정");
                } else if (way == RidePoint.WAY_HOME) {
                        this.btnPoint.setText("집 위치 지정");
                } else if (way == RidePoint.WAY_OFFICE) {
                        this.btnPoint.setText("사무실 위치 지정");
                }
        }

        /**
         * Centres the map on an existing point, using its lox as x and its lay as y.
         */
        public RideMapModal(final Activity actvt, LinearLayout container, RidePoint pPoint) {
                this(actvt, container, pPoint.getLox(), pPoint.getLay());

        }

        /**
         * The super call inflates the layout, so rootView exists. layout() must run before loadMap
         * and setWay because both use the views it looks up.
         */
        public RideMapModal(final Activity actvt, LinearLayout container, double x, double y) {
                super(actvt, container, R.layout.modal_ride_map, 1);

                this.centerX = x;
                this.centerY = y;
                // The query has to be appended before loadMap hands next to the client; for
                // example, x 127.0 and y 37.5 add "?x=127.0&y=37.5".
                next += "?x=" + centerX + "&y=" + centerY;

                layout();
                loadMap();

                // way is still -1 here, so no label changes, but searchPoints becomes a non-null
                // empty list.
                setWay(this.way);            // 설정
        }

        /**
         * Stamps each point with its array index as its role, stores the non-null points and draws
         * a marker for each. The caller's points are changed in place.
         */
        public void setWayPoint(RidePoint[] pWays){
                LogUtil.log(this, "RIDE POINTS START");

                this.routePoints = new ArrayList<>();

                // Null entries are skipped but still use up an index; for {A, null, C}, A gets way
                // 0 and C gets way 2, which match WAY_START and WAY_POINT2.
                for (int i = 0; i < pWays.length; i++) {
                        RidePoint eWay = pWays[i];
                        if (eWay == null)
                                continue;
                        else {
                                eWay.setWay(i);

                                routePoints.add(eWay);

                                LogUtil.log(this, "RIDE POINTS[" + i + "][" + eWay.getWay() + "]" + eWay.getWayName());

                        }
                }

                addPointMarker();

        }

        /**
         * 지도 경로 초기화
         */
        public  void clearRoute() {
                // Each step sits in its own try, so a failure to reach the page still lets the
                // search list be emptied and hidden.
                this.routeCount = 0;
                try {
                        webView.loadUrl("javascript:clearRoute();");
                } catch (Exception e) {
                }

                try {
                        if (this.searchPoints != null) {
                                this.searchPoints.clear();
                        }
                        this.ll_container.setVisibility(View.GONE);
                } catch (Exception ex) {

                }

        }


        /**
         * Asks the page to mark the current map centre.
         */
        public void setCenterMark() {
                try {
                        webView.loadUrl("javascript:centerMark();");
                } catch (Exception ex) {

                }
        }

        /**
         * 지도 경로 그리기
         */
        public void setRoute(int n, RouteData operator) {
                // Draws route n from operator's points, first as the route line and then as the
                // bike layer. When no role is set, it also writes the route's length onto button 1
                // (n == 1) or button 2 (any other n). Each javascript call is wrapped on its own,
                // so one failing point does not stop the rest.
                int i;

                try {
                        this.routeCount++;
                        LogUtil.log(this, " SET ROUTE [" + n + "]" + operator.getDistance());
                        ArrayList<RoutePoint> route = operator.getRoute();

                        // A null or empty route shows a message and draws nothing.
                        if (route == null || route.size() < 1) {
                                LogUtil.show(getActivity(), "경로 검색결과가 없습니다.");
                        } else {

                                // Queues every point with route number n and its index, so
                                // drawRoute(n) can connect them in order.
                                for (i = 0; i < route.size(); i++) {
                                        try {
                                                webView.loadUrl("javascript:addRoute('" + n + "','" + i + "','"
                                                        + route.get(i).getLox() + "','" + route.get(i).getLay() + "','"
                                                        + route.get(i).getRoad() + "' );");
                                        } catch (Exception e2) {
                                                LogUtil.exception(this, e2);
                                        }
                                }

                                // 경로 그리기
                                try {
                                        // Runs only after all addRoute calls have been queued for
                                        // this route.
                                        webView.loadUrl("javascript:drawRoute('" + n + "');");
                                } catch (Exception e2) {
                                        LogUtil.exception(this, e2);
                                }


                                try {
                                        // Sends the same points again for the bike layer, this
                                        // time without the route number.
                                        for (i = 0; i < route.size(); i++) {
                                                try {
                                                        this.webView.loadUrl("javascript:addBike('" + i + "','" + route.get(i).getLox()
                                                                + "','" + route.get(i).getLay() + "','" + route.get(i).getRoad() + "' );");
                                                } catch (Exception e) {
                                                        LogUtil.exception(this, e);
                                                }
                                        }
                                        try {
                                                this.webView.loadUrl("javascript:drawBike();");
                                        } catch (Exception e) {
                                                LogUtil.exception(this, e);
                                        }


                                        // Route buttons only change when the modal was not opened
                                        // for a specific point role.
                                        if (this.way < 0) {
                                                String sRouteName;
                                                // Distance is in metres; for example, 12345 becomes
                                                // 12.345 and shows as "[ 12.3 km ]".
                                                float km = operator.getDistance() / (float) 1000;
                                                if (n == 1) {
                                                        sRouteName = "추천길";
                                                        String keyword = String.format("%s [ %.1f km ]", sRouteName, km);

                                                        btnWet.setText(keyword);
                                                        btnWet.setVisibility(View.VISIBLE);

                                                } else {
                                                        // Only the text is set here; whether this button
                                                        // shows is left to setBottomButton.
                                                        sRouteName = "빠른길";
                                                        String keyword = String.format("%s [ %.1f km ]", sRouteName, km);
                                                        btnDry.setText(keyword);
                                                }
                                        }

                                } catch (Exception e2) {
                                        LogUtil.exception(this, e2);
                                }
                        }
                } catch (Exception e2) {
                        LogUtil.exception(this, e2);
                }
        }

        /**
         * point add marker ....
         */
        public void addPointMarker() {
                // Does nothing until setWayPoint has stored at least one point, so the load
                // callback before that adds no markers.
                if (this.routePoints == null || this.routePoints.size() < 1) {
                        LogUtil.log(this, "ADD POINT NULL RETURN");
                        return;
                }

                // Loads every marker on the UI thread, because this can be reached from
                // setWayPoint on whatever thread the caller is using.
                getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                for (int i = 0; i < routePoints.size(); i++) {
                                        try {
                                                RidePoint eWay = routePoints.get(i);

                                                // For way 2 at lox 127.1 and lay 37.5 this builds
                                                // addMarker('2', '127.100000' , '37.500000'), with
                                                // the decimal sign taken from the default locale.
                                                String js = (String.format("javascript:addMarker('%d', '%.6f' , '%.6f');",
                                                        eWay.getWay(), eWay.getLox(), eWay.getLay()));
                                                LogUtil.log(this, "APP POINT MARKER[" + i + "][" + eWay.getWay() + "][" + eWay.getWayName() + "]" + js);
                                                webView.loadUrl(js);

                                        } catch (Exception e) {
                                                MainActivity.err(e);
                                        }
                                }

                        }
                });
        }

        /**
         * release ....
         */
        @Override
        public void release() {
                // After this, searchLocation callbacks skip adding results and searchList returns
                // early, because both check searchPoints for null.
                if (this.searchPoints != null)
                        this.searchPoints.clear();

                this.searchPoints = null;
        }

        /**
         * layout ...
         */
        private void layout() {

                // Container for the search result rows; it is hidden during a new search and by
                // clearRoute.
                ll_container = (LinearLayout) rootView.findViewById(R.id.search_container);

                  /* list adapter */
                this.searchListView = new WayListView(getActivity(), ll_container, R.layout.navi_way_row, 4);

                this.btnLeft = (ImageButton) this.rootView.findViewById(R.id.btn_left);
                this.btnLeft.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View view) {
                                closeModal();
                        }

                });

                // The right button runs the same search as leaving the place field.
                this.btnRight = (ImageButton) this.rootView.findViewById(R.id.btn_right);
                this.btnRight.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View view) {
                                searchLocation();
                        }

                });

                this.btnPoint = (Button) this.rootView.findViewById(R.id.btn_point);
                this.btnPoint.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View view) {
                                selectLocation();
                        }

                });

                // The two route buttons close the modal with code 1 or code 2, one for each route
                // drawn by setRoute.
                this.btnWet = (Button) this.rootView.findViewById(R.id.btn_wet);
                this.btnWet.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View view) {
                                closeModal(1);
                        }

                });

                this.btnDry = (Button) this.rootView.findViewById(R.id.btn_dry);
                this.btnDry.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View view) {
                                closeModal(2);
                        }

                });

                // Shows only the point button until a route is chosen.
                setBottomButton(0);

                this.edtPlace = (EditText) this.rootView.findViewById(R.id.edt_place);
                this.edtPlace.setText(this.DEFAULT_TEXT);
                // Saved before any change because searchLocation switches the field to
                // TYPE_CLASS_TEXT when it restores the placeholder; the touch and focus listeners
                // put this type back.
                final int NORMAL_STAUS = this.edtPlace.getInputType();

                // Returns true and so consumes the touch; for that reason focus and the soft
                // keyboard are requested here by hand.
                this.edtPlace.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                                String str = edtPlace.getText().toString();
                                if (str != null && str.equals(DEFAULT_TEXT))
                                        edtPlace.setText("");

                                edtPlace.setInputType(NORMAL_STAUS);
                                edtPlace.setFocusableInTouchMode(true);
                                edtPlace.requestFocus();

                                InputMethodManager imm = (InputMethodManager) RideMapModal.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(edtPlace, InputMethodManager.SHOW_IMPLICIT);

                                return true;
                        }
                });

                // Leaving the field starts a search.
                this.edtPlace.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                                if (!hasFocus) {
                                        searchLocation();
                                } else {
                                        edtPlace.setInputType(NORMAL_STAUS);
                                        edtPlace.setSelection(edtPlace.getText().length());
                                }

                        }

                });

        }

        /**
         * 0 shows only the point button; 1 shows button 1 and 2 shows button 2, each at full
         * screen width; any other value shows both at half width.
         */
        public void setBottomButton(int value) {
                LogUtil.log(this, " SET BOTTOM [" + value + "]");

                if (value == 0) {
                        this.btnPoint.setVisibility(View.VISIBLE);
                        this.btnWet.setVisibility(View.GONE);
                        this.btnDry.setVisibility(View.GONE);
                } else if (value == 1) {
                        this.btnPoint.setVisibility(View.GONE);
                        this.btnDry.setVisibility(View.GONE);

                        this.btnWet.setVisibility(View.VISIBLE);
                        this.btnWet.setWidth(MainActivity.SCREEN_WIDTH);
                } else if (value == 2) {
                        this.btnPoint.setVisibility(View.GONE);
                        this.btnWet.setVisibility(View.GONE);

                        this.btnDry.setVisibility(View.VISIBLE);
                        this.btnDry.setWidth(MainActivity.SCREEN_WIDTH);
                } else {
                        this.btnPoint.setVisibility(View.GONE);

                        this.btnDry.setVisibility(View.VISIBLE);
                        this.btnWet.setVisibility(View.VISIBLE);

                        this.btnWet.setWidth(MainActivity.SCREEN_WIDTH / 2);
                        this.btnDry.setWidth(MainActivity.SCREEN_WIDTH / 2);
                }
        }

        /**
         * Looks up the wait image and the WebView, sets up JavaScript and scaling, loads the first
         * page and registers the script bridge.
         */
        private void loadMap() {

                this.mImg = (ImageView) this.rootView.findViewById(R.id.img_wait);
                this.webView = (WebView) this.rootView.findViewById(R.id.web_view);

                this.webView.setVerticalScrollBarEnabled(true);
                this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                this.webView.requestFocus(View.FOCUS_DOWN);
                // Passing false clears the in-memory cache but keeps files on disk.
                this.webView.clearCache(false);

                WebSettings settings = this.webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setPluginState(WebSettings.PluginState.ON);
                settings.setLoadsImagesAutomatically(true);
                // 지도 확대-축소시 사용자 화면 조정
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);
                settings.setBuiltInZoomControls(false);
                settings.setSupportZoom(false);
                // Pages loaded from file URLs may not read other files or other origins.
                settings.setAllowUniversalAccessFromFileURLs(false);
                settings.setAllowFileAccessFromFileURLs(false);

                settings.setTextZoom(100);

                this.webView.setWebChromeClient(new MyWebClient.MyChromeClient(getActivity()));
                this.webView.setWebViewClient(new MyWebClient(getActivity(), mImg, this.next));

                // The first page is loaded before the bridge is registered. An object added with
                // addJavascriptInterface is visible to JavaScript only from the next page load on,
                // so only later pages can call android.*.
                this.webView.loadUrl(page);
                this.webView.addJavascriptInterface(new ScriptHandler(), "android");

                LogUtil.log(this, " MODAL SETTING[" + page + "]");

        }


        /**
         * search location ....
         */
        public void searchLocation() {

                // Hides the keyboard, then checks the text and starts a search in the page;
                // results come back through ScriptHandler.searchLocation and searchList.
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(edtPlace.getWindowToken(), 0);

                this.searchName = edtPlace.getText().toString();
                LogUtil.log(this, "SEARCH [" + this.searchName + "]");
                // Fewer than two characters, including an empty field, or the placeholder itself
                // restores the placeholder and starts no search.
                if (this.searchName == null || this.searchName.length() < 2 || this.searchName.equals(this.DEFAULT_TEXT)) {
                        edtPlace.setText(this.DEFAULT_TEXT);
                        edtPlace.setInputType(InputType.TYPE_CLASS_TEXT);
                        return;
                }

                // The point button stays grey until a list pick or a drag end turns it red again.
                this.btnPoint.setBackgroundColor(Color.LTGRAY);

                if (this.searchPoints != null)
                        this.searchPoints.clear();

                // Old results and the old pick are dropped before the new results arrive.
                this.selectWay = null;
                ll_container.setVisibility(View.GONE);

                // 입력값을 자바스크립트 문자열로 이스케이프
                String jsName = this.searchName.replace("\\", "\\\\").replace("'", "\\'");
                // Backslashes are escaped before quotes so the backslash added for a quote is not
                // doubled; for example, it's becomes it\'s inside the quoted argument.
                this.webView.loadUrl("javascript:searchLocation('" + jsName + "')");

        }

        /**
         * select location ....
         */
        public void selectLocation() {
                // A picked list row closes the modal at once. Otherwise the page is asked for the
                // centre address, and the answer arrives in centerLocation, which closes the
                // modal.
                if (this.selectWay != null) {
                        MainActivity.log(this, "SELECT LOCATION RESULT CLOSE[" + this.selectWay.getWay() + "][" + this.selectWay.getWayName() + "]");
                        resultClose(this.selectWay);
                } else {
                        MainActivity.log(this, " SELECT CENTER ADDRESS[" + this.centerX + "][" + this.centerY + "]");
                        this.webView.loadUrl("javascript:centerAddress();");
                }
        }

        /**
         * close result ....
         */
        public void resultClose(RidePoint result) {
                // A null result leaves the modal open.
                if (result == null)
                        return;

                // Overwrites the point's role with this modal's role, which is -1 if setWay was
                // never called.
                result.setWay(this.way);         // SET MODAL WAY INFO ...

                closeModal(1, result);
        }

        /**
         * select list point ...
         */
        public void selectListPoint(RidePoint sPoint) {
                // Keeps the tapped row as the pending choice, turns the point button red and moves
                // the map to the row's coordinates.
                MainActivity.log(this, "SELECT POINT[" + sPoint.getWayName() + "][" + sPoint.getLox() + "][" + sPoint.getLay() + "]");

                try {
                        this.btnPoint.setBackgroundColor(ThemeUtil.getColor(getActivity(), R.color.diary_red));

                        this.selectWay = sPoint;      // 선택한 장소

                        MainActivity.log(this, "web " + this.webView);


                        try {
                                // post runs the load on the WebView's UI thread whichever thread
                                // the listener fires on.
                                this.webView.post(new Runnable() {
                                        public void run() {
                                                webView.loadUrl("javascript:searchPoint('" + sPoint.getLox() + "','" + sPoint.getLay() + "');");
                                        }
                                });
                        } catch (Exception ex) {
                        }

                        MainActivity.log(this, "web search point");

                } catch (Exception ex) {
                        MainActivity.log(ex);
                }
        }

        /**
         * script handler ...
         */
        class ScriptHandler {

                @JavascriptInterface
                public void show(String toast) {
                        // Shows a message sent by the page.
                        MainActivity.showText(toast);
                }


                @JavascriptInterface
                public void log(String logs) {
                        MainActivity.log(this, "* SCRIPT[" + logs + "]");
                }

                /**
                 * load ...
                 */
                @JavascriptInterface
                public void load() {
                        // Called once the page's map is ready. It redraws the stored markers and
                        // the centre mark on the UI thread, because bridge calls arrive on a
                        // thread the WebView owns.
                        try {
                                webView.post(new Runnable() {
                                        public void run() {

                                                LogUtil.log(this, "************** MAP LOAD ");
                                                addPointMarker();

                                                webView.loadUrl("javascript:centerMark();");
                                        }
                                });

                        } catch (Exception ex) {

                        }
                }

                /**
                 * drag start ...
                 */
                @JavascriptInterface
                public void dragStart() {
                        // Greys out and disables the point button while the map moves, so no stale
                        // centre can be chosen.
                        if (isDrag) return;

                        isDrag = true;

                        getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                        btnPoint.setEnabled(false);
                                        btnPoint.setBackgroundColor(Color.LTGRAY);
                                }

                        });
                        MainActivity.log(this, "map on drag start");
                }


                /**
                 * drag end ...
                 */
                @JavascriptInterface
                public void dragEnd(double x, double y) {
                        MainActivity.log(this, "map on drag end[" + x + "][" + y + "]");

                        // An end without a start is ignored.
                        if (!isDrag) return;

                        isDrag = false;
                        selectWay = null;

                        getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                        btnPoint.setEnabled(true);
                                        btnPoint.setBackgroundColor(ThemeUtil.getColor(getActivity(), R.color.diary_red));
                                }
                        });

                        try {
                                // Rounds to six decimals; for example, 127.1234567 becomes
                                // 127.123457.
                                centerX = Math.round(x * 1000000) / 1000000.0;
                                centerY = Math.round(y * 1000000) / 1000000.0;

                        } catch (Exception ex) {
                                MainActivity.err(ex);
                        }

                        MainActivity.log(this, "DRAG END CENTER 정보 저장....[" + centerX + "][" + centerY + "]");

                }

                /**
                 * search result point ..
                 */
                @JavascriptInterface
                public void searchLocation(final String seq, final String lox, final String lay, String name, String address) {
                        // Called once for each search result. If a coordinate does not parse, the
                        // previous centre is kept and used for this point. If seq is not an
                        // integer, setWayInx throws and this result is not added.
                        try {
                                Double dblX = Double.parseDouble(lox);
                                Double dblY = Double.parseDouble(lay);

                                centerX = Math.round(dblX * 1000000) / 1000000.0;
                                centerY = Math.round(dblY * 1000000) / 1000000.0;
                        } catch (Exception ex) {
                                MainActivity.err(ex);
                        }

                        MainActivity.log(this, " *** SEARCH LOCATION[" + centerX + "][" + centerY + "][" + name + "]" + address);

                        try {

                                final RidePoint point = new RidePoint();
                                point.setWayInx(seq);
                                point.setLox(centerX);
                                point.setLay(centerY);
                                point.setWayName(name);
                                point.setWayAddress(address);

                                getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                                // Added on the UI thread, the same thread that
                                                // clears the list and reads it in searchList.
                                                if (searchPoints != null) searchPoints.add(point);
                                        }
                                });

                        } catch (Exception ex) {
                                MainActivity.err(ex);
                        }
                }

                /**
                 * center search ...
                 */
                @JavascriptInterface
                public void centerLocation(double lox, double lay, String name, String address) {
                        // Answer to centerAddress: it stores the rounded centre and closes the
                        // modal with a point built from it, named with the address the page
                        // returned.
                        centerX = Math.round(lox * 1000000) / 1000000.0;
                        centerY = Math.round(lay * 1000000) / 1000000.0;

                        MainActivity.log(this, " * CENTER [" + centerX + "][" + centerY + "][" + name + "][" + address + "]");

                        try {
                                final RidePoint centerWay = new RidePoint();
                                centerWay.setLox(centerX);
                                centerWay.setLay(centerY);
                                centerWay.setWayName(name);
                                centerWay.setWayAddress(address);

                                getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                                resultClose(centerWay);
                                        }
                                });

                        } catch (Exception ex) {
                                MainActivity.err(ex);
                        }

                }


                /**
                 * search list ...
                 */
                @JavascriptInterface
                public void searchList() {
                        // Signals that every result has been sent; the rows are built on the UI
                        // thread, and an empty or released list shows nothing.
                        final ListSelectListener lsnr = listener;

                        getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                        if (searchPoints == null || searchPoints.size() < 1) {
                                                MainActivity.log(this, "SEARCH NULL");
                                                return;
                                        }
                                        MainActivity.log(this, "SEARCH LIST[" + searchPoints.size() + "]");
                                        searchListView.setWayPointList(searchPoints, lsnr);
                                }

                        });

                }

                /**
                 * selected ...
                 */
                @JavascriptInterface
                public void selectPosition() {
                        // Lets the page trigger the same choice as the point button.
                        MainActivity.log(this, "SELECT POSITION");

                        getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                        selectLocation();
                                }

                        });
                }

                /**
                 * Lets the page ask for the stored markers to be drawn again.
                 */
                @JavascriptInterface
                public void ridePoint() {
                        MainActivity.log(this, "RIDE POINT");

                        getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                        addPointMarker();
                                }

                        });

                }


        }


}
