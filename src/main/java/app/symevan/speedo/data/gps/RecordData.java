/*
 * Tracks one ride from a stream of GPS fixes, keeping every value in static fields so all callers
 * share one ride through the lazily made instance. setLocation is the entry point: the first fix
 * starts a ride through setStartLocation and recordReset, and later fixes are filtered by warm-up
 * count, jump distance, accuracy and speed bounds. Accepted fixes add to distance, ride time, top
 * speed and climb. Each further SAVE_METER metres, checkPoint writes a RecordPoint to RecordDB,
 * snapshots progress into default SharedPreferences through tempSave, and may start voice, alarm
 * and location tasks. tempRead restores that snapshot, tempClear wipes it, and getEntity packs the
 * derived totals into a RecordEntity.
 */
package app.symevan.speedo.data.gps;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import app.symevan.movie.AppCommon;
import app.symevan.movie.util.DateUtil;
import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.asynch.NaverGeoRequest;
import app.symevan.speedo.data.db.RecordDB;
import app.symevan.speedo.data.db.RecordEntity;
import app.symevan.speedo.data.db.RecordPoint;
import app.symevan.speedo.data.task.AsynchRouteTask;
import app.symevan.speedo.data.task.AsynchVoiceTask;
import app.symevan.speedo.data.task.RequestAlarmTask;
import app.symevan.speedo.data.task.RequestLocationTask;

public class RecordData {


	/**
	 * Result codes returned by setLocation; rejection codes are also kept in isExact, and
	 * getErrorMsg turns them into text, giving "" for codes it does not list.
	 */
	public static final int LOCATION_FIRST = -1;
	public static final int LOCATION_SUCCESS = 0;
	public static final int LOCATION_ERR_FIRST = 1;
	public static final int LOCATION_ERR_ACCELATE = 2;
	public static final int LOCATION_ERR_LIMIT = 3;
	public static final int LOCATION_ERR_MAX = 4;
	public static final int LOCATION_ERR_TIME = 5;
	public static final int LOCATION_ERR_ACCURACY = 6;
	public static final int LOCATION_ERR_METER = 7;
	public static final int LOCATION_ERR_MIN = 8;


	/**
	 * SAVE_METER is the distance in metres between stored points in checkPoint; MAX_ACCURACY and
	 * MAX_METER are the metre limits setLocation applies to each fix.
	 */
	public static final int SAVE_METER = 100;
	public static final int SPEED_LIMIT = 10;
	public static final int MAX_ACCURACY = 50; // 오차 범위
	public static final int MAX_METER = 500; // 순간 이동, 이전 위치 500미터 이상 떨어져 있는 경우.
	/**
	 * Every field below is static, so each instance and each static caller read and write the same
	 * ride.
	 */
	public static RecordData self;
	public static Context context;

	/**
	 * lastLocation is the newest fix, rejected or not, and the next fix's distance and time are
	 * measured from it; secterLocation marks where the current sector began; preMeter is the
	 * distance total at the last stored point.
	 */
	public static Location lastLocation;
	public static Location secterLocation;
	public static float preMeter;
	public static Location startLocation;
	public static String startLocationName = "";
	public static String lastLocationName = "";
	private static NaverGeoRequest request;

	/**
	 * Coordinates that getX and getY return while no fix exists.
	 */
	public static double DEFAULT_X = 37.566535;
	public static double DEFAULT_Y = 126.977969;


	public String getStartLocationName(){
		return startLocationName;
	}
	
	/**
	 * startTime is the wall-clock start in milliseconds, set by recordReset; endTime changes only
	 * through setEndTime.
	 */
	private static long startTime;
	private static long endTime;
	/**
	 * locationCount counts fixes since the ride started, including rejected ones; pointCount
	 * counts points stored by checkPoint.
	 */
	public static int pointCount;
	public static int locationCount;
	private static String rideId = "";
	/**
	 * Sum of the millisecond gaps before each accepted fix, measured from the previous fix whether
	 * or not that one was accepted.
	 */
	public static long rideTime;

	public static float distance; // meter unit.
	public static float moveX; // meter unit.
	public static float accuracy;

	/**
	 * high is the total climb in metres, preHigh the altitude reference (NaN when the start fix
	 * has none), maxHigh the highest altitude seen.
	 */
	public static float high;
	public static float moveY;
	public static float preHigh;
	public static float maxHigh;
	
	private static String memo;
	private static String title;
	
