/*
 * Reads and updates ride records in the RIDE table and clears RIDE_PATH, building SQL strings on
 * top of AbstractDB. Writes go through the inherited execute, which opens the database for writing
 * and retries while it is busy. Reads go through select, which reopens it readable and returns a
 * cursor. Each read copies result columns into RecordEntity objects by position, so a query's
 * column list and its getX indexes must change together. Every public method except getRideId
 * closes the database in finally, and the next call opens it again.
 */
package app.symevan.speedo.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabaseLockedException;

import app.symevan.speedo.MainActivity;

import java.util.ArrayList;

// DB UTIL 
public class DBUtil extends AbstractDB {
	
	/**
	 * Every ride query here builds on this table name; removePath names RIDE_PATH directly.
	 */
	public String TABLE_NAME = "RIDE";
	public String TABLE_KEY = "RIDE_ID";
	
	public DBUtil(Context context) throws SQLiteDatabaseLockedException {
		super(context);
		
	} 
	
	/**
	 * Overload of the inherited select that binds args to the ? placeholders, in array order.
	 */
	private Cursor select( String strSql , String[] args ) {
		read();
		return db.rawQuery( strSql, args );
	}
	
	/**
	 * update sending
	 * @param strId
	 */
	public void updateSend( String strId ) throws SQLException , Exception {
	
		// Errors from execute reach the caller after close runs. Its 0 or 1 result is ignored.
		try {	
			String sql = "UPDATE "+ TABLE_NAME;
			
			sql = sql + " SET SEND = 1 ";
			
			// sqlEscapeString quotes the id and doubles any single quote, so O'B becomes 'O''B'
			// and the id stays one string literal.
			sql = sql + " WHERE RIDE_ID ="+DatabaseUtils.sqlEscapeString( strId )+" ;";
			
			execute( sql );	
		}
		finally {
			
			close();
		}	
		
	}//--------------------------------------------------------------------------
     
	/**
	 * 
	 * @param id
	 * @param course
	 */
	public void updateFavority( String id , String course ){
		
		// Unlike updateSend, this method swallows any failure, so the caller cannot tell whether
		// COURSE changed.
		try {	
			
			String sql = "UPDATE "+ TABLE_NAME;
			
			sql = sql + " SET COURSE="+DatabaseUtils.sqlEscapeString( course )+" ";
			
			sql = sql + " WHERE RIDE_ID ="+DatabaseUtils.sqlEscapeString( id )+" ;";
			
			execute( sql );
		}
		catch( Exception e ){ 
		}
		finally {
			
			close();
		}
		
	}
	
	
	/**
	 * remove path
	 */
	public void removePath() {
		
		// DELETE leaves the AUTOINCREMENT counter as it is, so the second statement resets
		// RIDE_PATH's sqlite_sequence entry and the next INX starts at 1. If the DELETE throws,
		// the reset is skipped and the error goes to MainActivity.err.
		try {	
			//데이터 삭제
			execute( "DELETE FROM RIDE_PATH;" );
			
			// 시퀀스 초기화
			execute( "UPDATE sqlite_sequence SET seq = 0 WHERE name='RIDE_PATH';" );
			
		} 
		catch( Exception e ){
			MainActivity.err(this, e);
		}
		finally {
			
			close(); 
		}
	}//---------------------------------------------------------------
	
	
	
