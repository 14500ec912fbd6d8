/*
 * Robolectric tests of login, join, find, withdraw, the user icon and ride restore against
 * AppServer, which the static block starts once when the class loads. Each test makes a unique
 * member id with uid(), registers it on AppServer and reaches MainActivity through start() and
 * login() or through a web page's script bridge called by js(). Screens a screen starts are
 * collected with AppRun.next, and web pages' results are handed back with receiveResult as the
 * system would. Background work is awaited by pause() loops that idle the looper and sleep 50 ms,
 * at most 300 rounds, and AppServer's shared maps are written under a lock on its class.
 */
package app.symevan.speedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import com.google.android.material.navigation.NavigationView;

import app.symevan.movie.AppCommon;
import app.symevan.movie.util.DateUtil;
import app.symevan.movie.util.FileUtil;
import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.data.db.DBUtil;
import app.symevan.speedo.web.WebBlankActivity;
import app.symevan.speedo.web.WebPlainActivity;
import stubs.server.AppServer;

/** Id/password login and auto-login, Naver, Kakao, join/find/withdraw, the user icon, restore. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    static {
        try {
            // Runs once when the class loads, before any test.
            AppServer.start();
        } catch (Exception e) {
            // A failed start makes the class fail to initialise, so every test here errors.
            throw new RuntimeException(e);
        }
    }

    /**
     * A login with the auto-login box ticked, then a fresh intro that must enter again without
     * typing.
     */
    @Test
    public void loginWithIdAndPasswordThenAutoLoginOnNextStart() throws Exception {
        String id = uid("login");
        AppServer.addMember(id, "pass1234", "라이더");
        IntroActivity intro = start().get();
        // chk_login is ticked before the login so the credentials are kept for the next start.
        intro.findViewById(R.id.chk_login).performClick();
        MainActivity main = login(intro, id, "pass1234");
        assertTrue(UserInfo.isLogin());
        assertEquals(id, UserInfo.getUserId());
        assertFalse(main.isFinishing());

        UserInfo.bLogin = false; // a new process
        UserInfo.userId = "";
        // With the static login state cleared, only what the first login stored can carry this
        // intro through to MainActivity.
        IntroActivity again = AppRun.intro().get();
        waitNext(again, MainActivity.class);
        assertTrue(UserInfo.isLogin());
        assertEquals(id, UserInfo.getUserId());
    }

    @Test
    public void emptyOrShortIdAndWrongPasswordStayOnIntro() throws Exception {
        String id = uid("wrong");
        AppServer.addMember(id, "pass1234", "라이더");
        IntroActivity intro = start().get();
        TextView msg = intro.findViewById(R.id.txt_msg);
        // Both the empty id and the three-letter id are rejected before any request, so the
        // message is already set after the click.
        for (String bad : new String[]{"", "abc"}) {
            type(intro, bad, "pass1234");
            intro.findViewById(R.id.btn_login).performClick();
            assertEquals("아이디를 입력해주세요", msg.getText().toString());
        }
        type(intro, id, "nopass99");
        intro.findViewById(R.id.btn_login).performClick();
        // The wrong-password answer comes from the server, so up to 300 pauses are allowed for it.
        for (int i = 0; i < 300 && msg.getText().length() == 0; i++) pause();
        assertTrue(msg.getText().toString(), msg.getText().toString().contains("비밀번호가 일치하지 않습니다"));
        // Neither failure may start another screen.
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void naverPageHandsBackUnknownIdAndJoinPageOpens() throws Exception {
        IntroActivity intro = start().get();
        intro.findViewById(R.id.btn_naver).performClick();
        WebBlankActivity page = AppRun.next(intro, WebBlankActivity.class);
        // btn_naver opens the login page with type=1 in its query.
        assertEquals(MainActivity.APP_HOST_URL + "/phone/naver/naver_login.jsp?type=1", loaded(page));
        // The bridge's naver method gets a token, a fresh id, a name and a mail address, as the
        // page would pass them.
        js(page, "naver", "naver-token-1", uid("nid"), "네이버", "n@mail.example");
        assertTrue(page.isFinishing());
        // The page's result code and intent go back to the intro as if the system returned them.
        shadowOf(intro).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        WebPlainActivity join = waitNext(intro, WebPlainActivity.class); // code 10 with no stored id: join
        assertEquals(MainActivity.APP_HOST_URL + "/phone/member/check.do", loaded(join));
    }

    @Test
    public void kakaoUnknownIdLinksToStoredMemberAndEnters() throws Exception {
        // The account id is nanoTime modulo 10^9, up to nine digits, so runs do not collide.
        String id = uid("kakao"), kakaoId = String.valueOf(System.nanoTime() % 1000000000L);
        AppServer.addMember(id, "pass1234", "카카오");
        System.setProperty("kakao.account.id", kakaoId);
        System.setProperty("kakao.account.nickname", "카카오");
        AppCommon.setPrefer(RuntimeEnvironment.getApplication(), "uid", id); // saved by an earlier login
        // The stored password goes with the stored id, so the link can be made for that member.
        AppCommon.setPrefer(RuntimeEnvironment.getApplication(), "upw", "pass1234");
        IntroActivity intro = start().get();
        intro.findViewById(R.id.btn_kakao).performClick();
        waitNext(intro, MainActivity.class);
        // The account id ends up on the server's member record and in the kakaoId preference.
        assertEquals(kakaoId, AppServer.members.get(id).get("kakaoId"));
        assertEquals(kakaoId, AppCommon.getPrefer(intro, "kakaoId", ""));
        assertEquals(id, UserInfo.getUserId());
        System.clearProperty("kakao.account.id");
    }

    @Test
    public void findPageJoinPageLoginThenWithdraw() throws Exception {
        ActivityController<IntroActivity> c = start();
        IntroActivity intro = c.get();
        intro.findViewById(R.id.btn_find).performClick();
        assertEquals(MainActivity.APP_HOST_URL + "/phone/member/find.do", loaded(AppRun.next(intro, WebPlainActivity.class)));

        assertEquals(View.VISIBLE, intro.findViewById(R.id.btn_join).getVisibility());
        intro.findViewById(R.id.btn_join).performClick();
        // The intro is paused and stopped as if the join page covered it.
        c.pause().stop();
        WebPlainActivity join = AppRun.next(intro, WebPlainActivity.class);
        String id = uid("join");
        AppServer.addMember(id, "pass1234", "새회원"); // what the page's form registers
        WebView web = join.findViewById(R.id.web_view);
        web.loadUrl("https://elsewhere.example/join.do");     // a link off the site: its page gets no answer
        // userSet from the off-site page must leave the stored uid empty.
        js(join, "userSet", "other", "other1234");
        assertEquals("", AppCommon.getPrefer(join, "uid", ""));
        web.loadUrl(MainActivity.APP_HOST_URL + "/phone/member/join.do");
        // From the join page's own URL the same call stores the new member's id and password;
        // userJoin then ends the page.
        js(join, "userSet", id, "pass1234");
        js(join, "userJoin");
        // restart, the result, then resume follow the order in which a stopped activity gets a
        // result back.
        c.restart();
        shadowOf(intro).receiveResult(join.getIntent(), shadowOf(join).getResultCode(), shadowOf(join).getResultIntent());
        c.resume();
        MainActivity main = waitNext(intro, MainActivity.class);
        assertEquals(id, UserInfo.getUserId());

        View header = ((NavigationView) main.findViewById(R.id.navigation_view)).getHeaderView(0);
        // The withdraw button sits in the drawer's header view.
        header.findViewById(R.id.btn_userout).performClick();
        WebPlainActivity out = AppRun.next(main, WebPlainActivity.class);
        assertEquals(MainActivity.APP_HOST_URL + "/phone/member/userout.do?userId=" + id, loaded(out));
        // The page's userOut call sets the result that main then receives.
        js(out, "userOut");
        shadowOf(main).receiveResult(out.getIntent(), shadowOf(out).getResultCode(), shadowOf(out).getResultIntent());
        assertFalse(AppCommon.getPrefer(main, "LOGIN", true)); // UserInfo reloads it on the next start
        assertEquals("", AppCommon.getPrefer(main, "uid", "x"));
        // After withdrawal the header shows the login panel and hides the user panel.
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.ll_user).getVisibility());
    }

    @Test
    public void pickedImageBecomesRoundIconAndIsUploaded() throws Exception {
        String id = uid("icon");
        AppServer.addMember(id, "pass1234", "아이콘");
        // A logged-in member is needed so the icon has an account to upload to.
        MainActivity main = login(start().get(), id, "pass1234");
        View header = ((NavigationView) main.findViewById(R.id.navigation_view)).getHeaderView(0);
        header.findViewById(R.id.btn_icon).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // btn_icon asks for an image with ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(main.getCacheDir(), "photo.png");
        // A 200 × 120 solid blue image, so the cut and the scale are both visible in the result.
        Bitmap b = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file comes back as the result's data URI, as a picker would return it.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // userIcon stays empty until the upload reaches the server.
        for (int i = 0; i < 300 && AppServer.members.get(id).get("userIcon").isEmpty(); i++) pause();
        byte[] sent = AppServer.files.get(AppServer.members.get(id).get("userIcon"));
        Bitmap icon = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // The sent icon is 60 pixels wide whatever the picked image's size.
        assertEquals(60, icon.getWidth());
        assertEquals(Color.TRANSPARENT, icon.getPixel(0, 0)); // round: the corners are cut away
        // The centre of a 60-pixel icon, (30, 30), keeps the picked colour.
        assertEquals(Color.BLUE, icon.getPixel(30, 30));
    }

    @Test
    public void restoreRidesAndGpxFromServer() throws Exception {
        String id = uid("down"), rideId = "20240506070809";
        // One ride of 12345 m is backed up on the server for this member.
        backedUpRide(id, rideId, "12345");
        Map<String, String> post = new HashMap<>();
        post.put("userId", id);
        // The route file path follows the upload/board/id/id.gpx layout.
        post.put("gpx", "/upload/board/" + id + "/" + id + ".gpx");
        // Written under the class lock so threads reading the maps see both entries together.
        synchronized (AppServer.class) {
            AppServer.posts.put(id, post);
            AppServer.files.put(post.get("gpx"), "<gpx><trk/></gpx>".getBytes("UTF-8"));
        }
        MainActivity main = restore(id);
        // The restored ride's meter must match the backed-up value within 0.1.
        assertEquals(12345, new DBUtil(main).getRideId(rideId).getRideMeter(), 0.1);
        File gpx = new File(FileUtil.checkRouteDir(), id + ".gpx");
        // The route file is accepted in either the route folder or the app's own route file.
        assertTrue(gpx.exists() || FileUtil.getAppRouteFile(main, id).exists());
    }

    @Test
    public void restoreRidesWithoutGpxFinishes() throws Exception {
        String id = uid("back");
        backedUpRide(id, "20240507070809", "8000");                        // and no post with GPX
        MainActivity main = restore(id);
        // A finished restore stores today's date under the backup preference.
        assertEquals(DateUtil.getCurrentDate(), AppCommon.getPrefer(main, "backup", ""));
    }

    // ---- helpers ----

    /** A member with one ride backed up on the server. */
    private static void backedUpRide(String id, String rideId, String meter) {
        // The same password that restore() logs in with.
        AppServer.addMember(id, "pass1234", "복구");
        Map<String, String> ride = new HashMap<>();
        ride.put("rideId", rideId);
        ride.put("rideTitle", "한강");
        ride.put("rideMeter", meter);
        ride.put("rideTime", "3600");
        synchronized (AppServer.class) {
            // Any rides stored earlier for this id are replaced by this single one, keyed by its
            // ride id.
            AppServer.rides.put(id, new TreeMap<>(Collections.singletonMap(rideId, ride)));
        }
    }

    /** Logs in, opens 기록 복구 from the drawer and runs it until its text reports the end. */
    private static MainActivity restore(String id) throws Exception {
        MainActivity main = login(start().get(), id, "pass1234");
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.item_data, 0);
        AppRun.idle();
        TextView text = main.findViewById(R.id.txt_explain);
        // The explanation text starts empty, so the wait below only ends once restore reports.
        assertEquals("", text.getText().toString());
        main.findViewById(R.id.btn_load).performClick();
        // Waits until the text starts with the restore prefix, then requires the exact completion
        // message.
        for (int i = 0; i < 300 && !text.getText().toString().startsWith("복구"); i++) pause();
        assertEquals("복구가 완료되었습니다.", text.getText().toString());
        return main;
    }

    private static String uid(String prefix) {
        // nanoTime modulo 10^8 in base 36, up to six digits: e.g. 12345678 gives 7clzi, so
        // login7clzi.
        return prefix + Long.toString(System.nanoTime() % 100000000L, 36);
    }

    /** The app from the launcher: info dialog confirmed with every permission granted. */
    private static ActivityController<IntroActivity> start() {
        // Permissions are granted before the intro starts so no permission request interrupts it.
        AppRun.grantAll();
        ActivityController<IntroActivity> intro = AppRun.intro();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the dialog's button run before the intro is handed out.
        AppRun.idle();
        return intro;
    }

    private static String loaded(Activity page) {
        // The URL the page's WebView was last asked to load.
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Calls the page's script bridge ("android") as the page's script would. */
    private static void js(Activity page, String name, String... args) throws Exception {
        Object bridge = shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        // Every bridge method called here takes only strings, one per argument; with none, the
        // method with no parameters is found.
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(name, types);
        // Lets the call go through even when the bridge's class is not public.
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        // Runs work the bridge posted to the main thread before the test checks its effects.
        AppRun.idle();
    }

    private static void type(Activity intro, String id, String pw) {
        ((EditText) intro.findViewById(R.id.edt_id)).setText(id);
        ((EditText) intro.findViewById(R.id.edt_pw)).setText(pw);
    }

    private static MainActivity login(IntroActivity intro, String id, String pw) throws Exception {
        type(intro, id, pw);
        intro.findViewById(R.id.btn_login).performClick();
        // The login request runs off the main thread, so the next screen is awaited rather than
        // taken at once.
        return waitNext(intro, MainActivity.class);
    }

    /** Waits for the request on its thread, then starts what {@code from} started. */
    private static <T extends Activity> T waitNext(Activity from, Class<T> type) throws Exception {
        // At most 300 pauses of about 50 ms each before the next screen is taken.
        for (int i = 0; i < 300 && shadowOf(from).peekNextStartedActivity() == null; i++) pause();
        return AppRun.next(from, type);
    }

    private static void pause() throws InterruptedException {
        // The main looper runs its pending work first, then real time passes for background
        // threads.
        AppRun.idle();
        Thread.sleep(50);
    }
}
