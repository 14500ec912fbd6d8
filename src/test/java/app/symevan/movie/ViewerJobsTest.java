/*
 * Robolectric tests that drive the viewers of the video-list tab end to end, on media made for
 * each test by running ffmpeg as a child process. Each test first fills a folder under files/mov
 * with photos() or clips(), then open() taps a view in the first grid cell and the screens that
 * follow are clicked through. service() runs the MovieService a screen started, so the rendered
 * video can be measured with ffprobe for length and luma() for brightness. waitFor() alternates
 * main-looper time with real sleep so background work can finish, and AppServer's shared post map
 * is read under a lock on its class.
 */
package app.symevan.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.symevan.movie.web.WebCafeActivity;
import app.symevan.speedo.AppRun;
import app.symevan.speedo.IntroActivity;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.web.WebMainActivity;
import app.symevan.speedo.web.WebScriptHandler;
import stubs.server.AppServer;

import static app.symevan.speedo.AppRun.idle;
import static app.symevan.speedo.AppRun.next;

/** The viewers of the video-list tab, on photos and clips written with ffmpeg into files/mov. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerJobsTest {

    /** A photo folder from the list; swipe; btn_short makes the slideshow of photos 2..7, 5 s each, in order. */
    @Test
    public void photosBrowseAndSlideshow() throws Exception {
        // Seven greys are written, 30 to 210 in steps of 30, so each later photo is brighter than
        // the one before it.
        File dir = photos("202601999999R", 7);
        PhotoActivity photo = open(AppRun.guestToMain(), PhotoActivity.class, R.id.ivImage);
        TextView title = photo.findViewById(R.id.top_title);
        // The title shows the 1-based page over the photo count; waiting for it lets the viewer
        // finish loading its list.
        waitFor(() -> "사진보기[ 1/7 ]".contentEquals(title.getText()));
        ((ViewPager) photo.findViewById(R.id.viewPager)).setCurrentItem(3);
        // ViewPager pages count from 0, so item 3 is the fourth photo and the title reads 4/7.
        assertEquals("사진보기[ 4/7 ]", title.getText().toString());
        photo.findViewById(R.id.btn_short).performClick();
        // The slideshow is rendered by MovieService; service runs it and returns the VideoActivity
        // the photo screen starts afterwards.
        VideoActivity video = service(photo);
        // The output name is the folder id's first 12 characters plus S.mp4, here
        // 202601999999S.mp4.
        File slides = new File(dir, "202601999999S.mp4");
        assertTrue(((TextView) video.findViewById(R.id.txt_move)).getText().toString().startsWith("SYMEVAN" + slides.getName()));
        // Photos 2 to 7 are six slides at 5 s each, so 6 × 5 = 30 s, with 1 s of slack.
        assertEquals(30, seconds(slides), 1);
        // Each check compares two slide midpoints 5 s apart, away from the fades: for i = 2, 12.5
        // s shows photo 4 (grey 120) and 7.5 s photo 3 (grey 90); the 30-step difference in the
        // source leaves room for the 15 margin after encoding.
        for (int i = 2; i < 6; i++) assertTrue(luma(slides, 5 * i + 2.5) > luma(slides, 5 * i - 2.5) + 15);
        assertEquals(luma(slides, 0.5), luma(slides, 3), 5);  // the first slide holds until its own fade-out
    }

    /** The list's share icon opens the short; play, share, copy to the gallery, upload, delete. */
    @Test
    public void shortVideoPlayShareGalleryUploadDelete() throws Exception {
        // The folder gets segments 260102101501A.mp4 and 260102101503A.mp4, the short
        // 260102101500S.mp4 and the thumbnail 260102101500A.jpg.
        File dir = clips("260102101500A");
        File clip = new File(dir, "260102101500S.mp4");
        // img_share on the first folder opens the short in VideoActivity for a freshly registered
        // member.
        VideoActivity video = open(login("cam28rider"), VideoActivity.class, R.id.img_share);
        ShadowVideoView view = shadowOf((VideoView) video.findViewById(R.id.view_video));
        assertTrue(view.getVideoURIString().endsWith(clip.getName()));
        // The view was handed the short's URI and put into the started state.
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());

        video.findViewById(R.id.btn_share).performClick();
        // btn_share starts a chooser, so the send intent itself sits in its EXTRA_INTENT.
        Intent send = shadowOf(video).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (java.io.InputStream in = video.getContentResolver().openInputStream(stream)) {
            // The shared stream URI must resolve through the content resolver to the whole clip;
            // the byte count from available() is compared with the file length.
            assertEquals(clip.length(), in.available());
        }

        // Gallery is registered under authority media, the authority of MediaStore URIs, so the
        // copy's insert and file writes land in Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        video.findViewById(R.id.btn_gallery).performClick();
        // The toast's text is read from the first child of its view.
        assertEquals("[갤러리]에 복사되었습니다.", ((TextView) ((android.view.ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString());
        // Gallery.files is keyed by display name, and the copy is named with the SYMEVAN prefix
        // before the clip's own name.
        assertEquals(clip.length(), Gallery.files.get("SYMEVAN" + clip.getName()).length());

        video.findViewById(R.id.btn_upload).performClick();
        // btn_upload opens UploadActivity; top_send there sends the post that post() waits for.
        UploadActivity upload = next(video, UploadActivity.class);
        upload.findViewById(R.id.top_send).performClick();
        Map<String, String> post = post("cam28rider");
        assertEquals("UPLOAD", post.get("command"));
        // AppServer.files is keyed by the path the post carries in its video field.
        assertEquals(clip.length(), AppServer.files.get(post.get("video")).length);

        // top_right asks for confirmation; the positive button and an idle pass let the delete run
        // before the checks.
        video.findViewById(R.id.top_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(clip.exists());
        assertTrue(video.isFinishing());
    }

    /** The board's write page (JS android.boardWrite) opens UploadActivity; the picker chooses the recording. */
    @Test
    public void uploadWithPicker() throws Exception {
        File clip = new File(clips("260103101500A"), "260103101500S.mp4");
        // A second member id keeps this test's post apart from the upload test's in
        // AppServer.posts.
        MainActivity main = login("cam29rider");
        main.findViewById(R.id.menu_talk).performClick();
        idle();
        WebMainActivity web = next(main, WebMainActivity.class);
        ((WebScriptHandler) shadowOf((WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("android")).boardWrite("diary");
        // The page's script calls boardWrite on the bridge registered as android, which starts
        // UploadActivity.
        UploadActivity upload = next(web, UploadActivity.class);
        upload.findViewById(R.id.btn_file).performClick();
        FileActivity picker = next(upload, FileActivity.class);
        // The picker fills its grid in the background, so the first cell only exists after
        // waiting.
        waitFor(() -> ((GridView) picker.findViewById(R.id.gvImageList)).getChildCount() > 0);
        ((GridView) picker.findViewById(R.id.gvImageList)).getChildAt(0).findViewById(R.id.ivImage).performClick();
        // A tap on a thumbnail picks that recording and closes the picker.
        assertTrue(picker.isFinishing());
        // The chosen file's size is shown in megabytes.
        assertTrue(((TextView) upload.findViewById(R.id.txt_file)).getText().toString().endsWith(" MB"));
        upload.findViewById(R.id.top_send).performClick();
        Map<String, String> post = post("cam29rider");
        assertEquals("WRITE", post.get("command"));
        // The title carries the recording's date, 260103, read as 26.01.03.
        assertEquals("26.01.03 라이딩 영상일기", post.get("title"));
        assertEquals(clip.length(), AppServer.files.get(post.get("video")).length);
    }

    /** All photos selected, btn_diary, DiaryActivity lists them; send makes the diary video, 5 s a photo, in order. */
    @Test
    public void videoDiaryFromPhotoViewer() throws Exception {
        File dir = photos("202603999999R", 3);
        PhotoActivity photo = open(AppRun.guestToMain(), PhotoActivity.class, R.id.ivImage);
        waitFor(() -> "사진보기[ 1/3 ]".contentEquals(((TextView) photo.findViewById(R.id.top_title)).getText()));
        // btn_check marks the photos so btn_diary passes all three on to DiaryActivity.
        photo.findViewById(R.id.btn_check).performClick();
        photo.findViewById(R.id.btn_diary).performClick();
        DiaryActivity diary = next(photo, DiaryActivity.class);
        RecyclerView rv = diary.findViewById(R.id.rv_recyclerview);
        assertEquals(3, rv.getAdapter().getItemCount());
        rv.getChildAt(0).findViewById(R.id.iv_thumb).performClick();      // the caption editor
        // The thumbnail tap leaves its editor as the latest dialog; closing it keeps the captions
        // unchanged.
        Dialog edit = ShadowDialog.getLatestDialog();
        assertNotNull(edit);
        assertNotNull(edit.findViewById(R.id.edt_text));
        edit.findViewById(R.id.btn_close).performClick();
        diary.findViewById(R.id.top_send).performClick();
        // Only the rendered file is checked, so the VideoActivity returned here is not used.
        service(diary);
        File video = new File(dir, "202603999999S.mp4");
        // Three photos at 5 s each give 15 s.
        assertEquals(15, seconds(video), 1);
        // 12.5 s falls in the third photo (grey 90) and 7.5 s in the second (grey 60), 30 apart in
        // the source.
        assertTrue(luma(video, 12.5) > luma(video, 7.5) + 15);
    }

    /** The viewer's help button opens the cafe page of its article. */
    @Test
    public void cafeHelpPage() throws Exception {
        // A single photo is enough to put a folder in the grid.
        photos("202604999999R", 1);
        PhotoActivity photo = open(AppRun.guestToMain(), PhotoActivity.class, R.id.ivImage);
        photo.findViewById(R.id.btn_question).performClick();
        WebCafeActivity cafe = next(photo, WebCafeActivity.class);
        // The help button's page is checked by the URL the WebView was last asked to load.
        assertEquals("https://cafe.example/moviecafe/80", shadowOf((WebView) cafe.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** The device's media store as far as GalleryUtil uses it: a row per insert, its file written through openFile. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can read what the provider instance built by Robolectric wrote; an
         * insert with a display name already present replaces the earlier file.
         */
        static final Map<String, File> files = new HashMap<>();
        private final Map<Uri, File> rows = new HashMap<>();

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // Row ids count up from 1 with the number of rows, so the first insert returns the URI
            // with /1 appended.
            Uri row = ContentUris.withAppendedId(uri, rows.size() + 1);
            // The row is backed by a cache file named after the inserted display name; nothing is
            // written until openFile opens it.
            File file = new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            rows.put(row, file);
            files.put(file.getName(), file);
            return row;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseMode turns the mode string into ParcelFileDescriptor flags; for w they include
            // create and truncate, so the first write makes the file.
            return ParcelFileDescriptor.open(rows.get(uri), ParcelFileDescriptor.parseMode(mode));
        }
        /**
         * Reports one row changed without storing the values.
         */
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 1; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public String getType(Uri uri) { return null; }
    }

    private static MainActivity login(String id) {
        // The password is pw plus the id, so cam28rider logs in with pwcam28rider.
        AppServer.addMember(id, "pw" + id, "라이더");
        IntroActivity intro = AppRun.intro().get();
        ((EditText) intro.findViewById(R.id.edt_id)).setText(id);
        ((EditText) intro.findViewById(R.id.edt_pw)).setText("pw" + id);
        intro.findViewById(R.id.btn_login).performClick();
        // The login answer arrives off the main thread, so this waits until the intro starts its
        // next screen.
        waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
        return next(intro, MainActivity.class);
    }

    /** The video-list tab, then a tap on the first folder's view {@code button}. */
    private static <T extends Activity> T open(MainActivity main, Class<T> type, int button) {
        // Permissions are granted before the tab opens so its folder list can be read.
        AppRun.grantAll();
        main.findViewById(R.id.menu_movie).performClick();
        // The grid may not be attached yet when the tab is tapped, so both its presence and a
        // filled first cell are awaited.
        waitFor(() -> main.findViewById(R.id.gvImageList) != null && ((GridView) main.findViewById(R.id.gvImageList)).getChildCount() > 0);
        ((GridView) main.findViewById(R.id.gvImageList)).getChildAt(0).findViewById(button).performClick();
        return next(main, type);
    }

    /** Runs the MovieService the screen started, as the system would, up to the VideoActivity it opens. */
    private static VideoActivity service(Activity from) {
        while (shadowOf(from).getNextStartedActivity() != null) ;   // the permission requests of MainActivity's start
        // Started services are taken in order until MovieService's intent, skipping any others
        // started before it.
        Intent intent;
        do intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!intent.getComponent().getClassName().equals(MovieService.class.getName()));
        // create and startCommand with flags 0 and start id 1 deliver the intent as onStartCommand
        // would.
        Robolectric.buildService(MovieService.class, intent).create().startCommand(0, 1);
        // Rendering runs in the background; the VideoActivity it opens marks the end.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, VideoActivity.class);
    }

    private static Map<String, String> post(String userId) {
        // Waits until some post carries this user id, taking the same lock as the test code that
        // writes AppServer.posts.
        waitFor(() -> { synchronized (AppServer.class) { return AppServer.posts.values().stream().anyMatch(p -> userId.equals(p.get("userId"))); } });
        synchronized (AppServer.class) {
            // With several posts by one user, the first the map yields is returned.
            return AppServer.posts.values().stream().filter(p -> userId.equals(p.get("userId"))).findFirst().get();
        }
    }

    private static void waitFor(BooleanSupplier done) {
        // At most 2400 rounds; each advances the main looper's clock by 50 ms and then sleeps 50
        // ms of real time so ffmpeg and server threads can progress.
        for (int i = 0; i < 2400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // The condition is checked once more, so one met during the last round still passes.
        assertTrue("waited 240 s", done.getAsBoolean());
    }

    /** files/mov/ID with photos ID[0:6]01101500R.jpg... of rising grey, as the camera names them. */
    private static File photos(String id, int count) throws Exception {
        File dir = folder(id);
        for (int i = 1; i <= count; i++) {
            // The grey is 30 × i written three times as two hex digits, e.g. i = 3 gives 0x5a5a5a;
            // counts above 8 would exceed 255 and give three digits.
            ffmpeg("-f", "lavfi", "-i", String.format("color=c=0x%1$02x%1$02x%1$02x:s=160x120", 30 * i), "-frames:v", "1",
                    new File(dir, String.format("%s%02d101500R.jpg", id.substring(0, 6), i)).getPath());
        }
        return dir;
    }

    /** files/mov/ID with two 2 s segments, the main thumbnail and the short video ID[0:12]S.mp4. */
    private static File clips(String id) throws Exception {
        File dir = folder(id);
        // For 260102101500A the prefix is 2601021015, so the segments are named …01A.mp4 and
        // …03A.mp4.
        String ts = id.substring(0, 10);
        for (String name : new String[] {ts + "01A.mp4", ts + "03A.mp4", id.substring(0, 12) + "S.mp4"}) {
            // Each file is 2 s of test pattern at 25 fps with a sine tone, encoded as H.264 in
            // yuv420p with AAC audio; -shortest ends it at the shorter input.
            ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=25:duration=2", "-f", "lavfi", "-i", "sine=duration=2",
                    "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", new File(dir, name).getPath());
        }
        // The folder's thumbnail carries the full id, here 260102101500A.jpg.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120", "-frames:v", "1", new File(dir, id + ".jpg").getPath());
        return dir;
    }

    private static File folder(String id) {
        // Folders live under files/mov of the app's files directory; an existing folder is reused.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mov/" + id);
        dir.mkdirs();
        return dir;
    }

    private static double seconds(File video) throws Exception {
        // ffprobe prints the container duration alone, e.g. 30.000000 and a newline, which is
        // trimmed and parsed.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", video.getPath()).trim());
    }

    /** Mean brightness (0-255) of the frame at {@code at} seconds. */
    private static int luma(File video, double at) throws Exception {
        // The frame is scaled to one grey pixel and written raw, so the output is one byte; with
        // ISO-8859-1 decoding that byte becomes a char of the same value 0 to 255.
        return run("ffmpeg", "-v", "error", "-ss", String.valueOf(at), "-i", video.getPath(), "-frames:v", "1",
                "-vf", "scale=1:1,format=gray", "-f", "rawvideo", "-").charAt(0);
    }

    private static void ffmpeg(String... args) throws Exception {
        String[] cmd = new String[args.length + 4];
        // -v error keeps the log to errors and -y overwrites an existing output file.
        cmd[0] = "/usr/bin/ffmpeg"; cmd[1] = "-v"; cmd[2] = "error"; cmd[3] = "-y";
        System.arraycopy(args, 0, cmd, 4, args.length);
        run(cmd);
    }

    private static String run(String... cmd) throws Exception {
        // stderr goes straight to the test's own output; only stdout is captured.
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // stdout is read to the end before waitFor, so a full pipe cannot stall the child;
        // ISO-8859-1 maps each byte to one char unchanged.
        String out = new String(p.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
        // A non-zero exit fails the test with the command line as the message.
        assertEquals(String.join(" ", cmd), 0, p.waitFor());
        return out;
    }
}
