/*
 * Stores and reads ride data in a SQLite database through DBUtil, building each statement as a
 * string and passing text values through quote before embedding them. Ride summaries live in RIDE,
 * recorded track points in RIDE_PATH keyed by ride id and ordered by INX, and one imported route
 * at a time in RIDE_GPX. Most methods open their own DBUtil, run their statements and close it in
 * the same call. The only field that changes after construction is errMsg. Most failures are
 * caught inside the method and passed to a logging call or errMsg, so callers see them only as
 * false, null, an empty list or a short count.
 */
package app.symevan.speedo.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.data.gps.RecordData;
import app.symevan.speedo.navi.RoutePoint;

import java.util.ArrayList;

public class RecordDB {
	/**
	 * Flag values kept as strings; the graph queries below keep only rows whose SEND is at least
	 * 0, which leaves out a row marked with DATA_DEL.
	 */
	public static final String DATA_NO		= "0";
	public static final String DATA_YES		= "1";
	public static final String DATA_DEL		= "-1";
	
	public static final String DATA_STAR 	= "9"; 
						

	private Context context;
	
	/**
	 * Holds the message of the latest failure in saveRecord or deleteGpxRoute; a later successful
	 * call does not clear it.
	 */
	private String errMsg = "";
	
	public RecordDB(Context context){
		this.context = context;
	}
	
	public String getErrMsg() {
		return errMsg;
	}

