/*
 * Tracks a rider's GPS fixes against a route of points stored in RouteDB and reports progress
 * through one static RouteListener and spoken prompts. The shared instance is started with a
 * Context, which opens the database and voice helper and reads the total distance and final point
 * index. Each accepted fix from setLocation spawns a RouteTask that matches the position to a
 * from/to point pair, classifies it as a RESULT_ code, and updates the manager's shared fields
 * (findPoint, nextPoint, counters, remainMeter) for the next task. Repeated failures call
 * routeReload, which requests a new route from the current position and rewrites the database, or
 * stop the session. InfoUtil turns results into text-to-speech and suppresses back-to-back
 * repeats.
 */
package app.symevan.speedo.navi;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Message;

import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.TTSUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.asynch.RouteRequest;
import app.symevan.speedo.data.task.MyAsynchTask;
import app.symevan.speedo.ride.RidePoint;

import com.naver.maps.geometry.LatLng;

import java.util.ArrayList;

public class RouteManager {
    /**
     * Direction codes returned by RouteTask.way(): reverse when the heading differs from the point
     * bearing by 170 degrees or more.
     */
    public final int WAY_REVERSE = -1;
    public final int WAY_NO      = 0;
    public final int WAY_YES     = 1;

    /**
     * Order matters: onAsynchAction treats any result of 7 or more (DEST_OUT, OUT, NOTHING) as an
     * off-route error, so new codes must keep that split.
     */
    public final int RESULT_POINT = 1;
    public final int RESULT_POINT_IN = 2;
    public final int RESULT_NEXT     = 3;
    public final int RESULT_NEXT_IN  = 4;
    public final int RESULT_DEST_IN  = 5;
    public final int RESULT_DEST_NEAR = 6;
    public final int RESULT_DEST_OUT  = 7;
    public final int RESULT_OUT       = 8;
    public final int RESULT_NOTHING = 9;

    public static final int ROUTE_CLEAR = 0;
    public static final int ROUTE_NAVI  = 1;
    public static final int ROUTE_GPX   = 2;
    public static final int ROUTE_FILE  = 3;

    /**
     * After more than MAX_METER_ERROR consecutive off-route results the matched pair is dropped;
     * findError reloads only while reloadCnt is at most MAX_RELOAD; remaining distance under
     * DEST_METER ends navigation.
     */
    private final int MAX_METER_ERROR = 10;
    private final int MAX_RELOAD   = 3;
    private final int DEST_METER   = 20;


    public static final float LOCATION_CHECK   = 5;
    public static final int LIMIT_ANGLE = 35;
    public static final int LIMIT_MAX_ANGLE = 45;
    public static final int LIMIT_DISTANCE = 200;
    public static final int LIMIT_LOAD_METER = 500;
    /**
     * Minimum gap between reload requests, measured from loadTime; start sets loadTime, so no
     * reload happens in the first minute.
     */
    private final int RELOAD_TIME   = (1000*60);
    /**
     * Used twice: a fourth routeCheck call in one task yields RESULT_NOTHING, and a third
     * consecutive failed nearest-point search calls findError.
     */
    private final int MAX_FIND_COUNT = 2;
    /**
     * The reverse-direction alarm is only considered after more than this many consecutive
     * unaligned results.
     */
    private final int MAX_MISS_COUNT = 5;
    public static final int MIN_INFO_METER = 20;
    public static final String ROUTE = "ROUTE";

    public static final double LIMIT_POINT = 0.001;
    public static final double LIMIT_MIN_POINT = 0.0005;
    public static final boolean isShowMsg  = false;

    /**
     * Gates all speech in InfoUtil.voice; clear turns it on and stop turns it off.
     */
    public static boolean isRouteVoice = false;

    /**
     * Last matched point pair, copied into each new RouteTask; null forces a fresh nearest-point
     * search from the database.
     */
    private RoutePoint findPoint = null;
    private RoutePoint nextPoint = null;

    private int         count       = 0;
    /**
     * Index of the final route point; a to-point with this index means the destination is next.
     */
    public  int         lastIndex = 0;

