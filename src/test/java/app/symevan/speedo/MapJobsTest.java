package app.symevan.speedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.MapView;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.overlay.PathOverlay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.symevan.speedo.data.db.RecordDB;
import app.symevan.speedo.data.db.RecordPoint;
import app.symevan.speedo.data.gps.RecordData;
import app.symevan.speedo.navi.RoutePoint;
import app.symevan.speedo.navi.RouteDB;
import app.symevan.speedo.navi.RouteUtil;
import app.symevan.speedo.navi.WayDB;
import app.symevan.speedo.ride.RideActivity;
import app.symevan.speedo.ride.RidePoint;
import standin.RouteServer;

/** The map tab, the route planner, guidance during a ride. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// navi's clock is Robolectric's, so a test can let the minute between re-routes pass
@Config(instrumentedPackages = "app.symevan.speedo.navi")
public class MapJobsTest {

    /**
     * Rides ten locations north and expects a green track of at least three points. It then checks
     * the satellite button, the tilt bar, and a GPS-off modal that opens and closes as the
     * provider flips. Last, a GPX picked through the document picker is stored as three points
     * with elevation, drawn in blue, and drawn again after leaving the tab and coming back.
     */
    @Test
    public void mapTabTrackTypeTiltGpxAndGpsOff() throws Exception {
        MainActivity main = mapTab();
        NaverMap map = naverMap(main);
        startRide(main);
        fix(37.5600, 126.9700);
        // 출발점은 지명 응답(GeoServer) 뒤에 저장되고, 지도는 그 뒤부터 선을 잇는다
        for (int i = 0; i < 100 && new RecordDB(main).selectPointList(RecordData.getInstance().getRideId(), 0).isEmpty(); i++) {
            // The real sleep gives the place-name answer time to arrive, and AppRun.idle runs what
            // it posted; at most 100 rounds, about five seconds.
            Thread.sleep(50);
            AppRun.idle();
        }
        // Ten locations 0.00005 degrees of latitude apart, about 5.6 m each, so about 50 m north
        // in all.
        ride(37.56005, 126.9700, 0.00005, 0, 10);
        PathOverlay track = path(map, android.graphics.Color.GREEN);
        assertNotNull("live track drawn", track);
        assertTrue(track.getCoords().size() >= 3);

        main.findViewById(R.id.btn_map).performClick();
        assertEquals(NaverMap.MapType.Satellite, map.getMapType());
        ((SeekBar) main.findViewById(R.id.skb_titl)).setProgress(40);
        assertEquals(40, map.getCameraPosition().tilt, 0.01);

        // Disabling the provider must open the modal within 500 ms of looper time, and enabling it
        // again must close it within a second.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        idle(500);
        assertTrue("GPS-off overlay", main.isModalOpen());
        AppRun.screen(main, "map_gps_off");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        idle(1000);
        assertFalse("overlay closed with GPS on", main.isModalOpen());

        File gpx = new File(main.getCacheDir(), "hanriver.gpx");
        try (FileWriter w = new FileWriter(gpx)) {
            w.write("<?xml version=\"1.0\"?><gpx version=\"1.1\"><trk><name>한강</name><trkseg>"
                    + "<trkpt lat=\"37.5100\" lon=\"126.9900\"><ele>12.5</ele></trkpt>"
                    + "<trkpt lat=\"37.5120\" lon=\"126.9950\"><ele>13.0</ele></trkpt>"
                    + "<trkpt lat=\"37.5150\" lon=\"127.0000\"><ele>14.0</ele></trkpt>"
                    + "</trkseg></trk></gpx>");
        }
        // Registers the provider under authority test.docs so the resolver can answer name and
        // type queries for the picked uri; the bytes come from the stream registered below.
        Robolectric.buildContentProvider(Docs.class).create("test.docs");
        main.findViewById(R.id.btn_file).performClick();
        // The picker intent is kept so receiveResult can match the answer to the same request.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        Uri uri = Uri.parse("content://test.docs/" + gpx.getName());
        shadowOf(main.getContentResolver()).registerInputStream(uri, new java.io.FileInputStream(gpx));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle(500);
        ArrayList<RecordPoint> route = new RecordDB(main).selectGpxRoute();
        assertEquals(3, route.size());
        // getX holds latitude, getY longitude and getZ elevation: the third trkpt gives 37.5150,
        // 127.0000 and 14.0.
        assertEquals(37.5150, route.get(2).getX(), 1e-6);
        assertEquals(127.0000, route.get(2).getY(), 1e-6);
        assertEquals(14.0, route.get(2).getZ(), 1e-6);
        // ROUTE reads 2 after a GPX here, against 1 after a planned route in
        // routePlannerSavesChosenRoute.
        assertEquals(2, android.preference.PreferenceManager.getDefaultSharedPreferences(main).getInt("ROUTE", 0));
        assertEquals(3, path(map, android.graphics.Color.BLUE).getCoords().size());
        AppRun.screen(main, "map_gpx");
        // 다른 탭에 갔다 와도 GPX 경로가 다시 그려지고, 닫아 둔 기록판은 닫혀 있다
        main.findViewById(R.id.btn_up).performClick();
        main.findViewById(R.id.menu_speedo).performClick();
        main.findViewById(R.id.menu_map).performClick();
        idle(1000);
        assertEquals(3, path(naverMap(main), android.graphics.Color.BLUE).getCoords().size());
        assertEquals(View.GONE, main.findViewById(R.id.txt_box1).getVisibility());
        main.findViewById(R.id.btn_up).performClick();
    }

    /**
     * Plans start, stop and finish on the planner's map page, then checks the saved route: it runs
     * from 37.56 to 37.57 through the stop's longitude, ROUTE is 1, and the blue path has as many
     * points. It then plans the way back from the recent places list. Last, saving with nothing
     * chosen must finish the planner cancelled.
     */
    @Test
    public void routePlannerSavesChosenRoute() throws Exception {
        MainActivity main = mapTab();
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.item_route, 0);
        idle(500);
        // item_route opens the planner while the map tab stays current; planRoute then takes the
        // intent it started.
        assertEquals("the map tab stays", MainActivity.MENU_MAP, main.menuIndex);
        planRoute(main);
        List<RoutePoint> saved = new RouteDB(main).getRouteList();
        assertEquals(37.5600, saved.get(0).getLatLng().latitude, 1e-4);
        assertEquals(37.5700, saved.get(saved.size() - 1).getLatLng().latitude, 1e-4);
        assertTrue("through the stop", saved.stream().anyMatch(p -> Math.abs(p.getLatLng().longitude - 127.0010) < 1e-5));
        assertEquals(1, android.preference.PreferenceManager.getDefaultSharedPreferences(main).getInt("ROUTE", 0));
        assertEquals(saved.size(), path(naverMap(main), android.graphics.Color.BLUE).getCoords().size());

        // 돌아오는 길: 최근 장소 목록에서 출발지와 도착지를 고른다
        main.findViewById(R.id.btn_road).performClick();
        RideActivity ride = planner(main);
        Object page = bridge(ride.findViewById(R.id.web_view));
        ArrayList<RidePoint> recent = new WayDB(main).getResentList();
        // Picks the former finish with 1 and the former start with 2, each by its index in WayDB's
        // recent list, which reverses the route.
        call(page, "recent", "1", String.valueOf(indexOf(recent, "도착")), "도착");
        call(page, "recent", "2", String.valueOf(indexOf(recent, "출발")), "출발");
        call(page, "stepStart");
        // btn_dry takes the other of the two routes that planRoute picks with btn_wet.
        findRoutes(ride, page, R.id.btn_dry);
        call(page, "stepWay");
        save(main, ride, page);
        List<RoutePoint> back = new RouteDB(main).getRouteList();
        assertEquals(37.5700, back.get(0).getLatLng().latitude, 1e-4);
        assertEquals(37.5600, back.get(back.size() - 1).getLatLng().latitude, 1e-4);

        // 경로를 고르지 않고 저장하면 취소로 닫힌다
        main.findViewById(R.id.btn_road).performClick();
        RideActivity empty = planner(main);
        // openNo with no route found or chosen must finish the planner with RESULT_CANCELED.
        call(bridge(empty.findViewById(R.id.web_view)), "openNo");
        idle(500);
        assertTrue(empty.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
    }

    /**
     * First index whose way name equals name, or -1; name.equals means a null way name in the list
     * simply fails to match.
     */
    private static int indexOf(List<RidePoint> list, String name) {
        for (int i = 0; i < list.size(); i++) if (name.equals(list.get(i).getWayName())) return i;
        return -1;
    }

    /**
     * Plans the north route with its stop and rides 12 locations north, expecting metres to the
     * next point, the km left and the straight-ahead line spoken. After a minute it rides east of
     * the route until a new route starting near 127.01 is saved, redrawn in blue, with "-" as the
     * next-point text and the re-route line spoken. It then rides the new route while more than
     * 0.1 km stays left.
     */
    @Test
    public void guidanceShowsTurnSpeaksAndReroutes() throws Exception {
        MainActivity main = mapTab();
        main.findViewById(R.id.btn_road).performClick();
        planRoute(main);
        startRide(main);
        // 출발지에서 북쪽으로 경로를 따라 달린다
        ride(37.5600, 127.0000, 0.00005, 0, 12);
        TextView next = main.findViewById(R.id.txt_route);
        TextView remain = main.findViewById(R.id.txt_remaind);
        assertTrue("metres to the next point: " + next.getText(), Integer.parseInt(next.getText().toString()) > 0);
        float km = Float.parseFloat(remain.getText().toString());
        // The finish is 0.01 degrees north, about 1.11 km, and 11 steps of 0.00005 cover about 61
        // m, so about 1.05 km should remain, inside 0.9 to 1.13.
        assertTrue("km left: " + km, km > 0.9f && km < 1.13f);
        assertEquals("포인트 지나 계속 직진입니다.", spoken());
        // 경로를 벗어나 동쪽으로 달린다: 1분이 지나 있으면 새 경로를 받는다
        idle(61000);
        RouteDB db = new RouteDB(main);
        // Each step moves 0.00006 degrees of longitude east from 127.0100, about 5.3 m at this
        // latitude, for at most 40 steps, stopping once the saved route's first point lies east of
        // 127.005.
        for (int i = 0; i < 40 && db.getRouteList().get(0).getLatLng().longitude < 127.005; i++) {
            fix(37.5606, 127.0100 + 0.00006 * i);
        }
        assertEquals("-", next.getText().toString());
        assertEquals("경로를 다시 탐색합니다", spoken());
        List<RoutePoint> rerouted = db.getRouteList();
        // A tolerance of 0.003 degrees of longitude is about 265 m here, room for how far the
        // rider had moved before the re-route.
        assertEquals(127.0100, rerouted.get(0).getLatLng().longitude, 0.003);
        assertEquals(37.5700, rerouted.get(rerouted.size() - 1).getLatLng().latitude, 1e-4);
        assertEquals(rerouted.size(), path(naverMap(main), android.graphics.Color.BLUE).getCoords().size());
        // 새 경로를 따라 달린다: 남은 거리는 새 경로의 끝까지 잰다
        for (int k = 0; k < rerouted.size() - 4; k++) {
            LatLng a = rerouted.get(k).getLatLng(), b = rerouted.get(k + 1).getLatLng();
            ride(a.latitude, a.longitude, (b.latitude - a.latitude) / 2, (b.longitude - a.longitude) / 2, 2);
            assertTrue("km left at point " + k + ": " + remain.getText(), Float.parseFloat(remain.getText().toString()) > 0.1f);
        }
    }

    /**
     * Takes the newest TextToSpeech the app made, or null if none; calls its listener's onInit
     * with SUCCESS as an engine would once ready, then reads the last text spoken.
     */
    private static String spoken() {
        android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts == null) return null;
        shadowOf(tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        return shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void clockDirectionAroundUturn() {
        // RouteUtil.hour maps an angle in degrees to a clock hour: 150 gives 5, 170 and 190 give 6
        // and 200 gives 7, bracketing 180; the two-argument form gives 6 for 90 against 270, a
        // half turn apart.
        assertEquals(5, RouteUtil.hour(150));
        assertEquals(6, RouteUtil.hour(170));
        assertEquals(6, RouteUtil.hour(190));
        assertEquals(7, RouteUtil.hour(200));
        assertEquals(6, RouteUtil.hour(90, 270));
    }

    // ---------------------------------------------------------------------------------------

    /** The route planner the user just opened: start, finish and a stop picked on its map page, route, save. */
    private void planRoute(MainActivity main) throws Exception {
        // openMap with 0 and 4 opens the map page for start and finish, openWay with 1 for a stop,
        // and pickOnMap answers each one. The first findRoutes picks btn_wet; after the stop is
        // added, waitDialog lets the dialog shown after stepWay close before btn_wet is clicked
        // again and the route is saved.
        RideActivity ride = planner(main);
        Object page = bridge(ride.findViewById(R.id.web_view));
        call(page, "openMap", "0");
        pickOnMap(ride, 127.0000, 37.5600, "출발");
        call(page, "openMap", "4");
        pickOnMap(ride, 127.0000, 37.5700, "도착");
        call(page, "stepStart");
        findRoutes(ride, page, R.id.btn_wet);
        call(page, "openWay", "1");
        pickOnMap(ride, 127.0010, 37.5650, "경유");
        call(page, "stepWay");
        waitDialog();
        ride.findViewById(R.id.btn_wet).performClick();
        idle(1000);
        save(main, ride, page);
    }

    private static RideActivity planner(MainActivity main) {
        // Builds RideActivity from the intent MainActivity started for a result, as the system
        // would, and gives it half a second of looper time.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        RideActivity ride = Robolectric.buildActivity(RideActivity.class, open).setup().get();
        idle(500);
        return ride;
    }

    /** Finish: both routes from the routing server, then the rider's pick of one on the map. */
    private static void findRoutes(RideActivity ride, Object page, int button) throws Exception {
        call(page, "stepFinish");
        waitFor(ride, "routeWet");
        waitFor(ride, "routeDry");
        ride.findViewById(button).performClick();
        idle(1000);
    }

    private static void save(MainActivity main, RideActivity ride, Object page) throws Exception {
        // openNo closes the planner; its result code and intent are then delivered to
        // MainActivity, and the Intent naming RideActivity lets receiveResult find the request it
        // answers.
        call(page, "openNo");
        idle(500);
        assertTrue(ride.isFinishing());
        shadowOf(main).receiveResult(new Intent(main, RideActivity.class), shadowOf(ride).getResultCode(), shadowOf(ride).getResultIntent());
        idle(1000);
    }

    private static void waitDialog() throws Exception {
        // Waits while the latest dialog shows, at most 200 rounds of about 50 ms each; it returns
        // without failing if the dialog stays up.
        for (int i = 0; i < 200 && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(); i++) {
            AppRun.idle();
            Thread.sleep(50);
        }
    }

    /** The map page's answer for the point under its centre mark. */
    private static void pickOnMap(RideActivity ride, double lox, double lay, String name) throws Exception {
        idle(500);
        // The map page opens inside the planner's side_container, whose web view has its own
        // bridge.
        WebView modalWeb = ride.findViewById(R.id.side_container).findViewById(R.id.web_view);
        Method m = bridge(modalWeb).getClass().getMethod("centerLocation", double.class, double.class, String.class, String.class);
        m.setAccessible(true);
        // The arguments are longitude, latitude, the name, and the name followed by "주소" as the
        // address line.
        m.invoke(bridge(modalWeb), lox, lay, name, name + " 주소");
        idle(1000);
    }

    private static void waitFor(Object o, String field) throws Exception {
        // getDeclaredField finds only fields declared on RideActivity itself, and setAccessible
        // lets private ones be read.
        Field f = RideActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        // Polls at most 200 rounds of about 50 ms, then fails with the field's name if it is still
        // null.
        for (int i = 0; i < 200 && f.get(o) == null; i++) {
            AppRun.idle();
            Thread.sleep(50);
        }
        assertNotNull(field, f.get(o));
    }

    private static Object bridge(View web) {
        return shadowOf((WebView) web).getJavascriptInterface("android");
    }

    private static void call(Object bridge, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        // Looks up a method taking one String per argument, so call(page, "stepStart") finds
        // stepStart() and call(page, "openMap", "0") finds openMap(String); 100 ms of looper time
        // follows each call.
        Method m = bridge.getClass().getMethod(name, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        idle(100);
    }

    private MainActivity mapTab() throws Exception {
        RouteServer.start();
        standin.GeoServer.start();
        AppRun.grantAll();
        MainActivity main = AppRun.guestToMain();
        main.findViewById(R.id.menu_map).performClick();
        idle(1000);
        return main;
    }

    /** The record button of the map tab, and the service started as the system would. */
    private void startRide(MainActivity main) {
        main.findViewById(R.id.btn_start).performClick();
        // Robolectric only records startService, so the recorded intent is popped and MainService
        // is built from it, created and given one start command with flags 0 and start id 1.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service = Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1);
        idle(100);
    }

    /**
     * Set by startRide and null in tests that never start a ride, which endRide checks before
     * destroying it.
     */
    private ServiceController<MainService> service;

    /** The service and the ride are static in the app: a test's ride ends with it. */
    @After
    public void endRide() {
        if (service != null) service.destroy();
        // Runs whether or not a ride started, so the statics are reset after every test.
        MainService.routeCheckStop();
        RecordData.getInstance().clear();
    }

    /** n GPS fixes one second apart from (lat, lon), each dLat / dLon further on. */
    private static void ride(double lat, double lon, double dLat, double dLon, int n) {
        for (int i = 0; i < n; i++) fix(lat + dLat * i, lon + dLon * i);
    }

    /** Fix times follow Robolectric's clock: one second a fix, however fast the test runs. */
    private static final long T0 = System.currentTimeMillis();

    private static void fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setAltitude(20);
        // Both times come from Robolectric's clock, which moves only with idle, so consecutive
        // locations are one virtual second apart.
        l.setTime(T0 + android.os.SystemClock.elapsedRealtime());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(l);
        // idle(1000) delivers the location and moves the clock a second; the real 50 ms sleep
        // gives other threads time to post back, and idle(0) runs what is due at once.
        idle(1000);
        try { Thread.sleep(50); } catch (InterruptedException e) { }
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static NaverMap naverMap(Activity activity) {
        MapView view = find(activity.getWindow().getDecorView(), MapView.class);
        NaverMap[] map = new NaverMap[1];
        // The one-element array carries the map out of the callback, and AppRun.idle runs the
        // callback if it was posted rather than called at once; null is returned if it never ran.
        view.getMapAsync(m -> map[0] = m);
        AppRun.idle();
        return map[0];
    }

    private static PathOverlay path(NaverMap map, int color) {
        // Returns the first PathOverlay whose color equals the given ARGB value exactly, or null
        // if none matches.
        for (Overlay o : map.getOverlays()) {
            if (o instanceof PathOverlay && ((PathOverlay) o).getColor() == color) return (PathOverlay) o;
        }
        return null;
    }

    private static <T> T find(View v, Class<T> type) {
        // Depth-first search that returns the first match in child order, or null.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The document picker's side: names the picked file's type (its bytes are registered with the resolver). */
    public static class Docs extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // Fills one row for any projection: mime_type gets application/gpx+xml, the display
            // name gets the uri's last segment such as hanriver.gpx, and every other column gets
            // 0.
            MatrixCursor c = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].equals("mime_type") ? "application/gpx+xml"
                        : projection[i].equals(OpenableColumns.DISPLAY_NAME) ? uri.getLastPathSegment() : 0;
            }
            c.addRow(row);
            return c;
        }

        @Override public String getType(Uri uri) { return "application/gpx+xml"; }
        /**
         * No writes are supported: insert gives null, and delete and update report 0 rows.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