	// Doubles single quotes so the value can be embedded in an SQL string literal
	private static String quote(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	//Record Info
	public boolean saveRecord(RecordData record){
		// Replaces any stored ride with the same id: it deletes first, then inserts. It returns
		// true only when the insert runs without an exception. On failure it returns false and
		// errMsg holds the reason.
		DBUtil util = null;
		boolean result = false;
		try {
			util = new DBUtil(context);	
			
			// An SQLException from this delete is ignored, and any other exception only sets
			// errMsg. In both cases the insert below is still attempted.
			StringBuffer deleteSql = new StringBuffer();
			deleteSql.append("DELETE FROM RIDE ");
			deleteSql.append(" WHERE RIDE_ID='" + quote(record.getRideId()) + "';");
			util.execute(deleteSql.toString());
			
		} catch (SQLException e) {
			// ignored
		} catch(Exception e) {
			errMsg = e.toString();
		}
		try {
			// DB 입력		 
			StringBuffer sql = new StringBuffer();
			sql.append("INSERT INTO RIDE ( ");
			sql.append(" RIDE_ID ,RIDE_YEAR , RIDE_MONTH , RIDE_DATE ,  TITLE , MEMO");
			sql.append(", RIDE_TIME, END_TIME , RIDE_METER , RIDE_UP , MAX_UP , AVR_SPEED, MAX_SPEED, CALORY , SEND , ROUTE , COURSE  ");
			sql.append(" ) VALUES (");
			sql.append("'" + quote(record.getRideId()) + "',");
			sql.append("'" + quote(record.getRideYear()) + "',");
			sql.append("'" + quote(record.getRideMonth()) + "',");
			sql.append("'" + quote(record.getRideDate()) + "',");
			sql.append("'" + quote(record.getTitle()) + "',");
			sql.append("'" + quote(record.getMemo()) + "',");
			// Numeric fields are appended unquoted as their Java string form. RIDE_UP and MAX_UP
			// are cast to int first, so 12.9 is stored as 12.
			sql.append(record.getRideTime() + ",");
			sql.append("'" + quote(record.getEndTimeId()) + "',");
			sql.append(record.getDistance() + ",");
			sql.append((int)record.getRideUp() + ",");
			sql.append((int)record.getMaxUp() + ",");
			sql.append(record.getAvrSpeed() + ",");
			sql.append(record.getMaxSpeed() + ",");
			sql.append(record.getCalory() + ",");
			// Every new ride starts with SEND 0, which passes the SEND >= 0 filter of the graph
			// queries.
			sql.append("0,");
			sql.append("'" + quote(record.getRoute()) + "',");
			sql.append(record.getCourse() + ");");
			
			util.execute(sql.toString());	

			result = true;
		} catch (SQLiteConstraintException e) { 
			errMsg = "저장 실패\n"+e.toString();
		} catch (SQLException e) { 
			errMsg = "저장 실패\n"+e.toString();
		}  catch(Exception e) { 
			errMsg = "저장 실패\n"+e.toString();				
		} finally {
			util.close();
		}
		
		return result;
	}

	//Record Path
	public void addPoint(String rideId , RecordPoint point){
		// Appends one point to RIDE_PATH for the given ride. INX is not supplied here, so its
		// value comes from the table definition. A constraint error and any other error are both
		// logged and not rethrown, so the caller cannot tell whether the row was written.
		DBUtil util = null;
		try {
			util = new DBUtil(context);	
	
			//DB 입력		 
			StringBuffer sql = new StringBuffer();
			sql.append("INSERT INTO RIDE_PATH ");
			sql.append("(RIDE_ID , LAT , LNT , HIGH , SPEED , TIME ,  TYPE , TITLE , DATA ) VALUES (");
			
			sql.append("'" + quote(rideId) + "'");
			sql.append("," + point.getX());
			sql.append("," + point.getY());
			sql.append("," + point.getZ());
			sql.append("," + point.getSpeed());
			sql.append("," + point.getTime());		
			sql.append(",'" + quote(point.getType()) + "'");
			sql.append(",'" + quote(point.getTitle()) + "'");
			sql.append(",'" + quote(point.getData()) + "' ); ");

			util.execute(sql.toString());
			
		} catch (SQLiteConstraintException e) { 
			LogUtil.write(this, e);
		}  catch(Exception e) { 
			LogUtil.err(this,e);				
		} finally {
			util.close();
		}
	}

	/**
	 * Returns the points of one ride whose INX is at least startIndex, in ascending INX order. For
	 * example, startIndex 0 returns the whole path. On any error the points read so far are
	 * returned, which may be an empty list.
	 */
	public ArrayList<RecordPoint> selectPointList(String rideId, int startIndex){
		DBUtil util = null;	
		ArrayList<RecordPoint> list = new ArrayList<RecordPoint>();
		
		String sql = "SELECT INX ,TYPE , TITLE , LAT , LNT , HIGH , SPEED , TIME ,  DATA ";
			   sql += " FROM RIDE_PATH ";
			   sql += " WHERE 1=1 ";
			   sql += " AND RIDE_ID='" + quote(rideId) + "' ";
			   sql += " AND INX >= " + startIndex;
			   sql += " ORDER BY INX ASC;";
		
		Cursor cursor = null;
		try {
			util = new DBUtil(context);
	
			cursor = util.select(sql);
			while(cursor.moveToNext()) {
				RecordPoint point = new RecordPoint();
				
				// Columns are read by position, so the setter order must match the SELECT column
				// order exactly.
				int def = 0;
				//공통
				point.setIndex(cursor.getInt(def++));
				
				point.setType(cursor.getString(def++));
				point.setTitle(cursor.getString(def++));

				point.setX(cursor.getDouble(def++));
				point.setY(cursor.getDouble(def++));
				point.setZ(cursor.getDouble(def++));
				point.setSpeed(cursor.getFloat(def++));
				point.setTime(cursor.getLong(def++));
				point.setData(cursor.getString(def++));
				
				list.add(point);
			}
			
		} catch(Exception e) {
			LogUtil.log(this, " * [E] SQL EXCEPTION:"+e.toString());
		} finally {
			try {
				if(cursor != null) cursor.close();
				util.close();
				
			} catch(Exception e) { /* ignore */ }
		}
		return list;
	}

	/**
	 * Delegates the clearing of path data entirely to DBUtil.removePath.
	 */
	public void deletePoint() {
		DBUtil util = new DBUtil(context);
		util.removePath();
	}
	
	/**
	 * Removes only the RIDE row for this id; this method issues no delete against RIDE_PATH.
	 */
	public void deleteRecord(String id) {
		try {
			String sql = "DELETE FROM RIDE ";
			   sql += " WHERE RIDE_ID='" + quote(id) + "';";		   
						   
			DBUtil util = new DBUtil(context);
			
			util.execute(sql);
			util.close();
		} catch(Exception e) {
			MainActivity.err(e);
		}
	}
	/**
	 * Deletes every row of RIDE and leaves RIDE_PATH and RIDE_GPX as they are.
	 */
	public void deleteRecordAll() {
		try {
			StringBuffer pathSql = new StringBuffer();
			pathSql.append("DELETE FROM RIDE ");
						   		   
			DBUtil util = new DBUtil(context);
			util.execute(pathSql.toString());
			util.close();
		} catch(Exception e) {
			MainActivity.err(e);
		}
	}

			
	/**
	 * Changes only TITLE, ROUTE and MEMO of the matching ride. The generated SQL is logged before
	 * it runs.
	 */
	public void updateRecord(RecordEntity record) {
		try {
			String sql = "UPDATE RIDE SET ";
			sql += " TITLE='" + quote(record.getTitle()) + "' ";
			sql += ",ROUTE='" + quote(record.getRoute()) + "' ";
			sql += ",MEMO='" + quote(record.getMemo()) + "' ";
			sql += " WHERE RIDE_ID='" + quote(record.getRideId()) + "';";		   
			
			MainActivity.log(this, sql);
			
			DBUtil util = new DBUtil(context);
			util.execute(sql);
			util.close();
		} catch(Exception e) {
			MainActivity.err(e);
		}
	}

	
	//기록 상세 읽기
	public RecordEntity readRecord(String rideId){
		// Returns null when no ride has this id or when the query fails. If several rows matched,
		// only the first would be read.
		RecordEntity record = null;
		DBUtil util = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT RIDE_ID ,RIDE_YEAR , RIDE_MONTH , RIDE_DATE ,  TITLE , MEMO");
			sql.append(", RIDE_TIME, END_TIME , RIDE_METER , RIDE_UP , MAX_UP , AVR_SPEED, MAX_SPEED, CALORY ,SEND , ROUTE , COURSE  ");
			
			sql.append(" FROM RIDE ");
			sql.append(" WHERE RIDE_ID='" + quote(rideId) + "';");
			 
			util = new DBUtil(context);
	
			Cursor cursor = util.select(sql.toString());
			if(cursor.moveToNext()) {
				record = new RecordEntity();
				
				int def = 0;
				 
				record.setRideId(cursor.getString(def++));
				record.setRideYear(cursor.getString(def++));
				record.setRideMonth(cursor.getString(def++));
				record.setRideDate(cursor.getString(def++));
				record.setTitle(cursor.getString(def++));
				record.setMemo(cursor.getString(def++));
				record.setRideTime(cursor.getInt(def++));
				record.setEndTime(cursor.getString(def++));
				record.setRideMeter(cursor.getDouble(def++));
				record.setRideUp(cursor.getInt(def++));
				record.setMaxUp(cursor.getInt(def++));
				record.setAvrSpeed(cursor.getInt(def++));
				record.setMaxSpeed(cursor.getInt(def++));
				record.setCalory(cursor.getDouble(def++));
				
				record.setSend(cursor.getInt(def++));
				record.setRoute(cursor.getString(def++));
				record.setCourse(cursor.getString(def++));
			}
			cursor.close();
		} catch(Exception e) {
			MainActivity.err(e);
		} finally {
			util.close();
		}
		
		return record;
	}

	
	/**
	 * 월별 그래프
	 */
	
