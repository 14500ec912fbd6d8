package app.symevan.speedo.util;

import android.content.Context;
import android.media.MediaPlayer;

import app.symevan.speedo.R;

/**
 * 효과음. playStart: GPS가 잡혀 기록을 시작할 때 R.raw.start 를 한 번 재생한다.
 */
public class SoundUtil {
    public static void playStart(Context context) {
        MediaPlayer player = MediaPlayer.create(context, R.raw.start);
        if (player == null) return;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
