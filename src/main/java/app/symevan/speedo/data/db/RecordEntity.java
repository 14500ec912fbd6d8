/*
 * Holds one stored ride record and turns its raw fields into display values. Most members are
 * plain getter and setter pairs. The rest derive values from ride_id, whose leading characters are
 * read by position: year 0-4, month 4-6, day 6-8, start time 8-14. end_time is read with the same
 * layout. The year, month and day fields start as null, so their getters slice ride_id until a
 * setter fills them. getRouteFile also asks FileUtil whether a .gpx file named after ride_id
 * exists.
 */
package app.symevan.speedo.data.db;

import app.symevan.movie.util.FileUtil;

public class RecordEntity {
    /**
     * This is a position-coded id; every derived date and time getter slices it, so changing its
     * layout changes all of them.
     */
    private String ride_id = null;
    /**
     * Null means unset: the matching getter then derives the value from ride_id instead.
     */
    private String ride_year = null;
    private String ride_month = null;
    private String ride_date = null;
    private String title = "";
    private String memo = "";
    /**
     * getRideHour and getRideSpeed treat this as seconds.
     */
    private int ride_time = 0;
    /**
     * getRideSpeed divides this by ride_time, and getRideKm prints it with a km suffix.
     */
    private double ride_meter = 0;
    private int avr_speed = 0;
    private int max_speed = 0;
    private int min_speed = 0;
    private double calory = 0;
    private int send = 0;
    private String course = "";
    private int ride_cnt = 0;
    /**
     * getRideEndTime reads this with the same layout as ride_id; the empty default gives "-".
     */
    private String end_time = "";
    private int ride_up = 0;
    private int max_up = 0;
    private int route_up = 0;
    private String route = "";
    private int hpm = 0;
    private int max_hpm = 0;
    private int rpm = 0;
    private int max_rpm = 0;


    public String getRideId() {
        return ride_id;
    }

    public String getRideYear() {
        String value = ride_year;
        if(value == null) {
            // Only ids longer than eight characters are sliced; a null or shorter id, including
            // one of exactly eight, gives an empty string.
            if(ride_id == null || ride_id.length() <= 8)
                value = "";
            else
                value = ride_id.substring(0, 4);
        }
        return value;
    }

    public String getRideMonth() {
        String value = ride_month;
        if(value == null) {
            // This uses the same length rule as getRideYear and takes characters 4-6.
            if(ride_id == null || ride_id.length() <= 8)
                value = "";
            else
                value = ride_id.substring(4, 6);
        }
        return value;
    }

    public String getRideDate() {
        String value = ride_date;
        if(value == null) {
            // This uses the same length rule and takes characters 6-8.
            if(ride_id == null || ride_id.length() <= 8)
                value = "";
            else
                value = ride_id.substring(6, 8);
        }
        return value;
    }