	public ArrayList<RecordEntity> selectGraphMonthList(String fromMonth, String toMonth) {
		
		//년, 월, 카운트, 기간, 거리, 상승고도
		StringBuffer sql = new StringBuffer();


		// The outermost level groups the per-day rows by month. COUNT therefore gives the number
		// of distinct ride days in the month, not the number of rides, and the SUMs add up the
		// daily totals.
		sql.append("SELECT RIDE_MON , COUNT(RIDE_MON) , SUM(RIDE_TIME) , SUM(RIDE_METER) , SUM(RIDE_UP) FROM ");
		// The middle level first merges all rides of one day into a single row. It then takes four
		// characters starting at the third of the day key as the month key. For a day key 20230512
		// this gives 2305.
		sql.append(" (   SELECT SUBSTR(RIDE_DAY , 3 , 4) AS RIDE_MON , SUM(RIDE_TIME) AS RIDE_TIME , SUM(RIDE_METER) AS RIDE_METER , SUM(RIDE_UP) AS RIDE_UP FROM ");
		sql.append(" (     SELECT SUBSTR( RIDE_ID , 0 , 7 ) AS RIDE_MON , RIDE_YEAR || RIDE_MONTH || RIDE_DATE AS RIDE_DAY , RIDE_TIME, RIDE_METER , RIDE_UP FROM RIDE ");
		// This filter compares the from/to range against the RIDE_MON built from SUBSTR of RIDE_ID
		// in the innermost select, not against the month key the outer levels group by.
		sql.append(" 	 WHERE SEND >= 0 AND RIDE_MON >= '" + quote(fromMonth) + "' AND RIDE_MON <='" + quote(toMonth) + "' ");
		sql.append("  ) WHERE 1=1 GROUP BY RIDE_DAY ORDER BY RIDE_DAY ASC ");
		sql.append("  ) WHERE 1=1 GROUP BY RIDE_MON ORDER BY RIDE_MON ASC ");
			
		ArrayList<RecordEntity> list = new ArrayList<RecordEntity>();
		DBUtil util = null;
		try {
			util = new DBUtil(context);
	
			Cursor cursor = util.select(sql.toString());
			 
			while(cursor.moveToNext()) {
				int def = 0;
				
				RecordEntity record = new RecordEntity();	
				// The month key is stored in the ride-date field; the columns arrive as month, day
				// count, time, meters, climb.
				record.setRideDate(cursor.getString(def++));
				record.setRideCnt(cursor.getInt(def++));
				record.setRideTime(cursor.getInt(def++));
				record.setRideMeter(cursor.getDouble(def++));
				record.setRideUp(cursor.getInt(def++));
				list.add(record);
			}
			cursor.close();
			
		} catch(Exception e) {
			MainActivity.err(e);
		} finally {
			util.close();
		}
		return list;
	}

