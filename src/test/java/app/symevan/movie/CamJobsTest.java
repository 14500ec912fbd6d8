/*
 * Robolectric tests that drive MainActivity and MovieActivity the way a user would, on real video
 * files made and measured by the ffmpeg and ffprobe command-line tools. Each test starts through
 * startMain, which clears FileProvider's cache, grants permissions and enters as a guest. clips()
 * writes test-pattern folders under files/mov in the black box's naming, and any service the app
 * asks for is started by hand with startService. waitFor polls up to 400 times with 50 ms sleeps,
 * so a condition that is never met fails after about 20 seconds. ffprobe must be on the PATH, and
 * ffmpeg must be both on the PATH and at /usr/bin/ffmpeg.
 */
package app.symevan.movie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.task.CameraDisk;
import app.symevan.movie.mov.task.MovieTask;
import app.symevan.movie.mov.view.CropView;
import app.symevan.speedo.AppRun;
import app.symevan.speedo.IntroActivity;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;

/** The dash-cam black box, the video list and the clip edits, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class CamJobsTest {

    @Test
    public void blackBoxRecordsSegmentsPausesStopsAndTakesPhoto() throws Exception {
        MainActivity main = start();
        // The fab opens the camera screen. Idling lets it set up before the record buttons are
        // pressed.
        main.findViewById(R.id.fab).performClick();
        AppRun.idle();
        click(main, R.id.btn_round);
        click(main, R.id.btn_round3);
        // Recording asks for CameraService, and nothing runs until the test starts that service
        // itself.
        startService(CameraService.class);
        // 63 s of looper time is one full 60 s segment plus 3 s of the next, so the timer reads
        // 00:01:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(63));
        assertTrue(((TextView) main.findViewById(R.id.txt_time)).getText().toString().startsWith("00:01:0"));
        click(main, R.id.btn_round1);       // pause: the folder opens in MovieActivity
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent player = shadowOf(main).getNextStartedActivity();
        String id = player.getStringExtra("movieId");
        assertEquals(MovieActivity.class.getName(), player.getComponent().getClassName());
        File dir = new File(main.getFilesDir(), "mov/" + id);
        // The folder id is twelve digits followed by A, and a cover picture named after the folder
        // sits inside it.
        assertTrue(id, id.matches("\\d{12}A") && new File(dir, id + ".jpg").exists());

        click(main, R.id.btn_round);
        click(main, R.id.btn_round3);       // resume into the same folder, then stop
        startService(CameraService.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(main, R.id.btn_round2);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(id, shadowOf(main).getNextStartedActivity().getStringExtra("movieId"));
        // Sorted by name, the three clips are 60 s, the 3 s cut at the pause and the 2 s recorded
        // after the resume. Each duration may be off by up to one second.
        String[] clips = dir.list((d, n) -> n.endsWith("A.mp4"));
        Arrays.sort(clips);
        assertEquals(3, clips.length);
        assertEquals(60, duration(new File(dir, clips[0])), 1);
        assertEquals(3, duration(new File(dir, clips[1])), 1);
        assertEquals(2, duration(new File(dir, clips[2])), 1);

        click(main, R.id.btn_round);
        click(main, R.id.btn_round4);       // photo: shown in the circle
        // The photo goes into its own folder whose name ends in 999999R, holding one R.jpg.
        File[] photos = new File(main.getFilesDir(), "mov").listFiles((d, n) -> n.endsWith("999999R"));
        assertEquals(1, photos.length);
        assertEquals(1, photos[0].list((d, n) -> n.endsWith("R.jpg")).length);
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_circle).getVisibility());
    }

    /** Auto delete on little free space (CameraService runs it on a background thread, hence the direct call). */
    @Test
    public void autoDeleteStopsWhenNoFolderIsLeft() throws Exception {
        MainActivity main = start();
        File old = new File(main.getFilesDir(), "mov/261201101500A");
        clips(old, 160, 120, "261201101502A");
        // ShadowStatFs counts 4096-byte blocks, so 393216 free blocks are 1.5 GB and 12800 are 50
        // MB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 393216, 393216);   // 1.5 GB free
        new CameraDisk(new MovieManager(main)).diskCheckDelete();
        assertTrue(old.exists());
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 12800, 12800);   // 50 MB free
        new CameraDisk(new MovieManager(main)).diskCheckDelete();
        assertFalse(old.exists());
    }

    @Test
    public void videoListShowsDeletesAndOpens() throws Exception {
        // The controller is kept so the test can pause and resume MainActivity around the player.
        ActivityController<MainActivity> ctl = startMain();
        MainActivity main = ctl.get();
        click(main, R.id.menu_movie);       // no video yet: an empty list
        GridView empty = main.findViewById(R.id.gvImageList);
        waitFor(() -> empty.getAdapter() != null);
        assertEquals(0, empty.getAdapter().getCount());
        click(main, R.id.menu_speedo);
        File mov = new File(main.getFilesDir(), "mov");
        // Two clip folders and one photo folder, so the grid should show three cells.
        clips(new File(mov, "261201101500A"), 160, 120, "261201101502A", "261201101602A");
        clips(new File(mov, "261202090000B"), 160, 120, "261202090002B");
        File photos = new File(mov, "202612999999R");
        ffmpeg(new File(photos, "20261201101500R.jpg"), "-frames:v", "1");
        ffmpeg(new File(photos, "20261201101510R.jpg"), "-frames:v", "1");
        click(main, R.id.menu_movie);
        GridView grid = main.findViewById(R.id.gvImageList);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        TextView title = main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main).getView().findViewById(R.id.bar_title);
        // The 2 GB comes from startMain's 1 << 19 free blocks of 4096 bytes.
        assertEquals("남은용량 2 GB/ 3 건", title.getText().toString());     // free space, folders
        // The cells come in the order B folder, A folder, photo folder; the later deletes rely on
        // cell 0 changing in that order.
        assertEquals("261202090000B", cell(grid, 0, R.id.txt_file));
        assertEquals("2 개 / 0.03 MB", cell(grid, 1, R.id.txt_size));
        ImageView thumb = grid.getChildAt(1).findViewById(R.id.ivImage);
        assertEquals(160, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());     // its thumbnail

        grid.getChildAt(0).findViewById(R.id.ivImage).performClick();       // open, delete there
        ctl.pause();      // a new task: the system pauses MainActivity and hands it no result
        MovieActivity player = AppRun.next(main, MovieActivity.class);
        player.findViewById(R.id.top_right).performClick();
        yes();
        waitFor(player::isFinishing);
        ctl.resume();
        AppRun.idle();
        assertFalse(new File(mov, "261202090000B").exists());
        // On resume the list reloads without the folder that was deleted in the player.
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

        // isMovieTask is a static flag, so the finally block clears it and later tests do not see
        // it.
        MovieTask.isMovieTask = true;       // the last one goes while a movie task runs: loaded beside it
        try {
            grid.getChildAt(0).findViewById(R.id.chkImage).performClick();
            click(main, R.id.top_delete);
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Only one task is run, not a full idle, so the progress dialog is still showing when
            // it is checked.
            shadowOf(Looper.getMainLooper()).runOneTask();      // the answer: the delay message shows while the list loads
            assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
            waitFor(() -> grid.getAdapter().getCount() == 0);
        } finally {
            MovieTask.isMovieTask = false;
        }
    }

    @Test
    public void editRotatesFlipsAndStabilises() throws Exception {
        MovieActivity player = openMovie("261203080000A", 160, 120, "261203080002A");
        File clip = new File(player.getFilesDir(), "mov/261203080000A/261203080002A.mp4");
        player.findViewById(R.id.btn_covert).performClick();
        runEdit(player, R.id.btn_right);
        // Turning right swaps the sides, from 160x120 to 120x160. ffprobe's comma becomes an x.
        assertEquals("120x160", probe(clip, "stream=width,height").replace(',', 'x'));
        File before = new File(clip.getParent(), "before.jpg");
        // The rotated clip's first frame is saved so the mirror step can be compared against it.
        ffmpegIn(clip, before, "-frames:v", "1");
        player.findViewById(R.id.btn_covert).performClick();
        runEdit(player, R.id.btn_mirror);
        // A PSNR above 25 means the mirrored clip matches the saved frame turned upside down.
        assertTrue(psnrFlipped(clip, before) > 25);
        player.findViewById(R.id.btn_covert).performClick();
        runEdit(player, R.id.btn_hand);
        // Stabilising re-encodes the clip as H.264 High and keeps its 3 s length.
        assertEquals("h264,High", probe(clip, "stream=codec_name,profile"));
        assertEquals(3, duration(clip), 0.2);
    }

    @Test
    public void fitBeforePlayAndBackDuringConversionCancelled() throws Exception {
        MovieActivity player = openMovie("261203120000A", 160, 120, "261203120002A");
        player.findViewById(R.id.btn_fit).performClick();     // the clip is not prepared yet
        player.findViewById(R.id.btn_covert).performClick();
        player.findViewById(R.id.btn_right).performClick();
        AppRun.idle();
        Intent svc;
        // Services queued ahead of MovieService are thrown away until MovieService comes up.
        do svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!svc.getComponent().getClassName().equals(MovieService.class.getName()));
        // Without an idle the conversion is still running when the back key arrives.
        Robolectric.buildService(MovieService.class, svc).create().startCommand(0, 1);   // no idle: still running
        assertTrue(MovieService.isService());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The negative button cancels the conversion: the player stays open and the service comes
        // to an end.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();     // 취소
        assertFalse(player.isFinishing());
        waitFor(() -> !MovieService.isService());
    }

    @Test
    public void editCropsByHand() throws Exception {
        MovieActivity player = openMovie("261203090000A", 480, 640, "261203090002A");
        player.findViewById(R.id.btn_covert).performClick();
        player.findViewById(R.id.btn_crop).performClick();
        CropView crop = player.findViewById(R.id.view_crop);
        Rect r = crop.getRect();
        // Pressing near the top-left corner of the crop box and letting go at its centre drags the
        // corner inward.
        touch(crop, MotionEvent.ACTION_DOWN, r.left + 2, r.top + 2);
        touch(crop, MotionEvent.ACTION_UP, r.left + r.width() / 2, r.top + r.height() / 2);
        runEdit(player, R.id.btn_convert);
        File clip = new File(player.getFilesDir(), "mov/261203090000A/261203090002A.mp4");
        assertEquals("164,220", probe(clip, "stream=width,height"));      // 3:4 from the lower right half
    }

    @Test
    public void editMergesIntoShortVideo() throws Exception {
        MovieActivity player = openMovie("261203100000A", 160, 120, "261203100002A", "261203100102A");
        player.findViewById(R.id.btn_edit).performClick();
        RecyclerView thumbs = player.findViewById(R.id.list_thumb);
        // Two thumbnails are tapped to choose the clips that go into the short video.
        thumbs.getChildAt(0).findViewById(R.id.img_thumb).performClick();
        thumbs.getChildAt(1).findViewById(R.id.img_thumb).performClick();
        runEdit(player, R.id.btn_movie);
        File shortVideo = new File(player.getFilesDir(), "mov/261203100000A/261203100000S.mp4");
        assertEquals(3, duration(shortVideo), 0.3);     // each from 1 s, joined (as ffprobe reports it)
        Intent video = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // A second started activity would mean the video was opened twice.
        assertNull(shadowOf(player).getNextStartedActivity());     // opened once
    }

    @Test
    public void editMakesQuickSlideshow() throws Exception {
        MovieActivity player = openMovie("261203110000A", 160, 120,
                "261203110002A", "261203110102A", "261203110202A", "261203110302A", "261203110402A");
        File thumbs = new File(player.getFilesDir(), "mov/261203110000A/thumb");
        // File names line up with the clips: i = 0 gives 261203110002A.jpg, the first clip's
        // thumbnail.
        for (int i = 0; i < 5; i++)     // each clip's thumbnail a lighter grey than the one before
            lavfi(new File(thumbs, "261203110" + i + "02A.jpg"), "color=c=0x" + "3060a0d0f0".substring(2 * i, 2 * i + 2).repeat(3) + ":s=160x120", "-frames:v", "1");
        runEdit(player, R.id.btn_short);
        File shortVideo = new File(player.getFilesDir(), "mov/261203110000A/261203110000S.mp4");
        // Four slides of 5 s each make 20 s; the first thumbnail is not used.
        assertEquals(20, duration(shortVideo), 0.5);      // the thumbnails after the first, 5 s each
        // 7.5, 12.5 and 17.5 s fall in the middle of slides two, three and four.
        int slide2 = luma(shortVideo, 7.5), slide3 = luma(shortVideo, 12.5), slide4 = luma(shortVideo, 17.5);
        assertTrue(slide2 + " " + slide3 + " " + slide4, slide2 < slide3 && slide3 < slide4);     // in time order
        assertEquals("video\naudio", probe(shortVideo, "stream=codec_type"));     // slides and music
        Intent video = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
    }

    @Test
    public void editCropsCropModeRecordingByItself() throws Exception {
        MainActivity main = start();
        deviceVideoSize(480, 640);
        main.findViewById(R.id.fab).performClick();
        AppRun.idle();
        click(main, R.id.btn_crop);           // crop mode, then record 2 s and stop
        click(main, R.id.btn_round);
        click(main, R.id.btn_round3);
        startService(CameraService.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(main, R.id.btn_round2);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        MovieActivity player = AppRun.next(main, MovieActivity.class);
        String id = player.getIntent().getStringExtra("movieId");
        // A recording made in crop mode gets a folder id ending in C.
        assertTrue(id, id.endsWith("C"));
        // The player asks for MovieService to crop the C clips, and the test starts it as the
        // system would.
        startService(MovieService.class);     // the player crops the C clips a second after it opens
        waitFor(() -> !MovieService.isService());
        AppRun.idle();
        File dir = new File(main.getFilesDir(), "mov/" + id);
        String[] clips = dir.list((d, n) -> n.endsWith(".mp4"));
        assertEquals(1, clips.length);
        assertTrue(clips[0], clips[0].endsWith("A.mp4"));
        assertEquals("480,640", probe(new File(dir, clips[0]), "stream=width,height"));
        String playing = shadowOf((android.widget.VideoView) player.findViewById(R.id.view_video)).getVideoURIString();
        assertTrue(playing, playing.endsWith(clips[0]));      // the player reloaded
    }

    /** Opens folder ID of clips (3 s, W x H) from the video-list tab, as a user does. */
    private static MovieActivity openMovie(String id, int w, int h, String... clips) throws Exception {
        MainActivity main = start();
        clips(new File(main.getFilesDir(), "mov/" + id), w, h, clips);
        deviceVideoSize(w, h);
        click(main, R.id.menu_movie);
        GridView grid = main.findViewById(R.id.gvImageList);
        waitFor(() -> grid.getAdapter() != null);
        grid.getChildAt(0).findViewById(R.id.ivImage).performClick();
        return AppRun.next(main, MovieActivity.class);
    }

    /** The device's media player reads every clip as W x H. */
    private static void deviceVideoSize(int w, int h) {
        // Every source reports a 3000 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            // Each new media player's shadow has its video size set through reflection, because
            // the shadow has no setter for it.
            ReflectionHelpers.setField(shadow, "videoWidth", w);
            ReflectionHelpers.setField(shadow, "videoHeight", h);
        });
    }

    /** Taps the button, starts MovieService as the system would, and waits for its task to end. */
    private static void runEdit(Activity player, int button) throws Exception {
        player.findViewById(button).performClick();
        // Idling first lets the click queue its service request before startService looks for it.
        AppRun.idle();
        startService(MovieService.class);
        waitFor(() -> !MovieService.isService());
        AppRun.idle();
    }

    private static void touch(View view, int action, int x, int y) {
        // Down time, event time and meta state are all 0; only the action and position matter to
        // the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** PSNR of the clip's first frame against the picture upside down. */
    private static double psnrFlipped(File clip, File picture) throws Exception {
        // The picture is flipped upside down and compared with the clip's first frame, and ffmpeg
        // prints the PSNR on its log output.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-i", clip.getPath(), "-i", picture.getPath(),
                "-lavfi", "[1]vflip[f];[0][f]psnr", "-frames:v", "1", "-f", "null", "-").redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("average:([0-9.inf]+)").matcher(out);
        assertTrue(out, m.find());
        // "inf" means the frames are identical and is reported as 99.
        return m.group(1).equals("inf") ? 99 : Double.parseDouble(m.group(1));
    }

    /** Mean brightness (0-255) of the video's picture at SECONDS. */
    private static int luma(File video, double seconds) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-loglevel", "error", "-ss", String.valueOf(seconds),
                "-i", video.getPath(), "-frames:v", "1", "-vf", "scale=1:1", "-pix_fmt", "gray", "-f", "rawvideo", "-").start();
        int value = p.getInputStream().read();
        p.waitFor();
        return value;
    }

    private static String probe(File file, String entries) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries,
                "-of", "csv=p=0", file.getPath()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    private static void ffmpegIn(File in, File out, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-i", in.getPath()));
        cmd.addAll(Arrays.asList(args));
        cmd.add(out.getPath());
        // inheritIO shows ffmpeg's errors in the test output, and a nonzero exit fails the test.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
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
        // each test has its own files folder; FileProvider keeps the first one it saw
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        AppRun.grantAll();
        // 1 << 20 blocks of 4096 bytes make a 4 GB disk with 2 GB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        IntroActivity intro = AppRun.intro().get();
        intro.findViewById(R.id.btn_guest).performClick();
        // The activity is built from the intent the intro screen started, so MainActivity gets the
        // guest's extras.
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class,
                shadowOf(intro).getNextStartedActivity()).setup();
        AppRun.idle();
        while (shadowOf(ctl.get()).getNextStartedActivity() != null) ;   // the battery request
        return ctl;
    }

    /** Clips of 3 s as the black box names them, with their thumbnails (folder, thumb/). */
    private static void clips(File dir, int w, int h, String... names) throws Exception {
        new File(dir, "thumb").mkdirs();
        // Each folder's cover picture is named after the folder itself.
        ffmpeg(new File(dir, dir.getName() + ".jpg"), w, h, "-frames:v", "1");
        for (String name : names) {
            // Each clip is 3 s of test pattern at 15 frames a second.
            ffmpeg(new File(dir, name + ".mp4"), w, h, "-t", "3", "-g", "15", "-pix_fmt", "yuv420p");   // a key frame a second
            ffmpeg(new File(dir, "thumb/" + name + ".jpg"), w, h, "-frames:v", "1");
        }
    }

    private static void ffmpeg(File out, String... args) throws Exception {
        ffmpeg(out, 160, 120, args);
    }

    private static void ffmpeg(File out, int w, int h, String... args) throws Exception {
        // testsrc draws a moving test pattern at 15 frames a second in the given size.
        lavfi(out, "testsrc=size=" + w + "x" + h + ":rate=15", args);
    }

    private static void lavfi(File out, String source, String... args) throws Exception {
        out.getParentFile().mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-nostdin", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", source));
        cmd.addAll(Arrays.asList(args));
        cmd.add(out.getPath());
        // The exit code is asserted, so a failed ffmpeg run stops the test at once.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    private static MainActivity start() {
        return startMain().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppRun.idle();
    }

    /** Starts the service the app asked for, as the system would. */
    private static void startService(Class<? extends android.app.Service> type) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> {
            Intent next = app.peekNextStartedService();
            // Services queued ahead of the wanted one are dropped so that the wanted one reaches
            // the front of the queue.
            if (next != null && !next.getComponent().getClassName().equals(type.getName())) app.getNextStartedService();
            return next != null && next.getComponent().getClassName().equals(type.getName());
        });
        Intent intent = app.getNextStartedService();
        // Start flags 0 and start id 1, as for a first start.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
        AppRun.idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of an idle and a 50 ms sleep, about 20 seconds in all.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            AppRun.idle();
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a timeout fails with an assertion error.
        assertTrue(done.getAsBoolean());
    }

    /** Length in seconds as ffprobe reports it. */
    private static double duration(File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", file.getPath()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        // A file ffprobe cannot read gives empty output, and parseDouble then throws.
        return Double.parseDouble(out);
    }
}
