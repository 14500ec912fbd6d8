/*
 * Runs GPS tracing as a foreground service that keeps going with the screen off. onStartCommand
 * calls serviceStart, which shows a notification, takes a partial wake lock, connects the tracer,
 * listens to the accelerometer and starts a one-second tick. Each tick is passed to whichever
 * GpsListener a screen registered. Nearly all state is static and shared with screens through
 * static methods, with self pointing at the instance from onCreate. onDestroy calls serviceStop,
 * which releases each resource and, unless reload is off, schedules a job that starts the service
 * again.
 */
package app.symevan.speedo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import app.symevan.movie.AppCommon;
import app.symevan.movie.util.DateUtil;
import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.data.gps.GpsListener;
import app.symevan.speedo.data.gps.GpsTracer;
import app.symevan.speedo.data.gps.RecordData;
import app.symevan.speedo.data.gps.TraceLocation;
import app.symevan.speedo.navi.RouteManager;

public class MainService extends Service implements Runnable, SensorListener {
    public static final String SET_VOICE = "voice";
    public static final String SET_SENSOR = "sensor";
    public static final String SET_GPS = "gps_mode";
    public static final String SET_SEND_POINT = "send_point";
    public static final String SET_RANK = "rank_on";
    public static final String SET_SKIN = "skin_mode";

    public static final String SET_MAX = "max_speed";
    public static final String SET_MIN = "min_speed";
    public static final String SET_KG = "kg";
    public static final String ALARM_RIDE_SET = "alarm_ride_set";
    public static final String ALARM_RIDE_GET = "alarm_ride_get";

    /**
     * Current service state, changed only through setState, which also saves it under the
     * preference "state".
     */
    public static int iState = 0;
    public static boolean isVoice = true;
    public static boolean isSendPoint = true;
    public static boolean isSensor = true;
    public static boolean isRankOn = true;
    public static boolean isSkinMode = false;
    public static boolean isRideGet = true;
    public static boolean isRideSet = true;

    public static int userKg = 65;  // 몸무게

    public static int limitMin = 5;
    public static int limitMax = 60;
    public static MainService self;

    /**
     * Read by serviceJob: when false, stopping the service does not schedule the restart job.
     */
    private static boolean isReload = true;

    public static boolean isStart = false;

    /**
     * Created once when the class loads and reused by every start: serviceStart connects it and
     * serviceStop closes it.
     */
    private static GpsTracer gps = new TraceLocation();
    private static GpsListener gpsListener = null;
    private static SensorManager sensorManager;
    private static PowerManager.WakeLock wakeLock;
    private static RouteManager routeManager = null;
    /**
     * True while the device seems to move; onSensorChanged sets it false after a run of steady
     * accelerometer readings.
     */
    public static boolean isAccelate = true;
    public static double accelate = 0.0;
    public static int accelateCount = 0;    // 정지 체크
    /**
     * Used as the foreground notification id; each onStartCommand adds its startId, so starts 1
     * and 2 give 1001 and then 1003.
     */
    private int SERVICE_ID = 1000;
    public static NotificationManager notiManager;

    public static int count = 0;
    public static long time = 0l;
    private static Handler mHandler = null;
    public final int TIMER = 1000;

    /**
     * Returns the instance stored by onCreate; if none is stored yet, it builds one with new and
     * keeps that in self.
     */
    public static MainService getInstance() { return self = self == null ? new MainService() : self; }

