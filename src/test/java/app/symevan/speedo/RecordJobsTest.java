package app.symevan.speedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.Callable;

import app.symevan.movie.util.FileUtil;
import app.symevan.speedo.data.db.AbstractDB;
import app.symevan.speedo.data.gps.RecordData;
import app.symevan.speedo.web.WebMainActivity;
import stubs.server.AppServer;
import standin.GeoServer;

/** J9-J12: saving a ride, the records tab, a ride's detail, the month tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordJobsTest {

    /** J9: a ride from 종로 to 서교동 is saved with its names and GPX, sent, and today's ranking opens. */
    @Test
    public void saveRide() throws Exception {
        GeoServer.start();
        AppServer.addMember("rider09", "pw09", "Rider9");
        AppRun.grantAll();
        MainActivity main = AppRun.guestToMain();
        login("rider09");
        main.findViewById(R.id.btn_start).performClick();
        Robolectric.buildService(MainService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        LocationManager lm = main.getSystemService(LocationManager.class);
        long t = System.currentTimeMillis();
        int n = 45;
        for (int i = 0; i <= n; i++) {      // 6.7 km at about 36 km/h
            Location loc = new Location(LocationManager.GPS_PROVIDER);
            loc.setLatitude(37.5704 + (37.5551 - 37.5704) * i / n);
            loc.setLongitude(126.9918 + (126.9187 - 126.9918) * i / n);
            loc.setAltitude(30);
            loc.setAccuracy(5);
            loc.setTime(t + i * 15000L);
            loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + i * 15_000_000_000L);
            shadowOf(lm).simulateLocation(loc);
            AppRun.idle();
        }
        final RecordData record = MainService.getRecordData();
        waitFor(() -> record.getStartLocationName().length() > 0);
        String rideId = record.getRideId();

        main.findViewById(R.id.btn_start).performClick();           // stop: the save modal opens
        final EditText route = main.findViewById(R.id.edt_route);
        waitFor(() -> route.getText().toString().contains("→"));
        assertEquals("종로1·2·3·4가동 → 서교동", route.getText().toString());
        main.findViewById(R.id.top_save).performClick();
        waitFor(() -> ride(rideId).getInt(3) == 1);               // SEND: the server took it

        Cursor c = ride(rideId);
        assertEquals("종로1·2·3·4가동 → 서교동", c.getString(1));
        assertTrue(c.getDouble(2) > 6);
        assertTrue(gpx(rideId).isFile());
        synchronized (AppServer.class) {
            assertEquals(c.getString(0), AppServer.rides.get("rider09").get(rideId).get("rideTitle"));
        }
        AppRun.idle();
        Intent web = shadowOf(main).getNextStartedActivity();
        while (!web.getComponent().getClassName().equals(WebMainActivity.class.getName())) web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebMainActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(R.id.web_menu_today, web.getIntExtra("menuId", 0));
    }

    private static void login(String id) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("LOGIN", true).putString("PID", id).putString("UNK", id).commit();
    }

    private static AbstractDB db() {
        return new AbstractDB(RuntimeEnvironment.getApplication());
    }

    private static Cursor ride(String rideId) {
        Cursor c = db().select("SELECT TITLE, ROUTE, RIDE_METER, SEND FROM RIDE WHERE RIDE_ID = '" + rideId + "'");
        assertTrue(c.moveToFirst());
        return c;
    }

    private static File gpx(String rideId) {
        File file = new File(FileUtil.checkRouteDir(), rideId + ".gpx");
        return file.isFile() ? file : FileUtil.getAppRouteFile(RuntimeEnvironment.getApplication(), rideId);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            AppRun.idle();
            Thread.sleep(50);
        }
        assertTrue("waited 20 s", done.call());
    }
}