	/**
	 * ride list
	 * @return
	 */
	public ArrayList<RecordEntity> selectRideList( String query ){
		
		ArrayList<RecordEntity> list = new ArrayList<RecordEntity>();
		
		// query 문 
		String sql = "SELECT RIDE_ID ";
		sql = sql + ",RIDE_YEAR ";
		sql = sql + ", RIDE_MONTH ";
		sql = sql + ", RIDE_DATE ";
		sql = sql + ", TITLE ";
		sql = sql + ", MEMO";
		sql = sql + ", RIDE_TIME"; 
		sql = sql + ", RIDE_METER ";
		sql = sql + ", AVR_SPEED";
		sql = sql + ", MAX_SPEED";
		sql = sql + ", CALORY ";
		sql = sql + ", SEND ";
		sql = sql + ", COURSE ";
		sql = sql + ", END_TIME ";
		sql = sql + " , RIDE_UP ";
		sql = sql + ", MAX_UP";
		sql = sql + ", HPM ";  
		sql = sql + ", MAX_HPM ";  
		sql = sql + ", RPM ";  
		sql = sql + ", MAX_RPM "; 
		sql = sql + ", ROUTE ";
		sql = sql + "FROM "+ TABLE_NAME;
		
		// 1=1 lets the optional condition always start with AND. query is appended as raw SQL, so
		// it must be a complete condition; null or empty returns every row.
		sql = sql + " WHERE 1=1"; 
		
		// 추가 Where 
		if( query != null && query.length() > 0 ) sql = sql + " AND "+ query;
		
		// 정렬기준 
		sql = sql + " ORDER BY " + "RIDE_ID DESC;"; 
		
		Cursor cursor = null;
		
		try {	 
			RecordEntity entity = null;
			
			// SQL Excute
			cursor = select( sql );
			
			while( cursor.moveToNext() ) {
				
				entity = new RecordEntity();
				
				// The indexes follow the SELECT list above, from 0 for RIDE_ID to 20 for ROUTE,
				// with HPM, MAX_HPM, RPM and MAX_RPM at 16 to 19.
				entity.setRideId( cursor.getString(0) );
				
				entity.setRideYear( cursor.getString( 1 )  );
				entity.setRideMonth( cursor.getString( 2 )  );
				entity.setRideDate( cursor.getString( 3 )  );
				entity.setTitle( cursor.getString( 4 )  );
				entity.setMemo( cursor.getString( 5 )  );
				entity.setRideTime( cursor.getInt( 6 ) );
				entity.setRideMeter( cursor.getDouble( 7 ) );
				entity.setAvrSpeed( cursor.getInt( 8 ) ); 
				entity.setMaxSpeed( cursor.getInt( 9 ) );
				
				entity.setCalory( cursor.getDouble( 10 ) );
				entity.setSend( cursor.getInt( 11 ) );
				entity.setCourse( cursor.getString( 12 )  );
				entity.setEndTime( cursor.getString( 13 ) );
				
				entity.setRideUp( cursor.getInt( 14 ) ); 
				entity.setMaxUp( cursor.getInt( 15 ) );
				
				entity.setHpm( cursor.getInt( 16 ) );
				entity.setMaxHpm( cursor.getInt( 17 ) );
				
				entity.setRpm( cursor.getInt( 18 ) );
				entity.setMaxRpm( cursor.getInt( 19) );
				
				entity.setRoute( cursor.getString( 20 ) ); 
				
				list.add( entity );
			}
			
		}
		catch( Exception e ){
			// On error, the rows read so far are still returned.
			MainActivity.err( this, e );
		}
		finally {
			
			// If select threw, cursor is still null. The inner catch absorbs the resulting
			// exception, so close() still runs.
			try { cursor.close(); } catch( Exception e ){}
			
			close();
		}
		
		return list;
	}//-------------------------------------------------------------------
	
	
	
