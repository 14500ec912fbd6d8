/*
 * Reads and writes route points in the RIDE_GPX table through the select and execute helpers of
 * AbstractDB. Each public method builds its SQL as a string, maps the rows into RoutePoint or
 * RidePoint objects, and calls close before returning, so every call stands alone. insertRoute
 * replaces the whole table and works out each point's distance and bearing from the point and its
 * successor. The query methods then read that table by index, by a small box around a position, or
 * by NODE marker. Errors are logged and give empty, null or zero results rather than exceptions.
 */
package app.symevan.speedo.navi;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseLockedException;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.data.db.AbstractDB;
import app.symevan.speedo.ride.RidePoint;

import java.util.ArrayList;

public class RouteDB extends AbstractDB {
	private Context context = null;
	private String errMsg = null;
	
	public RouteDB(Context context) throws SQLiteDatabaseLockedException {
		super(context);
		this.context = context;
	}

	/**
	 * Loads every row ordered by INX. Cursor positions 0 to 12 follow the SELECT list, so any
	 * change there must be matched in the getters below. LAT goes to setLay and LNT goes to
	 * setLox.
	 */
	public ArrayList<RoutePoint> getRouteList(){
		ArrayList<RoutePoint> arr = new ArrayList<RoutePoint>();

		Cursor cursor = null;		
		try{
			StringBuffer sql = new StringBuffer();
			
			sql.append(" SELECT INX , LAT , LNT , ELE , NEXT , PREV , TURN , BEAR , NODE , ROAD , WAY , TAG , PASS ");
			sql.append(" FROM RIDE_GPX ");
			sql.append(" WHERE 1=1 ");
			
			sql.append(" ORDER BY INX ASC ; ");
			
			cursor = select(sql.toString());

			while(cursor.moveToNext()){  		
				RoutePoint data = new RoutePoint();
				data.setInx(cursor.getInt(0));

				data.setLay(cursor.getDouble(1));
				data.setLox(cursor.getDouble(2));
				data.setEle(cursor.getDouble(3));

				data.setNext(cursor.getInt(4));
				data.setPrev(cursor.getInt(5));
				data.setTurn(cursor.getInt(6));
				data.setBear(cursor.getInt(7));
				data.setNode(cursor.getInt(8));

				data.setRoad(cursor.getInt(9));

				data.setWay(cursor.getString(10));
				data.setTag(cursor.getString(11));

				data.setPass(cursor.getInt(12));

				arr.add(data);
			}

		}catch(Exception e){
			MainActivity.err(e);
		}finally{
			try{
				// cursor is still null if select threw. The resulting exception is swallowed here
				// so that close still runs.
				cursor.close();
			}catch (Exception e) {} 
			
			close();
		}		
		return arr;
	}
	
	/**
	 * Takes longitude first, then latitude. Returns the rows inside a box of ±0.001 degrees on
	 * each axis. For example, lay 37.5 gives LAT between 37.499 and 37.501, which is about 111 m
	 * each way north and south.
	 */
	public ArrayList<RoutePoint> selectRoute(double lox , double lay){
		ArrayList<RoutePoint> arr = new ArrayList<RoutePoint>();

		StringBuffer sql = new StringBuffer();
		
		sql.append(" SELECT INX , LAT , LNT , ELE , NEXT , PREV , TURN , BEAR , NODE , ROAD , WAY , TAG , PASS ");
		sql.append(" FROM RIDE_GPX ");
		sql.append(" WHERE 1=1 ");
		sql.append(" AND LNT >="+(lox - 0.001));
		sql.append(" AND LNT <="+(lox + 0.001));
		sql.append(" AND LAT >="+(lay - 0.001));
		sql.append(" AND LAT <="+(lay + 0.001));
		
		sql.append(" ORDER BY INX ASC ; ");
		
		Cursor cursor = null;		
		try{

			cursor = select(sql.toString());
			
			MainActivity.log(this, sql);

			while(cursor.moveToNext()){  		
				RoutePoint data = new RoutePoint();
				data.setInx(cursor.getInt(0));

				data.setLay(cursor.getDouble(1));
				data.setLox(cursor.getDouble(2));
				data.setEle(cursor.getDouble(3));

				data.setNext(cursor.getInt(4));
				data.setPrev(cursor.getInt(5));
				data.setTurn(cursor.getInt(6));
				data.setBear(cursor.getInt(7));
				data.setNode(cursor.getInt(8));

				data.setRoad(cursor.getInt(9));

				data.setWay(cursor.getString(10));
				data.setTag(cursor.getString(11));

				data.setPass(cursor.getInt(12));

				arr.add(data);
			}

		}catch(Exception e){
			MainActivity.err(this , e);
		}finally{
			try{
				cursor.close();
			}catch (Exception e) {} 
			
			close();
		}		
		return arr;
	}
	
