/*
 * Opens IntroActivity as the launcher would and checks that the first-run info dialog appears,
 * that its button text contrasts with the dialog background, and that the guest button then leads
 * to MainActivity, saving screenshots on the way.
 */
package app.symevan.speedo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Start and guest entry: the app as the launcher opens it (README: the start command). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void introShowsInfoThenGuestReachesSpeedTab() throws Exception {
        IntroActivity intro = AppRun.intro().get();
        AlertDialog info = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("first-run info dialog", info);
        AppRun.screen(intro, "intro");
        AppRun.screen(info.getWindow().getDecorView(), "intro_info");
        int text = info.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor();
        int back = ((ColorDrawable) info.getWindow().getDecorView().getBackground()).getColor();
        // Luminance runs from 0 to 1, so a gap over 0.5 means the button text stands well apart
        // from the dialog background.
        assertTrue("the info button reads on the dialog", Math.abs(Color.luminance(text) - Color.luminance(back)) > 0.5f);
        AppRun.grantAll();
        // Permissions are granted first, so confirming the dialog does not stop at a permission
        // request.
        info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        intro.findViewById(R.id.btn_guest).performClick();
        MainActivity main = AppRun.next(intro, MainActivity.class);
        // The intro finishes once MainActivity opens, so back does not return to it.
        assertTrue(intro.isFinishing());
        AppRun.screen(main, "main_speed");
    }
}
