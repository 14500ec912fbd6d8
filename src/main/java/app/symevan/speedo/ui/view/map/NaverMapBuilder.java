/*
 * Wraps a Naver MapView for the app's activity. A constructor creates the view and requests the
 * map asynchronously; onMapReady then stores the NaverMap, applies UI settings and the first map
 * type, and signals the MapBuildListener through onBuild. After that, callers can move the camera,
 * draw the live ride track (currentPathList into currentPathOverlay, plus markers), and load a
 * route from a GPX file, a GPX string or the local databases into routePathList and
 * routeMarkerList. GPX loading parses on an AsynchAction, fills trakList and wptList, draws the
 * route with start and end markers, and fits the camera. Some paths then save the track to
 * RecordDB. Many methods dereference naverMap, so they expect onMapReady to have run, and many
 * swallow exceptions without logging.
 */
package app.symevan.speedo.ui.view.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Location;
import android.view.ViewGroup;

import app.symevan.movie.util.CaptureListener;
import app.symevan.movie.util.FileUtil;
import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.asynch.AsynchAction;
import app.symevan.speedo.asynch.AsynchCallBack;
import app.symevan.speedo.data.db.RecordDB;
import app.symevan.speedo.data.db.RecordPoint;
import app.symevan.speedo.data.gps.RecordFile;
import app.symevan.speedo.navi.RouteDB;
import app.symevan.speedo.navi.RouteManager;
import app.symevan.speedo.navi.RoutePoint;
import app.symevan.speedo.navi.RouteUtil;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;
import com.naver.maps.map.CameraAnimation;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.CameraUpdate;
import com.naver.maps.map.LocationTrackingMode;
import com.naver.maps.map.MapView;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.OnMapReadyCallback;
import com.naver.maps.map.UiSettings;
import com.naver.maps.map.overlay.Align;
import com.naver.maps.map.overlay.ArrowheadPathOverlay;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.OverlayImage;
import com.naver.maps.map.overlay.PathOverlay;
import com.naver.maps.map.util.CameraUtils;
import com.naver.maps.map.util.FusedLocationSource;
import com.naver.maps.map.widget.CompassView;
import com.naver.maps.map.widget.LocationButtonView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Registered as the getMapAsync callback by both constructors.
 */
public class NaverMapBuilder implements OnMapReadyCallback {

    /**
     * Return codes of readRideFile: no file found, file found in the caller's directory, or file
     * found in the app route directory.
     */
    public static final int GPX_WITHOUT = 0 ;
    public static final int GPX_EXTERNAL = 1 ;
    public static final int GPX_INTERNAM = 2 ;

    public static final String CLIENT_ID = "YOUR_NAVER_CLIENT_ID" ;
    public static final String KEY_ID = "YOUR_NAVER_CLIENT_SECRET" ;

    /**
     * Request code given to FusedLocationSource; onRequestPermissionsResult lets the source claim
     * results for it and forwards any others to the activity.
     */
    private final static int LOCATION_PERMISSION_REQUEST_CODE = 1000;
    /**
     * Width of the live ride path overlay created in setUiSetting.
     */
    public final int LINE_WIDTH = 30 ;
    public final int MARKER_SIZE = 60 ;
    private NaverMap naverMap;
    /**
     * Static, so every instance shares one location source; each call of the three-argument
     * constructor replaces it, and getLocation reads whichever one was created last.
     */
    private static FusedLocationSource locationSource;

    /**
     * Stacking order given to each new current or route marker, then incremented, so later markers
     * draw above earlier ones; setUiSetting resets it to 100 when the map becomes ready.
     */
    private int zIndex = 100 ;

    private MainActivity mainActivity = null;
    private MapBuildListener listener = null ;
    /**
     * Cycles through 1 to 4 in changeMapType; starting at 0 means the first call, from onMapReady,
     * selects the basic map.
     */
    private int mapType = 0 ;
    private ViewGroup root = null ;
    private MapView mapView = null ;

    /**
     * currentPathOverlay holds the live track and is created in setUiSetting; dashPathOverlay is a
     * two-point connector from the last fix to the newest track point, rebuilt on every
     * addCurrentPath.
     */
    private PathOverlay currentPathOverlay = null;
    private PathOverlay dashPathOverlay = null;
    private Marker currentMarker = null;
    /**
     * Markers and points of the live ride, cleared together by clearCurrentPathMaker.
     */
    private List<Marker> currentMarkerList = new ArrayList<>();
    private List<LatLng>  currentPathList = new ArrayList<>();

    /**
     * Route overlay, its coordinates and its markers in insertion order; the selection and
     * location helpers address markers by their index in routeMarkerList.
     */
    private PathOverlay routePathOverlay = null;
    private List<LatLng>  routePathList = new ArrayList<>();
    private List<Marker> routeMarkerList = new ArrayList<>();

    /**
     * Track points from the last parsed GPX or from RecordDB; clearTrakList sets this to null
     * after a save, so getTrakList can return null.
     */
    private ArrayList<RecordPoint> trakList = null ;
    private ArrayList<RecordPoint> wptList = null ;
    /**
     * True only for the view-attached constructor; it decides whether the location source is
     * installed and whether route loading switches to Follow tracking.
     */
    private boolean isCurrentLocation = false ;

    /**
     * Last location accepted by setLocation; it is replaced only after the device has moved at
     * least 5 metres from it.
     */
    private Location mLcation = null ;