	private static int max_speed;
	private static int avr_speed;
	
	/**
	 * Tenths digit of the last computed speed, e.g. 18.37 km/h gives 3.
	 */
	private static int speed_point;

	/**
	 * Highest whole kilometre already marked by a type "3" point.
	 */
	public static int savedKm;

	public static int speed;
	
	private static String route; // LatLng
	private static String course; // LatLng
	/**
	 * Holds the code of the latest rejected fix; an accepted fix leaves it unchanged.
	 */
	public static int isExact;

	/**
	 * lastPoint is the latest progress point from checkPoint; point is the latest point of any
	 * type ("1" start, "2" finish, "3" kilometre, "4" sector).
	 */
	public static RecordPoint lastPoint;
	public static RecordPoint point;
	
	public static String getErrorMsg(){
		if(isExact == LOCATION_ERR_FIRST){
			return "ERR_FIRST";
		}else if(isExact == LOCATION_ERR_ACCELATE){
			return "ERR_ACCELATE";
		}else if(isExact == LOCATION_ERR_LIMIT){
			return "ERR_LIMIT";
		}else if(isExact == LOCATION_ERR_MAX){
			return "ERR_MAX";
		}else if(isExact == LOCATION_ERR_TIME){
			return "ERR_TIME";
		}else if(isExact == LOCATION_ERR_METER){
			return "ERR_METER";
		}else if(isExact == LOCATION_ERR_ACCURACY){
			return "ERR_ACCURACY";
		}else{
			return "";
		}
	}

	/**
	 * Creates the shared instance on first use; it carries no data of its own, since all state is
	 * static.
	 */
	public static RecordData getInstance(){
		if(self == null){
			self = new RecordData();
		}
		return self;
	}

	/**
	 * course, speed, isExact and point keep their values, and lastLocationName becomes null rather
	 * than "".
	 */
	public void clear(){
		max_speed = 0;
		avr_speed = 0;
		speed_point = 0;
		distance = 0;
		preMeter = 0;
		savedKm = 0;
		accuracy = 0;
		preHigh = 0;
		high = 0;
		maxHigh = 0;
		rideTime = 0;
		startTime = 0;
		endTime = 0;
		locationCount = 0;
		pointCount = 0;

		lastLocation = null;
		startLocation = null;
		secterLocation = null;

		startLocationName = "";
		lastLocationName = null;

		lastPoint = null;
		rideId = "";
		memo = "";
		title = "";
		route = "";
		AsynchRouteTask.checkCount = 0;
		RequestLocationTask.taskClear();
	}

	public void recordReset(){
		clear();
		startTime = System.currentTimeMillis();
		// Android's DateFormat writes kk as hour 1 to 24, and rideId later serves as the database
		// key for points and is sliced by getRideYear and the related getters.
		rideId = DateFormat.format("yyyyMMddkkmmss", startTime).toString();
		AppCommon.setPrefer(MainService.getInstance(), "rideId", rideId);
		LogUtil.write(this, "********** GPS START RIDE ID[" + rideId  + "]");
	}

	/**
	 * The start fix also becomes lastLocation and secterLocation, so the first interval and first
	 * sector are measured from it.
	 */
	public void setStartLocation(Location location){
		recordReset();
		// NaN tells setLocation to adopt the first altitude it sees as the climb reference.
		preHigh = location.hasAltitude() ? (float) location.getAltitude() : Float.NaN;
		this.startLocation = location;
		lastLocation = this.startLocation;
		secterLocation = this.startLocation;
		try {
			request = new NaverGeoRequest(msgHandler);
			// msgHandler's start-location branch checks arg1 == 100, the same value passed here;
			// if creating the request throws, the error is ignored, and then no start point is
			// written.
			request.setLocation(MainService.self, 100, this.startLocation);
		} catch (Exception e) {
		}
		LogUtil.log(this, "********** RECORD START [" + rideId + "]");
	}
	
	public String getLastLocationName(){
		return lastLocationName;
	}
	
	public void setLastLocationName(String locationName){
		lastLocationName = locationName;
	}

