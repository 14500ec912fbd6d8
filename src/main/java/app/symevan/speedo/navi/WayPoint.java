/*
 * Holds one route point: a role code, latitude (lay), longitude (lox), name, address, favorite
 * value and index. It converts itself to a Location and can sum the length of a list of points.
 * Note that the three-argument constructor takes longitude before latitude.
 */
package app.symevan.speedo.navi;

import android.location.Location;

import java.util.ArrayList;

public class WayPoint {
    public static final int WAY_START   	= 0;
    public static final int WAY_POINT1  	= 1;
    public static final int WAY_POINT2  	= 2;
    public static final int WAY_POINT3  	= 3;
    public static final int WAY_FINISH  	= 9;
    public static final int WAY_HOME  		= 10;
    public static final int WAY_OFFICE  	= 11;
    public static final int WAY_FAVORITE    = 12;

    public static final int ABS = 1000000;

    private int way 		= 0;
    private int wayFavority 		= 0;
    private int inx = 0;
    private double lay 		= 0;
    private double lox 		= 0;
    private String wayName 		= null;
    private String wayAddress 	= null;

    public WayPoint() {

    }
    public WayPoint(int way, double lox, double lay) {
        this.way = way;
        this.lox = lox;
        this.lay = lay;
    }

    public int getWay() {
        return way;
    }
    public void setWay(int way) {
        this.way = way;
    }

    public double getLay() {
        return lay;
    }
    public void setLay(double lay) {
        this.lay = lay;
    }

    public double getLox() {
        return lox;
    }
    public void setLox(double lox) {
        this.lox = lox;
    }

    public Location getLocation() {
        // Provider name is empty; only latitude and longitude are set, so distanceTo works on them
        // alone.
        Location location = new Location("");
        location.setLatitude(lay);
        location.setLongitude(lox);
        return location;
    }

    public String getWayName() {
        return wayName;
    }

    public void setWayName(String wayName) {
        // Both null and the text "undefined" are stored as "", so after a setter the getter
        // returns a non-null value until release() nulls it again.
        if("undefined".equals(wayName) || wayName == null) {
            wayName = "";
        }
        this.wayName = wayName;
    }

    public String getWayAddress() {
        return wayAddress;
    }

    public void setWayAddress(String wayAddress) {
        if("undefined".equals(wayAddress) || wayAddress == null) {
            wayAddress = "";
        }
        this.wayAddress = wayAddress;
    }

    public int getWayFavority() {
        return wayFavority;
    }

    public void setWayFavority(int wayFavority) {
        this.wayFavority = wayFavority;
    }

    public int getWayInx() {
        return inx;
    }
    public void setWayInx(int inx) {
        this.inx = inx;
    }
    /**
     * NumberFormatException from a non-numeric string reaches the caller and inx keeps its old
     * value.
     */
    public void setWayInx(String inx) throws Exception {
        this.inx = Integer.parseInt(inx);
    }

    public void release() {
        wayName = null;
        wayAddress = null;
    }

    /**
     * Sums straight-line meters between neighbouring points in list order and truncates to int;
     * for legs of 1500.4 m and 2250.3 m it returns 3750. A single point gives 0, and an empty list
     * throws on get(0), which is swallowed, so it also gives 0.
     */
    public static int getDistance(ArrayList<WayPoint> list) {
        float dist = 0;
        try {
            Location prev = list.get(0).getLocation();
            for (int i = 1; i < list.size(); i++) {
                Location current = list.get(i).getLocation();
                dist += prev.distanceTo(current);
                prev = current;
            }
        } catch (Exception e) {

        }
        return (int)dist;
    }
}