    public MainService() {}
    @Override
    public IBinder onBind(Intent intent) { return null; }
    @Override
    public void onCreate() {
        super.onCreate();
        self = this;
        LogUtil.log(this, " SERVICE ON CREATE  ");
    }
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        LogUtil.log(this, " * SERVICE [" + SERVICE_ID + "]XXXXXXXXX SERVICE ON START[" + startId + "]");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        SERVICE_ID += startId;
        LogUtil.log(this, " * SERVICE [" + SERVICE_ID + "]XXXXXXXXX SERVICE START COMMAND [" + startId + "]");
        serviceStart();
        // If the system kills the process, the service is restarted and the last intent is
        // delivered again.
        return START_REDELIVER_INTENT;
    }
    @Override
    public void onDestroy() {
        LogUtil.log(this, " * SERVICE [" + SERVICE_ID + "]XXXXXXXXXXXXXX    SERVICE DESTROY ");
        super.onDestroy();
        serviceStop();
    }
    @Override
    public boolean onUnbind(Intent intent) { return super.onUnbind(intent); }
    public static boolean isStart () { return isStart; }
    public static boolean isConnect () {
        return gps == null ?  false : gps.isConnected();
    }
    /**
     * Only one listener is kept: a new call replaces the previous one both here and in the tracer,
     * and null clears it.
     */
    public static void addListener(GpsListener listener) {
        gpsListener = listener;
        gps.addListener(listener);
    }
    public static GpsListener getListener() { return gpsListener; }
    /** A screen going away lets its listener go, unless a newer screen has taken its place. */
    public static void removeListener(GpsListener listener) {
        if (gpsListener == listener) addListener(null);
    }

    public static RecordData getRecordData() { return gps.getRecord(); }
    public void serviceStart() {
        LogUtil.write(this, " SERVICE [" + SERVICE_ID + "] SERVICE START INIT ");
        // A second start is only logged; the steps below still run, and they guard against
        // doubling the wake lock, sensor and tick loop.
        if(isStart) {
            LogUtil.write(this, " SERVICE  이미 서비스가 실행중입니다...");
        }
        startForegroundService();
        powerWakeLock();                                    // 전원 lock
        // Resetting count restarts the tick numbers passed to gpsTimer and the every-60-ticks log.
        count = 0; isStart = true; isAccelate = true;      // 서비스 시작상태
        gps.connect(self);                             // GPS 연결
        if(isSensor) addSensor();                           // sensor
        RecordData.getInstance().tempRead(this);    // temp
        // Route checking starts only when the stored "ROUTE" preference equals 1.
        if(AppCommon.getPrefer(this, "ROUTE",0) == 1)
            routeCheckStart(this);       // 경로 체크 시작
        // Removes any tick still queued on the old handler, so a restart leaves only one
        // one-second loop running.
        if(mHandler != null) mHandler.removeCallbacks(this);
        mHandler = new Handler();
        mHandler.postDelayed(this, 1000);
        time = System.currentTimeMillis();
        LogUtil.write(this, " [" + SERVICE_ID + "] SERVICE START END ");
    }

    /**
     * isStart is cleared first so callers of isStart() see the service as stopped while the
     * cleanup runs; the restart job is scheduled last.
     */
    public void serviceStop() {
        isStart = false;
        removeNotice();                             // notice 제거
        gps.close();                                // GPS 종료
        powerWakeRelease();                         // 전원 해제
        removeSensor();                             // sensor 종료
        if(mHandler != null) mHandler.removeCallbacks(this);
        mHandler = null;
        serviceJob();
        LogUtil.write(this, "[" + SERVICE_ID + "] SERVICE STOP END [" + iState + "]");
    }
    public static void setReload(boolean isRe) {    // 재시작 설정
        // Wrapped in try because logging goes through self, which may not be set yet.
        try {
            isReload = isRe;
            LogUtil.write(self, "SERVICE RELOAD SET[" + isRe + "]");
        }
        catch (Exception e) {
        }
    }

    /**
     * Job id 1 targets RestartService with a minimum delay of one second, any network, and
     * persistence across reboots. Scheduling the same id again replaces a pending job, so repeated
     * stops leave one job.
     */
    private void serviceJob() {
        if(!isReload) {
            LogUtil.write(this, "SCHEDULE JOB CALL[" + isReload + "] RETURN ");
            return;
        }
        LogUtil.write(this, "SCHEDULE JOB CALL[" + isReload + "] ");
        JobScheduler mJobScheduler = (JobScheduler) getSystemService("jobscheduler");
        ComponentName serviceComponent = new ComponentName(this, RestartService.class);
        JobInfo.Builder builder = new JobInfo.Builder(1, serviceComponent);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setPersisted(true);
        builder.setMinimumLatency(1000l);
        // 서비스 호출을 위한 잡 세팅
        JobInfo myJobInfo = builder.build();
        if(mJobScheduler == null) return;
        mJobScheduler.schedule(myJobInfo);
        LogUtil.write(this, "SCHEDULE JOB CALL END");
    }

    /**
     * Reuses the existing RouteManager if there is one and only starts it again.
     */
    public static void routeCheckStart(Context cont) {
        if(routeManager == null) routeManager = new RouteManager();
        routeManager.start(cont);
        LogUtil.log(" **** MAIN SERVICE ROUTE CHECK START");
    }
    /**
     * Locations are ignored until routeCheckStart has created a manager.
     */
    public static void routeCheck(Location location) {
        if(routeManager == null) return;
        routeManager.setLocation(self, location);
    }
    /**
     * Besides dropping the manager, clears the RouteManager static flags for route voice and route
     * checking.
     */
    public static void routeCheckStop() {
        if(routeManager != null) routeManager.stop();
        routeManager = null;
        RouteManager.isRouteVoice = false;
        RouteManager.isRouteCheck = false;
        LogUtil.log(" **** MAIN SERVICE ROUTE CHECK STOP");
    }
    /**
     * Returns early while the lock is still held, so a repeated start does not take a second lock.
     * The partial lock keeps the CPU running with the screen off until powerWakeRelease.
     */
    public void powerWakeLock() { // wake lock
        try {
            if (wakeLock != null && wakeLock.isHeld()) return;
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "app.symevan.speedo:wakelock");
            wakeLock.acquire();
        }
        catch ( Exception e ) {
            MainActivity.err(e);
        }
    }
    /**
     * Releasing a lock that is no longer held throws, and the catch handles that case.
     */
    public void powerWakeRelease() { try { if ( wakeLock != null ) wakeLock.release(); } catch(Exception e) { MainActivity.err(e); }  }
    /**
     * A non-null sensorManager marks the listener as registered. It is stored even when there is
     * no accelerometer, so later calls return early until removeSensor clears it.
     */
    public void addSensor() {       // sensor 설정
        try {
            if(sensorManager != null || !isSensor) return;
            sensorManager = (SensorManager) self.getSystemService(SENSOR_SERVICE);
            if ( sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null ) {
                MainActivity.log(self, "*** ADD SENSOR");
                sensorManager.registerListener(self,
                        SensorManager.SENSOR_ACCELEROMETER,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        catch(Exception e) {
            MainActivity.err(e);
        }
    }
    /**
     * Clearing the manager lets a later addSensor register again.
     */
    public void removeSensor() {    // 센서 제거
        try {
            if ( sensorManager != null ) sensorManager.unregisterListener(this);
            sensorManager = null;
            MainActivity.log(self , "*** REMOVE SENSOR");
        }
        catch ( Exception e ) {
            MainActivity.err(e);
        }
    }
    @Override
    public void onSensorChanged(int sensor, float[] values) {
        double x = (double)values[0];
        double y = (double)values[1];
        double z = (double)values[2];
        double maxV = 0.0;
        // Magnitude of the acceleration vector, cut to two decimals: (0, 0, 9.8123) gives 981.23,
        // then 981, then 9.81.
        maxV = ( int) ( Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2))*100 )/100.0;
        // Compares with the previous reading only, since accelate is updated in both branches.
        // Readings that each move less than 0.5 count as steady; the eleventh steady reading in a
        // row sets isAccelate false and restarts the count. Any jump of 0.5 or more marks movement
        // again.
        if ( Math.abs(accelate - maxV) < 0.5 ) {
            accelateCount ++; accelate = maxV;
            if(accelateCount > 10){
                isAccelate = false;
                accelateCount = 0;
            }
        }
        else {
            accelateCount = 0; isAccelate = true;
            accelate = maxV;
        }
    }
    @Override
    public void onAccuracyChanged(int sensor, int accuracy) { }
    @Override
    public void run() {
        count ++;
        try {
            if (count % 60 == 0) {
                long intv = System.currentTimeMillis();
                String logstr = " *[" + SERVICE_ID + "] GPS[" + gps.isConnected() + "] SERVICE [" + count + "] LOCATION[" + RecordData.locationCount + "][" + RecordData.distance + "]";
                LogUtil.write(this, logstr);
                time = intv;
            }
            if (gpsListener != null) gpsListener.gpsTimer(count);
            mHandler.postDelayed(this, 1000);
        }
        catch ( Exception e ) { }
    }

    /**
     * Builds the notification that startForeground needs; tapping it opens MainActivity through an
     * immutable PendingIntent. The channel is created before startForeground so the notification
     * can be shown on it.
     */
    private void startForegroundService() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent,
                        PendingIntent.FLAG_IMMUTABLE);
        // Create the persistent notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "SYMEVAN");
        String text                 = DateUtil.getGpxTimeFormat(System.currentTimeMillis());
        notificationBuilder.setSmallIcon(R.drawable.icon_red);
        notificationBuilder.setContentTitle("SYMEVAN");
        notificationBuilder.setContentText(" 서비스 실행 [ " + text + " ]");
        notificationBuilder.setContentIntent(pendingIntent);
        notiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Importance 3 is IMPORTANCE_DEFAULT. Creating an existing channel again does not change
        // its user settings. The id must match the builder's "SYMEVAN".
        notiManager.createNotificationChannel(new NotificationChannel("SYMEVAN","symevan", 3));
        startForeground(SERVICE_ID, notificationBuilder.build());
    }
    /**
     * Cancels every notification this app has posted. The try covers the case where notiManager is
     * null because no start has set it.
     */
    public static void removeNotice() {
        try { notiManager.cancelAll(); } catch (Exception e) {}
        notiManager = null;
    }
    /**
     * Copies the default shared preferences into the static settings. A missing key keeps the
     * current value. Number settings are stored as strings, and a value that does not parse leaves
     * the previous number in place. isVoice is logged but not read here.
     */
    public static void readPreference(Context cont) {
        LogUtil.write(self, "**************** MAIN SERVICE READ PREFERENCE **************** ");
        SharedPreferences pre= PreferenceManager.getDefaultSharedPreferences(cont);
        isSensor = pre.getBoolean(SET_SENSOR, isSensor);
        isSendPoint = pre.getBoolean(SET_SEND_POINT, isSendPoint);
        isRankOn = pre.getBoolean(SET_RANK, isRankOn);
        isSkinMode = pre.getBoolean(SET_SKIN, isSkinMode);
        isRideGet = pre.getBoolean(ALARM_RIDE_GET, isRideGet);
        isRideSet = pre.getBoolean(ALARM_RIDE_SET, isRideSet);
        String sVal = "";
        try {
            sVal = pre.getString(SET_MAX, "60"); limitMax = Integer.parseInt(sVal);
        }
        catch (Exception e) {  }
        try {
            sVal = pre.getString(SET_MIN, "5"); limitMin = Integer.parseInt(sVal);
        }
        catch (Exception e) {}
        try {
            sVal = pre.getString(SET_KG, "65"); userKg = Integer.parseInt(sVal);
        }
        catch (Exception e) { }
        // The theme id is read only for the log line below.
        int theme = pre.getInt("themeId", 1);
        LogUtil.log(self, "THEME[" + theme + "]");
        LogUtil.log(self, "VOICE[" + isVoice + "]");
        LogUtil.log(self, "SENSOR[" + isSensor + "]");
        LogUtil.log(self, "SEND POINT[" + isSendPoint + "]");
        LogUtil.log(self, "RANK ON[" + isRankOn + "]");
        LogUtil.log(self, "SKIN MODE[" + isSkinMode + "]");
        LogUtil.log(self, "SPEED MAX[" + limitMax + "]");
        LogUtil.log(self, "SPEED MIN[" + limitMin + "]");
        LogUtil.log(self, "USER KG[" + userKg + "]");
        LogUtil.log(self, "RIDE SET[" + isRideSet + "]");
        LogUtil.log(self, "RIDE GET[" + isRideGet + "]");
        LogUtil.log(self, "************************************************ ");
    }
    
    public static int getState() { return iState; }
    /**
     * Same as setState(int) but saves through the given context rather than self.
     */
    public static void setState(Context cont, int state) {
        iState = state;
        AppCommon.setPrefer(cont, "state", state);
        LogUtil.write("MAIN SERVICE", " SERVICE STATE [" + iState + "]");
    }
    public static void setState(int state) {
        iState = state;
        AppCommon.setPrefer(self, "state", state);
        LogUtil.write("MAIN SERVICE", " SERVICE STATE [" + iState + "]");
    }

}