	/**
	 * 특정 스포츠 
	 * @param id
	 */
	public RecordEntity getRideId( String id ){
		
		// Stays null when no row matches or when any exception occurs, because the catch below is
		// empty.
		RecordEntity info = null;
		
		// query 문 
		String sql = "SELECT  RIDE_ID "; 
		sql = sql + ", RIDE_TIME   ";
		sql = sql + ", RIDE_METER  "; 
		sql = sql + " FROM "+ TABLE_NAME;
		sql = sql + " WHERE RIDE_ID = ? ";
		
		Cursor cursor = null;
		
		try {	 
			RecordEntity entity = null;
			
			// SQL Excute
			cursor = select( sql, new String[]{ id } );
			
			// RIDE_ID is the primary key, so at most one row comes back.
			while( cursor.moveToNext() ) {
				
				entity = new RecordEntity();
				info = entity; 
				
				entity.setRideId( cursor.getString(0) ); 
				entity.setRideTime( cursor.getInt(1) );
				entity.setRideMeter( cursor.getDouble(2) );
			}
			
		}
		catch( Exception e ){
		}
		finally {
			
			// Only the cursor is closed here; the database opened by select stays open after this
			// call.
			try { cursor.close(); } catch( Exception e ){}  
		}
		
		return info;
		
	}
	
	
	/**
	 * 스포츠 리스트를 가져온다.  
	 * @param idx  ( 정렬기준 )
	 * @param isFavor ( true : favorit  , false : normal  )
	 * @param rideid  20140624%
	 * @param word   
	 * @return
	 */
	public ArrayList<RecordEntity> selectRideList( int idx , boolean isFavor , 
													String rideid , String word ){
		
		ArrayList<RecordEntity> list = new ArrayList<RecordEntity>();
		
		// query 문 
		StringBuffer sql = new StringBuffer();
		
		sql.append( "SELECT RIDE_ID ");
		sql.append( ",RIDE_YEAR ");
		sql.append( ", RIDE_MONTH ");
		sql.append( ", RIDE_DATE");
		sql.append( ",TITLE ");
		sql.append( ", MEMO"); 
		sql.append( ", RIDE_TIME");
		sql.append( ", RIDE_METER "); 
		sql.append( ", AVR_SPEED");
		sql.append( ", MAX_SPEED");
		sql.append( ", CALORY "); 
		sql.append( ", SEND ");
		sql.append( ", COURSE ");
		sql.append( ", END_TIME ");
		sql.append( ", RIDE_UP ");
		sql.append( ", MAX_UP" );
		sql.append( ",  ROUTE " );
		sql.append( "FROM "+ TABLE_NAME );
		
		sql.append( " WHERE SEND >= 0 ");
		
		// Values are added in the same order as the ? marks are appended, which is the order
		// rawQuery binds them in.
		ArrayList<String> args = new ArrayList<String>();
		
		// 날짜 범위 
		if( rideid != null && rideid.length() > 1 ){
			// A prefix such as ABCD binds ABCD000000 and ABCD999999, so any RIDE_ID made of that
			// prefix plus six digits falls in the range. A null or one-character rideid adds no
			// range.
			sql.append( " AND RIDE_ID >=? ");
			sql.append( " AND  RIDE_ID <=? ");
			args.add( rideid + "000000" );
			args.add( rideid + "999999" );
		}
		
		// 즐겨찾기
		if( isFavor ) {
			sql.append( " AND COURSE=9");
		}
		
		// 검색어 
		if( word != null && word.trim().length() > 0 ){ 
			
			// word goes into the pattern untrimmed, and any % or _ in it acts as a LIKE wildcard.
			// The same pattern is bound to all three placeholders.
			String like = "%" + word + "%";
			
			// 이름 , 설명 , 경로명 모두 검색한다.
			sql.append( " AND ( TITLE LIKE ? " );  
			sql.append( " OR MEMO  LIKE ? " ); 
			sql.append( " OR ROUTE LIKE ? ) " ); 
			args.add( like );
			args.add( like );
			args.add( like );
		}
		
		// 정렬기준 
		String order = "RIDE_ID";  // default 
		
		// idx 2 sorts by RIDE_METER, 3 by RIDE_TIME, and any other value by RIDE_ID; the order is
		// always descending.
		if( idx == 2 ) order = "RIDE_METER";
		else if( idx == 3 ) order = "RIDE_TIME";
		
		sql.append( " ORDER BY " + order  + " DESC;" ); 
		
		Cursor cursor = null;
		
		try {	 
			RecordEntity entity = null;
			
			// SQL Excute
			cursor = select( sql.toString(), args.toArray( new String[0] ) );
			
			while( cursor.moveToNext() ) {
				
				entity = new RecordEntity();
				
				// The indexes follow this SELECT list, which has no HPM or RPM columns, so ROUTE
				// is at 16 here rather than 20.
				entity.setRideId( cursor.getString(0) );
				
				entity.setRideYear( cursor.getString( 1 )  );
				entity.setRideMonth( cursor.getString( 2 )  );
				entity.setRideDate( cursor.getString( 3 )  );
				entity.setTitle( cursor.getString( 4 )  );
				entity.setMemo( cursor.getString( 5 )  );
				entity.setRideTime( cursor.getInt( 6 ) );
				entity.setRideMeter( cursor.getDouble( 7 ) );
				entity.setAvrSpeed( cursor.getInt( 8 ) ); 
				entity.setMaxSpeed( cursor.getInt( 9 ) );
				
				entity.setCalory( cursor.getDouble( 10 ) );
				entity.setSend( cursor.getInt( 11 ) );
				entity.setCourse( cursor.getString( 12 )  );
				entity.setEndTime( cursor.getString( 13 ) );
				entity.setRideUp( cursor.getInt( 14 ) );
				
				entity.setMaxUp( cursor.getInt( 15 ) );
				entity.setRoute( cursor.getString( 16 ) );
				
				list.add( entity );
			} 
			
		}
		catch( Exception e ){ MainActivity.err( this, e ); }
		finally {
			
			try { cursor.close(); } catch( Exception e ){}
			
			close();
		}
		
		return list;
	}//-------------------------------------------------------------------
	