	/**
	 * Adds up the NEXT column, the rounded distance to the following point written by insertRoute,
	 * from inx to the end of the table. This gives the distance left along the route from that
	 * point.
	 */
	public int distanceSum(int inx){
		int result = 0;

		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT SUM( NEXT ) ");
		sql.append(" FROM RIDE_GPX ");
		sql.append(" WHERE 1=1 ");
		sql.append(" AND INX >= "+inx );
		
		Cursor cursor = null;		
		try{

			cursor = select(sql.toString());

			// SUM yields a single aggregate row, so the loop body runs once.
			while(cursor.moveToNext()){  		
				result = cursor.getInt(0);
			}

		}catch(Exception e){
			MainActivity.err(this , e);
		}finally{
			try{
				cursor.close();
			}catch (Exception e) {} 
			
			close();
		}		
		return result;
	}

	/**
	 * Highest INX in the table, or 0 when no row is returned.
	 */
	public int lastIndex(){
		int result = 0;

		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT INX ");
		sql.append(" FROM RIDE_GPX ");
		sql.append(" WHERE 1=1 ");
		sql.append(" ORDER BY INX DESC LIMIT 1 ");

		Cursor cursor = null;		
		try{
			cursor = select(sql.toString());

			while(cursor.moveToNext()){  		
				result = cursor.getInt(0);
			}

		}catch(Exception e){
			MainActivity.err(this, e);
		}finally{
			try{
				cursor.close();
			}catch (Exception e) {} 
			
			close();
		}		
		return result;
	}

	/**
	 * Returns the nearest later row by INX rather than the row with inx+1, so gaps in INX are
	 * skipped. Returns null when no row has a higher INX.
	 */
	public RoutePoint selectNextRoute(int inx){
		RoutePoint result = null;

		StringBuffer sql = new StringBuffer();
		
		sql.append(" SELECT INX , LAT , LNT , ELE , NEXT , PREV , TURN , BEAR , NODE , ROAD , WAY , TAG , PASS ");
		sql.append(" FROM RIDE_GPX ");

		sql.append(" WHERE 1=1 ");
		sql.append(" AND INX > "+inx);
		
		sql.append(" ORDER BY INX ASC LIMIT 1 ; ");
		
		Cursor cursor = null;		
		try{

			cursor = select(sql.toString());

			while(cursor.moveToNext()){  		
				result = new RoutePoint();
				result.setInx(cursor.getInt(0));

				result.setLay(cursor.getDouble(1));
				result.setLox(cursor.getDouble(2));
				result.setEle(cursor.getDouble(3));

				result.setNext(cursor.getInt(4));
				result.setPrev(cursor.getInt(5));
				result.setTurn(cursor.getInt(6));
				result.setBear(cursor.getInt(7));
				result.setNode(cursor.getInt(8));
				result.setRoad(cursor.getInt(9));

				result.setWay(cursor.getString(10));
				result.setTag(cursor.getString(11));

				result.setPass(cursor.getInt(12));
			}

		}catch(Exception e){
			MainActivity.err(this, e);
		}finally{
			try{
				cursor.close();
			}catch (Exception e) {} 
			
			close();
		}		
		return result;
	}
	