    /**
     * Single reused highlight marker shared by setLocationMarker and both setSelectMarker
     * variants; removed by clearPathMarker and clearCurrentPathMaker.
     */
    private Marker findMarker = null ;
    private Marker nextMarker = null ;

    /**
     * Marker and previous point used by setCheckLocation, which draws an arrow from before to each
     * new point.
     */
    private Marker currentLocation = null ;
    private LatLng before ;
    private ArrowheadPathOverlay arrow ;
    private ArrayList<InfoWindow> infoList ;


    /**
     * Creates the map view from the application context without attaching it to any parent and
     * without a location source, so isCurrentLocation stays false; getMapAsync later calls
     * onMapReady on this object.
     */
    public NaverMapBuilder(MainActivity mainActivity, MapBuildListener listener) {
        this.mainActivity = mainActivity;
        this.listener = listener ;
        try {
            mapView = new MapView(this.mainActivity.getApplicationContext());
            mapView.getMapAsync(this);
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    /**
     * Creates the map view from the activity and inserts it at index 0 of root, so the root's
     * other children stay on top. It also creates the shared location source, which turns on the
     * current-location features.
     */
    public NaverMapBuilder(MainActivity mainActivity, ViewGroup root, MapBuildListener listener) {
        this.mainActivity = mainActivity;
        this.listener = listener ;
        this.root = root ;

        try {
            mapView = new MapView(this.mainActivity);
            mapView.getMapAsync(this);

            if (root != null) {
                if (mapView != null) {
                    root.addView(mapView, 0);
                }
            }

            isCurrentLocation = true ;
            locationSource = new FusedLocationSource(this.mainActivity, LOCATION_PERMISSION_REQUEST_CODE);
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    public MapView getView() {
        return mapView;
    }

    public void onMapListener(MapBuildListener listener) {
        this.listener = listener ;
    }

    /**
     * The location source handles its own permission request first. If it claims the result,
     * tracking is switched off when the source is not activated or this builder does not follow
     * the current location; otherwise the result goes to the activity.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (locationSource.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            if (!locationSource.isActivated()) {
                naverMap.setLocationTrackingMode(LocationTrackingMode.None);
            }

            if (!isCurrentLocation) {
                naverMap.setLocationTrackingMode(LocationTrackingMode.None);
            }
            return;
        }else {
            mainActivity.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * The SDK calls this once the map is usable; a null map leaves the builder unready. Tracking
     * starts at None even when a location source is installed. UI setup and the map type run
     * outside the try, so they still happen if layer or location setup throws, and onBuild tells
     * the listener that the other methods may now be used.
     */
    @Override
    public void onMapReady(NaverMap naverMap) {
        if (naverMap == null) {
            return;
        }

        this.naverMap = naverMap;
        try {
            // Shows the bicycle layer group on top of whichever base map type is selected.
            naverMap.setLayerGroupEnabled(com.naver.maps.map.NaverMap.LAYER_GROUP_BICYCLE, true);

            if (isCurrentLocation) {
                naverMap.setLocationSource(locationSource);
            }

            naverMap.setLocationTrackingMode(LocationTrackingMode.None);

        } catch (Exception e) {
            MainActivity.err(e);
        }

        setUiSetting();
        changeMapType();

        if (listener != null) {
            listener.onBuild();
        }
    }

    /**
     * Returns the shared source's last fix, or null when no source has been created.
     */
    public Location getLocation() {
        if (locationSource == null) {
            return null ;
        }
        return locationSource.getLastLocation() ;
    }

    /**
     * Hides the built-in controls and, when a root view exists, binds its compass and location
     * button widgets, found by id, to the map instead. It also creates the green live-path
     * overlay, so addCurrentPath depends on onMapReady having run.
     */
    public void setUiSetting() {

        UiSettings uiSettings = naverMap.getUiSettings();
        uiSettings.setLocationButtonEnabled(false);
        uiSettings.setZoomControlEnabled(false);
        uiSettings.setLocationButtonEnabled(false);
        uiSettings.setLogoClickEnabled(false);

        uiSettings.setCompassEnabled(false);

        currentPathOverlay = new PathOverlay();
        currentPathOverlay.setWidth(LINE_WIDTH);
        currentPathOverlay.setColor(Color.GREEN);
        currentPathOverlay.setPatternImage(OverlayImage.fromResource(R.drawable.navi_arrow));
        // Z-index 200 keeps the live path above route paths, which use 100.
        currentPathOverlay.setZIndex(200);

        if (root != null) {
            CompassView compassView = root.findViewById(R.id.compass);
            compassView.setMap(naverMap);

            LocationButtonView locationButtonView = root.findViewById(R.id.location);
            locationButtonView.setMap(naverMap);
        }

        zIndex = 100 ;
    }

    /**
     * Advances one step through the map types on each call, including the one from onMapReady;
     * with mapType at 4, the next call sets 5, wraps to 1 and shows the basic map.
     */
    public void changeMapType() {
        mapType ++ ;
        if(mapType > 4) mapType = 1 ;

        if(mapType == 1) {
            naverMap.setMapType(NaverMap.MapType.Basic); // 일반지도
        }else if(mapType == 2) {
            naverMap.setMapType(NaverMap.MapType.Satellite); // 위성지도
        }else if(mapType == 3) {
            naverMap.setMapType(NaverMap.MapType.Terrain); // 지형
        }else if(mapType == 4) {
            naverMap.setMapType(NaverMap.MapType.Hybrid); // 하이브리드
        }
    }

    /**
     * The camera setters below rebuild the current CameraPosition, replace one component (target,
     * tilt, zoom or bearing) and apply it without animation; any exception, for example a null map
     * before onMapReady, is ignored.
     */
    public void setPosition(LatLng target) {
        try{
            CameraPosition position = naverMap.getCameraPosition();
            position = new CameraPosition(target, position.zoom, position.tilt, position.bearing );
            naverMap.setCameraPosition(position);
        }catch(Exception e) {
        }
    }

    public void setPosition(Location location) {
        try{
            CameraPosition position = naverMap.getCameraPosition();
            position = new CameraPosition(new LatLng(location), position.zoom, position.tilt, position.bearing );
            naverMap.setCameraPosition(position);
        }catch(Exception e) {
        }
    }

    public void setTilt(int tilt) {
        try{
            CameraPosition position = naverMap.getCameraPosition();
            position = new CameraPosition(position.target, position.zoom, tilt, position.bearing );
            naverMap.setCameraPosition(position);
        }catch(Exception e) {
        }
    }

    /**
     * The int argument drops fractional zoom levels.
     */
    public void setZoom(int zoom) {

        try{
            CameraPosition position = naverMap.getCameraPosition();
            position = new CameraPosition(position.target, zoom, position.tilt, position.bearing );
            naverMap.setCameraPosition(position);
        }catch(Exception e) {
        }
    }

    /**
     * turn becomes the camera bearing in degrees.
     */
    public void setTurn(int turn) {
        try{
            CameraPosition position = naverMap.getCameraPosition();
            position = new CameraPosition(position.target, position.zoom,  position.tilt, turn );
            naverMap.setCameraPosition(position);
        }catch(Exception e) {
        }
    }

    /**
     * Jumps the camera to latLng, then issues an eased scroll to the same point, which has no
     * distance left to cover. The 500 ms default animation duration is set after that move, so it
     * applies only to later camera updates.
     */
    public void setCameraPosition(LatLng latLng) {
        try {
            CameraPosition position = naverMap.getCameraPosition();
            position = new CameraPosition(latLng, position.zoom, position.tilt, position.bearing );
            naverMap.setCameraPosition(position);

            CameraUpdate cameraUpdate = CameraUpdate.scrollTo(latLng).animate(CameraAnimation.Easing);
            naverMap.moveCamera(cameraUpdate);
            naverMap.setDefaultCameraAnimationDuration(500);
        }catch(Exception e) {
        }
    }

    /**
     * Same sequence as the one-argument form, but builds the position from all four given values
     * instead of keeping the current zoom, tilt and bearing.
     */
    public void setCameraPosition(LatLng latLng, double zoom, double tilt, double bearing) {
        try {
            CameraPosition position = new CameraPosition(latLng, zoom, tilt, bearing );
            naverMap.setCameraPosition(position);

            CameraUpdate cameraUpdate = CameraUpdate.scrollTo(latLng).animate(CameraAnimation.Easing);
            naverMap.moveCamera(cameraUpdate);
            naverMap.setDefaultCameraAnimationDuration(500);
        }catch(Exception e) {
        }
    }

    //  CURRENT POINT MARKER
    public void setCurrentMarker(RecordPoint point) {

        // Type "1" gives a start icon, "2" an end icon and "3" a titled point; any other type
        // returns without adding a marker.
        int drawable = 0 ;

        if(point.getType().equals("1")) {
            drawable = R.drawable.point_start ;
        }else if(point.getType().equals("2")) {
            drawable = R.drawable.point_end ;
        }else if(point.getType().equals("3")) {
            drawable = R.drawable.point ;
        }else {
            return ;
        }

        LatLng latLng = point.getLatLng();

        Marker marker = new Marker();
        marker.setPosition(latLng) ;
        marker.setIcon(OverlayImage.fromResource(drawable));
        marker.setZIndex(zIndex);
        if(drawable == R.drawable.point) {
            marker.setCaptionText(point.getTitle()+"\n\n");
            marker.setCaptionAlign(Align.Center);
        }

        zIndex ++;

        // Kept in currentMarkerList so clearCurrentPathMaker can remove it and getMarkerPointCount
        // can count it; the camera then recentres on the marker.
        currentMarkerList.add(marker);
        marker.setMap(naverMap);

        setPosition(latLng);
    }


    /**
     * Route counterpart of setCurrentMarker with the marker_* icons. Every type is drawn: anything
     * other than "1" or "2" gets the red titled marker, and the comparison on the literal sends a
     * null type to that case too. The marker goes into routeMarkerList.
     */
    public void setRouteMaker(RecordPoint point) {

        int drawable = -1 ;

        if("1".equals(point.getType())) {
            drawable = R.drawable.marker_start ;
        }else if("2".equals(point.getType())) {
            drawable = R.drawable.marker_end ;
        }else {
            drawable = R.drawable.marker_red ;
        }

        LatLng latLng = point.getLatLng();

        Marker marker = new Marker();
        marker.setPosition(latLng) ;
        marker.setIcon(OverlayImage.fromResource(drawable));
        marker.setZIndex(zIndex);
        if(drawable == R.drawable.marker_red) {
            marker.setCaptionText(point.getTitle());
            marker.setCaptionAlign(Align.Center);
        }

        zIndex ++;

        this.routeMarkerList.add(marker);
        marker.setMap(naverMap);

        setPosition(latLng);
    }

    /**
     * Adds an untitled route marker, and type "3" uses a small black circle. addTrakPathMarker and
     * addDB2Route call this with "1" and "2" after drawing the path, so right after a route is
     * drawn the last two entries of routeMarkerList are the start and end markers that
     * clearPathMarker leaves alone.
     */
    public void addRouteMaker(String type, LatLng latLng) {

        int drawable = -1 ;

        if("1".equals(type)) {
            drawable = R.drawable.marker_start ;
        }else if("2".equals(type)) {
            drawable = R.drawable.marker_end ;
        }else if("3".equals(type)) {
            drawable = R.drawable.ic_circle_black ;
        }else {
            drawable = R.drawable.marker_red ;
        }

        Marker marker = new Marker();
        marker.setPosition(latLng) ;
        marker.setIcon(OverlayImage.fromResource(drawable));
        marker.setZIndex(zIndex);

        zIndex ++;

        this.routeMarkerList.add(marker);
        marker.setMap(naverMap);

        setPosition(latLng);
    }

    /**
     * Moves the camera with the device and turns it to the direction of travel, unless
     * RouteManager.isRouteCheck is set. The first call only stores the location, and later calls
     * ignore moves under 5 metres. For example, 3.7 m truncates to 3 and returns, while 12.4 m
     * becomes 12, so the bearing from the stored fix to the new one is computed, the new fix is
     * stored, and the camera recentres with that bearing.
     */
    public void setLocation(Location location) {

        if(RouteManager.isRouteCheck) {
            return;
        }

        if(mLcation == null) {
            mLcation = location ;
            return ;
        }

        try {
            // distanceTo gives metres, and the int cast truncates them.
            int moved = (int) location.distanceTo(mLcation) ;

            if (moved < 5) {
                return;
            }

            int bearing = RouteUtil.bearing(new LatLng(mLcation), new LatLng(location)) ;

            mLcation = location ;
            LatLng currentLatLng = new LatLng(location);

            CameraPosition position = naverMap.getCameraPosition();
            position = new CameraPosition(currentLatLng, position.zoom, position.tilt, bearing );
            naverMap.setCameraPosition(position);

        }catch(Exception e) {
        }

    }


    /**
     * Appends a point to the live track. A path needs two coordinates, so while there is only one
     * point the method returns before showing the overlay or drawing the connector.
     */
    public void addCurrentPath(LatLng latLng) {
        try {
            currentPathList.add(latLng);

            if (currentPathList.size() < 2) {
                return;
            }

            currentPathOverlay.setCoords(currentPathList);
            currentPathOverlay.setMap(naverMap);
            setPosition(latLng);

        } catch (Exception e) {
            LogUtil.err( e);
        }

        // Replaces the connector with a fresh two-point overlay from the location source's last
        // fix to the newest track point, removing the previous one first so only one connector is
        // ever on the map; this is skipped when there is no fix.
        try {
            Location location = getLocation() ;
            if(location == null) {
                return ;
            }

            LatLng currentLatLng = new LatLng(location) ;
            List<LatLng> list = new ArrayList<>() ;
            list.add(currentLatLng) ;
            list.add(latLng) ;

            if(dashPathOverlay != null) {
                dashPathOverlay.setMap(null);
            }

            dashPathOverlay = new PathOverlay() ;
            dashPathOverlay.setWidth(20);
            dashPathOverlay.setColor(Color.argb(240,230,230,230));
            dashPathOverlay.setPatternImage(OverlayImage.fromResource(R.drawable.circle));
            dashPathOverlay.setCoords(list);
            dashPathOverlay.setMap(naverMap);
            currentPathOverlay.setZIndex(201);
        }catch(Exception e) {
        }

    }

    public int getMarkerPointCount() {
        return currentMarkerList.size() ;
    }


    /**
     * Removes everything belonging to the live ride (markers, path overlay and points) plus the
     * highlight markers, and leaves route overlays untouched; emptying the lists makes the next
     * addCurrentPath start a new path.
     */
    public void clearCurrentPathMaker() {
        try {

            MainActivity.log(this,"CLEAR CURRENT PATH MARKER");

            if(currentMarker != null) {
                currentMarker.setMap(null);
            }

            for(int i=0; currentMarkerList != null && i<currentMarkerList.size(); i++) {
                currentMarkerList.get(i).setMap(null);
            }

            currentMarkerList.clear();

            if(currentPathOverlay != null) {
                currentPathOverlay.setMap(null);
            }

            if(currentPathList != null) {
                currentPathList.clear() ;
            }

            if(findMarker != null) {
                findMarker.setMap(null);
            }

            if(nextMarker != null) {
                nextMarker.setMap(null);
            }
        }catch(Exception e) {
        }

    }

    /**
     * Removes route markers one by one, ignoring failures on single markers, then empties the
     * marker and point lists; the routePathOverlay object is taken off the map and replaced on the
     * next route draw.
     */
    public void clearRoutePathMarker() {

        for(int i=0; routeMarkerList != null && i<routeMarkerList.size(); i++) {
            try {
                routeMarkerList.get(i).setMap(null);
            }catch(Exception e2) {
            }
        }

        if(routeMarkerList != null) {
            routeMarkerList.clear();
        }

        if(routePathOverlay != null) {
            routePathOverlay.setMap(null);
        }

        // The drawing methods append to routePathList, so without this clear a newly drawn route
        // would be joined onto the old one.
        if(routePathList != null) {
            routePathList.clear() ;
        }
    }

    public void clearRouteList() {
        clearRoutePathMarker();
        if(trakList != null) {
            trakList.clear();
        }
    }

    /**
     * Clears the route, the parsed track and the live ride together.
     */
    public void clearAll() {
        clearRouteList();
        clearCurrentPathMaker();
    }

    /**
     * Centre of the map's content bounds.
     */
    public LatLng getMapCenter() {
        LatLngBounds bounds = naverMap.getContentBounds() ;

        return bounds.getCenter() ;
    }


    public ArrayList<RecordPoint> getTrakList() {
        return trakList ;
    }

    public ArrayList<RecordPoint> getWptList() {
        return wptList ;
    }

    /**
     * Checks that the file exists, then through an AsynchAction parses it, draws it as a route and
     * replaces the stored GPX route in RecordDB. That last step nulls trakList and wptList. Follow
     * tracking is switched on right after the action is scheduled.
     */
    public void readFile(String fileDir, String fileName) {

        try{
            boolean isExist = RecordFile.isFileExist(fileDir, fileName) ;
            LogUtil.log(this, "READ FILE["+fileDir+"]["+fileName+"]["+isExist+"]");

            if(!isExist) {
                MainActivity.showText("해당 파일이 존재하지 않습니다.");
                return ;
            }

            AsynchAction action = new AsynchAction(0, new AsynchCallBack() {
                @Override
                public void onAsynchAction(int jobNumber) {
                    try {
                        parseGpxFile(fileDir, fileName);
                        addTrakPathMarker();
                        saveGpxFile2DB();
                    }catch(Exception e) {
                        MainActivity.err(e);
                    }
                }
            }) ;
            action.execute();

            if(isCurrentLocation) {
                naverMap.setLocationTrackingMode(LocationTrackingMode.Follow);
            }
        }catch(Exception e) {
            MainActivity.err(e);
        }
    }

    /**
     * Same sequence as readFile for GPX text already in memory, without the existence check.
     */
    public void loadGpx(String gpx) {
        try{

            AsynchAction action = new AsynchAction(0, new AsynchCallBack() {
                @Override
                public void onAsynchAction(int jobNumber) {
                    try {
                        parseGpx(gpx);
                        addTrakPathMarker();
                        saveGpxFile2DB();
                    }catch(Exception e) {
                        MainActivity.err(e);
                    }
                }
            }) ;
            action.execute();

            if(isCurrentLocation) {
                naverMap.setLocationTrackingMode(LocationTrackingMode.Follow);
            }
        }catch(Exception e) {
            MainActivity.err(e);
        }
    }

    /**
     * Looks for path + ".gpx" first in the directory from FileUtil.checkRouteDir and then in the
     * app route directory, and returns the first absolute path that exists; if neither exists, or
     * the lookup throws, it shows a message and returns null.
     */
    public String getGpxPath(Context context, String path) {
        try {

            String curPath = FileUtil.checkRouteDir();
            String fileName = path + ".gpx";

            File gpxFile = new File(curPath, fileName);
            if (gpxFile.exists()) {
                String str = gpxFile.getAbsolutePath();
                return str;
            }

            String exPath = FileUtil.getAppRouteDir(context) ;
            gpxFile = new File(exPath, fileName);
            if (gpxFile.exists()) {
                String str = gpxFile.getAbsolutePath();
                return str;
            }
        } catch (Exception e) {
            MainActivity.err(e);
        }

        MainActivity.showText("해당 파일이 존재하지 않습니다.");
        return null;
    }

    /**
     * Same two-place lookup for title + ".gpx", with the first directory supplied by the caller.
     * The file is loaded for display only, through loadGpxFile with no database save. The result
     * tells where it was found: GPX_EXTERNAL, GPX_INTERNAM, or GPX_WITHOUT, which is also returned
     * on an exception.
     */
    public int readRideFile(Context context, String fileDir, String title) {

        try{
            String fileName = title + ".gpx";
            boolean isExist = RecordFile.isFileExist(fileDir, fileName) ;

            LogUtil.log(this, "READ DOCUMENT GPX ["+fileDir+"]["+fileName+"]["+isExist+"]");

            if(isExist) {
                loadGpxFile(fileDir, fileName);
                return GPX_EXTERNAL ;
            }

            String exPath = FileUtil.getAppRouteDir(context) ;
            isExist = RecordFile.isFileExist(exPath, fileName);
            LogUtil.log(this, "READ APP GPX ["+fileDir+"]["+fileName+"]["+isExist+"]");

            if(isExist) {
                loadGpxFile(exPath, fileName);
                return GPX_INTERNAM ;
            }

            MainActivity.showText("해당 파일이 존재하지 않습니다.");
            return GPX_WITHOUT ;

        }catch(Exception e) {
            MainActivity.err(e);
        }

        return GPX_WITHOUT ;
    }

    /**
     * Parses and draws the file in an AsynchAction, then calls listener.onPath, so the listener
     * hears about the route only after addTrakPathMarker has run. Nothing here saves or clears
     * trakList and wptList, so they stay filled for getTrakList and getWptList.
     */
    public void loadGpxFile(String fileDir, String fileName) {
        try{

            AsynchAction action = new AsynchAction(0, new AsynchCallBack() {
                @Override
                public void onAsynchAction(int jobNumber) {
                    parseGpxFile(fileDir, fileName);
                    addTrakPathMarker() ;

                    if(listener != null) {
                        listener.onPath();
                    }
                }
            }) ;
            action.execute();

            if(isCurrentLocation) {
                naverMap.setLocationTrackingMode(LocationTrackingMode.Follow);
            }

        }catch(Exception e) {
            MainActivity.err(e);
        }
    }

    /**
     * Replaces the stored GPX route in RecordDB with trakList (delete, then save), then drops
     * trakList and wptList; addDB2Trak can later reload the track from the database.
     */
    public void saveGpxFile2DB() {
        RecordDB db = new RecordDB(mainActivity) ;
        db.deleteGpxRoute();
        db.saveGpxRoute(trakList);
        clearTrakList();
    }

    /**
     * Empties trakList before nulling it, so a caller still holding the list from getTrakList sees
     * it empty as well.
     */
    public void clearTrakList() {
        if(trakList != null) {
            trakList.clear();
        }

        trakList = null ;
        if(wptList != null) {
            wptList = null ;
        }
        wptList = null ;
    }

    /**
     * Reads the file into a string, builds a DOM document and extracts the track and waypoint
     * lists; an empty or unreadable file shows a message and leaves the earlier lists as they
     * were.
     */
    public void parseGpxFile(String fileDir, String fileName) {
        try {
            String gpx = RecordFile.read(fileDir, fileName) ;

            if(gpx == null || gpx.length() < 1) {
                LogUtil.log(this, " NOT READ GPX FILE");
                MainActivity.showText("GPX 파일 내용이 없습니다.");
                return ;
            }

            Document doc = RecordFile.getDocument(gpx) ;
            trakList = RecordFile.parseTrakList(doc) ;
            wptList = RecordFile.parseWptList(doc) ;

            LogUtil.log(this, "Gpx File Read [ TRK:"+trakList.size()+"]");
        }catch(Exception e) {
            MainActivity.err(e);
        }
    }

    /**
     * Same parsing for GPX text passed in directly, without the empty check.
     */
    public void parseGpx(String gpx) {
        try {
            Document doc = RecordFile.getDocument(gpx) ;
            trakList = RecordFile.parseTrakList(doc) ;
            wptList = RecordFile.parseWptList(doc) ;

            LogUtil.log(this, "Gpx File Read [ TRK:"+trakList.size()+"]");
        }catch(Exception e) {
            MainActivity.err(e);
        }
    }

    /**
     * Draws trakList as the blue route. It clears the previous route and collects every point into
     * routePathList and a bounds builder. The path is shown only with at least two points. Start
     * and end markers come from the first and last points, and the camera is then fitted. With a
     * single point, only the two markers appear, both at that point.
     */
    public void addTrakPathMarker() {

        try{
            if(trakList == null || trakList.size() < 1) {
                MainActivity.showText("Trak 정보를 찾을 수 없습니다.");
                return ;
            }

            MainActivity.log(this, "ADD TRAK PATH SIZE ["+trakList.size()+"]");

            try { clearRoutePathMarker(); }catch(Exception e) {  }

            routePathOverlay = new PathOverlay();
            routePathOverlay.setWidth(20);
            routePathOverlay.setColor(Color.BLUE);
            routePathOverlay.setPatternImage(OverlayImage.fromResource(R.drawable.navi_arrow));
            routePathOverlay.setZIndex(100);

            LatLngBounds.Builder builder = new LatLngBounds.Builder() ;

            for(int i=0; trakList != null && i<trakList.size(); i++) {
                routePathList.add(trakList.get(i).getLatLng());
                builder.include(trakList.get(i).getLatLng());
            }

            if(routePathList != null && routePathList.size() > 1) {
                routePathOverlay.setCoords(routePathList) ;
                routePathOverlay.setMap(naverMap);
            }

            // GPX 끝에 마커 추가
            LatLng startLatLng = trakList.get(0).getLatLng() ;
            LatLng endLatLng = trakList.get(trakList.size()-1).getLatLng() ;

            addRouteMaker("1", startLatLng);
            addRouteMaker("2", endLatLng);

            // GPX Boundary로 줌처리
            LatLngBounds bounds = builder.build() ;
            // Fits the bounds with 20 pixels of padding, then reapplies the fittable zoom
            // truncated to an int: a fittable zoom of 13.7 is set as 13, and the lower zoom shows
            // a wider area.
            naverMap.moveCamera(CameraUpdate.fitBounds(bounds, 20));

            int zoom = (int) CameraUtils.getFittableZoom(naverMap, bounds);
            setZoom(zoom);

            MainActivity.log(this, "ADD TRAK END["+zoom+"]");

            if(isCurrentLocation) {
                naverMap.setLocationTrackingMode(LocationTrackingMode.Follow) ;
            }
        }catch(Exception e) {
            MainActivity.err(e);
        }

    }

    /**
     * Reloads the track saved by saveGpxFile2DB from RecordDB and draws it without saving it
     * again.
     */
    public void addDB2Trak() {
        RecordDB db = new RecordDB(mainActivity);
        trakList = db.selectGpxRoute();
        MainActivity.log(this, " ADD DB TRAK LIST ["+trakList.size()+"]");
        addTrakPathMarker();
    }

    /**
     * Draws the RouteDB points the same way as addTrakPathMarker, but with a line width of 30. The
     * start and end markers come from the first and last route points. The loaded list is cleared
     * at the end, because only the overlay and markers are kept.
     */
    public void addDB2Route() {
        RouteDB db = new RouteDB(mainActivity) ;
        ArrayList<RoutePoint> routeList = db.getRouteList();

        try{
            if(routeList == null || routeList.size() < 1) {
                MainActivity.showText("경로 정보가 없습니다.");
                return ;
            }

            MainActivity.log(this, "ADD PATH MARKER SIZE ["+routeList.size()+"]");

            clearRoutePathMarker();

            routePathOverlay = new PathOverlay();
            routePathOverlay.setWidth(30);
            routePathOverlay.setColor(Color.BLUE);
            routePathOverlay.setPatternImage(OverlayImage.fromResource(R.drawable.navi_arrow));
            routePathOverlay.setZIndex(100);

            LatLngBounds.Builder builder = new LatLngBounds.Builder() ;

            for(int i=0; i<routeList.size(); i++) {
                RoutePoint point = routeList.get(i) ;
                routePathList.add(routeList.get(i).getLatLng());
                builder.include(routeList.get(i).getLatLng());
            }

            if(routePathList != null && routePathList.size() > 1) {
                routePathOverlay.setCoords(routePathList) ;
                routePathOverlay.setMap(naverMap);
            }

            // GPX 끝에 마커 추가
            LatLng startLatLng = routeList.get(0).getLatLng() ;
            LatLng endLatLng = routeList.get(routeList.size()-1).getLatLng() ;

            addRouteMaker("1", startLatLng);
            addRouteMaker("2", endLatLng);

            // GPX Boundary로 줌처리
            LatLngBounds bounds = builder.build() ;
            naverMap.moveCamera(CameraUpdate.fitBounds(bounds, 20));

            int zoom = (int) CameraUtils.getFittableZoom(naverMap, bounds);
            setZoom(zoom);

            MainActivity.log(this, "ADD ROUTE END["+zoom+"]");

            if(isCurrentLocation) {
                naverMap.setLocationTrackingMode(LocationTrackingMode.Follow) ;
            }

            routeList.clear();

        }catch(Exception e) {
            MainActivity.err(e);
        }
    }

    /**
     * Does nothing before the map is ready; otherwise it hands the map snapshot bitmap to listener
     * when the SDK reports it ready.
     */
    public void screenCapture(CaptureListener listener) {

        if(naverMap == null) return ;

        naverMap.takeSnapshot(new NaverMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                listener.capture(bitmap);
            }
        });
    }

    // 현재 위치 설정
    public void setCheckLocation(Location location) {
        // From the second call on, draws an arrowhead from the previous point to this one,
        // replacing the last arrow. The single here marker is created on the first call and only
        // moved afterwards. The camera recentres on every call.
        double latitude = location.getLatitude() ;
        double longitude = location.getLongitude() ;

        LatLng currentLocationLatLng = new LatLng( latitude, longitude) ;
        if(before != null) {
            drawArrowLocation(before, currentLocationLatLng);
        }
        before = currentLocationLatLng ;

        if(currentLocation != null) {
            currentLocation.setPosition(currentLocationLatLng);
            setPosition(currentLocationLatLng);
            return ;
        }

        currentLocation = new Marker();
        currentLocation.setWidth(120);
        currentLocation.setHeight(120);
        currentLocation.setIcon(OverlayImage.fromResource(R.drawable.here));
        currentLocation.setPosition(currentLocationLatLng);
        currentLocation.setMap(naverMap);

        setPosition(currentLocationLatLng);
    }

    /**
     * Only one arrow exists at a time; z-index 300 puts it above the live path at 200 or 201 and
     * the route path at 100.
     */
    public void drawArrowLocation(LatLng startLocation, LatLng endLocation) {

        if(arrow != null) {
            arrow.setMap(null);
        }

        arrow = new ArrowheadPathOverlay() ;
        arrow.setCoords(Arrays.asList(startLocation, endLocation));
        arrow.setWidth(40);
        arrow.setColor(Color.BLACK);
        arrow.setMap(naverMap);
        arrow.setZIndex(300);
    }

    /**
     * Shows the reused findMarker at routePoint with an icon chosen from hour by
     * RouteUtil.hourMarker; a null routePoint while a marker exists removes it and drops the
     * reference. Z-index 10000 keeps it above the other markers, whose z-index starts at 100 and
     * grows by one per marker.
     */
    public void setLocationMarker(RoutePoint routePoint, int hour) {
        try{
            if(routePoint == null) {
                if(findMarker != null) {
                    findMarker.setMap(null);
                    findMarker = null ;
                    return ;
                }
            }

            if(findMarker == null) {
                findMarker = new Marker();
            }

            findMarker.setIcon(OverlayImage.fromResource(RouteUtil.hourMarker(hour)));
            findMarker.setPosition(routePoint.getLatLng()) ;
            findMarker.setZIndex(10000);
            findMarker.setMap(naverMap);

        }catch(Exception e) {
            MainActivity.exception(e);
        }
    }

    /**
     * Moves the reused findMarker to the point with the selection icon, creating it first if
     * needed; an existing marker keeps any z-index that setLocationMarker gave it earlier.
     */
    public void setSelectMarker(LatLng routePoint) {
        try{
            if(findMarker != null) {
                findMarker.setPosition(routePoint);
                findMarker.setIcon(OverlayImage.fromResource(R.drawable.marker_select));
                findMarker.setMap(naverMap);
            }else {
                findMarker = new Marker();
                findMarker.setIcon(OverlayImage.fromResource(R.drawable.marker_select));
                findMarker.setPosition(routePoint);
                findMarker.setMap(naverMap);
            }
        }catch(Exception e) {
            MainActivity.exception(e);
        }
    }

    /**
     * Removes both highlight markers and drops their references, then resets route marker icons to
     * the plain point icon. With fewer than three route markers, no icon is reset; with 5 markers,
     * indices 0 to 2 are reset.
     */
    public void clearPathMarker() {

        if(findMarker != null)  {
            findMarker.setMap(null);
        }
        findMarker = null ;

        if(nextMarker != null) {
            nextMarker.setMap(null);
        }

        nextMarker = null ;

        // the last two markers are the start and end markers and keep their icons
        if(routeMarkerList != null && routeMarkerList.size() >= 3) {
            for(int i=0; i<routeMarkerList.size()-2; i++) {
                routeMarkerList.get(i).setIcon(OverlayImage.fromResource(R.drawable.marker_point));
            }
        }
    }

    /**
     * Resets the marker icons through clearPathMarker, then gives the selection icon to the route
     * marker at each point's getInx index. An index outside routeMarkerList skips only that point.
     * A null or empty list changes nothing, not even the reset.
     */
    public void setSelectMarker(ArrayList<RoutePoint> routePointList) {


        if(routePointList != null && routePointList.size() >= 1) {
            clearPathMarker();
            for (int i = 0; i < routePointList.size(); i++) {
                try{
                    int inx = routePointList.get(i).getInx() ;
                    routeMarkerList.get(inx).setIcon(OverlayImage.fromResource(R.drawable.marker_select));
                } catch (Exception e2) {
                }
            }

        }
    }

    /**
     * Appends a plain waypoint marker without moving the camera, so routeMarkerList indices follow
     * the order of calls, which setSelectMarker, nextLocation and indexLocation depend on.
     */
    public void addRouteMaker(RoutePoint point) {
        Marker marker = new Marker();
        marker.setPosition(point.getLatLng()) ;
        marker.setIcon(OverlayImage.fromResource(R.drawable.marker_point));
        marker.setZIndex(zIndex);

        zIndex ++;

        this.routeMarkerList.add(marker);
        marker.setMap(naverMap);
    }


    /**
     * Registers a long-press handler that reports the pressed coordinate; listener is read at
     * press time, so a later onMapListener call redirects these events.
     */
    public void startMover() {
        try {
            naverMap.setOnMapLongClickListener(new NaverMap.OnMapLongClickListener() {
                @Override
                public void onMapLongClick(PointF pointF, LatLng latLng) {
                    if(listener != null) {
                        listener.onMove(latLng);
                    }
                }
            });
        }catch(Exception e) {
            MainActivity.exception(this, e);
        }
    }

    /**
     * Builds a Location at route marker startIndex with latitude and longitude each raised by a
     * random amount below 0.00001 degrees, roughly a metre of latitude, and recentres the camera
     * there; an out-of-range index is logged and null is returned.
     */
    public Location nextLocation(int startIndex) {
        Location mLocation = null ;
        try {
            LatLng position = routeMarkerList.get(startIndex).getPosition();
            mLocation = new Location("") ;
            // small random offset around the marker position
            mLocation.setLatitude(position.latitude + Math.random() * 0.00001f);
            mLocation.setLongitude(position.longitude + Math.random() * 0.00001f);
            setPosition(position);
        }catch(Exception e) {
            MainActivity.exception(this, e);
        }

        return mLocation ;
    }

    /**
     * Exact position of route marker index as a Location, without moving the camera; null when the
     * index is out of range.
     */
    public Location indexLocation(int index) {
        Location mLocation = null ;
        try {
            LatLng position = routeMarkerList.get(index).getPosition();
            mLocation = new Location("") ;
            mLocation.setLatitude(position.latitude);
            mLocation.setLongitude(position.longitude);
        }catch(Exception e) {
            MainActivity.exception(this, e);
        }

        return mLocation ;
    }


    /**
     * Midpoint, from RouteUtil.centerLocation, between route markers index-1 and index; for index
     * 0, indexLocation(-1) logs and returns null, and that null is passed to centerLocation.
     */
    public Location middleLocation(int index) {
        Location mid = null ;

        int index0 = index - 1 ;

        try {
            Location first = indexLocation(index0) ;
            Location second = indexLocation(index) ;
            mid = RouteUtil.centerLocation(first, second) ;
        }catch(Exception e) {
            MainActivity.exception(this, e);
        }

        return mid ;
    }

    /**
     * Midpoint between route marker index and any given location out.
     */
    public Location middleLocation(int index, Location out) {
        Location mid = null ;

        try {
            Location first = indexLocation(index) ;
            mid = RouteUtil.centerLocation(first, out) ;
        }catch(Exception e) {
            MainActivity.exception(this, e);
        }

        return mid ;
    }


}
