/*
 * Checks whether the last recorded location lies on the loaded GPX route and speaks an alert when
 * the rider leaves or joins it. onAsynchAction reads two preferences, asks RecordDB for route
 * points near the location, takes the shortest distance to any of them and then calls routeOut or
 * routeIn. The state lives in static fields shared by every instance, so departure and entry
 * counts carry over from one check to the next. Two static helpers compute a direction between two
 * LatLng points.
 */
package app.symevan.speedo.data.task;

import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.TTSUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.data.db.RecordDB;
import app.symevan.speedo.data.db.RecordPoint;
import app.symevan.speedo.data.gps.RecordData;

import com.naver.maps.geometry.LatLng;

import java.util.ArrayList;

public class AsynchRouteTask extends MyAsynchTask {

    private TTSUtil     tts             = null;
    private MainService service         = null;
    private RecordData  data            = null;

    /**
     * Counts instances constructed; only the construction that brings it to 1 clears the shared
     * route state.
     */
    public static int       checkCount  = 0;

    public  static boolean  isOutVoice  = true;
    public  static boolean  isRouteOut  = false;

    public static int       selectRoute     = 0;

    public static int       outCount    = 0;
    public static int       inCount     = 0;

    /**
     * Shortest distance in whole meters found by the latest check; 10000 is the start value when
     * nothing closer is found.
     */
    public static int       minMeter    = 10000;

    public final static int ERR_MAX    = 3;		        // 경로 이탈 최대 안내 횟수
    public final static int METER_LIMIT     = 300;      // 300m 떨어지면 경로 이탈
    public final static double LIMIT_POINT  = 0.001;


    public AsynchRouteTask(MainService service, RecordData data){
        super(MyTask.ASYNCH_ROUTE_CHECK);
        this.service = service;
        this.data = data;

        // Once checkCount is above 1 the constructor returns here, so later checks keep outCount,
        // inCount and the flags from earlier ones.
        checkCount ++;
        if(checkCount> 1) return;

        // 기존 카운트 클리어
        outCount = 0;
        inCount = 0;
        isRouteOut = false;
        isOutVoice = true;

        AsynchRouteTask.selectRoute =0;
        AsynchRouteTask.minMeter = 10000;
    }

    @Override
    public void onAsynchAction(int taskId) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(service);
        boolean isAddGpx = prefs.getBoolean("addGpx", false);
        boolean isRoute  = prefs.getBoolean("ROUTE_CHECK", false);

        LogUtil.write(this, "ROUTE TASK CHECK ["+isAddGpx+"]["+isRoute+"]");

        // Both the addGpx and ROUTE_CHECK preferences must be on; otherwise nothing is checked or
        // spoken.
        if(!isRoute || !isAddGpx) return;

