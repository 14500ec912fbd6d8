/*
 * Shows the current time above the current speed and refreshes both once a second. The constructor
 * sizes the two views from SpeedoFragment.skinHeight and starts a Handler loop in which run
 * redraws the time and speedStr and posts itself again 1000 ms later. release removes the pending
 * callback and drops the handler, which ends the loop. timer and drawSkin redraw on demand without
 * touching that loop.
 */
package app.symevan.speedo.ui.skin;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.widget.TextView;

import app.symevan.movie.util.DateUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.ui.fragment.SpeedoFragment;

public class SkinTime extends MySkin implements Runnable {

    // 속도
    private TextView txtSpeed = null;
    // 현재시간
    private TextView txtTime = null;
    // 현재시간 문자열
    private String time = null;
    // 핸들러
    private Handler handler = null;
    public SkinTime(MainActivity mainActivity) {
        super(mainActivity, R.layout.skin_time);

        // 현재 시간 가져오기
        String currentHour = DateUtil.getCurrentHour();
        SpannableString s = new SpannableString(currentHour);
        // The time string is split into characters 0 to 3 and 3 to 5 at full size and 5 to 8 at
        // half size; a string shorter than 8 characters makes setSpan throw.
        s.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
        s.setSpan(new RelativeSizeSpan(1f), 3, 5, 0);
        s.setSpan(new RelativeSizeSpan(0.5f), 5, 8, 0);
        // 사이즈를 계산한다.
        int size = (int)(SpeedoFragment.skinHeight / 7.0f);
        // 현재시간
        txtTime = rootView.findViewById(R.id.txt_time);
        txtTime.setTypeface(MainActivity.font());
        txtTime.setTextColor(speedColor);
        // Height is divided into sevenths, two for the time and five for the speed: a skin height
        // of 700 px gives size 100, so 200 px and 500 px.
        txtTime.setHeight(2 * size);
        txtTime.setShadowLayer(5, 5, 5, Color.DKGRAY);
        txtTime.setPaintFlags(txtTime.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        txtTime.setText(s);
        txtTime.invalidate();
        // 속도
        txtSpeed = rootView.findViewById(R.id.txt_speed);
        txtSpeed.setTypeface(MainActivity.font());
        txtSpeed.setTextColor(speedColor);
        txtSpeed.setHeight(5 * size);
        txtSpeed.setShadowLayer(5, 5, 5, Color.DKGRAY);
        txtSpeed.setPaintFlags(txtSpeed.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        txtSpeed.setText("0");
        txtSpeed.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        txtSpeed.invalidate();

        drawSpeed(0);
        // A Handler built without a looper binds to the looper of the thread running this
        // constructor, and run executes on that thread.
        handler = new Handler();
        handler.postDelayed(this, 1000);
    }

    @Override
    public void run() {
        time = DateUtil.getCurrentHour();
        SpannableString s = new SpannableString(time);
        s.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
        s.setSpan(new RelativeSizeSpan(1f), 3, 5, 0);
        s.setSpan(new RelativeSizeSpan(0.5f), 5, 8, 0);
        txtTime.setText(s);
        txtSpeed.setText(speedStr);
        // Reposting keeps the once-a-second refresh going until release removes this callback.
        handler.postDelayed(this, 1000);
    }
    @Override
    public void timer(int i) {
        // Same refresh as run but without reposting, so calling it does not start a second loop.
        time = DateUtil.getCurrentHour();
        SpannableString s = new SpannableString(time);
        s.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
        s.setSpan(new RelativeSizeSpan(1f), 3, 5, 0);
        s.setSpan(new RelativeSizeSpan(0.5f), 5, 8, 0);
        txtTime.setText(s);
        txtSpeed.setText(speedStr);
    }
    @Override
    public void release() {
        try{
            if (handler != null)
            {
                handler.removeCallbacks(this);
                // Dropped after removing the callback and never recreated here, so the clock stays
                // stopped after release.
                handler = null;
            }
        }catch (Exception e){}
    }

    @Override
    public void drawSkin() {
        try{
            txtSpeed.setText(speedStr);
        }catch (Exception e){}

    }
}