	public void setFinishLocation(Context context, String locationName){
		// Metres times 3600 over milliseconds gives km/h, e.g. 250 m in 60000 ms gives
		// 250*3600/60000 = 15; both lastLocation and secterLocation must be set.
		String sectorSpeed = String.valueOf((int)(lastLocation.distanceTo(secterLocation)*3600.0 / (lastLocation.getTime()-secterLocation.getTime())));
		point = new RecordPoint("2", locationName, getX(), getY(), getZ(), lastLocation.getTime(), getPaceSpeed(), sectorSpeed);
		RecordDB db = new RecordDB(context);
		db.addPoint(rideId, point);
		LogUtil.log(this, "********************* RECORD FINISH [" + lastLocation + "]");
	}

	/**
	 * lastLocation is replaced before any check, so a rejected fix still becomes the reference for
	 * the next one.
	 */
	public int setLocation(Location nextLocation){
		locationCount++;

		if(startLocation == null){
			setStartLocation(nextLocation);
			locationCount = 1;
			return LOCATION_FIRST;
		}

		moveX = nextLocation.distanceTo(lastLocation);
		accuracy = nextLocation.getAccuracy();
		long timeInterval = nextLocation.getTime() - lastLocation.getTime();
		// Average speed over the last gap in km/h, e.g. 20 m in 4000 ms gives 3600*20/4000 = 18.0.
		double speedVal = 3600.0 * moveX / timeInterval;
		lastLocation = nextLocation;

		// The start fix resets locationCount to 1, so the second and third fixes are always
		// rejected as warm-up.
		if(locationCount < 4){
			isExact = LOCATION_ERR_FIRST;
			return LOCATION_ERR_FIRST;
		}

		// A jump over 500 m is rejected, but the new point is already lastLocation, so the
		// following fix is measured from it.
		if(moveX > MAX_METER){
			isExact = LOCATION_ERR_METER;
			return LOCATION_ERR_METER;
		}
		
		// Accuracy is checked only when the fix reports one.
		if(nextLocation.hasAccuracy()){
			if(accuracy > MAX_ACCURACY){
				isExact = LOCATION_ERR_ACCURACY;
				return LOCATION_ERR_ACCURACY;
			}
		}

		// speed and speed_point are set before the speed bounds, so the shown speed also reflects
		// fixes rejected as too fast or too slow.
		speed = (int)Math.floor(speedVal);
		speed_point = (int)((speedVal - speed) * 10);

		// Bounds in km/h come from MainService; only fixes inside both reach the totals below.
		if(speedVal > MainService.limitMax){
			isExact = LOCATION_ERR_MAX;
			return LOCATION_ERR_MAX;
		}

		if(speedVal < MainService.limitMin){
			isExact = LOCATION_ERR_MIN;
			return LOCATION_ERR_MIN;
		}

		rideTime += timeInterval;
		distance += 1.0 * moveX;
		MainActivity.log(this, " * RECORD DATA[S:" + speed + "][M:" + moveX + "][D" + distance + "][T" + timeInterval + "]");

		// Top speed counts only after more than 10 fixes and with accuracy of 10 m or better; a
		// fix without accuracy reports 0.0 and so qualifies.
		if(locationCount > 10 && accuracy <= 10.0){
			if(speed > max_speed){
				max_speed = speed;
			}
		}

		// Only changes of more than 1 m move the reference, so a slow climb still adds up: from
		// 100, readings 100.6 then 101.4 add nothing, then 1.4 m, and preHigh becomes 101.4.
		if(nextLocation.hasAltitude()){
			float nowHigh = (float)nextLocation.getAltitude();
			if(maxHigh < nowHigh){
				maxHigh = nowHigh;
			}
			if(Float.isNaN(preHigh)){
				preHigh = nowHigh;
			}
			moveY = (nowHigh - preHigh);
			if(Math.abs(moveY) > 1){
				preHigh = nowHigh;
				if(moveY > 0){
					high += moveY;
				}
			}
		}

		checkPoint(nextLocation);

		return LOCATION_SUCCESS;
	}

