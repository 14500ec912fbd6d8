/*
 * Lets the user build a route from a start, up to three intermediate points and a finish, then
 * opens a route map for it. The constructors wire the views in layout(), optionally seed the start
 * from the device location and load the recent, favourite and home/office lists from WayDB. Points
 * arrive from map pickers (resultWay, resultPoint) or list taps (selectWayPoint) and are stored in
 * wayStart, ridePoints and wayFinish, with the matching labels updated. Whenever both start and
 * finish are set, routeWayMap checks the total distance and opens RouteMapModal, whose result is
 * passed on through close(code, openObject).
 */
package app.symevan.speedo.navi;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.ride.RidePoint;
import app.symevan.speedo.ui.modal.ModalResultListener;
import app.symevan.speedo.ui.modal.MyModalView;
import app.symevan.speedo.util.ThemeUtil;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

public class RouteModal extends MyModalView {
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Default position handed to setStartLocation and to each WayMapModal; the location callbacks
     * later store longitude here and latitude in currentLay.
     */
    private double currentLox = 0;
    private double currentLay = 0;
    private final String TEXT_START = "출발지";
    private final String TEXT_FINISH = "도착지";
    /**
     * Minimum total route length accepted by routeWayMap, in the units RidePoint.getDistance
     * returns, which the warning text presents as metres.
     */
    private final int LIMIT_METER = 500;
    private LinearLayout favority_container, resent_container;

    /**
     * Intermediate points by slot: index 0, 1 and 2 hold way codes 1, 2 and 3, and a null entry is
     * skipped when the route list is built.
     */
    private RidePoint[] ridePoints = new RidePoint[3];
    /**
     * wayCurrent keeps the last location-based start so wayClear can put it back as wayStart after
     * a reset.
     */
    private RidePoint wayStart, wayHome, wayOffice, wayFinish, wayCurrent;

    private TextView txtStart, txtFinish;
    private TextView txtPoint1, txtPoint2, txtPoint3;
    private ImageButton btnPoint1, btnPoint2, btnPoint3;
    private Button btnAdd;
    private TableRow rowPoint1, rowPoint2, rowPoint3;

    /**
     * Label that opened the most recent selectWayMap; resultWay writes the chosen point's name
     * into it.
     */
    private View  selectView;

    private CurrentLocation currentLocation = null;

    private Button btnHome, btnOffice;

    private WayListView resentView = null;
    private WayListView favorityView = null;

    /**
     * Builds only the views, so no start is seeded and no lists are loaded until loadList is
     * called from outside.
     */
    public RouteModal(MainActivity activity) {
        super(activity, R.layout.navi_route_modal);

        layout();
        LogUtil.log(this, "* ROUTE MODAL CREATE " );
    }

    /**
     * layout() must run first: location() reads txtStart through setStartLocation, and loadList()
     * fills resentView, favorityView and the home/office buttons that layout() creates.
     */
    public RouteModal(MainActivity activity, double lox, double lay) {
        super(activity, R.layout.navi_route_modal);

        currentLox = lox;
        currentLay = lay;

        layout();
        location();
        loadList();

        LogUtil.log(this, "* ROUTE MODAL CREATE [" + lox + "][" + lay + "]");
    }

    @Override
    public void release() {
        LogUtil.log(this, " ROUTE MODAL RELEASE " );
    }

