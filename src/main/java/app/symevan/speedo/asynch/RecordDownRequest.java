/*
 * Downloads the user's backed-up rides or GPX files in two steps: a count request sets totalCount,
 * then data requests fetch one page of rows that onComplete stores one at a time. Every request
 * goes through send, which records the page and hands type, URL and parameters to setRequest, with
 * this object as its own listener. onComplete branches on the type it gets back as idx: count
 * types only set totalCount, backup downloads write rows into the RIDE table through one DBUtil,
 * and GPX downloads write route files. A failing row is logged and counted in errCount, so it
 * never stops the rest of the page.
 */
package app.symevan.speedo.asynch;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import app.symevan.movie.util.FileUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.data.db.DBUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 기록 복구: the user's backed-up rides (sent by RecordSendRequest) and GPX files (attached to the
 * user's board posts), from GET /record_down?type=&userId=&page=&no=&hit= where type is 400/410
 * (count) or 401/411 (hit rows from row no). Replies are JSON: {"result":"0","count":n} or
 * {"result":"0","list":[...]}. Rides go into the RIDE table (kept if already there, marked sent),
 * GPX files into the route folder as <name>.gpx (kept if already there). The handler gets this
 * request in obj and the type in arg1.
 */
public class RecordDownRequest extends AsynchRequest implements RequestListener {

  private final String url = MainActivity.APP_HOST_URL + "/record_down";

  private Context context;
  /**
   * After a count reply this is the server's total; after a data reply it is overwritten with the
   * number of rows in that page.
   */
  private int totalCount = 0;
  /**
   * saveCount and errCount are never reset, so they add up over every page fetched with the same
   * object.
   */
  private int saveCount  = 0;
  private int errCount   = 0;
  /**
   * The page of the last send, returned by getPage so the caller can work out the next request.
   */
  private int page       = 0;

  public RecordDownRequest( Context c, Handler h ) {
    super( h );
    context = c;
  }

  public void requestBackupCount( String userId ) {
    send( TYPE_BACKUP_COUNT, userId, 0, 0, 0 );
  }
  public void requestGpxCount( String userId ) {
    send( TYPE_GPX_COUNT, userId, 0, 0, 0 );
  }
  public void requestBackupData( String userId, int page, int no, int hit ) {
    send( TYPE_BACKUP_DOWN, userId, page, no, hit );
  }
  public void requestGpxData( String userId, int page, int no, int hit ) {
    send( TYPE_GPX_DOWN, userId, page, no, hit );
  }

  /**
   * All four public request methods funnel here, and the count requests pass zeros for page, no
   * and hit. The type given to setRequest is the idx that onComplete receives.
   */
  private void send( int type, String userId, int page, int no, int hit ) {
    this.page = page;
    HashMap<String, String> map = new HashMap<>();
    map.put( "type", String.valueOf( type ) );
    map.put( "userId", userId );
    map.put( "page", String.valueOf( page ) );
    map.put( "no", String.valueOf( no ) );
    map.put( "hit", String.valueOf( hit ) );
    setRequest( type, url, map );
    setRequestListener( this );
  }

  public int getTotalCount() { return totalCount; }
  public int getSaveCount()  { return saveCount; }
  public int getErrCount()   { return errCount; }
  public int getPage()       { return page; }

  @Override
  public void onException( Exception e ) {
    MainActivity.err( this, e );
  }

  @Override
  public void onComplete( int idx, String response ) {
    try {
      JSONObject json = new JSONObject( response );
      // Any result other than the string "0", including a missing field, goes to exception with
      // the server's msg, and nothing is counted.
      if( !"0".equals( json.optString( "result" ) ) ) {
        exception( new ResultException( json.optString( "msg" ) ) );
        return;
      }
      if( idx == TYPE_BACKUP_COUNT || idx == TYPE_GPX_COUNT ) {
        totalCount = json.getInt( "count" );
        return;
      }

      JSONArray list = json.getJSONArray( "list" );
      // From here on totalCount no longer holds the server-wide count, only this page's size.
      totalCount = list.length();
      // A DBUtil is opened only for ride downloads, and whether it is null also picks saveRide or
      // saveGpx for every row.
      DBUtil db = ( idx == TYPE_BACKUP_DOWN ) ? new DBUtil( context ) : null;
      for( int i = 0; i < list.length(); i++ ) {
        // Each row has its own try, so one bad row adds to errCount and the loop carries on with
        // the next.
        try {
          if( db != null ) saveRide( db, list.getJSONObject( i ) );
          else             saveGpx( list.getJSONObject( i ) );
          saveCount++;
        } catch( Exception e ) {
          errCount++;
          MainActivity.err( this, e );
        }
      }
      // Row errors are caught inside the loop, so the close is reached unless the list itself
      // cannot be read.
      if( db != null ) db.close();
    } catch( Exception e ) {
      // Bad JSON or a missing count or list field lands here and is reported as one generic reply
      // error in place of the original exception.
      exception( new ResultException( "기록복구 응답 오류" ) );
    }
  }

  private void saveRide( DBUtil db, JSONObject r ) throws Exception {
    // rideId must begin with eight characters of year, month and day: for an id beginning ABCDEFGH
    // the year is ABCD, the month EF and the date GH. A shorter id throws, and the row counts as
    // an error.
    String rideId = r.getString( "rideId" );
    ContentValues cv = new ContentValues();
    cv.put( "RIDE_ID", rideId );
    cv.put( "RIDE_YEAR", rideId.substring( 0, 4 ) );
    cv.put( "RIDE_MONTH", rideId.substring( 4, 6 ) );
    cv.put( "RIDE_DATE", rideId.substring( 6, 8 ) );
    cv.put( "TITLE", r.optString( "rideTitle" ) );
    cv.put( "MEMO", r.optString( "rideMemo" ) );
    cv.put( "ROUTE", r.optString( "route" ) );
    cv.put( "RIDE_TIME", r.optInt( "rideTime" ) );
    cv.put( "END_TIME", r.optString( "endTime" ) );
    cv.put( "RIDE_METER", r.optDouble( "rideMeter" ) );
    cv.put( "AVR_SPEED", r.optInt( "avrSpeed" ) );
    cv.put( "MAX_SPEED", r.optInt( "maxSpeed" ) );
    cv.put( "CALORY", r.optDouble( "calory" ) );
    cv.put( "RIDE_UP", r.optInt( "rideUp" ) );
    cv.put( "MAX_UP", r.optInt( "maxUp" ) );
    // Rides that come from the server are stored already marked as sent.
    cv.put( "SEND", 1 );
    db.write();
    // With CONFLICT_IGNORE a row that clashes with an existing one is skipped, not replaced, and
    // no exception is thrown, so it still counts toward saveCount.
    db.getDB().insertWithOnConflict( "RIDE", null, cv, SQLiteDatabase.CONFLICT_IGNORE );
  }

  private void saveGpx( JSONObject g ) throws Exception {
    // A trailing .gpx is cut off, so "trip.gpx" and "trip" both end up as the file trip.gpx.
    String name = g.getString( "name" ).replaceAll( "\\.gpx$", "" );
    // If the file already exists in either place, the row is skipped without writing and still
    // counts as saved.
    if( FileUtil.existFile( name + ".gpx" ) || FileUtil.getAppRouteFile( context, name ).exists() ) return;
    // writeRoute reporting false becomes an exception, so that row is counted in errCount.
    if( !FileUtil.writeRoute( context, name, g.getString( "gpx" ) ) ) throw new Exception( "GPX SAVE FAIL[" + name + "]" );
  }
}