    /**
     * Index of the last from-point; when it changes, remainMeter is recomputed from that index.
     */
    private int findIndex   = 0;
    private int errMeter    = 0;
    private int errFind    = 0;
    private int reloadCnt   = 0;
    /**
     * Time of start or of the last reload request, used by routeReload's throttle.
     */
    private long loadTime   = 0;
    private int infoCount  = 0;
    private int remainMeter  = 0;
    private int findMiss     = 0;

    private Context context    = null;

    /**
     * Only one listener is held: addRouteListener ignores a second one until removeRouteListener
     * or stop clears it, and setLocation does nothing without one.
     */
    private static RouteListener routeListener = null;
    public static boolean isRouteCheck = false;

    private static RouteManager self = null;

    private RouteDB  db = null;
    private InfoUtil info = null;
    private Location location = null;

    public RouteManager() {
    }

    public static RouteManager getInstance() {
        if(self == null) {
            self = new RouteManager();
        }
        return self;
    }

    /**
     * Must run before setLocation, which uses info and db. clear resets lastIndex and remainMeter
     * to zero; the database values read afterwards replace them.
     */
    public void start(Context context) {
        LogUtil.log(this, "ROUTE CHECK START");
        clear();
        isRouteCheck = true;
        loadTime = System.currentTimeMillis();
        db = new RouteDB(context);
        info = new InfoUtil(context);
        remainMeter = db.distanceSum(0);
        lastIndex   = db.lastIndex();
    }

    /**
     * Dropping the listener makes later setLocation calls return at once until a new listener is
     * added.
     */
    public void stop() {
        isRouteVoice = false;
        isRouteCheck = false;
        if(routeListener != null) {
            routeListener.routeClose();
        }
        routeListener = null;
    }

    public void clear() {
        isRouteVoice = true;
        isRouteCheck = true;
        count       = 0;
        findIndex   = 0;
        lastIndex   = 0;
        errMeter    = 0;
        errFind     = 0;
        findPoint   = null;
        nextPoint   = null;
        infoCount  = 0;
        remainMeter = 0;
        findMiss    = 0;
        reloadCnt = 0;
        location  = null;
    }

    public static void addRouteListener(RouteListener listener) {
        if(routeListener == null) {
            routeListener = listener;
        }
        LogUtil.info(" &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& ROUTE MANAGER ADD LISTENER");
    }

    public static void removeRouteListener() {
        routeListener = null;
        LogUtil.info(" &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& ROUTE MANAGER REMOVE LISTENER");
    }

    /**
     * The first fix after start is only stored: it speaks navi_result1 and calls routeStart
     * without running a task. Later fixes are measured from the last accepted fix, not the last
     * received one, so three 2 m moves are ignored until their total passes 5 m.
     */
    public void setLocation(Context context, Location location) {
        MainActivity.log(this, " ******* SET LOCATION START");
        if (routeListener == null) {
            MainActivity.log(this, " ******* SET ROUTE LISTNER NULL RETURN ");
            return;
        }
        this.context = context;
        if (this.location == null) {
            this.location = location;
            info.voice(R.string.navi_result1);
            routeListener.routeStart(this.location, remainMeter);
            return;
        } else {
            // ignore movements shorter than LOCATION_CHECK meters
            int dist = (int)this.location.distanceTo(location);
            if (dist < LOCATION_CHECK) return;
        }
        // Bearing is taken from the previous accepted fix to the new one, so it must be computed
        // before this.location is overwritten.
        int bearing = RouteUtil.bearing(new LatLng(this.location), new LatLng(location));
        this.location = location;
        // The task gets copies of the current pair; the shared fields change only when
        // onAsynchAction commits a result.
        RouteTask routeTask = new RouteTask(location, bearing, findPoint,nextPoint);
        routeTask.execute();
    }

