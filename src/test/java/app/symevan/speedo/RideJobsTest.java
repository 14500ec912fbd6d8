/*
 * Drives MainActivity and MainService through ride scenarios by pushing fake GPS fixes into the
 * shadow location manager, then checks the speed boxes, the graph, the recorded RideData, the
 * RIDE_PATH rows, the spoken notices and what reaches AppServer. The fields lat, lng, t0 and fix
 * carry one continuous track across calls to ride. Later fixes therefore go on from where earlier
 * ones stopped, even across a pause, a service restart or a simulated process kill. Each test has
 * to call startService before ride, and tearDown destroys whichever service is left.
 */
package app.symevan.speedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.symevan.speedo.data.gps.RecordData;
import app.symevan.speedo.data.gps.TraceLocation;
import standin.GeoServer;
import stubs.server.AppServer;

/** The speed tab and recording a ride, driven by GPS fixes through the location manager. */
@RunWith(RobolectricTestRunner.class)
public class RideJobsTest {

    /**
     * One degree of latitude is taken as 111195 m, so STEP is about 8 m in degrees. At one fix a
     * second that is 8 m/s, or 28.8 km/h.
     */
    static final double LAT = 37.5665, LNG = 126.978, STEP = 8 / 111195.0; // 8 m north a second: 28.8 km/h
    /**
     * The start of the track; killedRideResumes moves it before its first fix.
     */
    double lat = LAT, lng = LNG;
    /**
     * Wall-clock base for fix times, taken in setUp. Moving it forward opens a time gap without
     * moving the track.
     */
    long t0;
    /**
     * Fix index across every ride call in a test. It sets latitude, altitude and time together, so
     * a track never restarts at zero.
     */
    int fix = 0;
    /**
     * The running service, kept so tearDown and the pause step can destroy it.
     */
    ServiceController<MainService> service;

    @Before
    public void setUp() throws Exception {
        GeoServer.start();
        t0 = System.currentTimeMillis();
        // The ride state is static, so each test starts from a cleared record, as a new process
        // would.
        forgetRide();
    }

    @After
    public void tearDown() {
        MainService.setReload(false);
        // Destroying the service keeps it from ticking or taking fixes into the next test.
        if (service != null) service.destroy();
    }

    @Test
    public void speedTabFollowsFixes() {
        AppRun.grantAll();
        MainActivity main = AppRun.guestToMain();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        // Choosing page 3 is saved as SKIN, so the page choice outlives the activity.
        assertEquals(3, prefs().getInt("SKIN", 0));
        View start = main.findViewById(R.id.btn_start);
        start.performClick();
        startService();
        ride(20); // the start fix, two warm-up fixes, then 17 x 8 m
        // 17 x 8 m = 136 m, shown in km to three places.
        assertEquals("0.136", text(main, R.id.box1_value));
        // 28.8 km/h is shown as whole km/h.
        assertEquals("28", text(main, R.id.box2_value));
        assertEquals("28", text(main, R.id.box4_value));
        // The altitude of the last fix, index 19: 30 + 19 x 0.5 = 39.5.
        assertEquals("39.5", text(main, R.id.box5_value));
        Drawable before = start.getBackground();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the service's tick blinks the button
        // A new background object after one second of main-looper time shows the tick changed the
        // button.
        assertNotSame(before, start.getBackground());
        pager.setCurrentItem(2); // the graph page: each 100 m point is plotted beside its label
        ride(13);
        LineData graph = ((LineChart) main.findViewById(R.id.chart)).getLineData();
        List<Entry> speeds = graph.getDataSets().get(0).getYVals();
        // The first speed sits on the first label and the last on the last label, so points and
        // labels line up one for one.
        assertEquals(0, speeds.get(0).getXIndex());
        assertEquals(graph.getXVals().size() - 1, speeds.get(speeds.size() - 1).getXIndex());
        TextView distance = main.findViewById(R.id.box1_value);
        String shown = distance.getText().toString();
        main.findViewById(R.id.nav_bottom).findViewById(R.id.menu_movie).performClick(); // the speedo's view goes
        AppRun.idle();
        ride(5);
        // The distance box still exists but is not updated while another tab is shown.
        assertEquals(shown, distance.getText().toString()); // and is fed no more
    }

