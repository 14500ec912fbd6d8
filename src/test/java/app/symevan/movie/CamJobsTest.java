package app.symevan.movie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.symevan.speedo.AppRun;
import app.symevan.speedo.IntroActivity;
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


    @Test
    public void videoListShowsDeletesAndOpens() throws Exception {
        ActivityController<MainActivity> ctl = startMain();
        MainActivity main = ctl.get();
        File mov = new File(main.getFilesDir(), "mov");
        clips(new File(mov, "261201101500A"), "261201101502A", "261201101602A");
        clips(new File(mov, "261202090000B"), "261202090002B");
        File photos = new File(mov, "202612999999R");
        ffmpeg(new File(photos, "20261201101500R.jpg"), "-frames:v", "1");
        ffmpeg(new File(photos, "20261201101510R.jpg"), "-frames:v", "1");
        click(main, R.id.menu_movie);
        GridView grid = main.findViewById(R.id.gvImageList);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        TextView title = main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main).getView().findViewById(R.id.bar_title);
        assertTrue(title.getText().toString(), title.getText().toString().matches("남은용량 2 GB/ 3 건"));
        assertEquals("261202090000B", cell(grid, 0, R.id.txt_file));
        assertEquals("2 개 / 0.02 MB", cell(grid, 1, R.id.txt_size));
        assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.ivImage)).getDrawable());

        grid.getChildAt(0).findViewById(R.id.ivImage).performClick();       // open, delete there
        ctl.pause();
        MovieActivity player = AppRun.next(main, MovieActivity.class);
        player.findViewById(R.id.top_right).performClick();
        yes();
        waitFor(player::isFinishing);
        ctl.resume();
        AppRun.idle();
        assertFalse(new File(mov, "261202090000B").exists());
        assertEquals(2, grid.getAdapter().getCount());

        grid.getChildAt(0).findViewById(R.id.chkImage).performClick();       // select, delete
        main.findViewById(R.id.top_delete).performClick();
        yes();
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertFalse(new File(mov, "261201101500A").exists());

        grid.getChildAt(0).findViewById(R.id.ivImage).performClick();       // photos
        Intent photo = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("202612999999R", photo.getStringExtra("movieId"));
    }

    private static String cell(GridView grid, int index, int id) {
        return ((TextView) grid.getChildAt(index).findViewById(id)).getText().toString();
    }

    private static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    /** The start as AppRun.guestToMain goes, keeping MainActivity's controller to pause and resume it. */
    private static ActivityController<MainActivity> startMain() {
        AppRun.grantAll();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        IntroActivity intro = AppRun.intro().get();
        intro.findViewById(R.id.btn_guest).performClick();
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class,
                shadowOf(intro).getNextStartedActivity()).setup();
        AppRun.idle();
        while (shadowOf(ctl.get()).getNextStartedActivity() != null) ;   // the battery request
        return ctl;
    }

    /** Clips of 2 s at 160x120 as the black box names them, with their thumbnails (folder, thumb/). */
    private static void clips(File dir, String... names) throws Exception {
        new File(dir, "thumb").mkdirs();
        ffmpeg(new File(dir, dir.getName() + ".jpg"), "-frames:v", "1");
        for (String name : names) {
            ffmpeg(new File(dir, name + ".mp4"), "-t", "2", "-pix_fmt", "yuv420p");
            ffmpeg(new File(dir, "thumb/" + name + ".jpg"), "-frames:v", "1");
        }
    }

    private static void ffmpeg(File out, String... args) throws Exception {
        out.getParentFile().mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-nostdin", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=160x120:rate=15"));
        cmd.addAll(Arrays.asList(args));
        cmd.add(out.getPath());
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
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
