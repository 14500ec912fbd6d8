/*
 * Holds one route vertex: an index, longitude in lox, latitude in lay, elevation, neighbour
 * indexes, turn and bearing values, and way and tag text. It can be turned into a map LatLng or an
 * Android Location. RouteUtil.findMinDistance writes each point's distance to the current location
 * into match, and getType sorts the way text into the WAY_ constants.
 */
package app.symevan.speedo.navi;

import android.location.Location;

import com.naver.maps.geometry.LatLng;

public class RoutePoint {
    private int inx = 0 ;

    private double lox = 0 ;
    private double lay = 0;
    private double ele = 0;
    private int next = 0;
    private int prev = 0;

    private int  turn = 0;
    private int  bear = 0;  // 방향

    private int  node = 0;
    private int  road = 0;
    private int  pass = 0;
    private String way = null;
    private String tag = null;
    /**
     * Starts at -1, which a stored distance cannot equal, because findMinDistance stores
     * non-negative truncated meters.
     */
    private int match = -1;

    public static final int WAY_NOT  = 0 ;
    public static final int WAY_BIKE  = 1 ;
    public static final int WAY_OTHER  = 2 ;

    public RoutePoint(){}
    /**
     * Copies every field except pass and match, so the copy starts with pass 0 and match -1. way
     * and tag are read through their getters, which turn null into an empty string, so a copy of a
     * point with no way reports WAY_OTHER from getType instead of WAY_NOT.
     */
    public RoutePoint(RoutePoint routePoint){
        this.inx = routePoint.getInx();
        this.lox = routePoint.getLox() ;
        this.lay = routePoint.getLay();
        this.ele = routePoint.getEle();
        this.prev = routePoint.getPrev() ;
        this.next = routePoint.getNext() ;
        this.bear = routePoint.getBear();
        this.turn = routePoint.getTurn();
        this.node = routePoint.getNode();
        this.road = routePoint.getRoad();
        this.way = routePoint.getWay();
        this.tag = routePoint.getTag();
    }

    /**
     * Each coordinate is parsed on its own, so a string that does not parse leaves only that field
     * at 0.
     */
    public RoutePoint(int _inx, String _lox, String _lay, String _ele){
        this.inx = _inx ;
        try {
            this.lox = Double.parseDouble(_lox);
        }catch (Exception e){

        }
        try {
            this.lay = Double.parseDouble(_lay);
        }catch (Exception e){

        }
        try {
            this.ele = Double.parseDouble(_ele);
        }catch (Exception e){
            this.ele = 0;
        }

    }

    /**
     * Coordinates arrive as integers scaled by one million, so "127123456" becomes 127.123456. All
     * parsing shares one try block, so the first bad string stops the rest: if _next fails, turn,
     * node, way and tag keep their defaults while lox and lay are already set.
     */
    public RoutePoint( int _inx, String _lox, String _lay, String _next, String _turn, String _node, String _way, String _tag ) {
        try {
            this.inx = _inx ;
            this.lox = (Double.parseDouble(_lox) / 1000000.0f);
            this.lay = (Double.parseDouble(_lay) / 1000000.0f);
            this.next = (Integer.parseInt(_next));
            this.turn = (Integer.parseInt(_turn));
            this.node = (Integer.parseInt(_node));
            this.way = _way ;
            this.tag = _tag ;
        }catch (Exception e){

        }
    }

    public RoutePoint(int _inx, double lox, double lay, double ele) {
        this.inx = _inx ;
        this.lox = lox ;
        this.lay = lay;
        this.ele = ele;

    }

    public int getInx() {
        return inx;
    }
    public void setInx(int inx) {
        this.inx = inx;
    }
    /**
     * LatLng takes latitude first, so lay comes before lox.
     */
    public LatLng getLatLng() { return new LatLng(this.lay, this.lox) ; }
    public double getLox() {
        return lox;
    }
    public void setLox(double lox) {
        this.lox = lox;
    }
    public double getLay() {
        return lay;
    }    public void setLay(double lay) {
        this.lay = lay;
    }

    public double getEle() {
        return ele;
    }
    public void setEle(double ele) {
        this.ele = ele;
    }
    public int getNext() {
        return next;
    }
    public void setNext(int next) {
        this.next = next;
    }

    public int getPrev() {
        return prev;
    }
    public void setPrev(int prev) {
        this.prev = prev;
    }
    public int getTurn() {
        return turn;
    }    public void setTurn(int turn) {
        this.turn = turn;
    }
    public int getNode() {
        return node;
    }
    public void setNode(int node) {
        this.node = node;
    }
    public int getBear() {
        return bear;
    }
    public void setBear(int bear) {
        this.bear = bear;
    }

    public String getWay() {
        return this.way == null ? "" :  this.way;
    }
    public void setWay(String way) {
        this.way = way;
    }
    public String getTag() {
        return this.tag == null ? "" : this.tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Reads the raw field, not getWay. null gives WAY_NOT, text containing "cycleway" gives
     * WAY_BIKE, and any other text, even an empty string, gives WAY_OTHER.
     */
    public int getType() {
        if(this.way == null) {
            return RoutePoint.WAY_NOT ;
        } else {
            return way.indexOf("cycleway") >= 0 ? RoutePoint.WAY_BIKE : RoutePoint.WAY_OTHER ;
        }
    }

    public int getMatch() {
        return match;
    }

    public void setMatch(int match) {
        this.match = match;
    }

    public int getPass() {
        return pass;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }

    public int getRoad() {
        return road;
    }

    public void setRoad(int road) {
        this.road = road;
    }
    /**
     * Only latitude and longitude are set; elevation is not carried over.
     */
    public Location getLocation(){
        Location location = new Location("");
        location.setLatitude(this.lay);
        location.setLongitude(this.lox);
        return location;
    }
}
