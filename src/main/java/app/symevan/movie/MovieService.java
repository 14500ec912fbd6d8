/*
 * Runs one video-processing job per start request as a foreground service. onStartCommand copies
 * the "type", "movieId", "movieTime" and "movieDiary" extras into fields and calls serviceStart.
 * serviceStart copies resources, prepares a MovieManager for the movie id, picks a movie* method
 * by modeType, and then posts the foreground notification. Most movie* methods build a MovieTask,
 * give it the static movieListener and execute it; the task's TaskListener clears videoTask and
 * calls serviceStop with the result code, which stops the service. The static fields self,
 * isMovieProcess and movieListener let other classes see, stop and observe the current job.
 */
package app.symevan.movie;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.symevan.movie.mov.MovieListener;
import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.task.MovieCovert;
import app.symevan.movie.mov.task.MovieCrop;
import app.symevan.movie.mov.task.MovieDiary;
import app.symevan.movie.mov.task.MovieMerge;
import app.symevan.movie.mov.task.MoviePhoto;
import app.symevan.movie.mov.task.MovieQuick;
import app.symevan.movie.mov.task.MovieTask;
import app.symevan.movie.mov.task.MovieThumb;
import app.symevan.movie.mov.task.TaskListener;
import app.symevan.movie.mov.util.ResourceUtil;
import app.symevan.movie.mov.view.DiaryInfo;
import app.symevan.movie.mov.view.VideoTime;
import app.symevan.movie.util.LogUtil;

import java.util.ArrayList;

public class MovieService extends Service {

    /**
     * Set true by serviceStart and false by serviceStop, serviceError and onDestroy; isService
     * reports it.
     */
    public static boolean isMovieProcess = false;
    /**
     * Static so it can be set before the service exists; each task receives it when created, so a
     * later change does not reach a task already running.
     */
    private static MovieListener movieListener;
    /**
     * The running instance, set in onCreate and cleared in onDestroy; serviceClose reaches the
     * service through it.
     */
    public static MovieService self = null;

    /**
     * Notification id passed to startForeground.
     */
    private final int SERVICE_ID = 100000;

    protected NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    public static final String CF_MUSIC = "MUSIC";
    public static final String CF_FILTER = "FILTER";


    public boolean mForeground = false;

    /**
     * The job in progress; the task listeners set it back to null when they report, and
     * serviceStop cancels it while it is still set.
     */
    private MovieTask videoTask;
    private MovieManager movieMgr;

    private String movieId = null;
    private int modeType = 0;

    private ArrayList<VideoTime> movieTimes;
    private ArrayList<DiaryInfo> diaryInfos;

    public static final int QUICK_MIN = 5;

    /**
     * Builds a notification on the "movie" channel and promotes the service to the foreground; any
     * exception is logged and the service keeps running without foreground status.
     */
    private void startForegroundService(String ticker,
                                        String message) {
        this.mForeground = true;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            Intent notificationIntent = new Intent();
            // 알림버튼 클릭시 반응을 줄 PendingIntent
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    getApplicationContext(), 0, notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE);

            notificationBuilder = new NotificationCompat.Builder(
                    getApplicationContext(), "movie");

            notificationBuilder.setSmallIcon(MovieManager.ICON_MOVIE);
            notificationBuilder.setContentTitle("바이크티 블랙박스");
            // A value of -1 turns on every notification default (sound, vibration and lights).
            notificationBuilder.setDefaults(-1);
            notificationBuilder.setContentText(message);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

            // The channel is created only when it does not exist yet; later calls reuse the one
            // already registered, with its original settings.
            if (notificationManager != null
                    && notificationManager.getNotificationChannel("movie") == null) {
                NotificationChannel notificationChannel = new NotificationChannel(
                        "movie", "Movie rander",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel
                        .setDescription("This channel is used by movie service");
                notificationManager.createNotificationChannel(notificationChannel);
            }

            startForeground(SERVICE_ID, notificationBuilder.build());

        } catch (Exception e) {
            LogUtil.err(e);
        }
        LogUtil.log(this, "XXXXXXXXX FOREGROUND END  ");

    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.log(this, "XXXXXXXXX MOVIE SERVICE CREATE  ");
        self = this;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        LogUtil.log(this, "XXXXXXXXX SERVICE ONSTART[" + startId + "]");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base onStartCommand calls onStart, so the ONSTART log also appears for each request.
        super.onStartCommand(intent, flags, startId);
        LogUtil.log(this, "XXXXXXXXX MOVIE  COMMAND[" + startId + "]");

        // A missing "type" extra yields 0; the two list extras are cast unchecked and may be null,
        // which the movie* methods that use them test for.
        modeType = intent.getIntExtra("type", 0);
        movieId = intent.getStringExtra("movieId");

        movieTimes = (ArrayList<VideoTime>) intent.getSerializableExtra("movieTime");
        diaryInfos = (ArrayList<DiaryInfo>) intent.getSerializableExtra("movieDiary");

