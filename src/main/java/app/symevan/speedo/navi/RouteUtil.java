/*
 * Collects stateless geometry helpers for following a route: bearings, distances in meters via
 * Location.distanceTo, midpoints, a nearest-point search over RoutePoint lists, and turning a turn
 * angle into a clock hour from 0 to 11. hourImg and hourMarker then map that hour to drawable
 * resources. In bearing and distance a failure goes to MainActivity.exception and returns 0, so
 * callers cannot tell it from a real zero.
 */
package app.symevan.speedo.navi;

import android.location.Location;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;

import com.naver.maps.geometry.LatLng;

import java.util.ArrayList;

public class RouteUtil {
    private static final int LIMIT_BEAR = 5;
    /**
     * Gives the initial great-circle bearing in whole degrees from 0 to 359, truncated. Adding 360
     * before the modulo moves atan2's range of -180 to 180 into 0 to 360. From latitude 0,
     * longitude 0 to latitude 0, longitude 1, theta is 90, giving 90. Swapping the points gives
     * -90 + 360 = 270.
     */
    public static int bearing(LatLng p1, LatLng p2) {
        int bearing = 0 ;
        try {
            double lat1 = Math.toRadians(p1.latitude);
            double lat2 = Math.toRadians(p2.latitude);
            double dLon = Math.toRadians(p2.longitude - p1.longitude);
            double a = (Math.cos(lat2) * Math.sin(dLon));
            double b = (Math.cos(lat1) * Math.sin(lat2)) - (Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon));
            double theta = Math.atan2(a, b);
            bearing =(int) ((Math.toDegrees(theta) + 360) % 360) ;

        }catch (Exception e){MainActivity.exception(e) ;}
        return bearing;
    }

    /**
     * The Location objects are built only to reach distanceTo, which returns meters.
     */
    public static double distance(LatLng p1, LatLng p2) {
        double distance = 0 ;
        try {
            Location l1 = new Location("");
            l1.setLongitude(p1.longitude);
            l1.setLatitude(p1.latitude);

            Location l2 = new Location("");
            l2.setLongitude(p2.longitude);
            l2.setLatitude(p2.latitude);

            distance = l1.distanceTo(l2);

        }catch (Exception e){MainActivity.exception(e) ;}
        return distance;
    }
    public static double distance(Location l1, LatLng p2) {
        double distance = 0 ;
        try {
            Location l2 = new Location("");
            l2.setLongitude(p2.longitude);
            l2.setLatitude(p2.latitude);

            distance = l1.distanceTo(l2);

        }catch (Exception e){MainActivity.exception(e) ;}
        return distance;
    }
    public static double distance(Location l1, Location l2) {
        double distance = 0 ;
        try {
            distance = l1.distanceTo(l2);
        }catch (Exception e){MainActivity.exception(e) ;}
        return distance;
    }
    /**
     * Returns the absolute difference between this point's bear and the next point's turn, with no
     * wrap at 360, so 350 against 10 gives 340. A missing next point, or one with the same index,
     * gives 0.
     */
    public static int  compareBear( RoutePoint now, RoutePoint fore )
    {
        if( fore == null ) return 0 ;
        if( now.getInx() == fore.getInx()) return 0 ; // 마지막 정점은 예외 처리 한다
        return Math.abs( now.getBear() - fore.getTurn());
    }

    /**
     * True when the location is within distance meters of the point, the boundary included.
     */
    public static boolean comparePass(Location location, RoutePoint routePoint, int distance) {
        return distance(location, routePoint.getLatLng()) > distance ? false : true ;
    }

    /**
     * Returns the list position, not the point's inx, of the nearest point closer than 200 meters,
     * or -1 when none is. Each point visited has its truncated distance stored in match, far ones
     * too. The strict comparison keeps the first of equal distances: points at 80, 50 and 50
     * meters give 1.
     */
    public static int findMinDistance(Location location, ArrayList<RoutePoint> point) {
        int min = -1 ;
        int distance = 200;

        for(int i = 0; i < point.size(); i++) {
            RoutePoint pnt = point.get(i);
            // 가장 근접한 포인트를 찾자
            LatLng pnt1 = pnt.getLatLng();
            int dis = (int)distance(location, pnt1);
            MainActivity.log("DISTANCE["+i+"]"+"[INX"+pnt.getInx()+"]["+dis+"]"+"["+pnt1.longitude+"]["+pnt1.latitude+"]");
            point.get(i).setMatch(dis);
            if(dis < distance) {
                min = i ;
                distance = dis;
            }
        }

        MainActivity.log("MIN DISTANCE["+min+"]"+"[INX"+(min >= 0 ? String.valueOf(point.get(min).getInx()) : "")+"]"+distance);
        return min ;
    }

    public static int hour( int now, int pre ){
        // Subtracts absolute headings and folds a negative result into 0 to 359. With now 10 and
        // pre 350, the result is -340, then 20, which hour maps to 1.
        int turn = Math.abs(now) - Math.abs(pre);
        turn = turn < 0 ? 360 + turn : turn ;
        return hour(turn);
    }

    /**
     * Splits a turn angle into 30-degree clock sectors centred on multiples of 30. Positive angles
     * from 15 to 345 give 1 to 11, and negative angles from -15 to -345 mirror them, so -30 gives
     * 11 as 330 does. Anything smaller than 15 either way, or beyond 345 either way (such as 350),
     * gives 0.
     */
    public static int hour( int turn ){
        if( Math.abs(turn) < 15 ) return 0 ;
        else	if( turn >= 15   && turn <=  45)  return 1 ;
        else	if( turn > 45    && turn <=  75)  return 2 ;
        else	if( turn > 75    && turn <= 105)  return 3 ;
        else	if( turn > 105   && turn <= 135)  return 4 ;
        else	if( turn > 135   && turn <= 165)  return 5 ;
        else	if( turn > 165   && turn <= 195)  return 6 ;

        else	if( turn > 195   && turn <= 225)  return 7 ;
        else	if( turn > 225   && turn <= 255)  return 8 ;
        else	if( turn > 255   && turn <= 285)  return 9 ;
        else	if( turn > 285   && turn <= 315)  return 10 ;
        else	if( turn > 315   && turn <= 345)  return 11  ;
        // 왼쪽
        else	if( turn <=-15   && turn >=-45) return  11   ;
        else	if( turn <-45    && turn >=-75)  return 10  ;
        else	if( turn <-75    && turn >=-105) return  9 ;
        else	if( turn <-105   && turn >=-135) return  8 ;
        else	if( turn <-135   && turn >=-165) return  7 ;
        else	if( turn <-165   && turn >=-195) return  6 ;
        else	if( turn <-195   && turn >=-225) return  5 ;
        else	if( turn <-225   && turn >=-255) return  4 ;
        else	if( turn <-255   && turn >=-285) return  3 ;
        else	if( turn <-285   && turn >=-315) return  2 ;
        else	if( turn <-315   && turn >=-345) return  1 ;
        return 0 ;
    }

    /**
     * Returns the smaller difference between two headings, from 0 to 180: 350 and 10 give 340,
     * folded to 20.
     */
    public static int angle(int f, int s) {
        int a = Math.abs(f - s);
        return a > 180 ? 360 - a : a ;
    }

    /**
     * Computes the great-circle midpoint; dLon is taken from degrees before the other values are
     * converted to radians, and the result is converted back to degrees.
     */
    public static Location midPoint(LatLng p1, LatLng p2){
        double lon1 = p1.longitude;
        double lat1 = p1.latitude;
        double lon2 = p2.longitude;
        double lat2 = p2.latitude;

        double dLon = Math.toRadians(lon2 - lon1);

        //convert to radians
        lat1 = Math.toRadians(lat1);
        lat2 = Math.toRadians(lat2);
        lon1 = Math.toRadians(lon1);

        double Bx = Math.cos(lat2) * Math.cos(dLon);
        double By = Math.cos(lat2) * Math.sin(dLon);

        double lat3 = Math.atan2(Math.sin(lat1) + Math.sin(lat2), Math.sqrt((Math.cos(lat1) + Bx) * (Math.cos(lat1) + Bx) + By * By));
        double lon3 = lon1 + Math.atan2(By, Math.cos(lat1) + Bx);
        Location location = new Location("");
        location.setLongitude(Math.toDegrees(lon3));
        location.setLatitude(Math.toDegrees(lat3));
        return location;
    }

    /**
     * Takes the plain mean of the degree values, unlike midPoint, which follows the sphere.
     */
    public static Location centerPoint(LatLng p1, LatLng p2) {
        double lon = p1.longitude+ p2.longitude;
        double lat = p1.latitude + p2.latitude ;
        Location location = new Location("");
        location.setLongitude(lon / 2);
        location.setLatitude(lat / 2);
        return location;
    }
    public static Location centerLocation(Location p1, Location p2) {
        double lon = p1.getLongitude()+ p2.getLongitude();
        double lat = p1.getLatitude() + p2.getLatitude() ;
        Location location = new Location("");
        location.setLongitude(lon / 2);
        location.setLatitude(lat / 2);
        return location;
    }

    /**
     * Moves center in place and returns the same object, so the caller's Location changes.
     * distance is added straight to degrees, with cosine going to longitude and sine to latitude.
     * With 3.14 as pi, angle 90 and distance 1 add about 1 to latitude and 0.0008 to longitude.
     */
    public static Location angle(Location center, int angle, int distance){
        double radians = 3.14 / 180.0 * angle ;
        double dLon = distance * Math.cos(radians) ;
        double dLat = distance * Math.sin(radians) ;
        double lon = dLon + center.getLongitude();
        double lat = dLat + center.getLatitude() ;

        center.setLatitude(lat);
        center.setLongitude(lon);
        return center ;
    }

    /**
     * Pairs of neighbouring hours share a drawable, and any value outside 0 to 11 gets the plain
     * direct image.
     */
    public static int hourImg(int hour) {
        if (hour == 0)
            return R.drawable.direct0;
        else if (hour == 1 || hour == 2)
            return R.drawable.direct1;
        else if (hour == 3 || hour == 4)
            return R.drawable.direct3;
        else if (hour == 5 || hour == 6)
            return R.drawable.direct5;
        else if (hour == 7)
            return R.drawable.direct7;
        else if (hour == 8 || hour == 9)
            return R.drawable.direct9;
        else if (hour == 10 || hour == 11)
            return R.drawable.direct11;
        else
            return R.drawable.direct;
    }

    /**
     * Uses the same grouping as hourImg, but for markers; values outside 0 to 11 get the plain
     * hour image.
     */
    public static int hourMarker(int hour) {
        if (hour == 0)
            return R.drawable.hour0;
        else if (hour == 1 || hour == 2)
            return R.drawable.hour2;
        else if (hour == 3 || hour == 4)
            return R.drawable.hour3;
        else if (hour == 5 || hour == 6)
            return R.drawable.hour5;
        else if (hour == 7)
            return R.drawable.hour7;
        else if (hour == 8 || hour == 9)
            return R.drawable.hour9;
        else if (hour == 10 || hour == 11)
            return R.drawable.hour10 ;
        else
            return R.drawable.hour;
    }
}