    @Test
    public void rideIsRecordedPausedAndStopped() {
        prefs().edit().putBoolean("voice", true).putString("max_speed", "40").commit(); // as the drawer sets them
        AppRun.grantAll();
        MainActivity main = AppRun.guestToMain();
        main.findViewById(R.id.btn_start).performClick();
        startService();
        // Fixes 0 to 79.
        ride(80);
        float pausedAt = MainService.getRecordData().getDistance();
        long pausedTime = MainService.getRecordData().getRideTime();
        main.findViewById(R.id.btn_pause).performClick();
        assertEquals(2, MainService.getState());
        // The pause is kept in prefs as well as in the static state.
        assertEquals("a new start sees the pause", 2, prefs().getInt("state", 0));
        service.destroy();
        // Fix 80 keeps the next 8 m step, but its time lands about 301 s after fix 79. Its speed
        // is then far below any moving speed and it adds no distance.
        t0 += 300_000; // five minutes' pause, then on from the same place
        main.findViewById(R.id.btn_pause).performClick();
        startService();
        ride(80);
        RecordData data = MainService.getRecordData();
        String rideId = data.getRideId();
        // Stopping leaves the state at 2 while the save sheet is open.
        main.findViewById(R.id.btn_start).performClick(); // stop: the save sheet opens
        service.destroy();
        assertEquals(2, MainService.getState());
        // the resume goes on from the pause; the first fix after the pause is too slow to count
        assertEquals(pausedAt + 0.631, data.getDistance(), 0.001); // 79 x 8 m
        // One second per counted step, with the 300 s gap left out.
        assertEquals(pausedTime + 79, data.getRideTime());
        assertEquals(28, data.getAvrSpeed());
        assertEquals(28, data.getMaxSpeed());
        // 79 steps of 0.5 m climb give about 79 with a tolerance of 1 m.
        assertEquals(79, data.getRideUp(), 1.0); // from 30 m up 0.5 m a fix
        assertEquals(27.5, data.getCalory(), 0.01); // 0.163 x 156 / 60 min x 65 kg
        // One row per path point in INX order: the start (type 1) with a title, nine 100 m points
        // (type 4), the 1 km mark (type 3, titled 1), then two more 100 m points up to 1.2 km.
        assertEquals("1:종로1·2·3·4가동 4 4 4 4 4 4 4 4 4 3:1 4 4 ", pathTypes(rideId)); // start, 100 m points, km 1, to 1.2 km
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test fires onInit itself, so the service's engine counts as ready and the voice
        // setting can speak.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(shadowOf(tts).getLastSpokenText(), shadowOf(tts).getLastSpokenText().contains("이동 거리 1 킬로미터"));
        assertEquals("40", prefs().getString("max_speed", "60")); // the setting outlives the ride
    }