    public String getRideDay() {
        String value = "";
        // Returns the first eight characters, which hold the year, month and day part together.
        if(ride_id != null && ride_id.length() > 6) {
            value = ride_id.substring(0, 8);
        }
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getMemo() {
        return memo;
    }

    public int getRideTime() {
        return ride_time;
    }

    public double getRideMeter() {
        return ride_meter;
    }


    public int getAvrSpeed() {
        return avr_speed;
    }

    public int getMaxSpeed() {
        return max_speed;
    }

    public int getMinSpeed() {
        return min_speed;
    }

    public double getCalory() {
        return calory;
    }

    public int getSend() {
        return send;
    }

    public String getRideKm() {
        String dispDistance = "";
        // Below 10 one decimal is kept, so 3.46 prints as "3.5 km"; from 10 up the value is
        // truncated, so 12.9 prints as "12 km".
        if(ride_meter < 10)
            dispDistance = String.format("%.1f km", ride_meter);
        else
            dispDistance = String.format("%d km", (int)ride_meter);
        return dispDistance;
    }

    public int getRideHour() {
        // Rounds up to whole hours: 3600 gives 1, 3601 gives 2 and 0 gives 0.
        return ((ride_time / 3600) + ((ride_time % 3600f) > 0 ? 1 : 0));
    }

    //초당 라이딩 값으로 평균을 다시 생성함
    public int getRideSpeed() {
        // Distance per second times 3600 gives distance per hour: 10 over 1800 seconds gives 36000
        // / 1800 = 20.
        double val = ride_meter * 3600;
        val = val / ride_time;
        return (int) Math.round(val);
    }

    public String getCourse() {
        // A null or empty course is reported as "0" rather than as an empty string.
        if (course == null || course.length() < 1) return "0";
        return course;
    }

    public int getRideCnt() {
        return ride_cnt;
    }

    public String getEndTime() {
        return end_time;
    }

    public int getRideUp() {
        return ride_up;
    }

    public int getMaxUp() {
        return max_up;
    }

    public int getRouteUp() {
        return route_up;
    }

    //경로파일(.gpx)이 없을 경우에는 "파일없음"을 반환함
    public String getRouteFile() {
        String val = "";
        boolean isEmpty = false;
        try {
            // isEmpty is true when FileUtil reports that the file exists; an exception leaves it
            // false, which is handled as no file and returns the fixed Korean label.
            isEmpty = FileUtil.existFile(ride_id + ".gpx");
        } catch (Exception ex) {
        }
        if(!isEmpty) {
            val = "파일없음";
        } else {
            // When the file is present, a null or empty route gives an empty string.
            if (route == null || route.length() < 1) val = "";
            else val = route;
        }
        return val;
    }

    public String getRoute() {
        if (route == null || route.length() < 1) return "";
        return route;
    }

    public String getRideDateFormat() {
        // At least 12 characters are required even though only the first eight are used; the
        // output is two-digit year, month and day joined by dots.
        if (ride_id == null || ride_id.length() < 12) return "";
        return ride_id.substring(2, 4) + "." + ride_id.substring(4, 6) + "." + ride_id.substring(6, 8);
    }

    public String getRideStartTime() {
        String val = "-";
        try {
            // A null or too-short id throws inside the try and falls back to "-".
            val = ride_id.substring(8, 10) + ":" + ride_id.substring(10, 12) + ":" + ride_id.substring(12, 14);
        } catch (Exception e) { }
        return val;
    }

    public String getRideEndTime() {
        String val = "-";
        try {
            // This slices end_time the same way as hh:mm:ss; any failure, including the empty
            // default, returns "-".
            val = end_time.substring(8, 10) + ":" + end_time.substring(10, 12) + ":" + end_time.substring(12, 14);
        } catch (Exception e) { }
        return val;
    }

    public String getRideFormat() {
        // This gives the same output as getRideDateFormat plus hour and minute from characters
        // 8-12, separated by a space.
        if (ride_id == null || ride_id.length() < 12) return "";
        return ride_id.substring(2, 4) + "." + ride_id.substring(4, 6) + "." + ride_id.substring(6, 8) + " " + ride_id.substring(8, 10) + ":" + ride_id.substring(10, 12);
    }
    public void setRideId(String ride_id) {
        this.ride_id = ride_id;
    }

    public void setRideYear(String ride_year) {
        this.ride_year = ride_year;
    }

    public void setRideMonth(String ride_month) {
        this.ride_month = ride_month;
    }

    public void setRideDate(String ride_date) {
        this.ride_date = ride_date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setRideTime(int ride_time) {
        this.ride_time = ride_time;
    }

    public void setRideMeter(double ride_meter) {
        this.ride_meter = ride_meter;
    }

    public void setAvrSpeed(int avr_speed) {
        this.avr_speed = avr_speed;
    }

    public void setMaxSpeed(int max_speed) {
        this.max_speed = max_speed;
    }

    public void setMinSpeed(int min_speed) {
        this.min_speed = min_speed;
    }

    public void setCalory(double calory) {
        this.calory = calory;
    }

    public void setSend(int send) {
        this.send = send;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public void setRideCnt(int ride_cnt) {
        this.ride_cnt = ride_cnt;
    }

    public void setEndTime(String end_time) {
        this.end_time = end_time;
    }

    public void setRideUp(int ride_up) {
        this.ride_up = ride_up;
    }

    public void setMaxUp(int max_up) {
        this.max_up = max_up;
    }

    public void setRouteUp(int route_up) {
        this.route_up = route_up;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setHpm(int msg) {
        hpm = msg;
    }

    public void setMaxHpm(int msg) {
        max_hpm = msg;
    }

    public void setRpm(int msg) {
        rpm = msg;
    }

    public void setMaxRpm(int msg) {
        max_rpm = msg;
    }

}
