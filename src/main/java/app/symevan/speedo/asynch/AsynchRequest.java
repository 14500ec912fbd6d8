/*
 * Runs one HTTP GET on an AsyncTask and reports the body or the failure to a RequestListener. When
 * the object was built with a Handler, it also reports to that Handler as a Message. A caller,
 * usually a subclass, first stores the type, URL and optional map with onRequest or setRequest,
 * then calls setRequestListener, which starts the task at once. onConnect reads the response on
 * the worker thread, and complete then runs on the main thread. The isException flag is reset for
 * each run; it lets only the first failure through and suppresses the success message after one.
 */
package app.symevan.speedo.asynch;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * 쓰레드 요청 클래스
 */
public class AsynchRequest {
  public final boolean LOG  = true;

  /**
   * Milliseconds, used for both the connect and the read timeout unless the five-argument
   * onRequest replaces it.
   */
  public static final int TIME_OUT             = 15000;                 // 기본 타임 아웃

  // 요청 타입
  public static final int TYPE_REQEUST_START   = 100;                   // 리퀘스트 시작
  public static final int TYPE_REQEUST_FINISH  = 200;                   // 리퀘스트 완료
  public static final int TYPE_REQUEST_LOCATION = 300;                  // 위치 요청

  public static final int TYPE_BACKUP_COUNT    = 400;                   // 백업 개수 요청
  public static final int TYPE_BACKUP_DOWN     = 401;                   // 백업 다운로드
  public static final int TYPE_GPX_COUNT       = 410;                   // GPX 개수 요청
  public static final int TYPE_GPX_DOWN        = 411;                   // GPX 다운로드

  public static final int TYPE_BANNER_XML      = 500;                   // 배너XML
  public static final int TYPE_REQUEST_ADDR    = 600;                   // 주소 요청
  public static final int TYPE_CAFE_SCRAP      = 700;                   // 카페 스크랩

  // 메시지
  public static final int MSG_RESULT           = 0;                     // 정상
  /**
   * Handler messages carry one of these in what and the request type in arg1; failures also carry
   * errorCode in arg2 and the exception text in obj.
   */
  public static final int MSG_EXCEPTION        = 1;                     // 에러

  protected int requestType = 0;                                        // 요청 타입

  private boolean isException = false;                                  // 에러 여부
  protected int   errorCode   = 0;                                      // 에러 코드

  protected int timeOut = TIME_OUT;                                     // 타임 아웃

  protected Handler mHandler;
  protected Message msg;

  /** 리스너 인터페이스 정의 */
  private RequestListener listener = null;

  private String query = null;
  private String encoding = "UTF-8";

  /**
   * onConnect sends these entries as HTTP request headers, not as URL parameters; setRequest is
   * the path that turns a map into query text.
   */
  private HashMap<String, String> map = null;       // 파라미터

  public AsynchRequest() {

  }
  public AsynchRequest( Handler h ) {
    if( h != null ) {
      mHandler = h;
      // One Message per instance, reused by complete(); both exception() methods obtain a new one. A Message
      // that was already sent cannot be sent again, and complete() catches that IllegalStateException.
      msg = h.obtainMessage();
    }
  }

  /** 리스너 셋팅 */
  public void setRequestListener( RequestListener listener ) {
    this.listener = listener;

    // Because the task starts here, the listener must be set last, after the URL, type and map are
    // stored; each call launches another task.
    onExecute();
  }

  /** 인코딩 셋팅 */
  public void setEncoding( String encoding ) {
    this.encoding = encoding;
  }

  public void onRequest( String url ) {
    onRequest( requestType, url, null );
  }
  public void onRequest( String url, HashMap<String, String> map ) {
    onRequest( requestType, url, map );
  }
  public void onRequest( int requestType, String url ) {
    onRequest( requestType, url, null );
  }
  public void onRequest( int requestType, String url, HashMap<String, String> map ) {
    this.requestType = requestType;
    query = url;
    this.map = map;
  }
  public void onRequest( int requestType, String url, HashMap<String, String> map, int time ) {
    this.requestType = requestType;
    query = url;
    this.map = map;
    timeOut = time;
  }

  public void setRequest( int requestType, String url, HashMap<String, String> map ) {
    this.requestType = requestType;

    StringBuffer sb = new StringBuffer();
    sb.append( url );

    // 텍스트 파라미터
    if(url.indexOf("?")<0) {
      sb.append("?");
    }
    if( map != null ) {
      for( Map.Entry<String, String> entry : map.entrySet() ) {
        sb.append("&" + entry.getKey() + "=" + entry.getValue() );
      }
    }
    if( map != null ) {
      map.clear();
    }

    query = sb.toString();

    LogUtil.log( this, "QUERY[" + query + "]");
  }