	/**
	 * Stores a point once SAVE_METER metres have passed since the last one, e.g. preMeter 900 and
	 * distance 1003 gives 103 and a new point; any exception is passed to MainActivity.err, so
	 * that point is lost but the ride goes on.
	 */
	public void checkPoint(Location nextLocation){
		try{
			if(distance - preMeter < SAVE_METER){
				return;
			}

			String pointMeter = "";
			String pointType = "4";
			// Computed before secterLocation moves, so it covers the sector that just ended.
			String sectorSpeed = String.valueOf((int)(lastLocation.distanceTo(secterLocation)*3600.0 / (lastLocation.getTime()-secterLocation.getTime())));
			float distanceF = this.getDistance();

			secterLocation = lastLocation;
			preMeter = distance;

			// getDistance is in km, so this is whole km, as savedKm is; 1.235 km gives 1.
			int distanceInt = (int) distanceF;
			// On the first point past a new whole kilometre, e.g. 1.003 km with savedKm 0, the
			// point becomes type "3", its text is the kilometre number, and a voice task starts.
			if(distanceInt > savedKm){
				pointType = "3";
				savedKm = distanceInt;
				pointMeter = String.valueOf(savedKm);

				// 음성 저장을 시작
				new AsynchVoiceTask(MainService.getInstance(), this).execute();

				if(savedKm == 1){
					new RequestAlarmTask(2).execute(); // CHECK JUST 1KM RIDE.
				}
			}

			point = new RecordPoint(pointType, pointMeter, getX(), getY(), getZ(), nextLocation.getTime(), getPaceSpeed(), sectorSpeed);
			lastPoint = point;

			// tempSave runs after each stored point, so a restored ride resumes from the latest
			// point.
			pointCount++;

			RecordDB db = new RecordDB(MainService.getInstance());
			db.addPoint(rideId, point);

			LogUtil.log(this, "*** LOCATION POINT[" + rideId + "][" + pointCount + "][" + getDistance() + "]");

			tempSave(MainService.getInstance());

			// Every fifth stored point also starts a RequestLocationTask.
			if((pointCount % 5) == 0){
				new RequestLocationTask(this).execute();
			}
		}catch(Exception e){
			MainActivity.err(this, e);
		}
	}	
	
	/**
	 * Values come from the getters, so ride time is in seconds and distance in kilometres; title,
	 * memo and route are not copied.
	 */
	public RecordEntity getEntity(){
		RecordEntity entity = new RecordEntity();
		
		entity.setRideId(this.rideId);

		entity.setRideTime(this.getRideTime());
  	
		entity.setRideMeter(this.getDistance());
		entity.setAvrSpeed(this.getAvrSpeed());
		entity.setMaxSpeed(this.getMaxSpeed());
		entity.setCalory(this.getCalory());
		entity.setCourse(this.getCourse());
		
		entity.setEndTime(this.getEndTimeId());
		entity.setRideUp((int)this.getRideUp());        	
    	entity.setMaxUp((int)this.getMaxUp());        	
		entity.setEndTime(this.getEndTimeId());
		
		return entity;
	}
	
	/**
	 * Locations are saved as float latitude and longitude plus time, so restored positions keep
	 * only float precision; the key "saveMeter" holds savedKm.
	 */
	public void tempSave(Context mContext){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = prefs.edit();

    	try{
            editor.putInt("state", 1);
            editor.putString("rideId", rideId);
            editor.putLong("rideTime", rideTime);            
            editor.putLong("startTime", startTime);
            editor.putInt("rideMaxSpeed", max_speed);
            editor.putInt("avr_speed", avr_speed);
            editor.putFloat("distance", distance);
            editor.putFloat("preMeter", preMeter);
            editor.putInt("saveMeter", savedKm);
            editor.putFloat("preHigh", preHigh);
            editor.putFloat("maxHigh", maxHigh);
            editor.putFloat("high", high);
            editor.putInt("locationCount", locationCount);
            editor.putInt("locationSend", RequestLocationTask.locationSendCount);
            editor.putInt("pointCount", pointCount);
            editor.putString("startLocationName", startLocationName);
            editor.putFloat("startX", (float)startLocation.getLatitude());
            editor.putFloat("startY", (float)startLocation.getLongitude());
            editor.putLong("startT", startLocation.getTime());
            editor.putFloat("secterX", (float)secterLocation.getLatitude());
            editor.putFloat("secterY", (float)secterLocation.getLongitude());
            editor.putLong("secterT", secterLocation.getTime());
            editor.putFloat("lastX", (float)lastLocation.getLatitude());
            editor.putFloat("lastY", (float)lastLocation.getLongitude());
            editor.putLong("lastT", lastLocation.getTime());
    	}catch(Exception e){
    		MainActivity.err(e);
    	}
        
        editor.commit();
    }
	
