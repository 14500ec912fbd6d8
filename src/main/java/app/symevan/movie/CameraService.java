package app.symevan.movie;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.format.DateFormat;

import androidx.core.app.NotificationCompat;

import app.symevan.movie.mov.CameraListener;
import app.symevan.movie.mov.CameraRecorder;
import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.RecordListener;
import app.symevan.movie.mov.task.CameraDisk;
import app.symevan.movie.mov.task.CameraNail;
import app.symevan.movie.mov.task.CameraThumb;
import app.symevan.movie.util.DateUtil;
import app.symevan.movie.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 블랙박스 녹화 서비스. MovieFragment opens the camera through cameraOpen, then starts this service
 * with recordMode (A/B/C), recordId (yyMMddkkmmss) and recordCount. It records 60-second segments
 * files/mov/<recordId><mode>/<yyMMddkkmmss><mode>.mp4, ticks the RecordListener every second,
 * makes each segment's thumbnail (CameraNail) and, on cameraClose, the main thumbnail (CameraThumb)
 * before CameraListener.release(<recordId><mode>).
 */
public class CameraService extends Service {
    public static boolean isRun = false;
    /** Set by MovieFragment when space is low: CameraDisk then deletes the oldest recordings. */
    public static boolean isAutoDelete = false;

    private static final int SERVICE_ID = 100001;
    private static final int SEGMENT_SEC = 60;

    private static CameraService self = null;
    private static CameraRecorder recorder = null;
    private static CameraListener cameraListener = null;
    private static RecordListener recordListener = null;
    /** Segments recorded under the current recordId; MovieFragment keeps it over a pause. */
    private static int recordCount = 0;

    private Handler handler;
    private MovieManager movieMgr;
    private String recordId;
    private String recordMode;
    private final ArrayList<String> movieList = new ArrayList<>();
    private long startTime;
    private int sec = 0;

    /** Opens the camera and starts its preview; while recording only the listener changes. */
    public static void cameraOpen(Activity act, int screenMode, CameraListener listener) {
        cameraListener = listener;
        if (recorder == null) recorder = new CameraRecorder(act.getApplicationContext());
        recorder.addListener(listener);
        if (isRun) return;
        try {
            if (!recorder.open(screenMode)) throw new Exception("CAMERA OPEN FAIL");
            recorder.preview();
        } catch (Exception e) {
            LogUtil.err(e);
            listener.error("카메라를 사용할 수 없습니다.");
        }
    }

    public static void cameraPhoto(Activity act, int screenMode) {
        if (recorder == null) return;
        new MovieManager(act);      // sets MovieManager.ROOT_PATH, where takePhoto saves
        recorder.takePhoto();
    }

    /** A still while recording; it goes to the photo folder like cameraPhoto. */
    public static void cameraCapture(Activity act) {
        if (isRun) cameraPhoto(act, 0);
    }

    public static void cameraClose() {
        if (self != null) self.close();
    }

    public static int getRecordCount() {
        return recordCount;
    }

    public static void setRecordListener(RecordListener listener) {
        recordListener = listener;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        self = this;
        startForegroundService();
        if (isRun) return START_NOT_STICKY;

        recordMode = intent.getStringExtra("recordMode");
        recordId = intent.getStringExtra("recordId");
        recordCount = intent.getIntExtra("recordCount", 0);
        LogUtil.write(this, "CAMERA SERVICE START[" + recordId + "][" + recordMode + "][" + recordCount + "]");

        movieMgr = new MovieManager(getApplicationContext());
        movieMgr.ready(recordId, recordMode);
        startTime = System.currentTimeMillis();
        sec = 0;
        isRun = true;
        if (recorder == null || !record()) {
            error("녹화를 시작할 수 없습니다.");
            return START_NOT_STICKY;
        }
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(tick, 1000);
        return START_NOT_STICKY;
    }

    /** Every second: tell the listener, and start the next segment every SEGMENT_SEC. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isRun) return;
            sec++;
            if (recordListener != null) recordListener.record(sec);
            if (sec % SEGMENT_SEC == 0) {
                String done = movieList.get(movieList.size() - 1);
                if (!record()) {
                    error("녹화를 계속할 수 없습니다.");
                    return;
                }
                segmentEnd(done);
            }
            handler.postDelayed(this, 1000);
        }
    };

    /** Starts a segment; CameraRecorder.record ends the running one first. */
    private boolean record() {
        String name = segmentName();
        if (!recorder.record(movieMgr.getMovieDir() + "/" + name)) return false;
        movieList.add(name);
        recordCount++;
        return true;
    }

    /**
     * <yyMMddkkmmss><mode>.mp4 of the segment's start. Never the folder id itself:
     * MovieManager.movie2logo keeps the short video under <folderId>.mp4 for a while.
     */
    private String segmentName() {
        long time = startTime + sec * 1000L;
        while (true) {
            String name = DateFormat.format("yyMMddkkmmss", time) + recordMode + MovieManager.ext;
            if (!name.equals(movieMgr.getMovieId() + MovieManager.ext)
                    && !new File(movieMgr.getMovieDir(), name).exists()) return name;
            time += 1000;
        }
    }

    private void segmentEnd(String name) {
        new CameraNail(movieMgr, name, null).execute();
        if (isAutoDelete) new CameraDisk(movieMgr).execute();
    }

    /** Ends the last segment, makes the thumbnails, then reports the folder and stops. */
    private void close() {
        if (!isRun) return;
        isRun = false;
        handler.removeCallbacks(tick);
        recorder.stop();
        new CameraThumb(movieMgr, movieList, DateUtil.getYYMMDD(recordId), (code, result, msg) -> {
            if (cameraListener != null) cameraListener.release(movieMgr.getMovieId());
            stopSelf();
        }).execute();
    }

    private void error(String msg) {
        LogUtil.write(this, "CAMERA SERVICE ERROR " + msg);
        isRun = false;
        if (handler != null) handler.removeCallbacks(tick);
        if (cameraListener != null) cameraListener.error(msg);
        stopSelf();
    }

    private void startForegroundService() {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(),
                PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "camera");
        notificationBuilder.setSmallIcon(MovieManager.ICON_CAMERA);
        notificationBuilder.setContentTitle("블랙박스");
        notificationBuilder.setContentText("녹화중 ...");
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notiManager.createNotificationChannel(new NotificationChannel("camera", "camera", 3));
        startForeground(SERVICE_ID, notificationBuilder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopService without cameraClose (app exit): keep what was recorded.
        if (isRun) {
            isRun = false;
            handler.removeCallbacks(tick);
            recorder.stop();
        }
        self = null;
        stopForeground(true);
        LogUtil.log(this, "CAMERA SERVICE DESTROY");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