	/**
	 * 스포츠 리스트를 가져온다.  
	 * @param idx  ( 정렬기준 )
	 * @param isFavor ( true : favorit  , false : normal  )
	 * @param rideid  20140624%
	 * @param word   
	 * @return
	 */
	public ArrayList<RecordEntity> selectRideInfo( int idx , boolean isFavor , 
													String rideid , String word ){
		
		ArrayList<RecordEntity> list = new ArrayList<RecordEntity>();
		
		// query 문 
		StringBuffer sql = new StringBuffer();
		
		sql.append( "SELECT " ); 
		// The outer query folds the filtered rows into one row per RIDE_DAY: ride count; sums of
		// RIDE_TIME, RIDE_METER, CALORY and RIDE_UP; and the largest MAX_UP.
		sql.append( " RIDE_DAY , COUNT(RIDE_DAY) , SUM(RIDE_TIME) , SUM(RIDE_METER) ");
		sql.append( ",  SUM(CALORY) , SUM(RIDE_UP) , MAX(MAX_UP) FROM ( " );
		
		// In SQLite, a start of 0 with length 9 yields the first eight characters, so
		// ABCDEFGH123456 gives ABCDEFGH.
		sql.append( "\tSELECT "+ "SUBSTR( RIDE_ID ,0 , 9) AS RIDE_DAY ");
		sql.append( ",  RIDE_TIME"); 
		sql.append( ", RIDE_METER ");
		sql.append( ", AVR_SPEED");
		sql.append( ", MAX_SPEED "); 
		sql.append( ", CALORY "); 
		sql.append( ", RIDE_UP ");
		sql.append( ", MAX_UP " ); 
		sql.append( "\tFROM "+ TABLE_NAME );
		
		sql.append( "\tWHERE SEND >= 0 " );
		
		ArrayList<String> args = new ArrayList<String>();
		
		// 날짜 범위 
		if( rideid != null && rideid.length() > 1 ){
			// Same range and search filters as selectRideList, applied inside the subquery before
			// grouping.
			sql.append( "\tAND RIDE_ID >=? ");
			sql.append( " \tAND  RIDE_ID <=? ");
			args.add( rideid + "000000" );
			args.add( rideid + "999999" );
		}
		
		// 즐겨찾기
		if( isFavor ) {
			sql.append( " \tAND COURSE='9' ");
		}
		
		// 검색어 
		if( word != null && word.trim().length() > 0 ){  
			
			String like = "%" + word + "%";
			
			sql.append( "\tAND ( TITLE LIKE ? " );  
			sql.append( "\tOR MEMO  LIKE ? " ); 
			sql.append( "\tOR ROUTE LIKE ? ) " ); 
			args.add( like );
			args.add( like );
			args.add( like );
		}
			
		// Grouping happens after the inner filters, so counts and sums cover only the matching
		// rides.
		sql.append( ") WHERE 1 = 1 GROUP BY RIDE_DAY ");
		
		// 정렬기준 
		sql.append( " ORDER BY "+ "RIDE_DAY" + " DESC;" ); 
		
		Cursor cursor = null;
		 
		try {	 
			RecordEntity entity = null;
			
			// SQL Excute
			cursor = select( sql.toString(), args.toArray( new String[0] ) );
			
			while( cursor.moveToNext() ) {
				
				entity = new RecordEntity();
				
				// RideDate receives the eight-character RIDE_DAY key and RideCnt the count. The
				// other per-ride fields are not filled.
				entity.setRideDate( cursor.getString( 0 )  );
				entity.setRideCnt( cursor.getInt( 1 ) );
				entity.setRideTime( cursor.getInt( 2 ) );
				entity.setRideMeter( cursor.getDouble( 3 ) ); 
				
				entity.setCalory( cursor.getDouble( 4 ) );
				entity.setRideUp( cursor.getInt( 5  ));
				entity.setMaxUp( cursor.getInt( 6 ) ); 
				
				list.add( entity );

			} 
			
		}
		catch( Exception e ){ MainActivity.err( this, e ); }
		finally {
			
			try { cursor.close(); } catch( Exception e ){} 
			close();
		}
		
		return list;
	}//-------------------------------------------------------------------
	
	
	