	/**
	 * Clears the in-memory ride, then overwrites the same keys tempSave uses with zeros and nulls,
	 * with state 0.
	 */
	public void tempClear(Context mContext){
		clear();
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = prefs.edit();
		
        editor.putInt("state", 0);
        editor.putString("rideId", null);
        editor.putLong("rideTime", 0);
        editor.putLong("startTime", 0);
        editor.putInt("rideMaxSpeed", 0);
        editor.putInt("avr_speed", 0);
        editor.putFloat("distance", 0.0f);
        editor.putFloat("preMeter", 0.0f);
        editor.putInt("saveMeter", 0);
        editor.putFloat("preHigh", 0.0f);
        editor.putFloat("maxHigh", 0.0f);
        editor.putFloat("high", 0.0f);
        editor.putInt("locationCount", 0);
        editor.putInt("locationSend", 0);
        editor.putInt("pointCount", 0);
        editor.putString("startLocationName", null);
        editor.putFloat("startX", 0.0f);
        editor.putFloat("startY", 0.0f);
        editor.putLong("startT", 0);
        editor.putFloat("secterX", 0.0f);
        editor.putFloat("secterY", 0.0f);
        editor.putLong("secterT", 0);
        editor.putFloat("lastX", 0.0f);
        editor.putFloat("lastY", 0.0f);
        editor.putLong("lastT", 0);
        editor.commit();
    }
	
	
	/**
	 * Reads rideId, distance and rideTime first and stops early when there is no usable ride,
	 * leaving the other fields as they were; each read has its own try, so a key of the wrong type
	 * keeps the current value.
	 */
	public void tempRead(Context mContext){
		LogUtil.log(this, " TEMP RECORD DATA READ START");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		
		try{
			rideId = prefs.getString("rideId", "");
		}catch(Exception e){
		}
		
		try{
			distance = prefs.getFloat("distance", 0.0f);
		}catch(Exception e){
		}

		try{
			rideTime = prefs.getLong("rideTime", 0);
		}catch(Exception e){
		}

		LogUtil.log("************************************************************************");
		LogUtil.log("rideId" + rideId);
		LogUtil.log("rideTime" + rideTime);
		LogUtil.log("distance" + distance);
		LogUtil.log("************************************************************************");

		if(rideId == null || rideId.length() < 4){
			LogUtil.log(this, " TEMP RIDE ID NULL RETURN");			
			return;
		}		

		// distance is in metres, so this rejects rides of almost no length.
		if(distance < 0.01){
			LogUtil.log(this, " DISTANCE RETURN");
			return;
		}

		try{
			startTime = prefs.getLong("startTime", 0);
		}catch(Exception e){
		}
		
		try{
			max_speed = prefs.getInt("rideMaxSpeed", 0);
		}catch(Exception e){
		}

		try{
			avr_speed = prefs.getInt("avr_speed", 0);
		}catch(Exception e){
		}
		
		try{
			preMeter = prefs.getFloat("preMeter", 0.0f);
		}catch(Exception e){
		}		

		try{
			savedKm = prefs.getInt("saveMeter", 0);
		}catch(Exception e){
		}

		try{
			high = prefs.getFloat("high", 0.0f);
		}catch(Exception e){
		}

		try{
			maxHigh = prefs.getFloat("maxHigh", 0.0f);
		}catch(Exception e){
		}

		try{
			preHigh = prefs.getFloat("preHigh", 0.0f);
		}catch(Exception e){
		}

        try{
        	locationCount = prefs.getInt("locationCount", 0);
        }catch(Exception e){
		}

        try{
        	RequestLocationTask.locationSendCount = prefs.getInt("locationSend", 0);
        }catch(Exception e){
		}

        try{
        	pointCount = prefs.getInt("pointCount", 0);
        }catch(Exception e){
		}

        try{
        	startLocationName = prefs.getString("startLocationName", "");
        }catch(Exception e){
		}

		// Rebuilt locations have an empty provider and only latitude, longitude and time, so
		// altitude and accuracy are lost.
		try{
			float x,y;
			long t;
			x = prefs.getFloat("startX", 0.0f);
			y = prefs.getFloat("startY", 0.0f);
			t = prefs.getLong("startT", 0);
			// startLocation is rebuilt only when a value is not 0; secterLocation and
			// lastLocation below are always rebuilt, even from the 0 defaults.
			if(x != 0 || y != 0){
				startLocation = new Location("");
				startLocation.setLatitude(x);
				startLocation.setLongitude(y);
				startLocation.setTime(t);
			}
		}catch(Exception e){
			MainActivity.err(this, e);
		}
		
		try{
			float x,y;
			long t;
			x = prefs.getFloat("secterX", 0.0f);
			y = prefs.getFloat("secterY", 0.0f);
			t = prefs.getLong("secterT", 0);
			secterLocation = new Location("");
			secterLocation.setLatitude(x);
			secterLocation.setLongitude(y);
			secterLocation.setTime(t);
		}catch(Exception e){
			MainActivity.err(this, e);
		}

		try{
			float x,y;
			long t;
			x = prefs.getFloat("lastX", 0.0f);
			y = prefs.getFloat("lastY", 0.0f);
			t = prefs.getLong("lastT", 0);
			lastLocation = new Location("");
			lastLocation.setLatitude(x);
			lastLocation.setLongitude(y);
			lastLocation.setTime(t);
		}catch(Exception e){
			MainActivity.err(this, e);
		}
    }
	