    /**
     * Looks up every view in rootView, attaches click handlers, and creates the two list views
     * that the list loaders fill later.
     */
    private void layout() {
        ImageButton btnLeft = (ImageButton) rootView.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        ImageButton btnRight = (ImageButton) rootView.findViewById(R.id.btn_right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wayClear();
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().moveCafeView(46);
            }
        });

        // Three intermediate-point rows that addPoint reveals in order and the delete buttons hide
        // again.
        rowPoint1 = (TableRow) rootView.findViewById(R.id.way_point1);
        rowPoint2 = (TableRow) rootView.findViewById(R.id.way_point2);
        rowPoint3 = (TableRow) rootView.findViewById(R.id.way_point3);

        txtStart = (TextView) rootView.findViewById(R.id.txt_start);
        txtStart.setText(TEXT_START);
        txtStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0 marks the start slot; the handlers below use 1–3 for intermediate points
                // and 4 for the finish, matching the branches in resultWay.
                selectWayMap(v, 0);
            }
        });

        txtFinish = (TextView) rootView.findViewById(R.id.txt_finish);
        txtFinish.setText(TEXT_FINISH);
        txtFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWayMap(v, 4);
            }
        });

        txtPoint1 = (TextView) rootView.findViewById(R.id.txt_point1);
        txtPoint1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWayMap( v, 1);
            }
        });

        txtPoint2 = (TextView) rootView.findViewById(R.id.txt_point2);
        txtPoint2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWayMap( v, 2);
            }
        });

        txtPoint3 = (TextView) rootView.findViewById(R.id.txt_point3);
        txtPoint3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWayMap( v, 3);
            }
        });

        btnAdd = (Button) rootView.findViewById(R.id.btn_point);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPoint();
            }
        });

        // The delete handlers clear the label, hide the row and null the slot; deleting row 2 or 3
        // shows the previous row's delete button again, because addPoint hid it.
        btnPoint1 = (ImageButton) rootView.findViewById(R.id.btn_point1);
        btnPoint1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtPoint1.setText("");
                rowPoint1.setVisibility(View.GONE);
                ridePoints[0] = null;
            }
        });
        btnPoint2 = (ImageButton) rootView.findViewById(R.id.btn_point2);
        btnPoint2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPoint1.setVisibility(View.VISIBLE);
                txtPoint2.setText("");
                rowPoint2.setVisibility(View.GONE);
                ridePoints[1] = null;
            }
        });
        btnPoint3 = (ImageButton) rootView.findViewById(R.id.btn_point3);
        btnPoint3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPoint2.setVisibility(View.VISIBLE);
                txtPoint3.setText("");
                rowPoint3.setVisibility(View.GONE);
                ridePoints[2] = null;
            }
        });

        btnHome = (Button) rootView.findViewById(R.id.btn_home);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPointMap(v, RidePoint.WAY_HOME);
            }
        });

        btnOffice = (Button) rootView.findViewById(R.id.btn_office);
        btnOffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPointMap(v, RidePoint.WAY_OFFICE);
            }
        });

        Button btnWay = (Button) rootView.findViewById(R.id.btn_way);
        btnWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker opened with code 4; a chosen entry is placed through selectWayPoint, and
                // the lists are reloaded whether a point is chosen or the picker is just closed.
                WayListModal wayListModal = new WayListModal(getActivity(), 4);
                wayListModal.openSide();
                wayListModal.setModalListener(new ModalResultListener() {
                    @Override
                    public void resultClose(int code, Object openObject) {
                        loadList();
                        selectWayPoint((RidePoint) openObject);
                    }

                    @Override
                    public void modalClose(int code) {
                        loadList();
                    }
                });
            }
        });

        Button btnFav = (Button) rootView.findViewById(R.id.btn_fav);
        btnFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WayListModal wayListModal = new WayListModal(getActivity(), RidePoint.WAY_FAVORITE);
                wayListModal.openSide();
                wayListModal.setModalListener(new ModalResultListener() {
                    @Override
                    public void resultClose(int code, Object openObject) {
                        loadList();
                        selectWayPoint((RidePoint) openObject);
                    }

                    @Override
                    public void modalClose(int code) {
                        loadList();
                    }
                });
            }
        });

        resent_container = (LinearLayout) rootView.findViewById(R.id.ll_way);
        // Recent list, fed by getResentList with up to 10 entries from WayDB.
        resentView = new WayListView(getActivity(), resent_container, R.layout.navi_way_row, 5);

        favority_container = (LinearLayout) rootView.findViewById(R.id.ll_fav);
        // Favourite list, fed by getFavorityList with up to 3 entries.
        favorityView = new WayListView(getActivity(), favority_container, R.layout.navi_way_row, 3);
    }

    public void loadList() {
        loadList(0);
    }

    /**
     * Refreshes only the list affected by a way code: the favourite check comes first, then codes
     * 1–4 refresh the recent list, then home/office codes refresh the two buttons. Any other value
     * reloads all three, which is what loadList() does with 0 unless a RidePoint constant equals
     * 0.
     */
    public void loadList(int type) {
        if(type == RidePoint.WAY_FAVORITE) {
            getFavorityList();
        } else if(type >= 1 && type <= 4) {
            getResentList();
        } else if(type == RidePoint.WAY_HOME || type == RidePoint.WAY_OFFICE) {
            getPointList();
        } else {
            getFavorityList();
            getResentList();
            getPointList();
        }
    }

    /**
     * Reveals the first hidden row, checked in order 1, 2, 3; isShown also needs every parent
     * visible. When a later row is revealed the previous row's delete button is hidden, so only
     * the last visible row can be removed. With all three rows showing, nothing happens.
     */
    private void addPoint() {
        if(!rowPoint1.isShown()) {
            rowPoint1.setVisibility(View.VISIBLE);
            btnPoint1.setVisibility(View.VISIBLE);
        } else if(!rowPoint2.isShown()) {
            rowPoint2.setVisibility(View.VISIBLE);
            btnPoint1.setVisibility(View.INVISIBLE);
        } else if(!rowPoint3.isShown()) {
            rowPoint3.setVisibility(View.VISIBLE);
            btnPoint2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A saved home or office point is used at once through selectWayPoint; otherwise a map picker
     * opens and its result goes to resultPoint, which saves and names the point.
     */
    public void selectPointMap(View v, int code){
        if(code == RidePoint.WAY_HOME) {
            if(wayHome != null) {
                selectWayPoint(wayHome);
                return;
            }
        }
        if(code == RidePoint.WAY_OFFICE) {
            if(wayOffice != null) {
                selectWayPoint(wayOffice);
                return;
            }
        }

        WayMapModal wayMapModal = new WayMapModal(getActivity(), code, currentLox, currentLay);
        wayMapModal.openSide();
        wayMapModal.setModalListener(new ModalResultListener() {
            @Override
            public void resultClose(int code, Object openObject) {
                resultPoint((RidePoint) openObject);
            }

            @Override
            public void modalClose(int code) {

            }
        });
    }

    /**
     * Remembers the tapped label before opening the picker so resultWay can show the chosen name
     * in that same view.
     */
    public void selectWayMap(View v, int code){
        selectView = v;
        WayMapModal wayMapModal = new WayMapModal(getActivity(), code, currentLox, currentLay);
        wayMapModal.openSide();
        wayMapModal.setModalListener(new ModalResultListener() {
            @Override
            public void resultClose(int code, Object openObject) {
                resultWay((RidePoint) openObject);
            }

            @Override
            public void modalClose(int code) {

            }
        });
    }

    /**
     * Sets the start from the constructor's position first, then asks for the last known location
     * and starts live updates; each result goes back through setStartLocation. Without both fine
     * and coarse location permission the method returns after the first step.
     */
    private void location() {
        try {
            setStartLocation(currentLox, currentLay);

            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // getLastLocation can deliver null, for example when no position is
                            // cached, so the start is updated only when a location is present.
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

            currentLocation = new CurrentLocation(getActivity(), new CurrentLocationListener() {
                @Override
                public void gpsLocation(Location location) {
                    try {
                        currentLay = location.getLatitude();
                        currentLox = location.getLongitude();

                        setStartLocation(currentLox, currentLay);

                    } catch (Exception e) {
                        MainActivity.err(e);
                    }
                }

                @Override
                public void gpsFail(String err) {
                }
            });
        } catch (Exception e) {
            MainActivity.exception(e);
        }
    }

    /**
     * Overwrites the start only while its label shows TEXT_START or the current-location label, so
     * a start the user picked is never replaced by later location updates. The new point is built
     * with way code 0.
     */
    private void setStartLocation(double lox, double lay) {
        if(TEXT_START.equals(txtStart.getText()) || "현위치".equals(txtStart.getText())) {	//현위치 셋팅
            wayCurrent = new RidePoint();
            wayCurrent.setWay(0);
            wayCurrent.setWayName("현위치");
            wayCurrent.setLay(lay);
            wayCurrent.setLox(lox);
            wayStart = wayCurrent;
            txtStart.setText("현위치");
        }
    }

    /**
     * Resets every slot and label; if a location-based start exists, it becomes wayStart again
     * with its label, so a cleared route keeps starting at the current position.
     */
    private void wayClear() {
        wayStart = null;
        wayFinish = null;
        ridePoints[0] = null;
        ridePoints[1] = null;
        ridePoints[2] = null;

        txtStart.setText(TEXT_START);
        txtFinish.setText(TEXT_FINISH);

        if(wayCurrent != null) {
            wayStart = wayCurrent;
            txtStart.setText("현위치");
        }

        txtPoint1.setText("");
        rowPoint1.setVisibility(View.GONE);
        txtPoint2.setText("");
        rowPoint2.setVisibility(View.GONE);
        txtPoint3.setText("");
        rowPoint3.setVisibility(View.GONE);
    }

    /**
     * Builds the ordered list start, then ridePoints 0 to 2 skipping nulls, then finish, and opens
     * the route map only if RidePoint.getDistance of that list is at least LIMIT_METER. Example: a
     * start and finish 320 apart give 320 < 500, so the warning is shown and no map opens.
     */
    public void routeWayMap() {
        if(wayStart == null) {
            MainActivity.showText("출발지를 설정하세요.");
            return;
        }
        if(wayFinish == null) {
            MainActivity.showText("도착지를 설정하세요");
            return;
        }
        ArrayList<RidePoint> ways = new ArrayList<RidePoint>();
        ways.add(wayStart);

        if(ridePoints[0] != null) ways.add(ridePoints[0]);
        if(ridePoints[1] != null) ways.add(ridePoints[1]);
        if(ridePoints[2] != null) ways.add(ridePoints[2]);

        ways.add(wayFinish);

        if(RidePoint.getDistance(ways) < LIMIT_METER) {
            MainActivity.showText("목적지까지 거리가 너무 짧습니다[" + LIMIT_METER + "m 이상]");
            return;
        }

        RouteMapModal routeMapModal = new RouteMapModal(getActivity(), ways);
        routeMapModal.openSide();
        routeMapModal.setModalListener(new ModalResultListener() {
            @Override
            public void resultClose(int code, Object openObject) {
                // A result code of 0 leaves this modal open; any other code closes it through
                // resultRoute.
                if(code == 0) {
                    return;
                }

                try {
                    resultRoute(code, openObject);
                } catch (Exception e) {
                    MainActivity.exception(e);
                }
            }

            @Override
            public void modalClose(int code) {

            }
        });
    }

    /**
     * Puts a point into the first open slot: the start if its label is empty or shows TEXT_START,
     * then each visible row whose label is empty, in order 1 to 3. Otherwise it replaces the
     * finish. Example: with the current-location start set and no rows shown, a tapped point
     * becomes the finish.
     */
    public void selectWayPoint(RidePoint way) {
        try {
            if(txtStart.getText().toString().length() < 1 || TEXT_START.equals(txtStart.getText().toString())) {
                wayStart = way;
                txtStart.setText(way.getWayName());
            } else if(rowPoint1.isShown() && txtPoint1.getText().toString().length() < 1) {
                ridePoints[0] = way;
                txtPoint1.setText(way.getWayName());
            } else if(rowPoint2.isShown() && txtPoint2.getText().toString().length() < 1) {
                ridePoints[1] = way;
                txtPoint2.setText(way.getWayName());
            } else if(rowPoint3.isShown() && txtPoint3.getText().toString().length() < 1) {
                ridePoints[2] = way;
                txtPoint3.setText(way.getWayName());
            } else {
                wayFinish = way;
                txtFinish.setText(way.getWayName());
            }
        } catch (Exception e) {
            // If anything above throws, the point still lands in the finish slot.
            wayFinish = way;
            txtFinish.setText(way.getWayName());
        }

        // Once both ends are known, the route opens straight away, so filling the last missing end
        // starts routing.
        if(wayFinish != null && wayStart != null) {
            routeWayMap();
        }
    }

    /**
     * Loads up to 10 recent points; selecting one places it through selectWayPoint, and a refresh
     * request reloads both the recent and favourite lists.
     */
    public void getResentList() {
        WayDB wayDB = new WayDB(getActivity());
        ArrayList<RidePoint> list = wayDB.getResentList(10);
        resentView.setWayPointList(list, 1, new ListSelectListener() {
            @Override
            public void selectPoint(RidePoint point) {
                selectWayPoint(point);
            }

            @Override
            public void refresh() {
                getResentList();
                getFavorityList();
            }
        });
    }

    /**
     * Same pattern as getResentList with up to 3 favourites and list type 2.
     */
    public void getFavorityList() {
        WayDB wayDB = new WayDB(getActivity());
        ArrayList<RidePoint> list = wayDB.getFavorityList(3);
        favorityView.setWayPointList(list, 2, new ListSelectListener() {
            @Override
            public void selectPoint(RidePoint point) {
                selectWayPoint(point);
            }

            @Override
            public void refresh() {
                getResentList();
                getFavorityList();
            }
        });
    }

    /**
     * Reads the saved home and office points into wayHome and wayOffice, which selectPointMap
     * checks. Each button is drawn with way_button and gray text when nothing is saved, or
     * way_on_button and the theme's blue_number colour when a point is saved.
     */
    public void getPointList() {
        try {
            WayDB wayDB = new WayDB(getActivity());

            wayHome = wayDB.getWapPoint(RidePoint.WAY_HOME);
            if(wayHome == null) {
                btnHome.setBackgroundResource(R.drawable.way_button);
                btnHome.setTextColor(Color.GRAY);
            } else {
                btnHome.setBackgroundResource(R.drawable.way_on_button);
                btnHome.setTextColor(ThemeUtil.getColor(getActivity(), R.color.blue_number));
            }
            wayOffice = wayDB.getWapPoint(RidePoint.WAY_OFFICE);
            if(wayOffice == null) {
                btnOffice.setBackgroundResource(R.drawable.way_button);
                btnOffice.setTextColor(Color.GRAY);
            } else {
                btnOffice.setBackgroundResource(R.drawable.way_on_button);
                btnOffice.setTextColor(ThemeUtil.getColor(getActivity(), R.color.blue_number));
            }
        } catch (Exception e) {
            MainActivity.log(e);
        }
    }

    /**
     * Places a picked point by its own way code: 0 start, 1–3 the ridePoints slots, 4 finish; any
     * other code fills no slot but still sets the label. The label shown is selectView, the one
     * tapped in selectWayMap.
     */
    public void resultWay(RidePoint way) {
        try {
            int code = way.getWay();

            if(code == 0) {
                wayStart = way;
            } else if(code == 4) {
                wayFinish = way;
            } else if(code == 1) {
                ridePoints[0] = way;
            } else if(code == 2) {
                ridePoints[1] = way;
            } else if(code == 3) {
                ridePoints[2] = way;
            }

            ((TextView) selectView).setText(way.getWayName());

            if(wayStart != null && wayFinish != null) {
                routeWayMap();
            }

            // Only codes 1–4 are written to WayDB, so a picked start is not stored, and
            // loadList(code) then refreshes just the list that code affects.
            if(code >= 1 && code <= 4) {
                WayDB wayDB = new WayDB(getActivity());
                wayDB.insertWay(way);
                loadList(code);
            }
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    /**
     * Names the point by its code, with any code other than WAY_HOME getting the office name,
     * saves it to WayDB, and makes it the finish. It also caches the point in wayHome or wayOffice
     * so the next button tap skips the picker.
     */
    public void resultPoint(RidePoint way) {
        try {
            int code = way.getWay();

            way.setWayName(code == RidePoint.WAY_HOME ? "집" : "사무실");

            WayDB wayDB = new WayDB(getActivity());
            wayDB.insertWay(way);
            txtFinish.setText(way.getWayName());

            wayFinish = way;

            if(code == RidePoint.WAY_HOME) {
                wayHome = way;
            } else {
                wayOffice = way;
            }
            // Reloads every list so the home/office buttons pick up their highlighted style.
            loadList();

            if(wayStart != null && wayFinish != null) {
                routeWayMap();
            }
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    /**
     * Closes this modal with the route map's code and object, so whoever listens on RouteModal
     * receives the chosen route result.
     */
    public void resultRoute(int code, Object openObject) {
        MainActivity.log(this, "RESULT ROUTE[" + code + "][" + openObject + "]");

        close(code, openObject);
    }
}
