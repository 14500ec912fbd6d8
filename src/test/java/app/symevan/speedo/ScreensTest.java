/*
 * Seeds three rides into the current month, opens MainActivity as a guest, and walks every bottom
 * tab, the month modals, the drawer and its items, the close sheet and the GPS-off notice. Each
 * step taps a view, idles the main looper and writes a screenshot through AppRun.screen, then
 * asserts the expected container is shown and not empty. tap, opened and back are used in that
 * order, so every modal or sheet opened is closed again before the next one. Native graphics mode
 * and a fixed 360x640 dp size make the screens render real pixels at one size.
 */
package app.symevan.speedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.data.db.AbstractDB;
import app.symevan.speedo.ride.RideActivity;
import app.symevan.speedo.ui.fragment.MonthFragment;
import app.symevan.speedo.ui.fragment.MovieFragment;
import app.symevan.speedo.ui.fragment.MovieListFragment;
import app.symevan.speedo.ui.fragment.PathFragment;
import app.symevan.speedo.ui.fragment.RecordFragment;
import app.symevan.speedo.ui.fragment.SpeedoFragment;
import app.symevan.speedo.ui.view.obj.GridTextView;
import app.symevan.speedo.web.WebMainActivity;

/** Every tab, the drawer and its items, each modal and sheet open from MainActivity; PNGs in target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ScreensTest {

    /**
     * The activity all helpers act on, set once the guest login reaches it.
     */
    private MainActivity main;

    @Test
    public void everyScreenOpens() throws Exception {
        // The rides must fall in the shown month, so IDs are built from today's year and month.
        String month = new SimpleDateFormat("yyyyMM").format(new Date());
        AbstractDB db = new AbstractDB(RuntimeEnvironment.getApplication());
        // IDs are yyyyMMddHHmmss. One ride on day 01 at 08:00 and two on day 02 at 08:00 and 17:00
        // mean day 01 opens a single record and day 02 opens a list.
        for (String id : new String[] {month + "01080000", month + "02080000", month + "02170000"})
            db.execute("INSERT INTO RIDE (RIDE_ID, RIDE_YEAR, RIDE_MONTH, RIDE_DATE, TITLE, ROUTE, RIDE_TIME, RIDE_METER, AVR_SPEED, MAX_SPEED)"
                    + " VALUES ('" + id + "', '" + id.substring(0, 4) + "', '" + id.substring(4, 6) + "', '" + id.substring(6, 8)
                    + "', 'Ride " + id.substring(6, 12) + "', 'Han river', 3600, 21.5, 21, 35)");
        db.close();
        AppRun.grantAll();
        main = AppRun.guestToMain();

        // the bottom tabs as a user taps them; the black box (item 3, disabled) through the fab
        Object[][] tabs = {{R.id.menu_speedo, SpeedoFragment.class}, {R.id.menu_map, PathFragment.class},
                {R.id.menu_movie, MovieListFragment.class}, {R.id.menu_box, MovieFragment.class},
                {R.id.menu_list, RecordFragment.class}, {R.id.menu_month, MonthFragment.class}};
        // The box tab is reached through the fab, as the menu comment above says; every other tab
        // through the bottom bar.
        for (Object[] tab : tabs) {
            int id = (Integer) tab[0];
            (id == R.id.menu_box ? main.findViewById(R.id.fab) : main.findViewById(R.id.nav_bottom).findViewById(id)).performClick();
            wait(1000);
            assertEquals(tab[1], shown().getClass());
            AppRun.screen(main, "tab_" + main.getResources().getResourceEntryName(id));
        }
        main.findViewById(R.id.nav_bottom).findViewById(R.id.menu_talk).performClick();
        // The talk tab opens a separate WebMainActivity instead of a fragment.
        AppRun.screen(AppRun.next(main, WebMainActivity.class), "tab_menu_talk");

        // month: graphs, a day with one ride (record modal, board write side), a day with two (sheet)
        tap(R.id.btn_month, "modal_graph_month", R.id.modal_container);
        back();
        tap(R.id.btn_year, "modal_graph_year", R.id.modal_container);
        back();
        day("01").performClick();
        opened("modal_record_read", R.id.modal_container);
        tap(R.id.top_upload, "side_board_write", R.id.side_container);
        back();
        back();
        day("02").performClick();
        opened("bottom_month", R.id.bottom_container);
        ListView list = find(main.findViewById(R.id.bottom_container), ListView.class);
        // Tapping the first list row opens that ride's record modal.
        list.performItemClick(list.getChildAt(0), 0, 0);
        opened("bottom_month_record", R.id.modal_container);
        back();
        back();

        // the drawer, its header's mail button and its items
        tap(R.id.ttl_right, "drawer", R.id.navigation_view);
        NavigationView nav = main.findViewById(R.id.navigation_view);
        for (int id : new int[] {R.id.switch_sound, R.id.switch_point, R.id.sp_theme}) assertNotNull(nav.findViewById(id));
        tap(R.id.btn_mail, "modal_mail", R.id.modal_container);
        back();
        // Each item closes the drawer, so it is reopened from the title bar every time.
        for (int id : new int[] {R.id.item_setting, R.id.item_alarm, R.id.item_data, R.id.item_route, R.id.item_shop}) {
            main.findViewById(R.id.ttl_right).performClick();
            wait(500);
            nav.getMenu().performIdentifierAction(id, 0);
            String name = "drawer_" + main.getResources().getResourceEntryName(id);
            if (id == R.id.item_route) AppRun.screen(AppRun.next(main, RideActivity.class), name);
            else if (id == R.id.item_shop) assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
            else {
                opened(name, R.id.modal_container);
                WebView page = find(main.findViewById(R.id.modal_container), WebView.class);
                // The asset named by the loaded URL must exist. open throws otherwise and fails
                // the test.
                if (page != null) main.getAssets().open(shadowOf(page).getLastLoadedUrl().replace("file:///android_asset/", "")).close();
                back();
            }
        }

        // the close sheet from the title bar's home button
        tap(R.id.ttl_left, "bottom_close", R.id.bottom_container);
        tap(R.id.btn_continue, null, 0);

        // the GPS-off notice on the map tab while a ride runs
        main.findViewById(R.id.nav_bottom).findViewById(R.id.menu_map).performClick();
        wait(1000);
        tap(R.id.btn_start, null, 0);
        // Starts the service the start tap queued, as the system would.
        ServiceController<MainService> ride = Robolectric.buildService(MainService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        // Turning the GPS provider off during the ride has to raise the GPS notice modal.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        opened("modal_gps", R.id.modal_container);
        ride.destroy(); // the ride ends with the test, as it would with its process
    }

    private Fragment shown() {
        // The fragment the bottom tabs swap in the nav host.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
    }

    private GridTextView day(String date) {
        // Scans the month grid's children for the cell whose date matches. It throws when no cell
        // matches, so a missing day fails loudly.
        GridView grid = find(shown().getView(), GridView.class);
        for (int i = 0; i < grid.getChildCount(); i++)
            if (grid.getChildAt(i) instanceof GridTextView && date.equals(((GridTextView) grid.getChildAt(i)).getDate()))
                return (GridTextView) grid.getChildAt(i);
        throw new AssertionError("no day " + date);
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null if
     * there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the view with this id (the topmost layer's first), then checks the container shows and writes a PNG. */
    private void tap(int id, String name, int container) throws Exception {
        View view = null;
        // Search order is side, modal, bottom, taking the first visible layer that holds the id. A
        // button in the top layer wins over a same-id button underneath.
        for (int layer : new int[] {R.id.side_container, R.id.modal_container, R.id.bottom_container}) {
            ViewGroup group = main.findViewById(layer);
            if (view == null && group.getVisibility() == View.VISIBLE) view = group.findViewById(id);
        }
        if (view == null) view = main.findViewById(id);
        view.performClick();
        // With no name there is nothing to check, so it only idles a second.
        if (name != null) opened(name, container);
        else wait(1000);
    }

    private void opened(String name, int container) throws Exception {
        // The screenshot comes before the assertion, so a failed screen still leaves its image.
        wait(3000);
        AppRun.screen(main, name);
        View view = main.findViewById(container);
        // A container that is a ViewGroup must also have at least one child.
        assertTrue(name, view.isShown() && (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() > 0));
    }

    private void back() throws Exception {
        Thread.sleep(600); // MainActivity.onKeyDown takes two keys within 500 ms (wall clock) as a double press
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Gives the back press's close animation and transactions time to finish.
        wait(1500);
    }

    private static void wait(int ms) {
        // Advances the main looper's fake clock and runs everything due; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @After
    public void printErrors() throws Exception {
        File log = new File(LogUtil.logDir, LogUtil.logFile);
        if (log.exists()) for (String line : Files.readAllLines(log.toPath()))
            if (line.contains("[E]") || line.contains("Exception") || line.startsWith("\tat ")) System.out.println("LOG " + line);
    }
}