	public int getPointCount(){
		return pointCount;
	}

	public int getSpeed(){
		return speed;
	}

	public float getSpeedPoint(){
		return speed_point;
	}

	/**
	 * Metres times 3600 over milliseconds gives km/h, e.g. 5000 m in 1200000 ms gives 15; the
	 * result is also cached in avr_speed, which tempSave stores.
	 */
	public int getAvrSpeed(){
		if(distance <= 0 || rideTime <= 0){
			return 0;
		}
		avr_speed = (int)(3600.0f * distance / rideTime);
		return avr_speed;
	}

	/**
	 * Same average as getAvrSpeed, kept as a float, while avr_speed still gets the truncated
	 * value.
	 */
	public float getAvrFloat(){
		if(distance <= 0 || rideTime <= 0){
			return 0;
		}
		float  avr = (3600.0f * distance / rideTime);
		avr_speed = (int)avr;
		return avr;
	}
	
	/**
	 * Never below the average: when top speed is 0 or lower than the average, the average is
	 * returned.
	 */
	public int getMaxSpeed(){
		int avr = getAvrSpeed();		
		if(max_speed == 0 || max_speed < avr){
			return avr;
		}
		return max_speed;
	}

	public float getDistance(){
		// Rounds to whole metres and then converts to km, e.g. 2499.4 m gives 2499 and then 2.499.
		return Math.round(distance) / 1000.0f;
	}

	public int getKm(){
		// Floors instead of rounding, so 1999.9 m gives 1 here while getDistance gives 2.0.
		return (int) Math.floor(distance / 1000.0f);
	}

	public String getRealTime() {
		return DateUtil.getTimeStr((int)(rideTime / 1000));
	}

	public String getMinuteTime() {
		return DateUtil.getTimeShortStr((int)(rideTime / 1000));
	}
	
	public String getShortTime() {		
		return DateUtil.getTimeShortStr((int)(rideTime / 1000));
	}
	
	/**
	 * Wall-clock time since start, never less than rideTime, is shown as 0 when it falls outside 0
	 * to 10 days; with startTime 0 the elapsed time is the whole epoch time, so 0 is shown.
	 */
	public String getTime() {
		long nowTime = 0;

		try{
			long tmpTime = System.currentTimeMillis() - startTime;
			try{
				if(tmpTime < rideTime){
					tmpTime = rideTime;
				}
				// at most 10 days
				if(tmpTime >= 0 && tmpTime <= 1000 * 60 * 60 * 24 * 10){
					nowTime = tmpTime;
				}
			}catch(Exception e){
				nowTime = tmpTime;
			}
		}catch(Exception e){
		}

		return DateUtil.getTimeStr((int)(nowTime / 1000));
	}

	// yyyyMMddkkmmss
	public String getRideId(){
		return rideId;
	}

