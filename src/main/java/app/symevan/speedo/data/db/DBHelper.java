/*
 * Defines the SQLite schema for the ride database and moves older files up to it. The constructor
 * hands the file name and DB_VER to SQLiteOpenHelper, which then calls onCreate for a new file or
 * onUpgrade for a file with a lower stored version. Both paths reuse the same create…Table
 * builders. Their CREATE TABLE if not exists statements do nothing for a table that already
 * exists. onUpgrade runs the newest step first and returns as soon as oldVersion reaches a step's
 * threshold, so an older file falls through into every block below it.
 */
package app.symevan.speedo.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.symevan.movie.util.LogUtil;

/**
 * Owns the schema of symevan.db. A fresh install runs only onCreate at DB_VER. An existing file runs
 * onUpgrade from its stored version.
 */
public class DBHelper extends SQLiteOpenHelper {

	Context mContext 						= null;
	
	//SYMEVAN DB VERSION
	private static  int DB_SEASON2 = 20230220; 
	/**
	 * onUpgrade compares these thresholds numerically with oldVersion. A new step needs a value
	 * above DB_387, and DB_VER must equal the highest threshold, or SQLiteOpenHelper never calls
	 * onUpgrade for it.
	 */
	public static  int  DB_386    			= 20230917;
	public static  int  DB_387    			= 20230927;
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade with the file's stored version the
	 * next time the file is opened.
	 */
	public static	int DB_VER 				= DB_387;


											//SEASON2 이전의 모든 TABLE은 삭제 후 새로 적용함.

	//지도 정보 2012.02.04
	private int DB_CREATE_PLAN = 20120204;  // "PLAN" 테이블 신규 생성 
	
	//지도 정보 2013.03.08
	private int DB_ADD_ENDTIME = 20130308;  // "PLAN" 테이블 신규 추가 END_TIME
	
	//지도 정보 2014.01.06
	private int DB_ADD_UPTIME = 20140106;   //  END_TIME 업데이트 
	
	//지도 정보 2014.01.15
	private int DB_CREATE_BOARD = 20140115; // BOARD 테이블 
	
	//지도 정보 2014.03.07 
	private int DB_CREATE_FRIEND = 20140307; // FRIEND 테이블
	
	//지도 정보 2014.05.23
	private int DB_CREATE_CHAT = 20140523;  // CHAT 테이블 
	
	// 2014.09.28 RECORD 테이블에  ROUTE 컬럼 추가 
	//					ROUTE, ROUTEUP (알트 업다운 정보)
	private int DB_ADD_ROUTE = 20140928;
	
	// 2014.12.16 ROUTE 테이블 생성 
	private int DB_CREATE_PATH = 20141216;
	
	// 2014.12.31 ROUTE 자동생성 개설 
	//			GPX , WAY   테이블 생성 
	private int DB_CREATE_ROUTE = 20141231;
	
	// 2015.02.05 DEVICE TABLE  생성[BT 디바이스 정보 저장관리]
	private int DB_ADD_DEVICE = 20150205;
	
	// 2015.02.15 RECORD TABLE ADD 컬럼[COURSE , END_TIME ]
	private int DB_UPDATE_ROUTE = 20150215;
	
	// 2015.07.08 RECORD TABLE ADD 컬럼[ROUTE_DIS, ROUTE_UP]
	private int DB_UPDATE_ROUTE2 = 20150708; 
	
	/**
	 * 생성자
	 */
	public DBHelper( Context context ){ 
			
		// A null cursor factory means the default cursors are used.
		super( context, "symevan.db", null, DB_VER );
		
		mContext = context;
		
	}//----------------------------------------------------------

