package app.symevan.speedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.symevan.movie.util.FileUtil;
import app.symevan.speedo.data.db.AbstractDB;
import app.symevan.speedo.data.db.DBUtil;
import app.symevan.speedo.data.gps.RecordData;
import app.symevan.speedo.ui.fragment.PathFragment;
import app.symevan.speedo.ui.view.obj.GridTextView;
import app.symevan.speedo.web.WebMainActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.naver.maps.map.MapView;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.overlay.PathOverlay;
import stubs.server.AppServer;
import standin.GeoServer;

/** Saving a ride, the records tab, a ride's detail, the month tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordJobsTest {

    /** A ride from 종로 to 서교동 is saved with its names and GPX, sent, and today's ranking opens. */
    @Test
    public void saveRide() throws Exception {
        GeoServer.start();
        AppServer.addMember("rider09", "pw09", "Rider9");
        AppRun.grantAll();
        MainActivity main = AppRun.guestToMain();
        login("rider09");
        // 45 steps of 15 s make 675 s, so about 6.7 km gives 6.7 / 0.1875 h ≈ 36 km/h.
        ride(main, 37.5704, 126.9918, 37.5551, 126.9187, 45);             // 6.7 km at about 36 km/h
        final RecordData record = MainService.getRecordData();
        // The start name arrives asynchronously, so the test waits for it before stopping;
        // stopping earlier could leave the route without its first half.
        waitFor(() -> record.getStartLocationName().length() > 0);
        String rideId = record.getRideId();

        // The same button both starts and stops a ride; here it stops the ride begun in ride().
        main.findViewById(R.id.btn_start).performClick();           // stop: the save modal opens
        final EditText route = main.findViewById(R.id.edt_route);
        // The finish name is looked up after the stop, so the route field is complete only once
        // the arrow joining the two names appears.
        waitFor(() -> route.getText().toString().contains("→"));
        assertEquals("종로1·2·3·4가동 → 서교동", route.getText().toString());
        AppRun.screen(main, "record_save");
        main.findViewById(R.id.top_save).performClick();
        // Column 3 of ride() is SEND; it turns to 1 only after the upload succeeds, so this wait
        // also covers the network round trip.
        waitFor(() -> ride(rideId).getInt(3) == 1);               // SEND: the server took it

        // Columns are TITLE, ROUTE, RIDE_METER, SEND in that order, so index 1 is the route text
        // and index 0 the title.
        Cursor c = ride(rideId);
        assertEquals("종로1·2·3·4가동 → 서교동", c.getString(1));
        // RIDE_METER is compared with 6, so the stored distance is in kilometres; the straight
        // line gives about 6.7.
        assertTrue(c.getDouble(2) > 6);
        String gpx = new String(java.nio.file.Files.readAllBytes(gpx(rideId).toPath()), "UTF-8");
        assertTrue(gpx.contains("<name>START</name>") && gpx.contains("<name>FINISH</name>") && gpx.contains("<trkpt"));
        synchronized (AppServer.class) {
            assertEquals(c.getString(0), AppServer.rides.get("rider09").get(rideId).get("rideTitle"));
        }
        AppRun.idle();
        // Idling lets the post-save navigation start its activity; web() then takes the last web
        // screen launched.
        assertEquals(R.id.web_menu_today, web(main).getIntExtra("menuId", 0));
    }

    /** A ride under 300 m is not offered for saving; the speed tab is reset. */
    @Test
    public void shortRideIsNotSaved() throws Exception {
        AppRun.grantAll();
        MainActivity main = AppRun.guestToMain();
        // 6 steps of 0.0009° latitude, about 0.0009 × 111 km ≈ 100 m, stays under the 300 m limit.
        ride(main, 37.5704, 126.9918, 37.5713, 126.9918, 6);               // 100 m
        main.findViewById(R.id.btn_start).performClick();
        AppRun.idle();
        // The toast is read as text through text(), which handles a plain TextView or a group of
        // them.
        assertEquals("300m 이하 기록은 저장할 수 없습니다", text(ShadowToast.getLatestToast().getView()));
        assertEquals(0, main.getModalContainer().getChildCount());
        // State 0 means the service went back to idle instead of waiting in a save step.
        assertEquals(0, MainService.getState());
        assertFalse(db().select("SELECT * FROM RIDE").moveToFirst());
    }

    /** Starts a ride on the speed tab and sends n+1 GPS fixes 15 s apart on a straight line. */
    private static void ride(MainActivity main, double lat0, double lon0, double lat1, double lon1, int n) {
        main.findViewById(R.id.btn_start).performClick();
        // The service is built from the intent the button started, and onStartCommand runs with
        // flags 0 and start id 1, as the system would call it.
        Robolectric.buildService(MainService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        LocationManager lm = main.getSystemService(LocationManager.class);
        long t = System.currentTimeMillis();
        // The loop runs n+1 times, so both end points are sent; i/n goes 0, 1/n, …, 1.
        for (int i = 0; i <= n; i++) {
            Location loc = new Location(LocationManager.GPS_PROVIDER);
            loc.setLatitude(lat0 + (lat1 - lat0) * i / n);
            loc.setLongitude(lon0 + (lon1 - lon0) * i / n);
            loc.setAltitude(30);
            loc.setAccuracy(5);
            // Wall-clock time and elapsed-realtime nanos both move 15 s per fix, so speed worked
            // out from either clock agrees.
            loc.setTime(t + i * 15000L);
            loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + i * 15_000_000_000L);
            shadowOf(lm).simulateLocation(loc);
            // Idling after each fix lets the service handle it before the next fix arrives.
            AppRun.idle();
        }
    }

    /** The records tab sums all rides, sorts and searches the list, and deletes checked rides with their GPX. */
    @Test
    public void recordsTab() throws Exception {
        MainActivity main = AppRun.guestToMain();
        addRide("20261101080000", "강변 아침", "여의도 → 잠실", 20.5, 3600, "0");
        addRide("20261105180000", "퇴근길", "역삼 → 서교동", 8.5, 1800, "9");
        addRide("20261110070000", "한강 일주", "뚝섬 → 여의도", 45.0, 9000, "0");
        main.findViewById(R.id.menu_list).performClick();
        AppRun.idle();
        ListView list = (ListView) ((ViewGroup) main.findViewById(R.id.ll_list)).getChildAt(0);
        // Rides are listed newest first by RIDE_ID, which starts with the date and time.
        assertEquals("[한강 일주, 퇴근길, 강변 아침]", titles(list));
        AppRun.screen(main, "records_tab");
        // 20.5 + 8.5 + 45.0 = 74.0, shown as 74.
        assertEquals("총거리(km)74", text(main.findViewById(R.id.txt_box1)));
        assertEquals("기록건수3", text(main.findViewById(R.id.txt_box6)));

        ((Spinner) main.findViewById(R.id.spinner)).setSelection(2);  // 거리순
        // Selection 2 orders by distance, largest first: 45.0, 20.5, 8.5.
        AppRun.idle();
        assertEquals("[한강 일주, 강변 아침, 퇴근길]", titles(list));
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(1);  // 즐겨찾기
        AppRun.idle();
        // Only 퇴근길 was added with COURSE "9", and it alone appears in this filter.
        assertEquals("[퇴근길]", titles(list));
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(0);
        ((EditText) main.findViewById(R.id.edt_search)).setText("여의도");
        // 여의도 appears in the routes of 강변 아침 and 한강 일주, so 퇴근길 drops out.
        main.findViewById(R.id.btn_search).performClick();
        AppRun.idle();
        assertEquals("[한강 일주, 강변 아침]", titles(list));

        main.findViewById(R.id.btn_del).performClick();                 // 편집: check boxes show
        // Row 1 of the filtered list is 강변 아침, ride 20261101080000, which is the one checked and
        // deleted.
        CheckBox check = list.getAdapter().getView(1, null, list).findViewById(R.id.row_delete);
        assertEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        // The second click on the same button performs the delete of the checked rows.
        main.findViewById(R.id.btn_del).performClick();                 // 삭제
        AppRun.idle();
        assertFalse(db().select("SELECT * FROM RIDE WHERE RIDE_ID = '20261101080000'").moveToFirst());
        assertFalse(gpx("20261101080000").exists());
        assertTrue(gpx("20261110070000").exists());
        // The list view is looked up again, because the tab puts a new view in ll_list after the
        // delete.
        list = (ListView) ((ViewGroup) main.findViewById(R.id.ll_list)).getChildAt(0);
        assertEquals("[한강 일주, 퇴근길]", titles(list));
    }

    /** A ride's detail shows its boxes, track and graph; edit, star and upload change the ride. */
    @Test
    public void rideDetail() throws Exception {
        AppServer.addMember("rider11", "pw11", "Rider11");
        MainActivity main = AppRun.guestToMain();
        login("rider11");
        addRide("20261201090000", "출근길", "서교동 → 역삼1동", 12.0, 2400, "0");
        openRide(main, 0);
        ViewGroup detail = main.getModalContainer().findViewById(R.id.ll_container);
        assertTrue(text(detail.getChildAt(0)).contains("12"));
        List<Integer> track = new ArrayList<>();                           // the map's track line
        ((MapView) detail.getChildAt(1)).getMapAsync(m -> {
            for (Overlay o : m.getOverlays()) if (o instanceof PathOverlay) track.add(((PathOverlay) o).getCoords().size());
        });
        AppRun.idle();
        // One path overlay with two coordinates, from the two track points addRide writes.
        assertEquals("[2]", track.toString());
        LineChart graph = (LineChart) detail.getChildAt(2);
        // The chart's first data set holds one value per track point, hence 2 below.
        assertEquals(3, graph.getData().getDataSets().size());             // 고도, 속도, 구간속도
        assertEquals(2, graph.getData().getDataSets().get(0).getYVals().size());
        AppRun.screen(main, "record_read");

        ((EditText) main.getModalContainer().findViewById(R.id.edt_title)).setText("출근 & 퇴근");
        main.getModalContainer().findViewById(R.id.img_update).performClick();
        // The title edit is written to the database asynchronously, so the test waits on the TITLE
        // column.
        waitFor(() -> "출근 & 퇴근".equals(ride("20261201090000").getString(0)));
        openRide(main, 0);
        main.getModalContainer().findViewById(R.id.img_star).performClick();
        // The star writes COURSE "9", the value the favourites filter in recordsTab picks out.
        waitFor(() -> "9".equals(column("20261201090000", "COURSE")));
        openRide(main, 0);
        // addRide stores SEND 0, so the ride counts as not yet uploaded and the upload button is
        // shown.
        assertEquals(View.VISIBLE, main.getModalContainer().findViewById(R.id.img_upload).getVisibility());
        main.getModalContainer().findViewById(R.id.img_upload).performClick();
        waitFor(() -> ride("20261201090000").getInt(3) == 1);
        synchronized (AppServer.class) {
            assertEquals("출근 & 퇴근", AppServer.rides.get("rider11").get("20261201090000").get("rideTitle"));
        }

        // The list is built first, and the row is deleted afterwards, so the open detail refers to
        // a ride the database no longer has.
        main.findViewById(R.id.menu_list).performClick();                  // the list still shows a ride gone from the DB
        AppRun.idle();
        ListView list = (ListView) ((ViewGroup) main.findViewById(R.id.ll_list)).getChildAt(0);
        db().execute("DELETE FROM RIDE WHERE RIDE_ID = '20261201090000'");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppRun.idle();
        ((EditText) main.getModalContainer().findViewById(R.id.edt_title)).setText("출근길");
        // Saving a ride that is gone must only show a notice; the modal stays open, which the
        // check below confirms.
        main.getModalContainer().findViewById(R.id.img_update).performClick();  // a notice, no crash
        AppRun.idle();
        assertNotNull(main.getModalContainer().findViewById(R.id.edt_title));
    }

    /** From a ride's detail, a board post with the map picture and the GPX, and the ride as the map's route. */
    @Test
    public void rideToBoardAndRoute() throws Exception {
        AppServer.addMember("rider12", "pw12", "Rider12");
        MainActivity main = AppRun.guestToMain();
        login("rider12");
        addRide("20261202090000", "저녁 한강", "여의동 → 종로", 9.0, 1800, "0");
        openRide(main, 0);
        main.getModalContainer().findViewById(R.id.top_upload).performClick();
        final ViewGroup side = main.findViewById(R.id.side_container);
        waitFor(() -> side.findViewById(R.id.top_send) != null);
        // The board post title is the ride title followed by the [라이딩기록] tag.
        assertEquals("저녁 한강[라이딩기록]", ((EditText) side.findViewById(R.id.edt_title)).getText().toString());
        side.findViewById(R.id.top_send).performClick();
        waitFor(() -> post("rider12") != null);
        Map<String, String> post = post("rider12");
        assertEquals("저녁 한강[라이딩기록]", post.get("title"));
        assertNotNull(post.get("image"));
        assertNotNull(post.get("gpx"));
        // After posting, the side panel empties and the route board web screen is launched.
        waitFor(() -> side.getChildCount() == 0);                       // 등록: closed, the route board opens
        assertEquals(R.id.web_menu_route, web(main).getIntExtra("menuId", 0));

        openRide(main, 0);
        MapView map = (MapView) ((ViewGroup) main.getModalContainer().findViewById(R.id.ll_container)).getChildAt(1);
        // The last child of the map view is the button that adds the ride as a route.
        map.getChildAt(map.getChildCount() - 1).performClick();         // 경로로 추가
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main) instanceof PathFragment);
        // The test expects both the ROUTE preference and the RIDE_GPX row count to be 2 after the
        // ride becomes the route.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(main).getInt("ROUTE", 0));
        Cursor c = db().select("SELECT COUNT(*) FROM RIDE_GPX");
        assertTrue(c.moveToFirst());
        assertEquals(2, c.getInt(0));
    }

    /** The month tab shows km per day and the month's sums, opens a day's ride or day list, and draws the 6-month and 3-year charts. */
    @Test
    public void monthTab() throws Exception {
        MainActivity main = AppRun.guestToMain();
        Calendar now = Calendar.getInstance();
        // Locale.US keeps the digits ASCII, so the month string can be glued into RIDE_IDs.
        String month = new SimpleDateFormat("yyyyMM", Locale.US).format(now.getTime());
        now.add(Calendar.MONTH, -1);
        String before = new SimpleDateFormat("yyyyMM", Locale.US).format(now.getTime());
        addRide(month + "03080000", "셋째 날", "종로 → 마포", 10.0, 1800, "0");
        addRide(month + "05080000", "닷새 아침", "역삼 → 여의도", 20.0, 3600, "0");
        addRide(month + "05180000", "닷새 저녁", "여의도 → 역삼", 5.0, 900, "0");
        addRide(before + "10080000", "지난 달", "서교동 → 종로", 30.0, 5400, "0");
        // The same month one year earlier, e.g. 202611 gives 202511.
        addRide((Integer.parseInt(month.substring(0, 4)) - 1) + month.substring(4) + "10080000", "지난 해", "뚝섬 → 잠실", 40.0, 7200, "0");
        main.findViewById(R.id.menu_month).performClick();
        AppRun.idle();
        // Day 05 sums its two rides: 20.0 + 5.0 = 25 km, while day 03 has one 10 km ride.
        assertEquals("10 km", day(main, "03").getValue());
        assertEquals("25 km", day(main, "05").getValue());
        // A day with no ride has no value at all, not "0 km".
        assertEquals(null, day(main, "04").getValue());
        AppRun.screen(main, "month_tab");
        // The month's total is 10 + 20 + 5 = 35 km, from 3 rides on 2 days; other months are left
        // out.
        assertTrue(text(main.findViewById(R.id.txt_box1)).contains("35"));
        assertTrue(text(main.findViewById(R.id.txt_box5)).endsWith("2"));    // 라이딩일
        assertTrue(text(main.findViewById(R.id.txt_box6)).endsWith("3"));    // 기록건수

        day(main, "03").performClick();                                      // one ride: its detail
        waitFor(() -> main.getModalContainer().findViewById(R.id.edt_title) != null);
        assertEquals("셋째 날", ((EditText) main.getModalContainer().findViewById(R.id.edt_title)).getText().toString());
        main.getModalContainer().findViewById(R.id.top_back).performClick();
        waitFor(() -> main.getModalContainer().getChildCount() == 0);
        day(main, "05").performClick();                                      // two rides: the day list
        waitFor(() -> main.getBottomContainer().findViewById(R.id.ll_list) != null);
        ViewGroup days = main.getBottomContainer().findViewById(R.id.ll_list);
        assertEquals("[닷새 저녁, 닷새 아침]", titles((ListView) days.getChildAt(0)));
        main.getBottomContainer().findViewById(R.id.top_close).performClick();
        waitFor(() -> main.getBottomContainer().getChildCount() == 0);

        main.findViewById(R.id.btn_month).performClick();
        waitFor(() -> main.getModalContainer().findViewById(R.id.ll_chart1) != null);
        // x 5 is the current month with 35 km and x 4 the month before with 30 km; the ride a year
        // back is outside the six months.
        assertEquals("[4:30.0, 5:35.0]", bars(main));                       // 이동거리 of 6 months
        AppRun.screen(main, "month_graph");
        main.getModalContainer().findViewById(R.id.top_back).performClick();
        waitFor(() -> main.getModalContainer().getChildCount() == 0);
        main.findViewById(R.id.btn_year).performClick();
        waitFor(() -> main.getModalContainer().findViewById(R.id.ll_chart1) != null);
        // In January the previous month falls in last year, so last year has 40 + 30 = 70 and this
        // year 35; otherwise last year 40 and this year 30 + 35 = 65.
        assertEquals(month.endsWith("01") ? "[1:70.0, 2:35.0]" : "[1:40.0, 2:65.0]", bars(main));   // of 3 years
        main.getModalContainer().findViewById(R.id.top_back).performClick();
        waitFor(() -> main.getModalContainer().getChildCount() == 0);

        // Zero ride time checks that the average speed comes out as 0 instead of failing on a
        // division by zero; CALORY 250000 is expected on screen as 250.
        db().execute("UPDATE RIDE SET RIDE_TIME = 0, CALORY = 250000 WHERE RIDE_ID = '" + before + "10080000'");
        main.findViewById(R.id.btn_prev).performClick();                     // last month: one ride, no time
        AppRun.idle();
        assertEquals("평균속도(km/h)0", text(main.findViewById(R.id.txt_box2)));
        assertEquals("총칼로리(cal)250", text(main.findViewById(R.id.txt_box4)));
    }

    /**
     * Builds each grid cell through the adapter and returns the one for the given two-digit day;
     * cells that are not GridTextView are skipped, and a missing day fails the test.
     */
    private static GridTextView day(MainActivity main, String date) {
        GridView grid = (GridView) ((ViewGroup) main.findViewById(R.id.ll_grid)).getChildAt(0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (cell instanceof GridTextView && date.equals(((GridTextView) cell).getDate())) return (GridTextView) cell;
        }
        throw new AssertionError("no day " + date);
    }

    /** x:value of the distance chart's bars. */
    private static String bars(MainActivity main) {
        // The bar chart is the second child of ll_chart1; entries of its first data set are
        // written as x index:value.
        ViewGroup chart1 = main.getModalContainer().findViewById(R.id.ll_chart1);
        List<String> bars = new ArrayList<>();
        for (Entry e : ((BarChart) chart1.getChildAt(1)).getData().getDataSets().get(0).getYVals()) bars.add(e.getXIndex() + ":" + e.getVal());
        return bars.toString();
    }

    /** Opens the records tab and the ride in row {@code row}, and waits for its graph. */
    private static void openRide(MainActivity main, int row) throws Exception {
        // The tab is reopened each time so the list reflects the current database.
        main.findViewById(R.id.menu_list).performClick();
        AppRun.idle();
        ListView list = (ListView) ((ViewGroup) main.findViewById(R.id.ll_list)).getChildAt(0);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The detail is ready once ll_container holds its three children: boxes, map and graph.
        waitFor(() -> main.getModalContainer().findViewById(R.id.ll_container) != null
                && ((ViewGroup) main.getModalContainer().findViewById(R.id.ll_container)).getChildCount() == 3);
    }

    /**
     * Returns the first post by the user found in the server's map, or null while none has
     * arrived.
     */
    private static Map<String, String> post(String userId) {
        synchronized (AppServer.class) {
            for (Map<String, String> post : AppServer.posts.values()) if (userId.equals(post.get("userId"))) return post;
        }
        return null;
    }

    /** The last web screen the app opened. */
    private static Intent web(MainActivity main) {
        Intent web = null;
        // Drains every started-activity intent and keeps the last one for WebMainActivity, so a
        // later call sees only newer launches.
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(WebMainActivity.class.getName())) web = i;
        }
        assertNotNull(web);
        return web;
    }

    /**
     * Returns one column of the ride as a string and fails if the ride is missing.
     */
    private static String column(String rideId, String column) {
        Cursor c = db().select("SELECT " + column + " FROM RIDE WHERE RIDE_ID = '" + rideId + "'");
        assertTrue(c.moveToFirst());
        return c.getString(0);
    }

    /** A ride as the app stores it: its RIDE row and its GPX file (two track points). */
    private static void addRide(String id, String title, String route, double km, int sec, String course) throws Exception {
        // The id has the form yyyyMMddHHmmss and is split into year, month and day; AVR_SPEED is
        // the integer km/h, e.g. 20.5 km in 3600 s gives 20, and SEND 0 marks the ride as not yet
        // sent.
        new DBUtil(RuntimeEnvironment.getApplication()).execute("INSERT INTO RIDE (RIDE_ID, RIDE_YEAR, RIDE_MONTH, RIDE_DATE, TITLE, MEMO,"
                + " RIDE_TIME, END_TIME, RIDE_METER, AVR_SPEED, MAX_SPEED, CALORY, SEND, ROUTE, COURSE) VALUES ('" + id + "', '"
                + id.substring(0, 4) + "', '" + id.substring(4, 6) + "', '" + id.substring(6, 8) + "', '" + title + "', '', " + sec
                + ", '" + id + "', " + km + ", " + (int) (km * 3600 / sec) + ", 40, 300, 0, '" + route + "', '" + course + "')");
        // Two track points with elevation and speed, enough for one map line and one graph point
        // each.
        FileUtil.writeRoute(RuntimeEnvironment.getApplication(), id, "<?xml version=\"1.0\"?><gpx version=\"1.1\"><trk><trkseg>"
                + "<trkpt lat=\"37.5704\" lon=\"126.9918\"><ele>30</ele><extensions><speed>0.0</speed><lap>0</lap></extensions></trkpt>"
                + "<trkpt lat=\"37.5551\" lon=\"126.9187\"><ele>40</ele><extensions><speed>20.0</speed><lap>21</lap></extensions></trkpt>"
                + "</trkseg></trk></gpx>");
    }

    /**
     * Each adapter item is a map whose "title" entry is shown in the row.
     */
    private static String titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(((Map<?, ?>) list.getAdapter().getItem(i)).get("title").toString());
        return titles.toString();
    }

    /** The texts a view shows, title and value, one after another. */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        String text = "";
        // Children are joined depth-first, so a box with a label and a value reads as, for
        // example, 총거리(km)74; a view that is neither kind gives an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) text += text(((ViewGroup) view).getChildAt(i));
        return text;
    }

    /**
     * commit() writes synchronously, so the login is in place before the next screen reads the
     * preferences.
     */
    private static void login(String id) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("LOGIN", true).putString("PID", id).putString("UNK", id).commit();
    }

    private static AbstractDB db() {
        return new AbstractDB(RuntimeEnvironment.getApplication());
    }

    /**
     * Fails the test if the ride has no row, and returns the cursor on its only row.
     */
    private static Cursor ride(String rideId) {
        Cursor c = db().select("SELECT TITLE, ROUTE, RIDE_METER, SEND FROM RIDE WHERE RIDE_ID = '" + rideId + "'");
        assertTrue(c.moveToFirst());
        return c;
    }

    private static File gpx(String rideId) {
        File file = new File(FileUtil.checkRouteDir(), rideId + ".gpx");
        // The shared route folder is checked first; otherwise the app's own route file path is
        // returned, which may not exist.
        return file.isFile() ? file : FileUtil.getAppRouteFile(RuntimeEnvironment.getApplication(), rideId);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Each pass advances the main looper's clock 100 ms and sleeps 50 ms of real time so
        // background threads can run; 400 passes sleep 20 s in all.
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("waited 20 s", done.call());
    }
}
