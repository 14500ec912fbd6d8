/*
 * Drives the record buttons shared by the speed and path screens. It reads MainService's state (0
 * stopped, 1 live, 2 paused) to pick the button icons, starts or stops the foreground service on
 * clicks, and after a stop either discards a short record or opens the save modal. The activity
 * and both buttons sit in static fields, so the static changeButtonImage always updates the
 * buttons last passed to setImageButton. setImageButton must run before changeButtonImage or
 * timer, since both touch the buttons. A chosen save resets first and then sends the stored list,
 * while a delete only resets.
 */
package app.symevan.speedo.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import app.symevan.movie.util.DrawableUtil;
import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.R;
import app.symevan.speedo.asynch.RecordSendRequest;
import app.symevan.speedo.data.gps.RecordData;
import app.symevan.speedo.ui.modal.ModalListener;
import app.symevan.speedo.ui.modal.ModalRecordSave;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/*****************************************************************************************
 *
 *           RECORD START & STOP
 *           RECORD SAVE & SEND
 *
 ******************************************************************************************/

public class RecordStarter {

    /**
     * Static, so each constructor call replaces the activity for every instance, and the static
     * changeButtonImage can use it for Glide.
     */
    private static MainActivity mainActivity;
    private static ImageButton btnStart = null;
    private static ImageButton btnPause = null;
    /**
     * Non-null only while the save modal is open. timer checks it first, so the modal's save icon
     * blinks instead of the start and pause buttons.
     */
    private ImageButton btnSave = null;
    private ImageButton btnRoute = null;
    private Drawable drawable;
    /**
     * Public flag raised when clickPause pauses and lowered when it restarts.
     */
    public static boolean isPause = false;

    /**
     * Kept in a field so the handler built in recordSave can read its send count when the result
     * message arrives.
     */
    RecordSendRequest request = null;

    private Fragment fragment;

    /**
     * Chooses the cast of fragment in clickStart and reset: 1 means SpeedoFragment, 2 means
     * PathFragment.
     */
    private int type;

    /**
     * TYPE 1 = SPEED FRAGMENT
     * TYPE 2 = PATH FRAGMENT
     */
    public RecordStarter(MainActivity mainActivity, SpeedoFragment fragment) {
        this.mainActivity = mainActivity;
        this.fragment = fragment;
        this.type = 1;

    }

    public RecordStarter(MainActivity mainActivity, PathFragment fragment) {
        this.mainActivity = mainActivity;
        this.fragment = fragment;
        this.type = 2;

    }


