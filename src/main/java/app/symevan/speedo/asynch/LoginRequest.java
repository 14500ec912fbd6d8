package app.symevan.speedo.asynch;

import android.content.Context;
import android.os.Handler;

import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.MainActivity;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 로그인 요청: GET /phone/member/login.do with userId/userPw, or snsType(20001 네이버, 20002 카카오)/snsId,
 * or both to link the SNS id to the member; deviceId always. The reply is JSON: result "0" with the
 * member fields and versions, or the failure code (1 not registered, 2 wrong password, 99 server)
 * with msg. On success UserInfo is filled and saved and the handler gets what 0 with this request in
 * obj; on failure what 1 with msg in obj and the code in arg2 (0 when the server was not reached).
 */
public class LoginRequest extends AsynchRequest implements RequestListener {

  private final String url = MainActivity.APP_HOST_URL + "/phone/member/login.do";

  private Context context;
  private String userPw = "";
  private String deviceId = "";

  public LoginRequest( Handler h ) {
    super( h );
  }

  /** 아이디, 비밀번호 로그인 */
  public void request( Context c, String userId, String userPw, String device ) {
    request( c, userId, userPw, device, 20000, null );
  }

  /** 아이디, 비밀번호 로그인 후 snsId 연동 */
  public void request( Context c, String userId, String userPw, String device, int type, String snsId ) {
    this.userPw = userPw;
    HashMap<String, String> map = new HashMap<>();
    map.put( "userId", userId );
    map.put( "userPw", userPw );
    if( snsId != null ) {
      map.put( "snsType", String.valueOf( type ) );
      map.put( "snsId", snsId );
    }
    send( c, type, map, device );
  }

  /** SNS 아이디 로그인 */
  public void request( Context c, int type, String snsId, String device ) {
    HashMap<String, String> map = new HashMap<>();
    map.put( "snsType", String.valueOf( type ) );
    map.put( "snsId", snsId );
    send( c, type, map, device );
  }

  private void send( Context c, int type, HashMap<String, String> map, String device ) {
    context = c;
    deviceId = device;
    map.put( "deviceId", device );
    try {
      for( Map.Entry<String, String> entry : map.entrySet() ) {
        entry.setValue( URLEncoder.encode( entry.getValue() == null ? "" : entry.getValue(), "UTF-8" ) );
      }
    } catch( Exception e ) {}

    setRequest( type, url, map );
    setRequestListener( this );
  }

  @Override
  public void onException( Exception e ) {
    MainActivity.log( this, "LOGIN ERROR[" + e + "]" );
  }

  @Override
  public void onComplete( int idx, String response ) {
    try {
      JSONObject json = new JSONObject( response );
      String result = json.optString( "result", "99" );
      if( !"0".equals( result ) ) {
        exception( result, new ResultException( result, json.optString( "msg" ) ) );
        return;
      }

      UserInfo.bLogin     = true;
      UserInfo.userId     = json.optString( "userId" );
      UserInfo.userPw     = userPw;
      UserInfo.nicName    = json.optString( "userNick" );
      UserInfo.userGrade  = json.optString( "userGrade" );
      UserInfo.userState  = json.optString( "userState" );
      UserInfo.userIcon   = json.optString( "userIcon" );
      UserInfo.userEmail  = json.optString( "userEmail" );
      UserInfo.appVersion = json.optString( "appVer", "0" );
      UserInfo.adVersion  = json.optString( "adVer", "0" );
      UserInfo.dlgVersion = json.optString( "dlgVer", "0" );
      UserInfo.deviceId   = deviceId;
      UserInfo.getInstance().setUserInfo( context );
    } catch( Exception e ) {
      // After a connection error this is ignored; the first failure was already reported.
      exception( "99", new ResultException( "99", "로그인 응답 오류" ) );
    }
  }
}