	/**
	 * 년별 그래프
	 */
	
	public ArrayList<RecordEntity> selectGraphYearList(String fromYear, String toYear) {
		
		//년, 월, 카운트, 기간, 거리, 상승고도
		StringBuffer sql = new StringBuffer();
		// Works like the monthly query: rides are merged per day, and the days are then grouped by
		// RIDE_YEAR. The count is therefore the number of ride days in the year, and both year
		// bounds are inclusive string comparisons.
		sql.append("SELECT RIDE_YEAR , COUNT(RIDE_DAY) , SUM(RIDE_TIME) , SUM(RIDE_METER) , SUM(RIDE_UP) FROM ");
		
		sql.append("( ");
		sql.append("  SELECT RIDE_YEAR ,  RIDE_DAY , SUM(RIDE_TIME) AS RIDE_TIME, SUM(RIDE_METER) AS RIDE_METER , SUM(RIDE_UP) AS RIDE_UP FROM ");
		sql.append("  ( ");		
		sql.append("    SELECT RIDE_YEAR , RIDE_YEAR || RIDE_MONTH || RIDE_DATE AS RIDE_DAY ,  ");
		sql.append(" 	 RIDE_TIME, RIDE_METER , RIDE_UP FROM RIDE ");
		sql.append(" 	 WHERE SEND >= 0 ");
		sql.append(" 	 AND RIDE_YEAR >= '" + quote(fromYear) + "' ");
		sql.append(" 	 AND RIDE_YEAR <='" + quote(toYear) + "'  ");
		sql.append("  ) WHERE 1=1 GROUP BY RIDE_DAY ORDER BY RIDE_DAY ASC ");
		sql.append(") WHERE 1=1 GROUP BY RIDE_YEAR ORDER BY RIDE_YEAR ASC");

			
		ArrayList<RecordEntity> list = new ArrayList<RecordEntity>();
		DBUtil util = null;
		try {
			util = new DBUtil(context);
	
			Cursor cursor = util.select(sql.toString());
			 
			while(cursor.moveToNext()) {
				int def = 0;
				
				RecordEntity record = new RecordEntity();	
				
				// The year key is stored in the ride-date field, in the same column layout as the
				// monthly list.
				record.setRideDate(cursor.getString(def++));
				record.setRideCnt(cursor.getInt(def++));
				record.setRideTime(cursor.getInt(def++));
				record.setRideMeter(cursor.getDouble(def++));
				record.setRideUp(cursor.getInt(def++));

				list.add(record);
			}
			cursor.close();
			
		} catch(Exception e) {
			MainActivity.err(e);
		} finally {
			util.close();
		}
		return list;
	}
	
	/**
	 * Writes the points into RIDE_GPX without clearing the table first, so earlier rows stay
	 * unless deleteGpxRoute ran before.
	 */
	public int saveGpxRoute(ArrayList<RecordPoint> trackArray) {
		DBUtil util = null;
		int cnt = 0;
		try {
			util = new DBUtil(context);	
			// Doubles as the return value. If the insert at index 3 fails, the loop stops with cnt
			// 3, which matches the three points already written.
			for(cnt = 0 ; cnt < trackArray.size() ; cnt++){
				RecordPoint r = trackArray.get(cnt);
				
				//DB 입력		 
				StringBuffer sql = new StringBuffer();
				sql.append("INSERT INTO RIDE_GPX (");
				sql.append(" INX ,LAT , LNT , ELE  ) VALUES (");
				// INX is numbered from 1 in list order, and the point's X, Y and Z go into LAT,
				// LNT and ELE.
				sql.append((cnt+1) + "," + r.getX() + "," + r.getY() + "," + r.getZ() + "); ");

				util.execute(sql.toString());
			}
		} catch (SQLiteConstraintException e) { 
			MainActivity.err(this, e);
		}  catch(Exception e) { 
			MainActivity.err(this, e);
		} finally {
			util.close();
		}
		
		// Equals trackArray.size() when every insert succeeds.
		return cnt;
	}
	
