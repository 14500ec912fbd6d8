package app.symevan.speedo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import app.symevan.speedo.ui.modal.BottomBuilder;
import app.symevan.speedo.ui.modal.BottomView;
import app.symevan.speedo.ui.modal.ModalBuilder;
import app.symevan.speedo.util.BannerUtil;
import standin.CafeServer;
import standin.GeoServer;
import standin.MailServer;
import standin.RouteServer;
import stubs.server.AppServer;

/** The host's part of a run: the server stand-ins, the user's grants, the start from the launcher, screens to PNG. */
public class AppRun {

    static { // before any app class reads its host
        try {
            AppServer.start();
            GeoServer.start();
            RouteServer.start();
            MailServer.start();
            CafeServer.start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** IntroActivity as the launcher starts it, in a new process: the sheet, modal and banner flags start clear. */
    public static ActivityController<IntroActivity> intro() {
        MainActivity.bottomId = 0;
        BottomView.isOpen = false;
        BottomBuilder.isOpenBottom = false;
        ModalBuilder.isOpenModal = false;
        BannerUtil.isComplate = false;
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
        idle();
        return intro;
    }

    /** Starts the activity that {@code from} last started, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static MainActivity guestToMain() {
        IntroActivity intro = intro().get();
        intro.findViewById(R.id.btn_guest).performClick();
        return next(intro, MainActivity.class);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes what the activity shows to target/screens/NAME.png. */
    public static File screen(Activity activity, String name) throws Exception {
        return screen(activity.getWindow().getDecorView(), name);
    }

    /** Writes what the view (a dialog's window, for one) shows to target/screens/NAME.png. */
    public static File screen(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
