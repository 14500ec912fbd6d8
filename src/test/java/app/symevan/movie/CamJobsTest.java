package app.symevan.movie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.symevan.speedo.AppRun;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;

/** J24-J26: the dash-cam black box, the video list and the clip edits, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class CamJobsTest {

    @Test
    public void blackBoxRecordsSegmentsPausesStopsAndTakesPhoto() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.fab).performClick();
        AppRun.idle();
        click(main, R.id.btn_round);
        click(main, R.id.btn_round3);
        startService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(63));
        assertTrue(((TextView) main.findViewById(R.id.txt_time)).getText().toString().startsWith("00:01:0"));
        click(main, R.id.btn_round1);       // pause: the folder opens in MovieActivity
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent player = shadowOf(main).getNextStartedActivity();
        String id = player.getStringExtra("movieId");
        assertEquals(MovieActivity.class.getName(), player.getComponent().getClassName());
        File dir = new File(main.getFilesDir(), "mov/" + id);
        assertTrue(id, id.matches("\\d{12}A") && new File(dir, id + ".jpg").exists());

        click(main, R.id.btn_round);
        click(main, R.id.btn_round3);       // resume into the same folder, then stop
        startService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(main, R.id.btn_round2);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(id, shadowOf(main).getNextStartedActivity().getStringExtra("movieId"));
        String[] clips = dir.list((d, n) -> n.endsWith("A.mp4"));
        Arrays.sort(clips);
        assertEquals(3, clips.length);
        assertEquals(60, duration(new File(dir, clips[0])), 1);
        assertEquals(3, duration(new File(dir, clips[1])), 1);
        assertEquals(2, duration(new File(dir, clips[2])), 1);

        click(main, R.id.btn_round);
        click(main, R.id.btn_round4);       // photo: shown in the circle
        File[] photos = new File(main.getFilesDir(), "mov").listFiles((d, n) -> n.endsWith("999999R"));
        assertEquals(1, photos.length);
        assertEquals(1, photos[0].list((d, n) -> n.endsWith("R.jpg")).length);
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_circle).getVisibility());
    }

    private static MainActivity start() {
        AppRun.grantAll();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        MainActivity main = AppRun.guestToMain();
        while (shadowOf(main).getNextStartedActivity() != null) ;   // the battery request
        return main;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppRun.idle();
    }

    /** Starts the service the app asked for, as the system would. */
    private static void startService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(CameraService.class, intent).create().startCommand(0, 1);
        AppRun.idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            AppRun.idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Length in seconds as ffprobe reports it. */
    private static double duration(File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", file.getPath()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return Double.parseDouble(out);
    }
}
