package app.symevan.speedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import app.symevan.movie.AppCommon;
import app.symevan.movie.UploadActivity;
import app.symevan.movie.web.WebCafeActivity;
import app.symevan.speedo.ui.modal.ModalSetting;
import app.symevan.speedo.web.WebListActivity;
import app.symevan.speedo.web.WebMainActivity;
import app.symevan.speedo.web.WebScriptHandler;
import app.symevan.speedo.web.WebViewActivity;
import stubs.server.AppServer;
import standin.MailServer;

/** The drawer, mail, banners, the portal, push messages, exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY) // a shown bitmap tells the file it came from
public class AppJobsTest {

    /**
     * Also called in the middle of bannersAreSavedAndShown, between its two activity starts, to
     * mark the second start.
     */
    @Before
    public void newProcess() throws Exception {
        AppServer.start(); // before MainActivity reads the host
    }

    /**
     * Changes the setting and alarm pages through their script bridge and checks that closing each
     * modal lands the values in MainService's static fields. It then flips two drawer switches and
     * picks a theme, which restarts the app through IntroActivity.
     */
    @Test
    public void drawerSettingAlarmSwitchesAndTheme() throws Exception {
        MainActivity main = AppRun.guestToMain();
        NavigationView nav = main.findViewById(R.id.navigation_view);
        // The title's right button is clicked before any drawer item is used, as a user opens the
        // drawer first.
        main.findViewById(R.id.ttl_right).performClick();
        nav.getMenu().performIdentifierAction(R.id.item_setting, 0);
        ModalSetting.JavaScriptHandler page = page(main, "setting.htm");
        // The default passed to getString is also "60", so this holds whether the page stores 60
        // or has no value for the key yet.
        assertEquals("60", page.getString("max_speed", "60"));
        page.setString("max_speed", "45");
        // Values cross the bridge as strings, as a page script passes them, so setBoolean takes
        // "false" rather than a boolean.
        page.setBoolean("sensor", "false");
        closeModal(main);
        // Read only after closeModal, which clicks the modal's back button and then lets one
        // second of looper time pass.
        assertEquals(45, MainService.limitMax);
        assertFalse(MainService.isSensor);

        nav.getMenu().performIdentifierAction(R.id.item_alarm, 0);
        page = page(main, "alarm.htm");
        page.setBoolean("alarm_ride_get", "false");
        closeModal(main);
        assertFalse(MainService.isRideGet);

        // Each switch sits in its menu item's action view, reached through actionView; the
        // getPrefer defaults of false show that one click each turned voice and send_point on.
        actionView(nav, R.id.item_set_sound).findViewById(R.id.switch_sound).performClick();
        actionView(nav, R.id.item_set_point).findViewById(R.id.switch_point).performClick();
        assertTrue(AppCommon.getPrefer(main, "voice", false));
        assertTrue(AppCommon.getPrefer(main, "send_point", false));

        // Takes the next of eight themes so the choice always differs from the current one; for
        // example themeId 7 gives (7 + 1) % 8 = 0.
        int theme = (MainActivity.themeId + 1) % 8;
        Spinner spin = actionView(nav, R.id.item_set_theme).findViewById(R.id.sp_theme);
        spin.setSelection(theme);
        // An AdapterView delivers its selection callback from a layout pass, so the spinner is
        // measured and laid out at 400 by 80 before the looper runs.
        spin.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        spin.layout(0, 0, 400, 80);
        settle(100);
        // The theme change finishes MainActivity and starts IntroActivity with themeId as an
        // extra, also stored in preferences; passing through the guest button again shows the
        // value reaching MainActivity.themeId.
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(theme, restart.getIntExtra("themeId", -1));
        assertEquals(theme, AppCommon.getPrefer(main, "themeId", -1));
        IntroActivity again = AppRun.next(main, IntroActivity.class);
        again.findViewById(R.id.btn_guest).performClick();
        AppRun.next(again, MainActivity.class);
        assertEquals(theme, MainActivity.themeId);
    }

    @Test
    public void supportMailCarriesTheDaysLog() throws Exception {
        MailServer.start();
        MainActivity main = AppRun.guestToMain();
        NavigationView nav = main.findViewById(R.id.navigation_view);
        main.findViewById(R.id.ttl_right).performClick();
        nav.getHeaderView(0).findViewById(R.id.btn_mail).performClick();
        settle(1000);
        View modal = main.getModalContainer();
        ((EditText) modal.findViewById(R.id.edt_memo)).setText("속도가 0 에서 멈춥니다");
        ((EditText) modal.findViewById(R.id.edt_email)).setText("rider18@mail.example");
        // The list may already hold mails from earlier sends, so only the mail at this index
        // onward belongs to this test.
        int before = MailServer.mails.size();
        modal.findViewById(R.id.top_send).performClick();
        // Waits with until rather than one settle, because the send finishes outside what a looper
        // advance alone covers.
        until(() -> MailServer.mails.size() > before);
        MailServer.Mail mail = MailServer.mails.get(before);
        assertTrue(mail.to.toString().contains("support@mail.example"));
        // ISO-8859-1 maps each char to exactly one byte, so the MIME parser sees the same bytes
        // the server stored as a string.
        MimeMessage msg = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(mail.data.getBytes("ISO-8859-1")));
        assertTrue(msg.getSubject().startsWith("바이크티 장애 및 건의사항"));
        Multipart parts = (Multipart) msg.getContent();
        String html = (String) parts.getBodyPart(0).getContent();
        assertTrue(html.contains("속도가 0 에서 멈춥니다") && html.contains("rider18@mail.example"));
        Part log = parts.getBodyPart(1);
        assertTrue(log.getFileName().endsWith(".log"));
        assertTrue(new String(readAll(log), "UTF-8").contains("MAIN ACTIVITY CREATE"));
    }

    /**
     * Adds four banners whose third argument is 1, 2, 3 and 1, where only the fourth carries the
     * date 20000101 against 29991231 for the others. After login the first three images are saved
     * under files/ad and the fourth never is. A second start shows them in the main view, the
     * bottom sheet and the close sheet.
     */
    @Test
    public void bannersAreSavedAndShown() throws Exception {
        AppServer.addBanner("j20speed.png", png(1), 1, "29991231", "#FFFFFF", "http://speed.example");
        AppServer.addBanner("j20open.png", png(2), 2, "29991231", "#FFFFFF", "http://open.example");
        AppServer.addBanner("j20close.png", png(3), 3, "29991231", "#FFFFFF", "http://close.example");
        AppServer.addBanner("j20old.png", png(4), 1, "20000101", "#FFFFFF", "http://old.example");
        AppServer.addMember("j20rider", "pw2020", "배너");
        MainActivity first = login("j20rider", "pw2020");
        File ad = new File(first.getFilesDir(), "ad");
        // Waits on each length passing 1000 bytes rather than on the files merely existing, so the
        // loop ends only once all three images are fully written.
        until(() -> new File(ad, "j20speed.png").length() > 1000 && new File(ad, "j20open.png").length() > 1000
                && new File(ad, "j20close.png").length() > 1000);
        assertFalse(new File(ad, "j20old.png").exists());

        newProcess(); // the next start shows what was saved
        // Built straight from Robolectric, not through the intro, so only what was saved to disk
        // can supply the banners; shown then reads each image's file name back from its bitmap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1000);
        assertEquals("j20speed.png", shown(main.findViewById(R.id.nav_host_fragment_activity_main)));
        assertEquals("j20open.png", shown(main.getBottomContainer()));
        // Closing the first sheet with its exit button comes before ttl_left, whose sheet must
        // then show the third banner.
        main.getBottomContainer().findViewById(R.id.btn_exit).performClick();
        settle(1000);
        main.findViewById(R.id.ttl_left).performClick();
        settle(1000);
        assertEquals("j20close.png", shown(main.getBottomContainer()));
    }

    /**
     * With the server reporting version 407, login shows an update button in the bottom sheet;
     * dismissing it stores MainActivity.today under the update preference.
     */
    @Test
    public void newerServerVersionOffersUpdateOnceADay() throws Exception {
        AppServer.addMember("j20update", "pw2020", "업데이트");
        AppServer.appVersion = "407";
        MainActivity main;
        try {
            main = login("j20update", "pw2020");
        } finally {
            AppServer.appVersion = "0";
        }
        settle(1000);
        Button update = main.getBottomContainer().findViewById(R.id.btn_confirm);
        assertEquals(View.VISIBLE, update.getVisibility());
        assertEquals("업데이트", update.getText().toString());
        main.getBottomContainer().findViewById(R.id.btn_exit).performClick();
        settle(1000);
        assertEquals(MainActivity.today, AppCommon.getPrefer(main, "update", "0"));
    }

    @Test
    public void portalMenusBridgeGpxUploadAndCafe() throws Exception {
        Map<String, String> post = new LinkedHashMap<>();
        post.put("boardNo", "9021");
        post.put("gpx", "/upload/board/9021/ride.gpx");
        AppServer.files.put("/upload/board/9021/ride.gpx", "<?xml version=\"1.0\"?><gpx><trk><trkseg><trkpt lat=\"37.5\" lon=\"127.0\"/></trkseg></trk></gpx>".getBytes("UTF-8"));
        synchronized (AppServer.class) { AppServer.posts.put("9021", post); }

        Robolectric.setupContentProvider(PicassoProvider.class); // the system installs manifest providers at process start
        MainActivity main = AppRun.guestToMain();
        main.findViewById(R.id.menu_talk).performClick();
        WebMainActivity web = AppRun.next(main, WebMainActivity.class);
        WebView view = web.findViewById(R.id.web_view);
        // The portal's first load is the login forward page, with next naming the main page.
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("/phone/common/login_forward.jsp?next=/phone/main.do"));
        NavigationView nav = web.findViewById(R.id.navigation_view);
        nav.getMenu().performIdentifierAction(R.id.web_menu_route, 0);
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith(WebMainActivity.URL_ROUTE));

        // The shadow returns the object registered as the page's android interface, so bridge
        // methods run directly with no script engine involved.
        WebScriptHandler page = (WebScriptHandler) shadowOf(view).getJavascriptInterface("android");
        page.list("/phone/board/list.do?boardId=route");
        // getNextStartedActivity removes the intent it returns, so each check sees only the start
        // caused by the call just before it.
        assertEquals(WebListActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        page.boardView("/phone/board/view.do?boardNo=9021");
        assertEquals(WebViewActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        page.boardUpload("9021", "남산 한바퀴", "오르막이 좋아요", "/upload/board/9021/thumb.png", "route");
        // UploadActivity is built from the started intent, which carries board id and number as
        // extras and fills the title into edt_title.
        UploadActivity upload = AppRun.next(web, UploadActivity.class);
        assertEquals("route", upload.getIntent().getStringExtra("boardId"));
        assertEquals("9021", upload.getIntent().getStringExtra("boardNo"));
        assertEquals("남산 한바퀴", ((EditText) upload.findViewById(R.id.edt_title)).getText().toString());

        nav.getMenu().performIdentifierAction(R.id.web_menu_cafe, 0);
        assertEquals(WebCafeActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // mkdirs makes the Downloads folder exist before loadGpx writes into it; until then waits
        // for the file to appear.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        File gpx = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "9021.gpx");
        page.loadGpx("9021");
        until(gpx::exists);
        assertTrue(web.isFinishing());
    }

    /**
     * A type 3 message must post exactly one notification, on a channel that exists and titled
     * from the message. Opening WebMainActivity from the notification's saved intent must load a
     * page whose next points at URL_LOCATION.
     */
    @Test
    public void pushMessageOpensPortalPageOfItsType() throws Exception {
        RemoteMessage message = new RemoteMessage.Builder("speedo@fcm.example")
                .addData("type", "3").addData("title", "주행 종료").addData("body", "친구가 25 km 를 달렸습니다")
                .addData("userId", "friend22").addData("userNick", "친구").build();
        FCMService fcm = Robolectric.setupService(FCMService.class);
        fcm.onMessageReceived(message);
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        // From Android 8 on, a notification posted to a channel that does not exist is dropped, so
        // the channel lookup must succeed; the message names the id.
        assertNotNull("channel " + n.getChannelId(), nm.getNotificationChannel(n.getChannelId()));
        assertEquals("주행 종료", shadowOf(n).getContentTitle().toString());
        // getSavedIntent unwraps the PendingIntent to the Intent a tap would start.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        WebMainActivity web = Robolectric.buildActivity(WebMainActivity.class, open).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.contains("next=" + WebMainActivity.URL_LOCATION));
    }

    @Test
    public void rideAlarmOffPostsNothing() throws Exception { // the alarm page's "alarm_ride_get" switch
        // Writes the preference directly instead of going through the alarm page, then expects a
        // type 2 message to post nothing.
        AppCommon.setPrefer(RuntimeEnvironment.getApplication(), "alarm_ride_get", false);
        Robolectric.setupService(FCMService.class).onMessageReceived(new RemoteMessage.Builder("speedo@fcm.example")
                .addData("type", "2").addData("title", "주행 시작").addData("body", "친구가 출발했습니다").build());
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    /**
     * Clicks btn_close on the sheet that ttl_left opens and expects MainService and both movie
     * services stopped, the activity finishing, the process killed, exactly one System.exit with
     * status 0, and LOGIN set to false.
     */
    @Test
    public void closeSheetStopsServicesAndEndsApp() throws Exception {
        MainActivity main = AppRun.guestToMain();
        main.findViewById(R.id.ttl_left).performClick();
        settle(1000);
        final List<Integer> exits = new ArrayList<>();
        // The manager is swapped only around the click and restored in finally; checkPermission
        // allows everything so only exit is caught, and checkExit throws so System.exit never ends
        // the JVM.
        SecurityManager was = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // the test JVM stays; the exit is recorded
            @Override public void checkPermission(Permission p) { }
            @Override public void checkExit(int status) { exits.add(status); throw new SecurityException("exit"); }
        });
        try {
            main.getBottomContainer().findViewById(R.id.btn_close).performClick();
            settle(1000);
        } finally {
            System.setSecurityManager(was);
        }
        List<String> stopped = new ArrayList<>();
        // getNextStoppedService pops one stop request at a time and gives null when none remain,
        // so the loop drains every recorded stop.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            stopped.add(i.getComponent().getShortClassName());
        }
        // getShortClassName drops the package prefix only for classes in the app's own package, so
        // MainService reads as .MainService while the movie services keep full names.
        assertTrue(stopped.toString(), stopped.contains(".MainService") && stopped.contains("app.symevan.movie.CameraService")
                && stopped.contains("app.symevan.movie.MovieService"));
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals("[0]", exits.toString());
        // The default is true, so this passes only if LOGIN was actually written as false.
        assertFalse(AppCommon.getPrefer(main, "LOGIN", true));
    }

    /**
     * Types id and password into the intro and clicks login, then waits until the intro has
     * started an activity. peekNextStartedActivity leaves that intent in place for AppRun.next to
     * pop and build MainActivity from.
     */
    private static MainActivity login(String id, String pw) throws Exception {
        IntroActivity intro = AppRun.intro().get();
        ((EditText) intro.findViewById(R.id.edt_id)).setText(id);
        ((EditText) intro.findViewById(R.id.edt_pw)).setText(pw);
        intro.findViewById(R.id.btn_login).performClick();
        until(() -> shadowOf(intro).peekNextStartedActivity() != null);
        return AppRun.next(intro, MainActivity.class);
    }

    /**
     * Lets a second of looper time pass, checks that the modal's web view loaded the asset page
     * html/NAME, and returns its android interface as ModalSetting's handler.
     */
    private static ModalSetting.JavaScriptHandler page(MainActivity main, String name) {
        settle(1000);
        WebView web = main.getModalContainer().findViewById(R.id.web_view);
        assertEquals("file:///android_asset/html/" + name, shadowOf(web).getLastLoadedUrl());
        return (ModalSetting.JavaScriptHandler) shadowOf(web).getJavascriptInterface("android");
    }

    private static void closeModal(MainActivity main) {
        main.getModalContainer().findViewById(R.id.top_back).performClick();
        settle(1000);
    }

    private static View actionView(NavigationView nav, int item) {
        return nav.getMenu().findItem(item).getActionView();
    }

    /** The file of the banner image shown under {@code root}. */
    private static String shown(View root) {
        // getCreatedFromPath gives the full path the bitmap was decoded from, and getName keeps
        // its last segment, such as j20speed.png.
        Bitmap b = ((BitmapDrawable) ((ImageView) root.findViewById(R.id.img_banner)).getDrawable()).getBitmap();
        return new File(shadowOf(b).getCreatedFromPath()).getName();
    }

    /** A banner image: noise, so the PNG is over the 1000 bytes BannerUtil asks of an image. */
    private static byte[] png(int seed) throws Exception {
        // The seeded Random gives the same pixels on every run, and each seed gives a different
        // image, so the four banners differ from one another.
        BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        java.util.Random r = new java.util.Random(seed);
        for (int x = 0; x < 60; x++) for (int y = 0; y < 40; y++) image.setRGB(x, y, r.nextInt());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(Part part) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writing through the DataHandler gives the decoded content of the part, not its transfer
        // encoding.
        part.getDataHandler().writeTo(out);
        return out.toByteArray();
    }

    private static void settle(long ms) {
        // Moves the main looper's virtual clock ahead by ms and runs every task that falls due; no
        // real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void until(BooleanSupplier done) throws Exception {
        // Up to 300 rounds, each of 50 ms of looper time plus a 50 ms real sleep, about 15 seconds
        // of each in all; stops early once done holds, and the final assert fails the test on
        // timeout.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            settle(50);
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
