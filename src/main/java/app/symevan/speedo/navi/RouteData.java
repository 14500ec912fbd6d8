/*
 * Holds a route as three lists and merges them. route is the dense track of RoutePoints. point
 * holds turn points with their next distance, turn, way text and type. way holds the requested
 * waypoints as RidePoints. compareRoutePoint copies each turn point's data onto a matching track
 * point, and compareRouteWay marks track points near waypoints through NODE. release clears and
 * nulls all three lists, after which the getters return null and both compare methods return
 * early.
 */
package app.symevan.speedo.navi;

import android.location.Location;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.ride.RidePoint;

import java.util.ArrayList;

public class RouteData {
	public static final int ERR_RESPONSE = 1;
	public static final int ERR_DATA = 2;
	public static final int ERR_PARSE = 3;
	
	/**
	 * Tolerance in degrees for compareRoutePoint. Two points match when both longitude and
	 * latitude differ by at most 0.0001.
	 */
	public static final double ABS = 0.0001;
	
	private int resultCode = 0;
	private int distance = 0;
	private int ascent = 0;
	private int elevation = 0;
	
	private ArrayList<RidePoint> way = new ArrayList<RidePoint>();
	private ArrayList<RoutePoint> route = new ArrayList<RoutePoint>();
	private ArrayList<RoutePoint> point = new ArrayList<RoutePoint>();
	
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	
	public int getDistance() {
		return distance;
	}
	
	public int getAscent() {
		return ascent;
	}
	
	public int getElevation() {
		return elevation;
	}
	
	/**
	 * Null or non-numeric text leaves the previous value in place. The same holds for setAscent
	 * and setElevation.
	 */
	public void setDistance(String distance) {
		try{
			this.distance = Integer.parseInt(distance);
		}catch(Exception e){ }
	}
	
	public void setAscent(String ascent) {
		try{
			this.ascent = Integer.parseInt(ascent);
		}catch(Exception e){ }
	}
	
	public void setElevation(String elevation) {
		try{
			this.elevation = Integer.parseInt(elevation);
		}catch(Exception e){ }
	}
	
	public void routeClear(){
		this.route.clear();
	}
	
	public void setWay(ArrayList<RidePoint> way) {
		this.way = way;
	}
	
	/**
	 * Returns null only when way is null. An empty list makes get throw.
	 */
	public RidePoint getStartWay(){
		return way != null ? way.get(0) : null;
	}
	
	public RidePoint getFinishWay(){
		return way != null ? way.get(way.size()-1) : null;
	}
	
	/**
	 * The RoutePoint constructor receives lon before lat, which is the reverse of this method's
	 * parameter order.
	 */
	public void addRoute(int inx, Double lat , Double lon , Double elevation) {
		try{
			this.route.add(new RoutePoint(inx , lon , lat , elevation));
		}catch(Exception e){ 
			MainActivity.log(this, "ERR"+e.toString());
		}
	}
	
	public void addRoute(int inx, String lox , String lay , String elevation){
		try{
			// Missing or empty coordinates skip the point without logging.
			if(lox == null || lay == null) return;
			if(lox.length() < 1 || lay.length() < 1) return;
			this.route.add(new RoutePoint(inx , lox , lay , elevation));
		}catch(Exception e){ 
			MainActivity.log(this, "ERR"+e.toString());
		}
	}
	
	public ArrayList<RoutePoint> getPoint() {
		return point;
	}
	
	public ArrayList<RoutePoint> getRoute() {
		return route;
	}
	public void setRoute(ArrayList<RoutePoint> arr) {
		route = arr;
	}
	
	public void addPoint(int inx, String lox , String lay , String next
			, String turn , String node , String wayTags , String nodeTags){
		try{
			this.point.add(new RoutePoint(inx , lox , lay , next , turn , node , wayTags , nodeTags));
		}catch(Exception e){ 
			MainActivity.log(this, "ERR"+e.toString());
		}
	}
	
	public int getPointLength() {
		return point == null ? 0 : point.size();
	}
	
	/**
	 * Takes the turn points in order. For each one, it scans the track from the last match onward
	 * and gives the turn data and tag "1" to the first untagged track point within ABS. Every
	 * track point passed over on the way is tagged "0" and given the road type of the previous
	 * match. idx only moves forward, so a turn point that lies before the previous match in the
	 * track is never found.
	 */
	public void compareRoutePoint(){
		if(this.route == null || this.point == null 
				|| this.route.size() == 0 || this.point.size() == 0) {
			MainActivity.log(this, "* 비교 자료 없음");
			return;
		}
		
		int result = 0;
		int idx = 0;
		
		int type = 0;
		int roadType = 0;
		
		for(int p = 0; p < point.size(); p++){
			RoutePoint p1 = point.get(p);
			type = p1.getType();
			
			for(int r = idx; r < route.size(); r++){
				RoutePoint p2 = route.get(r);
				
				// The scan restarts at the matched index itself. Skipping tag "1" stops one track
				// point from taking two turn points.
				if("1".equals(p2.getTag())) continue;
				
				if(Math.abs(p1.getLox() - p2.getLox()) <= ABS 
						&& Math.abs(p1.getLay() - p2.getLay()) <= ABS ){
					
					p2.setNext(p1.getNext());
					p2.setTurn(p1.getTurn());
					
					p2.setWay(p1.getWay()+" ");
					p2.setTag("1");
					p2.setRoad(type);
					
					roadType = type;
					idx = r;
					result++;
					
					break;
				}else{
					p2.setTag("0");
					p2.setRoad(roadType);
				}
			}
		}
		
		MainActivity.log(this , "POINT FIND RESULT["+point.size()+"]["+result+"] "
				+ "ERR "+"["+(point.size() - result)+"]");
	}

	/**
	 * Sets NODE 2 on the last track point whenever route is not empty, before the waypoint check.
	 * After that, each waypoint except the first and last is paired with the nearest track point
	 * after idx, and gets NODE 1 when that point is under 50 m away by Location.distanceTo. For
	 * example, 5 waypoints give 3 searches.
	 */
	public void compareRouteWay(){
		if(this.route == null || this.route.size() == 0) {
			MainActivity.log(this, "* 경로 자료 없음");
			return;
		}
		this.route.get(this.route.size() - 1).setNode(2);
		
		if(this.way == null  || this.way.size() < 3) {
			MainActivity.log(this, "* 비교 자료 없음");
			return;
		}
		
		int idx = 0;
		float distance = 99999.0f;
		int result = 0;

		for(int w = 1; w < way.size() - 1; w++){
			try{
				Location wl = this.way.get(w).getLocation();
				
				for(int r = idx + 1; r < route.size(); r++){
					Location rl = this.route.get(r).getLocation();
					
					float dist = wl.distanceTo(rl);
					
					if(distance > dist){
						// idx moves to the nearest point even when it is 50 m or more away, so the
						// next waypoint's search starts after it either way.
						idx = r;
						distance = dist;					
					}
				}
				if(distance < 50){
					MainActivity.log(this, "** WAY FIND ["+w+"]["+idx+"]["+distance+"]");
					this.route.get(idx).setNode(1);
					result++;
				}
			}catch(Exception e){}
			distance = 9999.0f;
		}
		MainActivity.log(this, "WAY FIND RESULT["+(way.size()-2)+"]["+result+"]["+this.route.size()+"]");
	}
	
	public void release(){
		if(this.route != null) this.route.clear();
		if(this.point != null) this.point.clear();
		if(this.way != null) this.way.clear();
		
		this.route = null;
		this.point = null;
		this.way = null;
	}
}