	/**
	 * Mirror of selectNextRoute: returns the closest row with a lower INX, or null when inx is at
	 * or below the first row.
	 */
	public RoutePoint selectPrevRoute(int inx){
		RoutePoint result = null;

		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT INX , LAT , LNT , ELE , NEXT , PREV , TURN , BEAR , NODE , ROAD , WAY , TAG , PASS ");
		sql.append(" FROM RIDE_GPX ");
		sql.append(" WHERE 1=1 ");
		sql.append(" AND INX < "+inx);
		sql.append(" ORDER BY INX DESC LIMIT 1 ; ");
		
		Cursor cursor = null;		
		try{

			cursor = select(sql.toString());
			
			MainActivity.log(this, sql);

			while(cursor.moveToNext()){  		
				result = new RoutePoint();
				result.setInx(cursor.getInt(0));

				result.setLay(cursor.getDouble(1));
				result.setLox(cursor.getDouble(2));
				result.setEle(cursor.getDouble(3));

				result.setNext(cursor.getInt(4));
				result.setPrev(cursor.getInt(5));
				result.setTurn(cursor.getInt(6));
				result.setBear(cursor.getInt(7));
				result.setNode(cursor.getInt(8));
				result.setRoad(cursor.getInt(9));

				result.setWay(cursor.getString(10));
				result.setTag(cursor.getString(11));

				result.setPass(cursor.getInt(12));
			}

		}catch(Exception e){
			MainActivity.err(this, e);
		}finally{
			try{
				cursor.close();
			}catch (Exception e) {} 
			
			close();
		}		
		return result;
	}

	/**
	 * Returns the positions of rows after inx whose NODE is positive, in route order. In
	 * RouteData, compareRouteWay sets NODE 1 on track points matched to waypoints and NODE 2 on
	 * the last point.
	 */
	public ArrayList<RidePoint> getWayList(int inx){
		ArrayList<RidePoint> arr = new ArrayList<RidePoint>();

		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT  LAT , LNT ");
		sql.append(" FROM RIDE_GPX ");
		sql.append(" WHERE 1=1 AND NODE > 0 ");
		sql.append(" AND INX > "+inx);
		sql.append(" ORDER BY INX ASC ; ");
		
		Cursor cursor = null;		
		try{
			cursor = select(sql.toString());

			while(cursor.moveToNext()){  		
				RidePoint data = new RidePoint();

				data.setLay(cursor.getDouble(0));
				data.setLox(cursor.getDouble(1));
				arr.add(data);
			}

		}catch(Exception e){
			MainActivity.err(e);
		}finally{
			try{
				cursor.close();
			}catch (Exception e) {} 
			
			close();
		}		
		return arr;
	}
	
	/**
	 * Returns a list holding at most one RidePoint: the position of the row with the highest INX,
	 * which is the end of the route. The list is empty when the table is empty.
	 */
	public ArrayList<RidePoint> getDestWay(){
		ArrayList<RidePoint> arr = new ArrayList<RidePoint>();

		Cursor cursor = null;		
		try{
			StringBuffer sql = new StringBuffer();
			
			sql.append(" SELECT  LAT , LNT ");
			sql.append(" FROM RIDE_GPX ");
			sql.append(" WHERE 1=1 ");
			
			sql.append(" ORDER BY INX DESC LIMIT 1 ; ");
			
			cursor = select(sql.toString());

			while(cursor.moveToNext()){  		
				RidePoint data = new RidePoint();

				data.setLay(cursor.getDouble(0));
				data.setLox(cursor.getDouble(1));
				arr.add(data);
			}
		}catch(Exception e){
			MainActivity.err(e);
		}finally{
			try{
				cursor.close();
			}catch (Exception e) {} 
			
			close();
		}
		return arr;
	}
	
