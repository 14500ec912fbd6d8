/*
 * Holds one route point: latitude in currX, longitude in currY, altitude in currZ, a time in
 * milliseconds, a speed, a type code and a title. It converts itself into an Android Location and
 * into a map LatLng. It formats coordinates, altitude and time as text, with the time going
 * through DateUtil.getGpxTimeFormat. Type codes are the POINT_ strings, and getTitle2Type derives
 * one from the title.
 */
package app.symevan.speedo.data.db;

import android.location.Location;
import android.location.LocationManager;

import app.symevan.movie.util.DateUtil;

import com.naver.maps.geometry.LatLng;

public class RecordPoint {
    private String type = "";
    private String title = "";
    private long currT = 0;
    private double currX = 0;
    private double currY = 0;
    private double currZ = 0;
    private float speed = 0;
    private String data = "";
    private int index = 0;
    public final static String POINT_START = "1";
    public final static String POINT_FINISH = "2";
    public final static String POINT_POINT = "3";
    public final static String POINT_PLAIN = "4";

    public RecordPoint() {
    }

    /**
     * The boxed arguments are unboxed on assignment, so a null throws NullPointerException; type,
     * title and time keep their defaults.
     */
    public RecordPoint(Double x, Double y, Double k) throws Exception {
        currX = x;
        currY = y;
        currZ = k;
    }

    public RecordPoint(String kind, String title, double x, double y, double z, long time, float speed, String data) {
        this.type = kind;
        this.title = title;
        this.speed = speed;
        this.data = data;
        currX = x;
        currY = y;
        currZ = z;
        currT = time;
    }

    public Location getLocation() {
        // Only position, altitude and time are copied; bearing is set to 0 and speed is not
        // transferred.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setAltitude(currZ);
        location.setLatitude(currX);
        location.setLongitude(currY);
        location.setTime(currT);
        location.setBearing(0);
        return location;
    }

    public double getX() {
        return currX;
    }

    public String getXForamt() {
        // Keeps six decimals, e.g. 37.1234567 becomes "37.123457"; the default locale decides the
        // decimal separator.
        return String.format("%.6f", currX);
    }

    public double getY() {
        return currY;
    }

    public String getYFormat() {
        return String.format("%.6f", currY);
    }

    public double getZ() {
        return currZ;
    }

    public String getZFormat() {
        return String.format("%.2f", currZ);
    }

    public long getTime() {
        return currT;
    }

    public String getTimeFormat() {
        return DateUtil.getGpxTimeFormat(currT);
    }

    public LatLng getLatLng() {
        return new LatLng(currX, currY);
    }

    public float getSpeed() {
        return speed;
    }

    public String getSpeedFormat() {
        // Truncates toward zero: 23.9 gives "23".
        return String.valueOf((int) speed);
    }

    public String getData() {
        return data;
    }

    public void setX(double currX) {
        this.currX = currX;
    }

    public void setX(String currX) {
        try {
            // Unparsable or null text is caught, and the previous value is kept; the same holds
            // for setY and setZ.
            this.currX = Double.parseDouble(currX);
        } catch (Exception e) {
        }
    }

    public void setY(double currY) {
        this.currY = currY;
    }

    public void setY(String currY) {
        try {
            this.currY = Double.parseDouble(currY);
        } catch (Exception e) {
        }
    }

    public void setZ(double currZ) {
        this.currZ = currZ;
    }

    public void setZ(String currZ) {
        try {
            this.currZ = Double.parseDouble(currZ);
        } catch (Exception e) {
        }
    }

    public String getTitle2Type() {
        // Only the exact titles "START" and "FINISH" map to their codes; every other title,
        // including null, gives POINT_POINT, never POINT_PLAIN.
        if ("START".equals(title)) return POINT_START;
        if ("FINISH".equals(title)) return POINT_FINISH;
        return POINT_POINT;
    }

    public void setTime(long currT) {
        this.currT = currT;
    }

    public void setSpeed(float record_speed) {
        this.speed = record_speed;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    //1:출발, 2:도착, 3:경유지, 4:일반
    public String getType() {
        return type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    //경유지 순서
    public int getIndex() {
        return index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        // A null title is reported as an empty string.
        return title == null ? "" : title;
    }
}