	/**
	 * create
	 * @param db
	 */
	public void onCreate( SQLiteDatabase db ){ 
		
		// DB CREATE  
		db.execSQL( createRideTable() );
		// RIDE_PATH gets an AUTOINCREMENT key, which SQLite tracks in sqlite_sequence;
		// DBUtil.removePath resets that entry.
		db.execSQL( createPathTable() );
		db.execSQL( createGpxTable() );
		db.execSQL( createWayTable() );
		
	}//---------------------------------------------------------
	
	
	/**
	 * 운동 기록 정보 테이블 
	 * @return
	 */
	public String createRideTable(){
		
		// 테이블 생성 
		StringBuffer sql = new StringBuffer();
		
		LogUtil.log( this, "* CREATE RIDE TABLE ");
		
		sql.append( "CREATE TABLE if not exists " );
		sql.append( " RIDE ( " );
		// RIDE_ID is TEXT, so the range filters in DBUtil compare it as a string, character by
		// character.
		sql.append( "RIDE_ID TEXT NOT NULL PRIMARY KEY " );
		sql.append( ", RIDE_YEAR TEXT NOT NULL" );
		sql.append( ", RIDE_MONTH TEXT NOT NULL" );
		sql.append( ", RIDE_DATE TEXT NOT NULL" );
		sql.append( ", TITLE TEXT NOT NULL ");
		sql.append( ", MEMO TEXT NULL " );
		sql.append( ",  RIDE_TIME INT DEFAULT 0 " );
		sql.append( ",  RIDE_METER DOUBLE DEFAULT 0 " );
		sql.append( ",  AVR_SPEED INT DEFAULT 0 " );
		sql.append( ", MAX_SPEED INT DEFAULT 0 " );
		sql.append( ", CALORY DOUBLE DEFAULT 0 " );
		sql.append( ", RIDE_UP INT DEFAULT 0 " );
		sql.append( ",  MAX_UP  INT DEFAULT 0 " );
		sql.append( ",  HPM  INT DEFAULT 0 " );
		sql.append( ",  MAX_HPM  INT DEFAULT 0 " );
		sql.append( ",  RPM  INT DEFAULT 0 " );
		sql.append( ",  MAX_RPM INT DEFAULT 0 " );
		// DBUtil lists only rows with SEND >= 0, and updateSend sets it to 1. New rows start at 0,
		// so they are listed.
		sql.append( ",  SEND  INT DEFAULT 0 " );   
		// COURSE is TEXT defaulting to '0'. DBUtil's favourite filter keeps rows whose COURSE is
		// 9.
		sql.append( ", COURSE TEXT DEFAULT '0' " );
		sql.append( ",  END_TIME TEXT DEFAULT '0' " );
		sql.append( ", ROUTE TEXT NULL " );
		sql.append( ",  ROUTE_UP INT DEFAULT 0 " );  // 경로의 알트 
		sql.append( ");" );
		
		return sql.toString();
		
	}
	
	
	/**
	 * 주행 경로 
	 * @return
	 */
	public String createPathTable(){
		
		// 테이블 생성 
		StringBuffer sql = new StringBuffer(); 
		
		LogUtil.log( this, "* CREATE PATH TABLE ");
		
		sql.append( "CREATE TABLE if not exists " );
		sql.append( "RIDE_PATH ( " ); 
		sql.append( "INX   INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT " );
		sql.append( ", RIDE_ID TEXT NOT NULL " );
		sql.append( ", LAT   DOUBLE DEFAULT 0 " );
		sql.append( ", LNT   DOUBLE DEFAULT 0 " ); 
		sql.append( ", HIGH  DOUBLE DEFAULT 0 " );
		sql.append( ", SPEED FLOAT  DEFAULT 0 " ); 
		sql.append( ", TIME  LONG   DEFAULT 0 " );
		sql.append( ", METER FLOAT  DEFAULT 0 " );
		sql.append( ", HEART FLOAT  DEFAULT 0 " ); 
		sql.append( ", RPM   FLOAT  DEFAULT 0 " );
		sql.append( ", TYPE  TEXT   NULL" );
		sql.append( ",  TITLE TEXT   NULL" ); 
		sql.append( ",  DATA  TEXT   NULL" ); 
		// SQLite fills this with the insert time when the insert leaves it out.
		sql.append( ",  REG_TIME DATETIME DEFAULT CURRENT_TIMESTAMP ");  
		sql.append( ");" );
		
		return sql.toString();
		
	}
	
	
	/**
	 * google gpx file 
	 * @return
	 */
	public String createGpxTable(){
		
		// 테이블 생성 
		StringBuffer sql = new StringBuffer(); 
		
		LogUtil.log( this, "* CREATE GPX TABLE ");
		 
		sql.append( "CREATE TABLE if not exists " );
		sql.append( "RIDE_GPX ( " );
		// RIDE_GPX has no primary key and INX defaults to 0, so rows carry no index unless the
		// insert sets one.
		sql.append( "INX INTEGER DEFAULT 0 " ); 
		sql.append( ", LAT  DOUBLE DEFAULT 0 " ); 
		sql.append( ", LNT  DOUBLE DEFAULT 0 " );  
		sql.append( ", ELE  DOUBLE DEFAULT 0 " );
		
		sql.append( ", NEXT INT DEFAULT 0 " ); 
		sql.append( ", PREV INT DEFAULT 0 " ); 
		sql.append( ", TURN INT DEFAULT 0 " ); 
		sql.append( ", BEAR INT DEFAULT 0 " ); 
		sql.append( ", NODE INT DEFAULT 0 " );
		sql.append( ", ROAD INT DEFAULT 0 " ); 
		sql.append( ", WAY  TEXT NULL " ); 
		sql.append( ", TAG  TEXT NULL " ); 
		sql.append( ", PASS INT DEFAULT 0 " );  
		sql.append( ");" );
		
		return sql.toString();
		
	}
	
	
	/**
	 * white list way
	 * @return
	 */
	public String createWayTable(){
		
		// 테이블 생성 
		StringBuffer sql = new StringBuffer();  
		
		LogUtil.log( this, "* CREATE WAY TABLE ");
		sql.append( "CREATE TABLE if not exists " );
		sql.append( "WAY ( " );
		sql.append( "INX  INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT " );
		// WAY defaults to -1. LAT and LNG are TEXT here, unlike the DOUBLE coordinates in
		// RIDE_PATH and RIDE_GPX.
		sql.append( ", WAY  INTEGER DEFAULT -1 " );  
		sql.append( ", LAT  TEXT DEFAULT '0' " ); 
		sql.append( ", LNG  TEXT DEFAULT '0' " ); 
		sql.append( ", NAME TEXT DEFAULT ''  " ); 
		sql.append( ", ADDR TEXT DEFAULT ''  " ); 
		sql.append( ", REG_TIME DATETIME DEFAULT CURRENT_TIMESTAMP " );
		sql.append( ");" );
		
		return sql.toString();
		
	}
	
	
	/**
	 * UPDATE
	 */
	public void  onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ){
		
		LogUtil.log( this, " * DB UPGRADE OLD VERSION["+oldVersion+"]["+newVersion+"]" );		
		
		// Files at DB_387 or later skip every step.
		if( oldVersion >= DB_387 ) return;
		
		// 3.87 DB UPGRADE
		try{ db.execSQL( "DROP TABLE IF EXISTS RIDE_GPX;" ); }catch( Exception e22 ){} 
		// RIDE_GPX is dropped and rebuilt, so its rows are lost. Each statement has its own try,
		// so one failure does not stop the next.
		try{ db.execSQL( createGpxTable() ); }catch( Exception e23 ){} 
		
		// With oldVersion equal to DB_386, RIDE_GPX is rebuilt above and the method returns here,
		// leaving WAY as it is.
		if( oldVersion >= DB_386 ) return;
		
		// 3.86 DB 
		try{ db.execSQL( createWayTable() ); }catch( Exception e21 ){} 
		
		// Only files older than DB_SEASON2 get past this check, and for them the blocks above have
		// already run.
		if( oldVersion >= DB_SEASON2 ) return;
		
		LogUtil.log( this, " * DB UPGRADE SEASON2 BEFORE " );
		
		// 과거 테이블 정보 DROP 한다.
		try{ db.execSQL( createRideTable() ); }catch( Exception e ){} 
		// Because of if not exists, a RIDE, RIDE_PATH or WAY table already in the file keeps its
		// old columns and rows. Only missing tables are created, and repeating WAY does nothing.
		try{ db.execSQL( createPathTable() ); }catch( Exception e ){}
		try{ db.execSQL( createWayTable() ); }catch( Exception e ){}
		
		// onCreate creates none of the tables dropped below. IF EXISTS stops a drop from failing
		// when the file never had that table.
		try{ db.execSQL( "DROP TABLE IF EXISTS SEARCH_LINE;" ); }catch( Exception e7 ){}
		try{ db.execSQL( "DROP TABLE IF EXISTS SEARCH_POINT;" ); }catch( Exception e8 ){}
		try{ db.execSQL( "DROP TABLE IF EXISTS SEARCH_ROUND;" ); }catch( Exception e9 ){}
		try{ db.execSQL( "DROP TABLE IF EXISTS SEARCH_PATH;" ); }catch( Exception e10 ){} 
		
		try{ db.execSQL( "DROP TABLE IF EXISTS CHAT_USER;"  );  }catch( Exception e11 ){}
		try{ db.execSQL( "DROP TABLE IF EXISTS CHAT_ROOM;"  );  }catch( Exception e12 ){}
		try{ db.execSQL( "DROP TABLE IF EXISTS CHAT_MSG;"  );  }catch( Exception e13 ){}
		
		try{ db.execSQL( "DROP TABLE IF EXISTS FRIEND;"  );  }catch( Exception e14 ){}
		
		try{ db.execSQL( "DROP TABLE IF EXISTS BOARD;"  );  }catch( Exception e15 ){}
		
		// PLAN is quoted with backticks, which SQLite accepts as identifier quotes.
		try{ db.execSQL( "DROP TABLE IF EXISTS `PLAN`;"  );  }catch( Exception e17 ){}
		
	}
	
}
