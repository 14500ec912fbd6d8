package app.symevan.speedo.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;

import app.symevan.movie.util.LogUtil;

/**
 * Base for database access: holds one helper and the current connection. Every call reopens db as
 * needed, so callers may close() between calls.
 */
public class AbstractDB {

	//데이타 Helper
	public DBHelper mHelp = null; 

	// 데이타 Manager
	public SQLiteDatabase db		= null;
	
	/**
	 * Counts nested retries inside execute(). It is reset to 0 whenever execute() finishes or
	 * throws, so it never carries over between separate calls.
	 */
	public int action				 = 0;
	
	/**
	 * 생성자 
	 * @param Context	context
	 */
	public AbstractDB( Context context ) throws SQLiteDatabaseLockedException { 
		mHelp = new DBHelper( context ); 
		open();
	}
		 
	/***
	 * get Data Object 
	 * @return SQLiteDatabase
	 */
	public SQLiteDatabase getDB(){ 
		return db; 
	} 
	
	/**
	 * Insert, Update, Delete SQL 실행시 사용
	 * @param Sql	Query String 
	 * @return
	 */
	public int execute( String Sql ) throws SQLException, SQLiteConstraintException , Exception {
		
		try { 
			
			write();		// 쓰기모드로 DB OPEN
			
			// The sixth nested attempt throws, after five 0.5-second sleeps (about 2.5 seconds of
			// waiting).
			action++;
			
			// DB LOCK 건 경우 RETRY 를 다섯번 하다가  PASS 
			if( action > 5 ) throw new Exception( "DB Lock ");
			
			// 만일 DB LOCK 좁아서 실행중이면 
			if( db.inTransaction() || db.isDbLockedByOtherThreads() ){
				
				// 0.5초동안 슬립한다.
				try { Thread.sleep( 500 ); }catch( Exception e ){}
				
				// SQL 문 다시 
				execute( Sql ); 
				
				// A write done on a retry returns 0, while a write done on the first pass returns
				// 1.
				return 0; 
			}
			
			// SQL 실행
			db.execSQL( Sql );		
			
			action = 0;
			
			// 정상 RETURN 
			return 1;
			
		} 
		// DB LOCK 초과에러  
		// 거의 이어가 없을듯
		catch( SQLiteDatabaseLockedException e2 ) {
			
			// 아래 RICKEY CODE | 실행중에 DB CLOSE 되면 DB LOCK 걸린것처럼 
			// 에러가 처리되어서 리턴해야 할 듯 
			
			// 만일 DB LOCK 좁아서 실행중이면
			try { Thread.sleep( 500 ); }catch( Exception e ){}
			
			// SQL 문 다시 
			execute( Sql );
			
			return 0;
			
		}
		// constraint 에러 
		catch( SQLiteConstraintException e1 ){ 
			
			action = 0;
			
			LogUtil.write(this, "DB ERR" + e1.toString() );
			
			throw e1;
		}
		// 에러 
		catch( SQLException e4 ){ 
			
			action = 0;
			
			LogUtil.write(this, "DB ERR" + e4.toString() );
			
			throw e4;
		}
		// Exception
		catch( Exception e5 ){ 
			
			LogUtil.write(this, "DB ERR" + e5.toString() );
			
			action = 0;
			
			throw e5;
		}
		
	}//-------------------------------------------------
	
	/**
	 * DB OPEN 
	 */
	public void open(){ 
		
		// Does nothing while the current connection is still open.
		if( db != null && db.isOpen() ) return;
		
		db = mHelp.getReadableDatabase();
	}

	public void read(){
		db = mHelp.getReadableDatabase();
	}
	/**
	 * 쓰기모드로 DB OPEN 
	 */
	public void write() throws SQLiteDatabaseLockedException {
		db = mHelp.getWritableDatabase(); 
	}
	
	/**
	 * DB CLOSE
	 */
	public void close() {
		
		try {
			
			// With no connection, the helper is not closed either.
			if( db == null ) return;
			db.close();
			db = null;
			mHelp.close();
		}
		catch( Exception e ){
		}
	}//----------------------------------------------
	
	
	/**
	 *  쿼리후 CURSOR 반환  
	 * @param strSql	String
	 * @return 
	 */
	public Cursor select( String strSql ) {
		read();
		return db.rawQuery( strSql, null );
	}//--------------------------------------------

}
