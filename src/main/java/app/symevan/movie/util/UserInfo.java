/*
 * Holds the signed-in user's profile and app version values in static fields, saves them to the
 * default SharedPreferences and reads them back. getUserInfo loads the stored keys into the
 * fields. setUserInfo writes the fields back and marks the user as logged in. clearUserInfo
 * overwrites the stored profile and then reloads it, so the fields match what was stored. Getters
 * turn null into "" or "0", and getUserParameter turns the profile into query-string pairs.
 */
package app.symevan.movie.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public class UserInfo {

    static {
        // Runs once when the class is initialized, before self below is created, because static
        // initializers run in textual order.
        LogUtil.log("**** SYMEVAN USER INFO CREATE");
    }

    public static UserInfo getInstance() {
        return self;
    }

    /**
     * All data lives in static fields, so every instance reads and writes the same state; the
     * instance is needed only to call getUserInfo and setUserInfo.
     */
    public static UserInfo self = new UserInfo();
    
    /**
     * These are the SharedPreferences keys; changing one leaves any value already stored under the
     * old key unread.
     */
    public static final String 
    
        USER_ID     = "PID",            // 아이디
        USER_NIC    = "UNK",            // 별명
        USER_GRADE  = "UGL",            // 유저 등급
        USER_STATE  = "UST",            // 유저 권한
        USER_ICON   = "UIC",            // 아이콘
        USER_EMAIL  = "UEM",            // 이메일
        LOGIN       = "LOGIN";          // 로그인 상태

    public static boolean bLogin = false;
    public static String  userId = "";
    public static String  userPw = "";
    public static String  nicName = "";
    /**
     * Starts at "-1" so getUserLevel gives -1 before anything is loaded; a load with no stored
     * grade sets it to "", which also yields -1.
     */
    public static String  userGrade = "-1";
    public static String  userState = "";
    public static String  userIcon = "";
    public static String  userEmail = "";
    
        
    public static String  appVersion = "0";
    public static String  adVersion = "0";
    public static String  dlgVersion = "0";
    public static String  deviceId = "";    
    public static boolean isCrypto = false;

    public static boolean alarmSend = true;

    public static String getUserGrade () {
        return userGrade;
    }
    
    public static int getUserLevel() {
    	int retVal = -1;
    	try {
    		// Any parse failure, including "" or null, is caught and leaves -1; for example "3"
    		// gives 3 and "A" gives -1.
    		retVal = Integer.parseInt(userGrade);
    	} catch( Exception e) {
    		;
    	}
    	return retVal;
    }

    public static boolean isLogin() {
        return bLogin;
    }

    public static boolean isLoginCheck( Context context) {
        if( bLogin )
            return true;
        // Shows the message before returning false, so callers only need to stop when the result
        // is false.
        LogUtil.show( context, "로그인 이후 이용 가능합니다." );
        return false;
    }

    public static String getLogin() {
        return (bLogin)? "TRUE" : "FALSE";
    }
    
    public static String getNicName() {
        return (nicName==null)? "" : nicName;
    }

    public static String getUserId() {
        return (userId==null)? "" : userId;
    }

    public static String getUserIcon() {
        return (userIcon==null)? "" : userIcon;
    }

    public static String getUserEmail() {
        return  (userEmail==null)? "" : userEmail;
    }

    // 입력된 비밀번호를 리턴한다. 
  	public static String getUserPw() {
      	return  (userPw==null)? "" : userPw;
      }

  	public static String getDeviceId() {
        return (deviceId==null)? "" : deviceId;
  	}
  	
  	public static String getDeviceValue() {
        // Falls back to "-" so the value is never blank; both null and "" give "-".
        return (deviceId==null || deviceId.length()<1)? "-" : deviceId;
	}

  	public static String getUserState() {
        return userState;
    }

    public static String getAppVersion() {
        return (appVersion==null)? "0" : appVersion;
    }

    public static String getAdVersion() {
        return (adVersion==null)? "0" : adVersion;
    }

    public static String getDlgVersion() {
        return (adVersion==null)? "0" : dlgVersion;
    }

    /**
     * Every pair starts with "&", so the caller appends this to an existing query string. Values
     * are URL-encoded.
     */
    public static String getUserParameter() {
        String val = "&UID=" + Uri.encode(getUserId());
        val += "&UNK=" + Uri.encode(getNicName());
        val += "&UIC=" + Uri.encode(getUserIcon());
        // The grade is appended without encoding; for example, with user id "a b", an empty
        // nickname and icon, and the initial grade, the result is "&UID=a%20b&UNK=&UIC=&GRDCD=-1".
        val += "&GRDCD=" + userGrade;
        return val;
    }

    public void getUserInfo( Context context ) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( context );
        
        // Each missing key falls back to false or "", replacing the field's initial value.
        bLogin    = preferences.getBoolean( LOGIN, false );
        userId    = preferences.getString ( USER_ID, "" );
        nicName   = preferences.getString ( USER_NIC, "" );
        userIcon  = preferences.getString ( USER_ICON, "" );
        userGrade = preferences.getString ( USER_GRADE, "" );
        userState = preferences.getString ( USER_STATE, "" );
        userEmail = preferences.getString ( USER_EMAIL, "" );
       
        // Only the app and ad versions are restored here; dlgVersion keeps its in-memory value.
        appVersion = preferences.getString( APP_VER, "" );
        adVersion  = preferences.getString( AD_VER, "" );
    }

    public void setUserInfo( Context context ) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( context );
        SharedPreferences.Editor data = preferences.edit();

        // Writes true for LOGIN whatever bLogin holds; the in-memory flag picks it up on the next
        // getUserInfo.
        data.putBoolean( LOGIN, true );
        data.putString ( USER_ID, userId );
        data.putString ( USER_NIC, nicName );
        data.putString ( USER_ICON, userIcon );
        data.putString ( USER_GRADE, userGrade );
        data.putString ( USER_STATE, userState );
        data.putString ( USER_EMAIL, userEmail );

        data.putString( APP_VER, appVersion );
        data.putString( AD_VER, adVersion );

        // commit writes synchronously, so a getUserInfo called right after reads the new values.
        data.commit();
    }

    /**
     * The stored preferences are reset, then reloaded into the static fields.
     */
    public static void clearUserInfo( Context context ) {		// 로그아웃 시 로그인 정보를 초기화한다.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( context );
        SharedPreferences.Editor  data = preferences.edit();

        data.putBoolean( LOGIN, false );
        data.putString ( USER_ID, "" );
        data.putString ( USER_NIC, "손님" );
        data.putString ( USER_GRADE, "" );
        data.putString ( USER_STATE, "" );
        data.putString ( USER_ICON, "" );
        data.putString ( USER_EMAIL, "" );

        // The version values are written back unchanged, so logging out keeps them.
        data.putString( APP_VER, appVersion );
        data.putString( AD_VER, adVersion );

        data.commit();
        // The reload sets bLogin to false and clears the profile fields, except nicName, which
        // takes the placeholder written above.
        self.getUserInfo( context );
    }

 // 버전 정보 저장 키
    public final static String APP_VER    = "VER";
    public final static String AD_VER    = "ADV";
    public final static String DLG_VER    = "DLG";
}