    @Test
    public void killedRideResumes() {
        // Negative latitude and longitude check that the track works south and west of zero.
        lat = -34.6037; lng = -58.3816; // Buenos Aires: south and west
        AppRun.grantAll();
        MainActivity main = AppRun.guestToMain();
        main.findViewById(R.id.btn_start).performClick();
        startService();
        ride(60);
        String rideId = MainService.getRecordData().getRideId();
        // Clearing the statics stands for the killed process; only what the app saved survives.
        forgetRide(); // the process is killed
        main = AppRun.guestToMain(); // the rider opens the app again
        startService();
        // The resumed record starts at the last saved snapshot, not at the last fix, and the pause
        // button shows the ride as running.
        assertEquals(0.415, MainService.getRecordData().getDistance(), 0.001); // the snapshot at the last 100 m point
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_pause).getVisibility());
        ride(20);
        // The same ride id shows the resume continued the old ride rather than starting a new one.
        assertEquals(rideId, MainService.getRecordData().getRideId());
        assertEquals(0.615, MainService.getRecordData().getDistance(), 0.001);
    }

    @Test
    public void reopeningTheAppBeforeTheFirstFixKeepsOneTick() {
        AppRun.grantAll();
        MainActivity main = AppRun.guestToMain();
        main.findViewById(R.id.btn_start).performClick();
        startService();
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        // Opening MainActivity again before any fix queues a second start of MainService.
        AppRun.guestToMain(); // no fix yet, so the app starts the service again
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MainService.class.getName(), again.getComponent().getClassName());
        // Delivering the second start with startId 2 to the same service must not add a second
        // tick.
        service.withIntent(again).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10_500));
        // 10.5 s of looper time at one tick a second gives 10.
        assertEquals("one tick a second", 10, MainService.count);
        service.destroy();
        // Destroy must release the lock taken on the first start even after the second start.
        assertFalse("the first wake lock is let go", first.isHeld());
    }

    @Test
    public void locationSharingAndRideAlarmReachTheServer() throws Exception {
        prefs().edit().putBoolean("send_point", true).putBoolean("alarm_ride_set", true).commit();
        AppRun.grantAll();
        MainActivity main = login("ride8share");
        main.findViewById(R.id.btn_start).performClick();
        startService();
        // 140 fixes give about 1.1 km, enough for ten 100 m points.
        ride(140); // 1 km: ten 100 m points
        // Polls up to 200 x 50 ms, about 10 s, for two location sends and one message. Idling the
        // main looper between sleeps lets the app's posted work run.
        for (int i = 0; i < 200 && (sent(AppServer.locations) < 2 || sent(AppServer.messages) < 1); i++) {
            AppRun.idle();
            Thread.sleep(50);
        }
        // Reads the lists under the same class lock as sent.
        synchronized (AppServer.class) {
            Map<String, String> first = AppServer.locations.get(0), second = AppServer.locations.get(1);
            assertEquals(MainService.getRecordData().getRideId(), second.get("rideId"));
            // The first send comes at the fifth 100 m point, shown in km.
            assertEquals("0.519", first.get("rideMeter")); // every 5th 100 m point
            // Each send carries the previous send's position as preX, chaining the shared track.
            assertEquals(first.get("locX"), second.get("preX"));
            // The second send is at fix 132, and locX holds the latitude.
            assertEquals(LAT + 132 * STEP, Double.parseDouble(second.get("locX")), 1e-6);
            assertEquals("1", second.get("isOpen"));
            assertEquals("2", AppServer.messages.get(AppServer.messages.size() - 1).get("type"));
        }
    }

    @Test
    public void speedTabPermissionChainGoesOnToBackgroundLocation() {
        MainActivity main = AppRun.guestToMain();
        // Without grantAll, opening the speed tab asks for fine and coarse location first.
        assertEquals(PermissionCheck.PERMISSION_LOCATION, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Passing the grant result to the activity by hand moves the chain to its next step.
        main.onRequestPermissionsResult(PermissionCheck.PERMISSION_LOCATION, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppRun.idle();
        // The next step is a dialog titled for background location.
        assertEquals("백그라운드 위치 허용 ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** What a new process starts with: no ride in memory. */
    private static void forgetRide() {
        // Clears the in-memory record and the static flags that the service and location tracking
        // read at start.
        RecordData.getInstance().clear();
        MainService.iState = 0;
        MainService.isStart = false;
        TraceLocation.isConnect = false;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static int sent(java.util.List<?> list) {
        // Takes the same lock as the block in locationSharingAndRideAlarmReachTheServer, so a size
        // is never read in the middle of a change under that lock.
        synchronized (AppServer.class) {
            return list.size();
        }
    }

    private static MainActivity login(String id) throws Exception {
        // The member must exist on AppServer before the login form is sent.
        AppServer.addMember(id, "pw12345", "라이더");
        IntroActivity intro = AppRun.intro().get();
        ((EditText) intro.findViewById(R.id.edt_id)).setText(id);
        ((EditText) intro.findViewById(R.id.edt_pw)).setText("pw12345");
        intro.findViewById(R.id.btn_login).performClick();
        // Waits up to 200 x 50 ms for the intro to start an activity. If none comes, AppRun.next
        // fails.
        for (int i = 0; i < 200 && shadowOf(intro).peekNextStartedActivity() == null; i++) {
            AppRun.idle();
            Thread.sleep(50);
        }
        return AppRun.next(intro, MainActivity.class);
    }

    /** Starts the service the app asked for, as the system would. */
    private void startService() {
        // Takes the start intent the app queued and checks it targets MainService.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MainService.class.getName(), intent.getComponent().getClassName());
        // Runs onCreate, then onStartCommand with startId 1, then idles so the service's posted
        // setup runs before any fix arrives.
        service = Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1);
        AppRun.idle();
    }

    /** n GPS fixes one second and 8 m apart, climbing 0.5 m each. */
    private void ride(int n) {
        // Fixes go through the location manager of MainService.self, so every call has to follow
        // startService.
        LocationManager lm = (LocationManager) MainService.self.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < n; i++, fix++) {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(lat + fix * STEP);
            l.setLongitude(lng);
            // 0.5 m of climb per fix; fix 19 is at 39.5 m.
            l.setAltitude(30 + fix * 0.5);
            // 8 m/s reported speed, matching the 8 m step per second.
            l.setSpeed(8);
            l.setAccuracy(5);
            l.setTime(t0 + fix * 1000L);
            // Elapsed-realtime nanos advance 1 s per fix, in step with the wall-clock time above.
            l.setElapsedRealtimeNanos(t0 * 1_000_000L + fix * 1_000_000_000L);
            shadowOf(lm).simulateLocation(l);
            AppRun.idle();
        }
    }

    private static String pathTypes(String rideId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("symevan.db").getPath(), null, 0);
        StringBuilder s = new StringBuilder();
        // Builds one token per row: the type, then ":title" when the title is not empty, then a
        // space. A type 3 row titled 1 gives "3:1 ".
        try (Cursor c = db.rawQuery("SELECT TYPE, TITLE FROM RIDE_PATH WHERE RIDE_ID = ? ORDER BY INX", new String[]{rideId})) {
            while (c.moveToNext()) s.append(c.getString(0)).append(c.getString(1).isEmpty() ? "" : ":" + c.getString(1)).append(' ');
        }
        db.close();
        return s.toString();
    }
}