        serviceStart();

        // Asks the system to restart the service with this same intent if it is killed before
        // stopping, so the job runs again from its extras.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isMovieProcess = false;
        self = null;
        try {
            // Passing true also removes the notification posted by startForeground; exceptions are
            // logged so teardown continues.
            stopForeground(true);
        } catch (Exception ex) {
            LogUtil.err(this, ex);
        }
        LogUtil.log(this, "XXXXXXXXXXXXXX    SERVICE DESTROY END ");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers start the service with an intent and follow progress
        // through movieListener.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public static void setMovieProcessListener(MovieListener mpl) {
        movieListener = mpl;
    }

    public static boolean isService() {
        return isMovieProcess;
    }

    /**
     * Passes -1, so the stop is logged as a failure and any running task is cancelled. When no
     * instance exists, self is null and the resulting exception is only logged.
     */
    public static void serviceClose() {
        try {
            self.serviceStop(-1);
        } catch (Exception ex) {
            LogUtil.log(ex);

        }
    }

    public void serviceStart() {
        LogUtil.log(this, "** movie service start");
        isMovieProcess = true;

        // Resources are copied and the MovieManager prepared before any task is built, since every
        // task receives movieMgr.
        ResourceUtil ru = new ResourceUtil(this);
        ru.resourceCopy();

        movieMgr = new MovieManager(getApplicationContext());
        movieMgr.ready(movieId);

        String msg = "영상 점검";

        // Flip, vertical flip, left and right rotation and stabilisation all go to movieCovert,
        // which passes modeType on to MovieCovert; msg names the job. If modeType matches no
        // branch, no task is created.
        if (modeType == MovieManager.TYPE_FILE) {
            movieFile();
            msg = "영상 처리";
        } else if (modeType == MovieManager.TYPE_MOVIE) {
            movieThumb();
            msg = "영상 썸네일";
        } else if (modeType == MovieManager.TYPE_VFLIP
                || modeType == MovieManager.TYPE_FLIP) {
            movieCovert();
            msg = "영상 반전";
        } else if (modeType == MovieManager.TYPE_RIGHT
                || modeType == MovieManager.TYPE_LEFT) {
            movieCovert();
            msg = "영상 회전";
        } else if (modeType == MovieManager.TYPE_STAB) {
            movieCovert();
            msg = "영상 보정";
        } else if (modeType == MovieManager.TYPE_CROP) {
            movieCrop();
            msg = "영상 자르기";
        } else if (modeType == MovieManager.TYPE_MERGE) {
            movieMerge();
            msg = "영상 통합";
        } else if (modeType == MovieManager.TYPE_QUICK) {
            movieQuick();
            msg = "영상 일기";
        } else if (modeType == MovieManager.TYPE_PHOTO) {
            moviePhoto();
            msg = "영상 일기";
        } else if (modeType == MovieManager.TYPE_SHORT) {
            movieShort();
            msg = "영상 일기";
        } else if (modeType == MovieManager.TYPE_DIARY) {
            movieDiary();
            msg = "영상 일기";
        }

        String titmsg = "처리중 ... 잠시만 기다려 주세요...";
        // Posted after the dispatch, once per start request, with the fixed waiting text as the
        // notification content.
        startForegroundService(msg, titmsg);

    }

    public void serviceStop(int result) {
        // A result of 0 is logged as success and anything else as failure; both paths stop the
        // service the same way.
        LogUtil.log(this, result == 0 ? "** MOVIE SERVICE SUCCESS STOP"
                : "** MOVIE SERVICE FAIL STOP");
        isMovieProcess = false;
        if (videoTask != null) {
            // The task is told through setCancel and then through AsyncTask.cancel(true), which
            // may interrupt its worker thread.
            videoTask.setCancel();
            videoTask.cancel(true);
        }
        stopSelf();
    }

    /**
     * Used when required input is missing, before any task exists, so only the foreground state
     * and the service are stopped; the text is only logged.
     */
    public void serviceError(String result) {
        LogUtil.log(this, "** MOVIE ERROR STOP[" + result
                + "]");
        isMovieProcess = false;
        try {
            stopForeground(true);
        } catch (Exception ex) {
        }
        stopSelf();
    }

    /**
     * 영상 보정
     **/

    public void movieCovert() {
        LogUtil.log(this, "VIDEO ROTATE[" + movieId + "]");
        // An absent or empty movieId stops the service through serviceError without starting a
        // task; the same check guards movieCrop, movieQuick, moviePhoto and movieFile.
        if (movieId == null || movieId.length() < 1) {
            serviceError("영상파일 정보가 없습니다");
            return;
        }
        videoTask = new MovieCovert(movieMgr, modeType,
                new TaskListener() {
                    @Override
                    public void resultTask(int type, int code,
                                           String result) {
                        videoTask = null;
                        serviceStop(code);
                    }
                });
        videoTask.setMovieListener(movieListener);
        videoTask.execute();
    }

    public void movieCrop() {
        LogUtil.log(this, "VIDEO CROP[" + movieId + "]");
        if (movieId == null || movieId.length() < 1) {
            serviceError("영상파일 정보가 없습니다");
            return;
        }
        MovieCovert mcv = new MovieCovert(movieMgr, modeType,
                new TaskListener() {
                    @Override
                    public void resultTask(int type, int code,
                                           String result) {
                        videoTask = null;
                        serviceStop(code);
                    }
                });
        // Crop mode must be set on the MovieCovert before execute; videoTask is assigned only
        // after the task has started.
        mcv.setCrop();
        mcv.setMovieListener(movieListener);
        mcv.execute();

        videoTask = mcv;
    }

    public void movieQuick() {
        LogUtil.log(this, "VIDEO QUICK[" + movieId + "]");
        if (movieId == null || movieId.length() < 1) {
            serviceError("영상파일 정보가 없습니다");
            return;
        }
        videoTask = new MovieQuick(movieMgr, modeType,
                new TaskListener() {
                    @Override
                    public void resultTask(int type, int code,
                                           String result) {
                        videoTask = null;
                        serviceStop(code);
                    }
                });
        videoTask.setMovieListener(movieListener);
        videoTask.execute();
    }

    public void moviePhoto() {
        LogUtil.log(this, "VIDEO PHOTO[" + movieId + "]");
        if (movieId == null || movieId.length() < 1) {
            serviceError("영상파일 정보가 없습니다");
            return;
        }
        videoTask = new MoviePhoto(movieMgr, new TaskListener() {
            @Override
            public void resultTask(int type, int code,
                                   String result) {
                videoTask = null;
                serviceStop(code);
            }
        });
        videoTask.setMovieListener(movieListener);

        videoTask.execute();
    }

    public void movieMerge() {
        LogUtil.log(this, "VIDEO CUT[" + movieId + "]");
        // Merging is driven by the movieTime list rather than movieId, so a missing or empty list
        // is the error case here.
        if (movieTimes == null || movieTimes.size() < 1) {
            serviceError("영상시간 정보가 없습니다.");
            return;
        }
        LogUtil.log(this, "영상시간" + movieTimes.size());

        videoTask = new MovieMerge(movieMgr, movieTimes,
                new TaskListener() {
                    @Override
                    public void resultTask(int type, int code,
                                           String result) {
                        videoTask = null;
                        serviceStop(code);
                    }
                });
        videoTask.setMovieListener(movieListener);

        videoTask.execute();
    }

    public void movieDiary() {
        LogUtil.log(this, "VIDEO DIARY[" + movieId + "]");
        // Needs at least one DiaryInfo from the "movieDiary" extra.
        if (diaryInfos == null || diaryInfos.size() < 1) {
            serviceError("영상일기 정보가 없습니다.");
            return;
        }
        LogUtil.log(this, "영상일기" + diaryInfos.size());

        videoTask = new MovieDiary(movieMgr, diaryInfos,
                new TaskListener() {
                    @Override
                    public void resultTask(int type, int code,
                                           String result) {
                        videoTask = null;
                        serviceStop(code);
                    }
                });
        videoTask.setMovieListener(movieListener);

        videoTask.execute();
    }

    public void movieShort() {
        LogUtil.log(this, "VIDEO SHORT[" + movieId + "]");
        // Checks the movieTime list the same way as movieMerge.
        if (movieTimes == null || movieTimes.size() < 1) {
            serviceError("영상시간 정보가 없습니다.");
            return;
        }
        LogUtil.log(this, "영상시간" + movieTimes.size());

    }

    /**
     * No movieId check here; MovieThumb works from the MovieManager prepared in serviceStart.
     */
    public void movieThumb() {

        LogUtil.log(this, "VIDEO THUMB[" + movieId + "]");
        videoTask = new MovieThumb(movieMgr, new TaskListener() {

            @Override
            public void resultTask(int type, int code, String result) {
                videoTask = null;
                serviceStop(code);
            }
        });
        videoTask.setMovieListener(movieListener);
        videoTask.execute();
    }

    public void movieFile() {

        LogUtil.log(this, "MOVIE FILE CROP[" + movieId + "]");
        if (movieId == null || movieId.length() < 1) {
            serviceError("영상 파일 정보가 없습니다");
            return;
        }
        // TYPE_FILE is passed rather than modeType; this method is reached only when modeType is TYPE_FILE.
        videoTask = new MovieCrop(movieMgr, MovieManager.TYPE_FILE,
                new TaskListener() {
                    @Override
                    public void resultTask(int type, int code,
                                           String result) {
                        videoTask = null;
                        serviceStop(code);
                    }
                });
        videoTask.setMovieListener(movieListener);
        videoTask.execute();
    }

}