	/**
	 * Before setEndTime is called, endTime is 0 and is formatted as such.
	 */
	public String getEndTimeId(){
		return DateFormat.format("yyyyMMddkkmmss", endTime).toString();
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * These slices need at least 8 characters of rideId; the empty id left by clear makes
	 * substring throw.
	 */
	public String getRideYear(){
		return getRideId().substring(0, 4);
	}

	public String getRideMonth(){
		return getRideId().substring(4, 6);
	}

	public String getRideDate(){
		return getRideId().substring(6, 8);
	}

	/**
	 * Whole seconds, truncated.
	 */
	public int getRideTime() {
		return (int)(rideTime / 1000);
	}

	public void setTitle(String title){
		RecordData.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setMemo(String memo){
		RecordData.memo = memo;
	}

	public String getMemo() {
		return memo;
	}

	public void setRoute(String route) {
		RecordData.route = route;
	}

	public String getRoute() {
		return route;
	}

	public void setCourse(String course){
		RecordData.course = course;
	}

	public String getCourse() {
		return course;
	}

	public float getRideUp(){
		return high;
	}
	
	public float getMaxUp(){
		return maxHigh;
	}
	
	/**
	 * Picks a per-minute factor from the whole-number average speed band, multiplies it by ride
	 * minutes and MainService.userKg, and rounds to one decimal, e.g. 15 km/h, 1800 s and 70 kg
	 * give 0.0783*30*70 = 164.43, then 1644.3, rounded to 1644, giving 164.4; speeds below 1 or
	 * above 37 use the last factor.
	 */
	public float getCalory(){
		int speed = this.getAvrSpeed();
		float cal = 0;
		
		if(speed >= 1 && speed < 5){
			cal = 0.034f;
		}else if(speed >= 5 && speed <= 10){
			cal = 0.05f;
		}else if(speed > 10 && speed <= 13){
			cal = 0.065f;
		}else if(speed > 13 && speed <= 16){
			cal = 0.0783f;
		}else if(speed > 16 && speed <= 19){
			cal = 0.0939f;
		}else if(speed > 19 && speed <= 22){
			cal = 0.113f;
		}else if(speed > 22 && speed <= 24){
			cal = 0.124f;
		}else if(speed > 24 && speed <= 26){
			cal = 0.136f;
		}else if(speed > 26 && speed <= 27){
			cal = 0.149f;
		}else if(speed > 27 && speed <= 29){
			cal = 0.163f;
		}else if(speed > 29 && speed <= 31){
			cal = 0.179f;
		}else if(speed > 31 && speed <= 32){
			cal = 0.196f;
		}else if(speed > 32 && speed <= 34){
			cal = 0.215f;
		}else if(speed > 34 && speed <= 37){
			cal = 0.259f;
		}else{
			cal = 0.0311f;
		}
		
		float rideCal = (cal * (this.getRideTime()/60.0f) * MainService.userKg) * 10;
		rideCal = Math.round(rideCal) / 10.0f;
		
		return rideCal;
	}

	public double getX(){
		if(lastLocation == null){
			return DEFAULT_X;
		}
		return lastLocation.getLatitude();
	}

	public double getY(){
		if(lastLocation == null){
			return DEFAULT_Y;
		}
		return lastLocation.getLongitude();
	}

	public double getZ(){
		if(lastLocation == null){
			return 0;
		}
		// Altitude rounded to 0.1 m; a fix without altitude reports 0.0.
		return (Math.round(lastLocation.getAltitude()*10)) / 10.0;
	}

	public int getAbsSpeed(){
		if(speed < 0){
			return speed * -1;
		}
		return speed;
	}

	/**
	 * Truncates to a whole km/h before scaling by 10 and back, so it returns a whole number as a
	 * float, e.g. 15.0.
	 */
	public float getPaceSpeed(){
		int paceSpeed = (int)(3600.0f * distance / rideTime);
		paceSpeed = paceSpeed * 10;
		return (paceSpeed / 10.0f);
	}

	// arg1 100: start location name, 200: last location name
	Handler msgHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			if(msg.arg1 == 100){
				// A start point needs a fix for its position, so the reply is dropped when there
				// is none.
				if(lastLocation == null){
					return;
				}
				
				if(msg.what == 1){
					startLocationName = "";
				}else{
					try{
						NaverGeoRequest request = (NaverGeoRequest)msg.obj;
						startLocationName = request.getAreaName(3);
					}catch(Exception e){
					}
				}
				
				// Start points carry pace 0 and sector speed "0", because no distance has been
				// covered yet.
				point = new RecordPoint("1", startLocationName, getX(), getY(), getZ(), lastLocation.getTime(), 0, "0");
				RecordDB db = new RecordDB(MainService.getInstance());
				db.addPoint(rideId, point);
			}else if(msg.arg1 == 200){
				if(msg.what == 1){
					lastLocationName = "";
				}else{
					try{
						NaverGeoRequest request = (NaverGeoRequest)msg.obj;
						lastLocationName = request.getAreaName(3);
					}catch(Exception e){
					}
				}
			}
		}
	};

	public Location getLastLocation() {
		return lastLocation;
	}
}
