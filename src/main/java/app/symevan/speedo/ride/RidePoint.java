/*
 * Holds one ride point: its role (start, via points, finish, home, office, favourite),
 * coordinates, name, address and list index. getLocation turns it into an Android Location, and
 * getDistance uses that to add up the length of a path of points.
 */
package app.symevan.speedo.ride;

import android.location.Location;

import java.util.ArrayList;

public class RidePoint {
        public static final int ABS = 1000000;

        /**
         * Role codes: 0 to 4 match the array indices that setWayPoint assigns, and 10 to 12 are
         * named places.
         */
        public static final int WAY_FAVORITE = 12;                             // 즐겨 찾기

        public static final int WAY_HOME = 10;                                           // 집
        public static final int WAY_OFFICE  = 11;                                        // 직장
        public static final int WAY_START = 0;
        public static final int WAY_FINISH = 4;

        public static final int WAY_POINT1 = 1;
        public static final int WAY_POINT2 = 2;
        public static final int WAY_POINT3 = 3;

        /**
         * Search result sequence number, set from the page's string by setWayInx.
         */
        private int inx = 0;
        private int way;
        private int wayFavority;

        /**
         * lay is the latitude and lox the longitude, as getLocation shows.
         */
        private double lay;
        private double lox;
        private String wayName         = null;
        private String wayAddress      = null;

        public RidePoint() {
                this.way = 0;
                this.wayFavority = 0;
                this.lay = 0L;
                this.lox = 0L;
                this.wayName = null;
                this.wayAddress = null;


        }

        /**
         * w is the role, x the longitude and y the latitude.
         */
        public RidePoint(int w, double x, double y) {
                this.way = w;
                this.wayFavority = 0;
                this.wayName = null;
                this.wayAddress = null;

                this.lox = x;
                this.lay = y;
        }


        // 경유지 설정
        public int getWay() {
                return this.way;
        }

        public void setWay(int value) {
                this.way = value;
        }

        /**
         * A value that does not parse leaves the current role as it is.
         */
        public void setWay(String value) {
                try {
                        this.way = Integer.parseInt(value);
                } catch (Exception ex) {

                }
        }

        public double getLay() {
                return this.lay;
        }

        public void setLay(double value) {
                this.lay = value;
        }

        public double getLox() {
                return this.lox;
        }

        public void setLox(double value) {
                this.lox = value;

        }

        public Location getLocation() {
                Location loc = new Location("");

                loc.setLatitude(this.lay);
                loc.setLongitude(this.lox);

                return loc;
        }

        // 경유지 명칭 설정
        public String getWayName() {
                return this.wayName;
        }

        public void setWayName(String value) {
                // Maps null and the JavaScript text "undefined" to an empty string, so callers
                // never get those back from the page.
                this.wayName = "undefined".equals(value) || value == null ? "" : value;
        }

        // 경유지 주소
        public String getWayAddress() {
                return this.wayAddress;
        }

        public void setWayAddress(String value) {
                this.wayAddress = "undefined".equals(value) || value == null ? "" : value;
        }

        public int getWayFavority() {
                return this.wayFavority;
        }

        public void setWayFavority(int value) {
                this.wayFavority = value;
        }


        public int getWayInx() {
                return inx;
        }

        public void setWayInx(int i) {
                this.inx = i;
        }

        /**
         * Unlike setWay(String), this passes a parse failure on to the caller.
         */
        public void setWayInx(String value) throws Exception {
                this.inx = Integer.parseInt(value);
        }

        public void release() {
                this.wayName = null;
                this.wayAddress = null;


        }

        /**
         * Adds the straight-line metres between each pair of neighbouring points and drops the
         * fraction; for example, legs of 100.4 and 250.3 give 350. With one point the result is 0.
         * An empty or null list throws inside the try, which is caught, so the result is also 0.
         */
        public static int getDistance(ArrayList<RidePoint> routePoints) {
                float dist = 0;
                try {
                        Location loc1 = null;

                        loc1 = routePoints.get(0).getLocation();
                        for (int i = 1; i < routePoints.size(); i++) {
                                Location loc2 = routePoints.get(i).getLocation();
                                dist += loc1.distanceTo(loc2);
                                loc1 = loc2;
                        }
                } catch (Exception ex) {

                }

                return (int) dist;

        }

}