        try{
            Location now = data.getLastLocation();
            double x= now.getLongitude();
            double y= now.getLatitude();
            // Reset before every check so the minimum reflects only this location.
            minMeter = 10000;
            selectRoute = 0;

            ArrayList<RecordPoint> points = null;
            RecordDB db = new RecordDB(this.service);

            LogUtil.log(this, "ROUTE CHECK[" + x + "]["+y+"]");

            points = db.selectGpxRoute(x, y);

            // 근접점이 없는경우 , 경로 이탈 안내
            if(points == null || points.size() <1){
                LogUtil.log(this, "SELECT GPX LIST NULL");
                routeOut();
                return ;
            }

            for(int i=0; i < points.size() ; i++){
				RecordPoint pt = points.get(i);
                // 경로상의 좌표와 떨어진 거리 산출
                Location pLoc = new Location("");
                pLoc.setLatitude(pt.getX());
                pLoc.setLongitude(pt.getY());
                float distance = now.distanceTo(pLoc);

                // Keeps the smallest distance, truncated to whole meters; a point 250.7 m away
                // gives minMeter 250.
                if(distance <minMeter) {
					minMeter = (int)distance;
				}
            }

            // Example: a nearest point 300.9 m away truncates to 300 and counts as on route, while
            // 301 m or more calls routeOut. If no point is closer than 10000 m, minMeter stays
            // 10000 and the rider is also treated as off route.
            if(minMeter > METER_LIMIT) {
				routeOut();
			}else{
				routeIn();
			}

        }catch(Exception  e) {
            MainActivity.err(e);
        }
    }

    /**
     *  경로에서 이탈한 경우 처리
     */
    public void routeOut(){

		// Speaks at most ERR_MAX departure messages in a row. With outCount at 0, 1 and 2 it
		// speaks and counts up to 3; the fourth call speaks the final notice and mutes. Further
		// calls return here until routeIn sets isOutVoice again.
		if(!isOutVoice) return;

        // 3회 횟수제한
        if(outCount >= ERR_MAX){
			isOutVoice = false;
			TTSUtil u = new TTSUtil(service);
            u.speech("경로이탈 반복되어 음성안내를 종료합니다.");
            return;
        }
        // isRouteOut lets routeIn tell a return after a departure apart from a repeat check while
        // already on route.
        isRouteOut = true;
        outCount++;

        String msg;
        // While inCount is still 0 the rider has never been on the route, so the message says the
        // route was not yet entered rather than left.
        if(inCount < 1)  msg = "경로에 집입하지 않았습니다.";
        else             msg = "경로 이탈 되었습니다....... 경로를 확인하세요.";

        TTSUtil t = new TTSUtil(service);
        t.speech(msg);
		
        MainActivity.log(this, "["+outCount+"]"+msg);
    }

    /**
     *   경로로 진입한 경우의 안내
     */
    public void routeIn(){

		// Entering the route re-enables departure messages and restarts the ERR_MAX count.
		isOutVoice = true;

        // 재이탈 카운트 클리어
        outCount = 0;

        inCount++;
        String msg = null;
        // Only the first entry, and an entry that follows a spoken departure, are announced;
        // checks while already on route stay silent.
        if(inCount == 1) {
            msg = "경로로 집입했습니다";
            TTSUtil t = new TTSUtil(service);
            t.speech(msg);
        }else {
            if(isRouteOut) {
                msg = "경로로 재집입했습니다";
				isRouteOut = false;
                TTSUtil t = new TTSUtil(service);
                t.speech(msg);
            }
		}
    }

    // 좌표로 각 구하기
    public static double angle(LatLng l1, LatLng l2){

		// Returns the direction from l1 to l2 in radians, from -π to π, counted from east toward
		// north. The longitude difference is scaled by the cosine of l1's latitude so both axes
		// use similar units; the constant converts degrees to radians. If either point is null the
		// result is 0.
		double angle = 0.0D; 

		try {
            if( l1 != null && l2 != null) {
                angle =  Math.atan2(l2.latitude - l1.latitude, (Math.cos(l1.latitude * 0.017453292519943295D) * (l2.longitude - l1.longitude)));
            }

		}catch(Exception  e) {
			MainActivity.exception(e);
		}
       return angle;
	}

    // 좌표로 방향 구하기
    public static int bearing(LatLng LatLng1, LatLng LatLng2) {

		// Returns the initial great-circle bearing from the first point to the second in whole
		// degrees, with 0 for north and 90 for east.
		int angle = 0;

		try{

            double lat1 = Math.toRadians(LatLng1.latitude);
            double lat2 = Math.toRadians(LatLng2.latitude);
            double lng2 = Math.toRadians(LatLng2.longitude - LatLng1.longitude);

            double Y = Math.sin(lng2) * Math.cos(lat2);
            double X = Math.cos(lat1)*Math.sin(lat2) - Math.sin(lat1)*Math.cos(lat2)*Math.cos(lng2);

            double brng = Math.atan2(Y, X);

            brng = Math.toDegrees(brng);
            // atan2 gives -180 to 180; adding 360 and taking the remainder maps it into 0 up to
            // under 360, so -90 becomes 270. The int cast then truncates.
            brng = (brng + 360) % 360;

            angle = (int)brng;
        }catch(Exception  e){
            // A null argument throws above, and the method then returns 0.
            MainActivity.exception(e);
        }

		return angle;
	}

}