	/**
	 * Uses the same table, numbering and count rule as saveGpxRoute. It fills LAT from getLay, LNT
	 * from getLox and ELE from getEle.
	 */
	public int saveRoute(ArrayList<RoutePoint> trackArray) {
		DBUtil util = null;
		int cnt = 0;
		try {
			util = new DBUtil(context);	
			for(cnt = 0 ; cnt < trackArray.size() ; cnt++){
				RoutePoint r = trackArray.get(cnt);
				
				//DB 입력		 
				StringBuffer sql = new StringBuffer();
				sql.append("INSERT INTO RIDE_GPX (");
				sql.append(" INX ,LAT , LNT , ELE  ) VALUES (");
				sql.append((cnt+1) + "," + r.getLay() + "," + r.getLox() + "," + r.getEle() + "); ");

				util.execute(sql.toString());
			}
		} catch (SQLiteConstraintException e) { 
			MainActivity.err(this, e);
		}  catch(Exception e) { 
			MainActivity.err(this, e);
		} finally {
			util.close();
		}
		return cnt;
	}
		
	
	/**
	 * Empties RIDE_GPX. An SQLException is ignored, and any other error is only stored in errMsg.
	 */
	public void deleteGpxRoute() {
			DBUtil util = null;
			try {
				util = new DBUtil(context);
				
				StringBuffer sql = new StringBuffer();
				sql.append("DELETE FROM RIDE_GPX;");
	
				util.execute(sql.toString());	
				
			}  catch (SQLException e) {
				// ignored
			} catch(Exception e) {
				errMsg = e.toString();
			} finally {
				util.close();
			}
	}
		
	
	/**
	 * Reads the whole stored route in INX order. LAT goes to X, LNT to Y and ELE to Z, and on
	 * error the rows read so far are returned.
	 */
	public ArrayList<RecordPoint> selectGpxRoute() {
		ArrayList<RecordPoint> list = new ArrayList<RecordPoint>();
		DBUtil util = null;
		Cursor cursor = null;
		try {
			util = new DBUtil(context);
			
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT INX , LAT , LNT , ELE  ");
			sql.append(" FROM RIDE_GPX ");
			sql.append(" WHERE 1=1 ");
			sql.append(" ORDER BY INX ASC;");
	
			cursor = util.select(sql.toString());
				
			while(cursor.moveToNext()) {
				int x = 0;
				
				RecordPoint record = new RecordPoint();
				record.setIndex(cursor.getInt(x++));
				record.setX(cursor.getDouble(x++));
				record.setY(cursor.getDouble(x++));
				record.setZ(cursor.getDouble(x++));
				list.add(record);
			}
		} catch(Exception e) {
			MainActivity.err(this, e);
		} finally {
			try{cursor.close();}catch(Exception e){};
			util.close();
		}
		return list;
	}
	
	
	/**
	 * Returns the stored route points inside a small box around the given position, in INX order.
	 * x bounds the LNT column and y bounds the LAT column.
	 */
	public ArrayList<RecordPoint> selectGpxRoute(double x , double y) {
		ArrayList<RecordPoint> list = new ArrayList<RecordPoint>();
		DBUtil util = null;
		Cursor cursor = null;
		try {
			util = new DBUtil(context);
			
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT INX , LAT , LNT , ELE  ");
			sql.append(" FROM RIDE_GPX ");
			sql.append(" WHERE 1=1 ");
			// Each bound is 0.001 away from the centre, so x = 127.0 keeps LNT from 126.999 to
			// 127.001. The doubles are appended as Java prints them.
			sql.append(" AND LNT >=" + (x - 0.001) );
			sql.append(" AND LNT <=" + (x + 0.001) );
			sql.append(" AND LAT >=" + (y - 0.001) );
			sql.append(" AND LAT <=" + (y + 0.001) );
			sql.append(" ORDER BY INX ASC;");
			
			cursor = util.select(sql.toString());
			MainActivity.log(this, sql.toString());
			
			while(cursor.moveToNext()) {
				int df = 0;
				
				RecordPoint record = new RecordPoint();
				record.setIndex(cursor.getInt(df++));
				record.setX(cursor.getDouble(df++));
				record.setY(cursor.getDouble(df++));
				record.setZ(cursor.getDouble(df++));
				list.add(record);
			}
		} catch(Exception e) {
			MainActivity.err(this, e);
		} finally {
			try{cursor.close();}catch(Exception e){};
			util.close();
		}
		return list;
	}
	
	
	
}