  /** AsynchTask의 요청처리 */
  public String onConnect() {
    // Runs on the worker thread and never returns null. On any failure it reports through
    // exception() and returns whatever text was read, usually empty, so complete still runs
    // afterwards.
    URL url;
    HttpURLConnection urlConnection = null;

    StringBuffer sb = new StringBuffer();
    BufferedReader reader = null;

    try {
      url = new URL(query);
      LogUtil.log( this, "URL[" + requestType + "]" + query );

      urlConnection = (HttpURLConnection) url.openConnection();

      if( urlConnection == null ) {
        throw new Exception("URL CONNECTION NULL");
      }

      // 설정
      urlConnection.setConnectTimeout(timeOut);
      urlConnection.setReadTimeout(timeOut);
      urlConnection.setRequestMethod("GET");

      // 함수로 전달된 속성값 설정
      if( map != null ) {
        for( java.util.Map.Entry<String, String> entry:map.entrySet() ) {
          urlConnection.setRequestProperty( entry.getKey(), entry.getValue() );
        }
      }

      urlConnection.setDoInput( true );

      // A non-200 status is not treated as a failure. The error body is read in the platform
      // default charset, not in encoding, and is passed on as a normal result.
      if( urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK ) {
        reader = new BufferedReader( new InputStreamReader( urlConnection.getInputStream(), encoding ) );
      } else {
        reader = new BufferedReader( new InputStreamReader( urlConnection.getErrorStream() ) );
      }

      String line = "";
      while( (line=reader.readLine()) != null ) {
        sb.append( line+"\n" );
      }

      // exception로 인해 메시지 전송
    } catch( UnknownHostException unhe) {
      // These exception() calls happen on the worker thread, so listener.onException runs there
      // too; only the Handler message crosses to the Handler's thread.
      exception( new ResultException( "서버주소오류" ) );
    } catch( SocketTimeoutException ste) {
      exception( new ResultException( "서버접속장애\n잠시 후 다시 이용하세요" ) );
    } catch( Exception e ) {
      exception( e );
    } finally {
      try {
        if( reader != null ) reader.close();
      } catch( Exception e ) {}
      if( urlConnection != null ) urlConnection.disconnect();
    }

    return sb.toString();
  }

  /**
   * Resetting the flag lets a reused instance report a failure again on its next run.
   */
  public void onExecute() {
    isException = false;
    // The task copies requestType now; later onRequest calls don't change the request type it reports.
    new ReqeustTask(requestType).execute();
  }

  class ReqeustTask extends AsyncTask<String, Void, String> {
    private int requestType;

    // 백그라운드에서 실행될 사용자 태스크의 최초 시작입니다.
    public ReqeustTask( int requestType ) {
      this.requestType = requestType;
    }

    // 메인쓰레드와 유저인터페이스를 실행합니다.
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    // 사용자의 태스크를 실행하는 백그라운드에서 실행됩니다.
    @Override
    protected String doInBackground( String... params ) {
      return onConnect();
    }

    // 백그라운드의 백그라운드 완료 후, 메인 쓰레드 시작시 실행됩니다.
    @Override
    protected void onPostExecute( String result ) {
      // onConnect never returns null, so this branch also runs after a failure.
      if( result != null ) {
        complete( requestType, result );
      }
    }
    protected void onProgressUpdate(Integer... value) {}
    @Override
    protected void onCancelled() {
      super.onCancelled();
    }
  }

  /** 콜백처리 - 예외사항 */
  public void exception( Exception e ) {
    // Only the first failure per run gets through; later ones are dropped until onExecute resets
    // the flag.
    if( isException ) return;

    isException = true;
    if( listener != null ) {
      listener.onException( e );
    }
    if( mHandler != null ) {
      msg = mHandler.obtainMessage();
      msg.what = MSG_EXCEPTION;
      msg.arg1 = this.requestType;
      // errorCode is the protected field, 0 unless a subclass assigns it.
      msg.arg2 = this.errorCode;
      msg.obj = e.toString();

      mHandler.sendMessage( msg );
    }
  }
  /**
   * Same as exception(Exception), except that arg2 comes from the parsed errorCode string instead
   * of the field.
   */
  public void exception( String errorCode, Exception e ) {
    if( isException ) return;

    isException = true;
    if( listener != null ) {
      listener.onException( e );
    }
    if( mHandler != null ) {
      msg = mHandler.obtainMessage();
      msg.what = MSG_EXCEPTION;
      msg.arg1 = this.requestType;
      try {
        // A non-numeric code leaves arg2 at 0.
        msg.arg2 = Integer.parseInt( errorCode );
      } catch( Exception e2 ) {}
      msg.obj = e.toString();

      mHandler.sendMessage( msg );
    }
  }

  /** 콜백처리 - 완료 */
  public void complete( int arg1, String arg2 ) {
    // The listener hears onComplete even after a failure, with partial or empty text; only the
    // Handler message is suppressed.
    if( listener != null ) {
      listener.onComplete( arg1, arg2 );
    }

    if( isException ) return;

    try {
      if( mHandler != null ) {
        msg.what = MSG_RESULT;
        msg.arg1 = arg1;
        // The Handler receives the listener in obj, not the response text, so only the listener
        // ever sees the body.
        msg.obj = listener;

        mHandler.sendMessage( msg );
      }
    } catch( IllegalStateException ie ) {
      MainActivity.err( ie );
    }
  }
}