    /**
     * Stores both buttons statically, wires them to clickStart and clickPause, and immediately
     * applies the icons of the current state, so a screen opened mid-recording shows the right
     * controls.
     */
    public void setImageButton(ImageButton btnStart, ImageButton btnPause) {
        this.btnPause = btnPause;
        this.btnStart = btnStart;

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });

        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPause();
            }
        });

        changeButtonImage();

    }

    /**
     * Blinks the save button, or the active start / pause button background.
     */
    public void timer(int count) {
        // Any failure here, such as buttons not yet set, is swallowed so a timer tick never
        // throws.
        try {
            int state = MainService.getState();
            // Alternates by parity: count 3 gives grey_dark and count 4 gives grey_light, so each
            // tick flips the tint.
            int color = (count % 2 == 1) ?  R.color.grey_dark : R.color.grey_light;
            // The open save modal takes priority, and the start and pause backgrounds are left as
            // they were.
            if (btnSave != null) {
                drawable = DrawableUtil.withContext(mainActivity).withColor(color).withDrawable(R.drawable.ic_save).tint().get();
                btnSave.setImageDrawable(drawable);
            } else if (state == 1) {
                drawable = DrawableUtil.withContext(mainActivity).withColor(color).withDrawable(R.drawable.circle_deep).tint().get();
                btnStart.setBackground(drawable);
                btnPause.setBackgroundResource(R.drawable.circle);
            } else if (state == 2) {
                drawable = DrawableUtil.withContext(mainActivity).withColor(color).withDrawable(R.drawable.circle).tint().get();
                btnPause.setBackground(drawable);
                btnStart.setBackgroundResource(R.drawable.circle_deep);
            }
        } catch (Exception e) {

        }

    }

    /**
     * STATE 0 (STOP)  : PAUSE BTN GONE, START ICON
     * STATE 1 (LIVE)  : PAUSE ICON, STOP ANIMATION
     * STATE 2 (PAUSE) : RESTART ICON, STOP ANIMATION
     */
    public static void changeButtonImage() {
        // Reads the state from MainService on each call, so callers from GPS callbacks and click
        // handlers see the current value.
        int state = MainService.getState();
        MainActivity.log("RecordStarter", "CHANGE BUTTTON [" + state + "]");
        if (state == 0) {
            btnPause.setVisibility(View.GONE);
            btnStart.setImageResource(R.drawable.ic_start);

        } else if (state == 1) {
            btnPause.setVisibility(View.VISIBLE);
            btnPause.setImageResource(R.drawable.ic_pause);
            // The animated stop GIF loads through Glide; if that throws, the static stop icon is
            // shown instead.
            try {
                Glide.with(mainActivity).asGif().load(R.drawable.btn_stop).apply(new RequestOptions().centerInside()).into(btnStart);
            } catch (Exception e) {
                btnStart.setImageResource(R.drawable.ic_stop);
            }

        } else if (state == 2) {
            btnPause.setVisibility(View.VISIBLE);
            btnPause.setImageResource(R.drawable.ic_restart);

            // The static stop icon is set before the GIF request is made.
            btnStart.setImageResource(R.drawable.ic_stop);
            try {
                Glide.with(mainActivity).asGif().load(R.drawable.btn_stop).apply(new RequestOptions().centerInside()).into(btnStart);

            } catch (Exception e) {
                btnStart.setImageResource(R.drawable.ic_stop);
            }

        }
    }


    /**
     * STATE = STOP  :  MainService START -> state = LIVE
     * OTHERWISE     :  MainService STOP -> save view (or reset when too short)
     */
    public void clickStart() {
        MainActivity.log(this, "STATE[" + MainService.getState() + "]");

        if (MainService.getState() == 0) {
            LogUtil.log(this, " * CLICK START ");

            // service start
            MainService.setReload(true);
            // State becomes 1 before the icon refresh, so changeButtonImage shows the pause and
            // stop controls; the service is then started in the foreground.
            MainService.setState(mainActivity, 1);
            changeButtonImage();

            Intent intent = new Intent(mainActivity, MainService.class);
            mainActivity.startForegroundService(intent);

            // Only the path screen needs to begin its view on start.
            if (type == 2) {
                ((PathFragment) fragment).startView();
            }

        } else {
            LogUtil.log(this, " * CLICK STOP ");

            // stop
            MainService.setReload(false);

            try {
                // A failure to stop is ignored so the record check below still runs.
                mainActivity.stopService(new Intent(mainActivity, MainService.class));
            } catch (Exception e) {

            }

            RecordData record = MainService.getRecordData();
            // Without a record nothing is saved, and state and buttons stay unchanged.
            if (record == null) {
                return;
            }
            // Records under 0.3 distance units (the message speaks of 300 m) are discarded through
            // reset, which returns state to 0. Longer ones move to state 2 and open the save
            // modal.
            if (record.getDistance() < 0.3) {
                mainActivity.showText("300m 이하 기록은 저장할 수 없습니다");
                reset();
            } else {
                MainService.setState(mainActivity, 2);
                changeButtonImage();

                // show save view
                ModalRecordSave modal = new ModalRecordSave(mainActivity, R.layout.modal_record_save);

                // 모달창 어디서 생길 지 디멘전 셋팅
                modal.openUp();

                // Close code 1 saves and 2 deletes. Any other code only clears btnSave and leaves
                // state at 2.
                modal.setModalListener(new ModalListener() {
                    @Override
                    public void modalClose(int code) {

                        btnSave = null;

                        if (code == 1) {
                            recordSave();
                        } else if (code == 2) {
                            recordDelete();
                        }
                    }
                });

                // From here until the modal closes, timer blinks this icon.
                btnSave = modal.getSaveButton();

            }
        }
    }

    /**
     * STATE = LIVE  :  STATE = PAUSE
     * STATE = PAUSE :  STATE = LIVE (RESTART)
     */
    public void clickPause() {
        // From live: snapshot the record, mark paused, turn reload off and stop the service. From
        // paused: clear the flag, turn reload on and restart the service. In state 0 only the icon
        // refresh runs.
        if (MainService.getState() == 1) {
            LogUtil.log(this, " * CLICK PAUSE ");
            RecordData.getInstance().tempSave(mainActivity); // before setState(2): the snapshot writes "state" 1

            isPause = true;
            MainService.setState(mainActivity, 2);
            MainService.setReload(false);

            mainActivity.stopService(new Intent(mainActivity, MainService.class));

        } else if (MainService.getState() == 2) {
            LogUtil.log(this, " * CLICK RESTART ");

            isPause = false;
            MainService.setReload(true);
            MainService.setState(mainActivity, 1);

            Intent intent = new Intent(mainActivity, MainService.class);
            mainActivity.startForegroundService(intent);


        }

        // Runs after either branch so the icons match the new state.
        changeButtonImage();
    }

    /**
     * reset
     */
    public void reset() {
        // Clears the service's record and the owning fragment's view, stops route checking and
        // returns state to 0 before refreshing the icons.
        MainService.getRecordData().clear();
        if (type == 1) {
            ((SpeedoFragment) fragment).resetView();
        } else if (type == 2) {
            ((PathFragment) fragment).resetView();
        }
        MainService.routeCheckStop();
        MainService.setState(mainActivity, 0);

        changeButtonImage();

        // Writes 0 under ROUTE; commit writes synchronously.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mainActivity);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("ROUTE", 0);
        editor.commit();
    }

    /**
     * Reset  & Save RecordData ( LIST )
     * SEND DATA TO SERVER
     */
    public void recordSave() {
        LogUtil.log(this, "********** RECORD SAVE RESET & SEND ");
        // Reset happens before the send request is created, so the screen is back in the stopped
        // state when results arrive.
        reset();

        // Bound to the main looper so the message handling can touch views.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                // what 1 shows an error text built from msg.obj. what 0 ends the send, and the
                // today page opens only when getSendCount is above 0.
                if (msg.what == 1) {
                    mainActivity.showText("장애" + (String) msg.obj);

                } else if (msg.what == 0) {
                    try {
                        LogUtil.log(this, "SEND[" + request.getSendCount() + "]");
                        if (request.getSendCount() > 0) {
                            recordSend();
                        }

                    } catch (Exception e) {
                        MainActivity.err(e);
                    }
                }
            }
        };

        // request is assigned before sendList, so the handler can read it when its message comes.
        request = new RecordSendRequest(mainActivity, handler);
        request.sendList();

    }

    /**
     * DELETE CLICK
     */
    public void recordDelete() {
        // Deleting discards the record through reset, and nothing is sent.
        reset();
    }

    /**
     * MOVE TO TODAY WEB PAGE
     */
    public void recordSend() {
        try {
            // Failures to switch the web menu are logged, not thrown.
            mainActivity.moveWebMenu(R.id.web_menu_today);
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

}