	/**
	 * 월별 스포츠 정보 
	 * @return
	 */
	public ArrayList<RecordEntity> selectMonthList( String year , String month ){
		
		ArrayList<RecordEntity> list = new ArrayList<RecordEntity>();
		
		// query 문 
		StringBuffer sql = new StringBuffer();
		
		sql.append( "SELECT " ); 
		// MIN(RIDE_ID) keeps the smallest id of each day next to that day's count and sums.
		sql.append( "RIDE_DAY , MIN( RIDE_ID ) , COUNT(RIDE_ID) , SUM(RIDE_TIME) , SUM(RIDE_METER) , SUM( CALORY ) , SUM(RIDE_UP) FROM ( " );
		sql.append( "\tSELECT "+ "SUBSTR( RIDE_ID , 0 , 9 ) AS RIDE_DAY , RIDE_ID , ");   
		sql.append( " \tRIDE_TIME, RIDE_METER , CALORY , RIDE_UP" ); 
		sql.append( " FROM "+ TABLE_NAME ); 
		sql.append( " \tWHERE SEND >= 0 ");  
		// year and month are bound as strings for an equality test, so they must match the stored
		// RIDE_YEAR and RIDE_MONTH text exactly.
		sql.append( " \tAND RIDE_YEAR =? " );
		sql.append( " \tAND RIDE_MONTH=?  " );
		// Days come in ascending RIDE_DAY order here, unlike the descending order of the other
		// lists.
		sql.append( ") WHERE 1=1 GROUP BY RIDE_DAY ORDER BY RIDE_DAY ASC;" ); 
		 
		Cursor cursor = null;
		
		try {	 
			RecordEntity entity = null;
			
			// SQL Excute
			cursor = select( sql.toString(), new String[]{ year, month } );
			
			while( cursor.moveToNext() ) {
				
				entity = new RecordEntity();
				
				// Column 0 is the RIDE_DAY key and column 1 the day's smallest RIDE_ID.
				entity.setRideDate( cursor.getString( 0 )  );
				entity.setRideId( cursor.getString( 1 )  );
				entity.setRideCnt( cursor.getInt( 2 ) );
				entity.setRideTime( cursor.getInt( 3 ) );
				entity.setRideMeter( cursor.getDouble( 4 ) ); 
				
				entity.setCalory( cursor.getDouble( 5 ) );
				entity.setRideUp( cursor.getInt( 6 ) ); 
				
				list.add( entity );
			} 
			
		}
		catch( Exception e ){ MainActivity.err( this, e ); }
		finally {
			
			try { cursor.close(); } catch( Exception e ){}
			
			close();
		}
		
		return list;
	}//-------------------------------------------------------------------
	
	
}