	//추출 경로 저장
	public int insertRoute(ArrayList<RoutePoint> arr) {
		int result = 0;
		
		// Lists with fewer than three points are rejected before the table is touched, returning
		// 0. Otherwise the old rows are deleted first, and a failed delete is ignored.
		if(arr == null || arr.size() < 3) { close(); return result; }

		try {
			execute("DELETE FROM RIDE_GPX ;");
		}catch(Exception e) {}	

		// bear and dist describe the segment from the current point to its successor. bear2 and
		// dist2 hold the previous row's values, so the first row gets PREV 0 and BEAR -1.
		int bear = 0;
		int bear2 = -1;
		
		int dist = 0;
		int dist2 = 0;
		
		StringBuffer sb = null;
		int i = 0;
		for(RoutePoint point : arr){
			// i is incremented before arr.get(i), so it indexes the successor. For the last point
			// the get throws, bear falls back to 0, and dist keeps the 0 set just below.
			i++;
			dist = 0;
			try{
				RoutePoint nextPoint = arr.get(i);
				bear = RouteUtil.bearing(point.getLatLng() , nextPoint.getLatLng());
				
				float distance = (float) RouteUtil.distance(point.getLocation() , nextPoint.getLocation());
				dist = Math.round(distance);
				
			}catch(Exception e){
				bear = 0;
			}
			
			// Example for points A, B, C: A stores NEXT |AB|, PREV 0, TURN bearing AB, BEAR -1. B
			// stores NEXT |BC|, PREV |AB|, TURN bearing BC, BEAR bearing AB. C stores NEXT 0, PREV
			// |BC|, TURN 0, BEAR bearing BC.
			try {
				sb = new StringBuffer();

				sb.append("INSERT INTO RIDE_GPX (");
				sb.append(" INX ");
				sb.append(" , LAT ");
				sb.append(" , LNT ");
				sb.append(" , ELE ");

				sb.append(" , NEXT ");
				sb.append(" , PREV ");
				sb.append(" , TURN ");

				sb.append(" , BEAR ");
				sb.append(" , NODE ");
				sb.append(" , ROAD ");
				sb.append(" , WAY ");
				sb.append(" , TAG ");
				sb.append(" )");
				sb.append(" VALUES ( ");

				sb.append(""+point.getInx()+","); //INX

				sb.append(point.getLay()+","); //LAT
				sb.append(point.getLox()+","); //LNT

				sb.append(point.getEle()+","); //ELE

				sb.append(dist+","); //NEXT
				sb.append(dist2+","); //PREV
				sb.append(""+bear+","); //TURN

				sb.append(""+bear2+","); //BEAR
				sb.append(""+point.getNode()+","); //NODE
				sb.append(""+point.getRoad()+","); //ROAD

				// String.valueOf turns a null value into the text null. Single quotes are doubled
				// so the value stays one SQL string literal.
				sb.append("'"+String.valueOf(point.getWay()).replace("'", "''")+"',"); //WAY
				sb.append("'"+String.valueOf(point.getTag()).replace("'", "''")+"'"); //TAG


				sb.append(");");

				execute(sb.toString());
				MainActivity.log(this, sb.toString());
				result++;
				
				// These values move forward only after a successful insert. If a row fails, the
				// next row's PREV and BEAR refer to the last point that was actually stored.
				bear2 = bear;
				dist2 = dist;
				
			}catch(Exception e){
				MainActivity.err(e);
			}
		}
		close();
		
		MainActivity.log(this , "DB INSERT["+arr.size()+"]["+result+"]");
		
		return result;
	}


	/**
	 * Returns true when the delete ran without throwing.
	 */
	public boolean deleteAll(){
		boolean result = false;
		try{
			execute("DELETE FROM RIDE_GPX ;");
			result = true;
		}catch(Exception e) {}
		
		close();

		return result;
	}
	
	/**
	 * Writes the current epoch milliseconds into PASS for row inx. Returns true even when no row
	 * has that INX, because only an exception gives false.
	 */
	public boolean updatePass(int inx){
		
		StringBuffer sql = new StringBuffer();
		sql.append(" UPDATE RIDE_GPX ");
		sql.append(" SET PASS="+System.currentTimeMillis() );
		sql.append(" WHERE INX="+inx+";" );

		boolean result = false;
		try{
			execute(sql.toString());
			result = true;
		}catch(Exception e) {}
		
		close();

		return result;
	}
}
