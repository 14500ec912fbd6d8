/*
 * Speaks a periodic status report when the "voice" preference is on. The report gives the speed
 * over the stretch since the previous report, the time, the distance covered and the average
 * speed. The static location field holds the position of the previous report across instances.
 */
package app.symevan.speedo.data.task;

import android.content.Context;
import android.location.Location;

import app.symevan.movie.AppCommon;
import app.symevan.movie.util.DateUtil;
import app.symevan.movie.util.TTSUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.data.gps.RecordData;

public class AsynchVoiceTask extends MyAsynchTask {

    private TTSUtil tts = null;
    private static Location location = null;

    private Context context = null;
    private RecordData data = null;

    public AsynchVoiceTask(Context context, RecordData data) {
        super(MyTask.ASYNCH_VOICE_INFO);
        this.context= context;
        this.data = data;
    }

    @Override
    public void onAsynchAction(int taskType) {
        boolean doVoice = AppCommon.getPrefer(context, "voice", false);
        MainActivity.log(this, "**************************** 구간 음성안내["+doVoice+"]");
        // Returning here also skips updating location, so the next stretch speed spans back to the
        // last report made while voice was on.
        if(!doVoice) return;

        Location cur = data.getLastLocation();
        try{
            String now   = DateUtil.getDateFormat(System.currentTimeMillis(), "hh:mm");

            // Takes hours and minutes from fixed positions, assuming two-digit fields; parseInt
            // later drops a leading zero, so "09" is spoken as 9.
            String hh    = now.substring(0, 2);
            String mm    = now.substring(3, 5);

            String s1 = "구간정보를 안내합니다 .";
            String s2;
            try {
                // Meters times 3600 over milliseconds gives km/h, so 500 m in 60000 ms gives 30.
                // With no previous location the call throws, and the empty catch leaves the speed
                // phrase out.
                int speed   = (int)(cur.distanceTo(location) * 3600.0 / (cur.getTime() - location.getTime()));

                s1 = s1+ " 구간 속도 " + speed + " 킬로미터 . ";
            }catch (Exception  e){}
            s2 = s1 + " 현재 시간 "+Integer.parseInt(hh)+"시 "+Integer.parseInt(mm)+"분 . ";
            s1 = s2 + " 이동 거리 "+data.getKm() +" 킬로미터 .";
            s2 = s1 + " 평균 속도 "+data.getAvrSpeed() +" 킬로미터 . ";
            s1 = s2 + " 입니다";

            TTSUtil t = new TTSUtil(context);
            t.speech(s1);

        }catch(Exception  e){
            MainActivity.err(e);
        }
        // Stored even when building or speaking the report failed.
        location = cur;
    }
}
