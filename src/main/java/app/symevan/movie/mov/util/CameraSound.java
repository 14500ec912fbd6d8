/*
 * Plays a camera shutter clip from a raw resource through one static SoundPool that allows a
 * single stream. A sample cannot play until it has loaded, so the first sound call loads it and
 * plays it from the load-complete listener; later calls play it directly. releaseSound clears the
 * pool, so the next sound call loads the clip again.
 */
package app.symevan.movie.mov.util;

import android.content.Context;
import android.media.SoundPool;

import app.symevan.movie.R;

public class CameraSound {
    private static SoundPool soundPool ;
    public static float volume = 1.0f;

    private static int resoureId = R.raw.camera;
    private static int soundAlarm;

    public static void load(Context c) {
        soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        soundAlarm = soundPool.load(c,resoureId, 1);
    }

    public static void releaseSound(){
        try {
            soundPool.release();
        }catch(Exception e){

        }
        soundPool = null;
    }

    public static void sound(Context c)  {
        if(soundPool == null) {
            load(c);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // A status of 0 means the load succeeded; the sample id check ignores any
                    // other loaded clip.
                    if (status == 0 && sampleId == soundAlarm) {
                        pool.play(sampleId, volume, volume, 1, 0, 1);
                    }
                }
            });
            return;
        }

        try {
            soundPool.play(soundAlarm, volume, volume, 1, 0, 1);
        }catch(Exception e){

        }
    }
}