    /**
     * Throttled to one request per RELOAD_TIME. The waypoint list is the remaining waypoints after
     * findIndex, or the destination if none remain, with the current position put first.
     */
    public void routeReload() {
        long nowTime = System.currentTimeMillis();
        if ((nowTime - loadTime) < RELOAD_TIME) {
            return;
        }
        try {
            ArrayList<RidePoint> pointList = db.getWayList(findIndex);
            if (pointList == null || pointList.size() < 1) {
                pointList = db.getDestWay();
            }
            RidePoint lastPoint = new RidePoint();
            lastPoint.setLay(location.getLatitude());
            lastPoint.setLox(location.getLongitude());
            pointList.add(0, lastPoint);

            // check distance
            float meter = RidePoint.getDistance(pointList);
            // Example: 300 m left gives no request but still counts as a reload attempt, so
            // repeated errors eventually reach stop in findError. loadTime is left unchanged, so
            // the check repeats on the next error.
            if (meter < LIMIT_LOAD_METER) {
                info.voiceAlarm(R.string.navi_result11);
                reloadCnt++;
                return;
            }

            // Set before the request is sent so another reload is blocked for a full minute,
            // whatever the outcome.
            loadTime = nowTime;
            info.voice(R.string.navi_result3);
            if (routeListener != null) {
                routeListener.routeLoadStart();
            }
            // what 1 carries an error string; what 0 carries the finished request, whose route
            // replaces the stored one, and a non-positive insert count is reported as no data.
            RouteRequest routeRequest = new RouteRequest(context, new Handler() {
                @Override
                public void dispatchMessage(Message resMsg) {
                    try {
                        if (resMsg.what == 1) {
                            String msg = (String) resMsg.obj;
                            routeListener.routeLoadEnd(msg);
                        } else if (resMsg.what == 0) {
                            RouteRequest routeRequest = (RouteRequest) resMsg.obj;
                            ArrayList<RoutePoint> pointList = routeRequest.getResult().getRoute();
                            int result = db.insertRoute(pointList);
                            if (result > 0 && routeListener != null) {
                                routeListener.routeLoadEnd();
                            } else if (routeListener != null) {
                                // error
                                routeListener.routeLoadEnd("조회정보가 없음");
                            }
                        }
                    } catch (Exception e) {
                        MainActivity.err(e);
                    }
                    // Runs after success and failure alike: totals are re-read and matching state
                    // is reset, so the next fix starts with a nearest-point search.
                    remainMeter = db.distanceSum(0);
                    lastIndex = db.lastIndex();

                    findPoint = null;
                    nextPoint = null;
                    errMeter = 0;
                    errFind = 0;
                    findIndex = 0;
                    reloadCnt++;
                }
            });
            routeRequest.getRoute(1, pointList);
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    /**
     * Per-fix matching job. routeCheck writes its outputs (mWay, mMeter, mHour, mNextHour,
     * mNextMeter, findResult) into the task's fields, and onAsynchAction reads them to update the
     * manager.
     */
    class RouteTask extends MyAsynchTask {
        private Location  mLocation = null;
        private int     mBearing    = 0;
        private int     mWay        = 0;
        private int     mMeter      = 0;
        private int     mNextMeter  = 0;
        /**
         * -1 means no turn was computed; voiceWay returns at once for a negative hour.
         */
        private int     mHour       = -1;
        private int     mNextHour   = -1;
        private int     mBear       = 0;
        private RoutePoint fromPoint = null;
        private RoutePoint toPoint   = null;
        private int index = 0;

        /**
         * Depth of routeCheck recursion within this task.
         */
        private int findCount = 0;
        private int findResult = 0;
        private String checkPoint = "";
        private String checkNext = "";
        private StringBuffer checkStr = new StringBuffer();

        public RouteTask(Location location, int bearing, RoutePoint from, RoutePoint to) {
            super(12);
            mLocation   = location;
            mBearing    = bearing;
            if(from != null) fromPoint = new RoutePoint(from);
            if(to   != null) toPoint   = new RoutePoint(to);
        }

        @Override
        public void onAsynchAction(int what) {
            try {
                count++;
                if(fromPoint != null) {
                    index = fromPoint.getInx();
                }
                // With no carried-over pair the nearest stored point is searched; failures
                // accumulate across tasks in errFind.
                if(fromPoint == null) {
                    if (findPoint() == false) {
                        errFind++;
                        if (errFind > MAX_FIND_COUNT)   findError();
                        return;
                    }
                }

                checkPoint = "";
                checkNext  = "";
                routeCheck();
                // routeCheck may have advanced fromPoint to a later point, so the index is read
                // again.
                index = fromPoint.getInx();
                if(findIndex != index) {
                    findIndex = index;
                    remainMeter = db.distanceSum(index);
                    infoCount = 0;
                }
                // Off-route: the alarm is spoken on every fifth consecutive error. Once errMeter
                // passes 10 the pair is cleared, and since errMeter keeps growing, every further
                // error also clears it until a good result resets it.
                if(findResult >= 7) {
                    errMeter++;
                    routeListener.routeError(location, mBearing);
                    if (errMeter%5 == 0) info.voiceAlarm(R.string.navi_result8);
                    if (errMeter > MAX_METER_ERROR) {
                        infoCount  = 0;
                        findPoint = null;
                        nextPoint = null;
                    }
                } else {
                    // A good result resets both error counters and commits this task's pair as the
                    // shared state.
                    errMeter = 0;
                    errFind  = 0;
                    findPoint = fromPoint;
                    nextPoint = toPoint;
                    // Near the end the remaining distance comes from the match itself. Example:
                    // from-point at lastIndex-1 with getNext() 150 and mMeter 30 gives 180, so
                    // only the approach alarm is spoken unless the result is DEST_IN.
                    if(findResult == RESULT_DEST_IN || findResult == RESULT_DEST_NEAR) {
                        routeListener.routeResult(findPoint, mLocation, mBearing, mMeter);
                        findMiss = 0;
                        if(index == lastIndex - 1) {
                            remainMeter = findPoint.getNext() + mMeter;
                        } else if(index == lastIndex) {
                            remainMeter = mMeter;
                        }
                        routeListener.routePoint(findPoint, mLocation, mBearing, remainMeter, mHour, mMeter);
                        // Example: from-point at lastIndex with mMeter 12 gives remainMeter 12,
                        // under 20, so the final prompt is spoken and the session stops.
                        if(remainMeter < DEST_METER||findResult == RESULT_DEST_IN) {
                            info.voice(R.string.navi_result7);
                            stop();
                        } else {
                            info.voiceAlarm(R.string.navi_result4);
                        }
                    } else if(findResult == RESULT_POINT || findResult == RESULT_NEXT) {
                        findMiss = 0;
                        routeListener.routePoint(findPoint, mLocation, mBear, remainMeter, mHour, mMeter);
                        if (findResult == RESULT_POINT) {
                            info.voiceWay(mHour, mMeter, mNextHour, mNextMeter);
                        }
                    } else {
                        findMiss++;
                        routeListener.routeResult(findPoint, mLocation, mBearing, mMeter);
                        if (findMiss > MAX_MISS_COUNT) {
                            if(mWay == WAY_REVERSE) info.voiceAlarm(R.string.navi_result9);
                        }
                    }
                }
            } catch(Exception e) {
                MainActivity.err(e);
            }
        }

        /**
         * isFrom and isTo compare the distance to each point with that point's getPrev() value. If
         * isFrom is false the pair advances; if only isFrom is true the from-point is kept; if
         * both are true the headings decide.
         */
        public void routeCheck() {
            findCount++;
            // Example: from 0/to 1 advances, from 1/to 2 advances again, and the third call
            // returns RESULT_NOTHING without evaluating.
            if(findCount > MAX_FIND_COUNT) {
                findResult = RESULT_NOTHING;
                return;
            }
            mBear = fromPoint.getBear();
            int inx   = fromPoint.getInx();
            int turn  = fromPoint.getTurn();
            int meter = (int)Math.round(RouteUtil.distance(mLocation, fromPoint.getLatLng()));
            int next  = fromPoint.getPrev();
            int hour  = RouteUtil.hour(turn, mBear);
            int bear1 = RouteUtil.bearing(new LatLng(mLocation), fromPoint.getLatLng());
            // angle1 compares the travel bearing with the from-point's bearing; way1 also checks
            // the bearing from the rider to that point.
            int angle1 = RouteUtil.angle(mBearing, mBear);
            int way1   = way(angle1, bear1);
            boolean isFrom = (next > meter) ? true : false;

            // Treat the rider as aligned when within 1 m of the point with a zero bearing to it.
            if(meter <= 1 && bear1 == 0) {
                way1    = WAY_YES;
            }

            if(toPoint == null) {
                toPoint = db.selectNextRoute(inx);
            }
            // no next point: the current point is the destination
            if(toPoint == null) {
                mMeter = meter;
                // Aligned at the last point counts as arrival; otherwise it is only near the
                // destination.
                findResult = (way1 == WAY_YES) ? RESULT_DEST_IN : RESULT_DEST_NEAR;
                return;
            }
            int inx2 = toPoint.getInx();
            int bear2 = toPoint.getBear();
            int turn2 = toPoint.getTurn();
            int meter2 = (int)Math.round(RouteUtil.distance(mLocation, toPoint.getLatLng()));
            int next2  = toPoint.getPrev();
            int hour2  = RouteUtil.hour(turn2, bear2);
            int bear3 = RouteUtil.bearing(new LatLng(mLocation), toPoint.getLatLng());
            // Unlike angle1, angle2 compares the to-point's own bearing with the bearing from the
            // rider to it.
            int angle2 = RouteUtil.angle(bear2, bear3);
            int way2 = way(angle2, bear3);
            boolean isTo = (next2 > meter2) ? true : false;

            if(isFrom == false && isTo == false) {
                fromPoint = toPoint;
                toPoint   = null;
                routeCheck();
            } else if(isFrom == false && isTo == true) {
                fromPoint = toPoint;
                toPoint   = null;
                routeCheck();
            } else if(isFrom == true && isTo == false) {
                // findCount 1 means the original from-point matched; a later depth reports NEXT
                // instead.
                if(findCount == 1) {
                    findResult = (way1 == WAY_YES) ? RESULT_POINT : RESULT_POINT_IN;
                } else {
                    findResult = (way1 == WAY_YES) ? RESULT_NEXT  : RESULT_NEXT_IN;
                }
                // When the to-point is the final one, the result becomes DEST_NEAR or DEST_OUT and
                // the turn fields are not updated.
                if(inx2 == lastIndex) {
                    findResult = (way1 == WAY_YES) ? RESULT_DEST_NEAR : RESULT_DEST_OUT;
                    return;
                } else {
                    mWay        = way1;
                    mMeter      = meter;
                    mHour       = hour;
                    mNextHour   = hour2;
                    mNextMeter  = next2;
                }
            } else {
                // Between both points: stay with the from-point while the to-point is unaligned
                // and no better aligned, except within 3 m of a from-point whose clock direction
                // is 2 to 10, which advances.
                if(way2 != WAY_YES && (angle2 >= angle1)) {
                    if(meter < 3 && (hour >= 2 && hour <= 10)) {
                        fromPoint = toPoint;
                        toPoint   = null;
                        routeCheck();
                    } else {
                        if (findCount == 1) {
                            findResult = (way1 == WAY_YES) ? RESULT_POINT : RESULT_POINT_IN;
                        } else {
                            findResult = (way1 == WAY_YES) ? RESULT_NEXT : RESULT_NEXT_IN;
                        }
                        if (inx2 == lastIndex) {
                            findResult = (way1 == WAY_YES) ? RESULT_DEST_NEAR : RESULT_DEST_OUT;
                            return;
                        } else {
                            mWay        = way1;
                            mMeter      = meter;
                            mHour       = hour;
                            mNextHour   = hour2;
                            mNextMeter  = next2;
                        }
                    }
                } else {
                    fromPoint = toPoint;
                    toPoint   = null;
                    routeCheck();
                }
            }
        }

        /**
         * On success fromPoint is set for routeCheck; on failure the listener is told the rider is
         * off the stored route.
         */
        public boolean findPoint() {
            fromPoint = findRoute();
            if (fromPoint == null) {
                routeListener.checkOut();
                return false;
            }
            routeListener.checkRoute(fromPoint);
            return true;
        }

        /**
         * Candidates come from db.selectRoute(longitude, latitude); the nearest one is chosen, and
         * a negative index from findMinDistance means no match.
         */
        public RoutePoint findRoute() {
            double x = mLocation.getLongitude();
            double y = mLocation.getLatitude();
            ArrayList<RoutePoint> pointList = db.selectRoute(x, y);
            if(pointList == null || pointList.size() < 1) {
                return null;
            }
            routeListener.checkPoint(pointList);
            int result = RouteUtil.findMinDistance(mLocation, pointList);
            if (result < 0) {
                return null;
            }
            return pointList.get(result);
        }

        public void addMsg(String msg) {
        }

        /**
         * Reloads while reloadCnt is at most 3; a throttled routeReload returns without counting,
         * so only sent or too-short attempts move toward stop.
         */
        public void findError() {
            routeListener.routeError(location, mBearing);
            if (reloadCnt <= MAX_RELOAD) {
                routeReload();
            } else {
                info.voice(R.string.navi_result5);
                stop();
            }
        }

        /**
         * Builds a status line with the result label and info count, then logs it together with
         * checkStr.
         */
        public void showCheckMsg() {
            StringBuffer msg = new StringBuffer();
            msg.append("I[").append(index).append("]").append(getResult(findResult));
            msg.append("[").append(infoCount).append("]");
            StringBuffer check = new StringBuffer();
            check.append(checkPoint).append("\n");
            check.append(checkNext).append("\n");
            check.append(checkStr.toString());
            MainActivity.log(this, msg.toString());
            MainActivity.log(this, checkStr.toString());
        }

        /**
         * Example: angle1 40 with a rider-to-point angle of 20 gives WAY_YES; angle1 40 with 36
         * gives WAY_NO; angle1 170 gives WAY_REVERSE before any other check.
         */
        public int way(int angle1, int bear2) {
            if(angle1 >= 170) return WAY_REVERSE;
            int angle2 = RouteUtil.angle(mBearing, bear2);
            if(angle1 < LIMIT_ANGLE && angle2 < LIMIT_ANGLE) {
                return WAY_YES;
            } else if(angle1 < LIMIT_MAX_ANGLE && angle2 < LIMIT_ANGLE) {
                return WAY_YES;
            }
            return WAY_NO;
        }
    }

    /**
     * Maps a RESULT_ code to a display label for logging; unknown codes give "-".
     */
    public String getResult(int result) {
        return (result == RESULT_POINT)       ? "이동(포인트)" :
                (result == RESULT_NEXT)       ? "이동(다음)" :
                        (result == RESULT_POINT_IN)   ? "접근(포인트)" :
                                (result == RESULT_NEXT_IN)    ? "접근(다음)" :
                                        (result == RESULT_DEST_IN)    ? "다음목적지" :
                                                (result == RESULT_DEST_NEAR)  ? "접근(목적지)" :
                                                        (result == RESULT_DEST_OUT)   ? "이탈(목적지)" :
                                                                (result == RESULT_OUT)        ? "경로이탈" :
                                                                        (result == RESULT_NOTHING)    ? "확인불가" : "-";
    }

    // Voice guidance for route events
    class InfoUtil {
        /**
         * infoBefore holds the id of the last spoken prompt and is shared by the alarm and turn
         * counters, so any different prompt resets both. MAX_CONFIRM allows an alarm twice in a
         * row; MAX_WAY allows a turn prompt once.
         */
        private Context context      = null;
        private final int MAX_CONFIRM = 2;
        private final int MAX_WAY = 1;
        private int infoBefore       = 0;
        private int infoConfirmCnt  = 0;
        private int infoWayCnt = 0;

        public InfoUtil(Context context) {
            this.context = context;
        }

        /**
         * infoBefore is recorded only when voice is on. A new TTSUtil is made for each prompt, and
         * speech errors are ignored.
         */
        public void voice(int infoId) {
            if(RouteManager.isRouteVoice == false) {
                return;
            }
            infoBefore = infoId;
            try {
                String infoStr = context.getString(infoId);
                TTSUtil mTTS = new TTSUtil(context);
                mTTS.speech(infoStr);
            } catch (Exception e) {
            }
        }

        /**
         * Speaks text built by the caller; infoId is the synthetic code from voiceWay and is only
         * used for repeat checks.
         */
        private void voice(int infoId, String infoStr) {
            if(RouteManager.isRouteVoice == false) {
                return;
            }
            infoBefore = infoId;
            try {
                TTSUtil mTTS = new TTSUtil(context);
                mTTS.speech(infoStr);
            } catch (Exception e) {
            }
        }

        /**
         * Example: navi_result8 is spoken on the first and second consecutive calls and suppressed
         * from the third until another prompt is spoken.
         */
        public void voiceAlarm(int infoId) {
            try {
                if(infoBefore != infoId) {
                    infoConfirmCnt = 1;
                } else {
                    infoConfirmCnt++;
                }
                if(infoConfirmCnt > MAX_CONFIRM) return;
                voice(infoId);
            } catch (Exception e) {
                MainActivity.exception(e);
            }
        }

        /**
         * Skips negative values, such as mHour's initial -1. Hour is a clock direction: 0 or 12
         * straight, 1-4 right, 5-7 U-turn, others left.
         */
        public void voiceWay(int hour, int meter, int nextHour, int nextMeter) {
            if(hour < 0 || meter < 0) return;
            try {
                // Straight now and next uses the fixed id 0, so repeats of it are also suppressed.
                if (hour == 0 && nextHour == 0) {
                    voiceWay(0, "포인트 지나 계속 직진입니다.");
                    return;
                }
                // infoId encodes the announcement so repeats can be suppressed
                int infoId = 0;
                StringBuffer infoStr = new StringBuffer();
                if (meter > RouteManager.MIN_INFO_METER) {
                    infoStr.append(String.format(" %d 미터 앞 포인트에서 ", meter));
                    infoId = 1;
                } else {
                    infoStr.append(" 포인트에서 ");
                    infoId = 2;
                }
                infoId += hour;

                if (hour == 0 || hour == 12) {
                    infoId += 10;
                    infoStr.append(" 직진 ");
                } else if (hour >= 1 && hour <= 4) {
                    infoId += 30;
                    infoStr.append(String.format("%d시 방향으로 우회전", hour));
                } else if (hour >= 5 && hour <= 7) {
                    infoId += 40;
                    infoStr.append(String.format("%d시 방향으로 유턴", hour));
                } else {
                    infoId += 50;
                    infoStr.append(String.format("%d시 방향으로 좌회전", hour));
                }
                // If the next turn is more than MIN_INFO_METER away the sentence ends; otherwise
                // the next turn is chained into the same prompt.
                if (nextMeter > RouteManager.MIN_INFO_METER) {
                    infoStr.append("입니다.");
                } else {
                    infoStr.append("이후 이어서");
                    infoStr.append(String.format("%d 미터 지나서 ", nextMeter));
                    infoId += nextHour;

                    if (nextHour == 0 || nextHour == 12) {
                        infoId += 100;
                        infoStr.append(" 계속 직진입니다.");
                    } else if (nextHour >= 1 && nextHour <= 4) {
                        infoId += 300;
                        infoStr.append(String.format(" %d시 방향으로 우회전입니다.", nextHour));
                    } else if (nextHour >= 5 && nextHour <= 7) {
                        infoId += 400;
                        infoStr.append(String.format("%d시 방향으로 유턴입니다.", nextHour));
                    } else {
                        infoId += 500;
                        infoStr.append(String.format(" %d시 방향으로 좌회전입니다.", nextHour));
                    }
                }
                voiceWay(infoId, infoStr.toString());
            } catch (Exception e) {
                MainActivity.exception(e);
            }
        }

        /**
         * An identical turn prompt is spoken only once in a row; a different prompt in between,
         * such as an alarm, lets it be spoken again.
         */
        private void voiceWay(int infoId, String infoStr) {
            if(infoBefore != infoId) {
                infoWayCnt = 1;
            } else {
                infoWayCnt++;
            }
            if(infoWayCnt > MAX_WAY) return;
            voice(infoId, infoStr);
        }
    }
}
