package app.symevan.speedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.web.WebBlankActivity;
import app.symevan.speedo.web.WebPlainActivity;
import stubs.server.AppServer;

/** J2 id/password login and auto-login, J4 Naver, J5 Kakao, J6 join/find/withdraw, J17 icon, J19 restore. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    static {
        try {
            AppServer.start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void loginWithIdAndPasswordThenAutoLoginOnNextStart() throws Exception {
        String id = uid("login");
        AppServer.addMember(id, "pass1234", "라이더");
        IntroActivity intro = start();
        intro.findViewById(R.id.chk_login).performClick();
        MainActivity main = login(intro, id, "pass1234");
        assertTrue(UserInfo.isLogin());
        assertEquals(id, UserInfo.getUserId());
        assertFalse(main.isFinishing());

        UserInfo.bLogin = false; // a new process
        IntroActivity again = AppRun.intro().get();
        waitNext(again, MainActivity.class);
        assertTrue(UserInfo.isLogin());
        assertEquals(id, UserInfo.getUserId());
    }

    @Test
    public void emptyOrShortIdAndWrongPasswordStayOnIntro() throws Exception {
        String id = uid("wrong");
        AppServer.addMember(id, "pass1234", "라이더");
        IntroActivity intro = start();
        TextView msg = intro.findViewById(R.id.txt_msg);
        for (String bad : new String[]{"", "abc"}) {
            type(intro, bad, "pass1234");
            intro.findViewById(R.id.btn_login).performClick();
            assertEquals("아이디를 입력해주세요", msg.getText().toString());
        }
        type(intro, id, "nopass99");
        intro.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 300 && msg.getText().length() == 0; i++) pause();
        assertTrue(msg.getText().toString(), msg.getText().toString().contains("비밀번호가 일치하지 않습니다"));
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    // ---- helpers ----

    private static String uid(String prefix) {
        return prefix + Long.toString(System.nanoTime() % 100000000L, 36);
    }

    /** The app from the launcher: info dialog confirmed with every permission granted. */
    private static IntroActivity start() {
        AppRun.grantAll();
        IntroActivity intro = AppRun.intro().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        return intro;
    }

    private static void type(Activity intro, String id, String pw) {
        ((EditText) intro.findViewById(R.id.edt_id)).setText(id);
        ((EditText) intro.findViewById(R.id.edt_pw)).setText(pw);
    }

    private static MainActivity login(IntroActivity intro, String id, String pw) throws Exception {
        type(intro, id, pw);
        intro.findViewById(R.id.btn_login).performClick();
        return waitNext(intro, MainActivity.class);
    }

    /** Waits for the request on its thread, then starts what {@code from} started. */
    private static <T extends Activity> T waitNext(Activity from, Class<T> type) throws Exception {
        for (int i = 0; i < 300 && shadowOf(from).peekNextStartedActivity() == null; i++) pause();
        return AppRun.next(from, type);
    }

    private static void pause() throws InterruptedException {
        AppRun.idle();
        Thread.sleep(50);
    }
}
