/*
 * Keeps the signed-in user's details in static fields shared across the app and copies them to and
 * from the default SharedPreferences. getUserInfo loads the fields, and setUserInfo saves them and
 * marks the user logged in. clearUserInfo resets both the stored and in-memory values to a guest
 * state. Most static getters turn null into an empty string, and getUserParameter turns the fields
 * into a query-string fragment.
 */
package app.symevan.speedo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.symevan.speedo.MainActivity;

public class UserInfo{
	/**
	 * Created once in the static block; all data lives in static fields, so the instance just
	 * carries getUserInfo and setUserInfo.
	 */
	public static UserInfo self = null;

	public static final String LOGIN = "LOGIN";
	public static final String USER_ID = "PID";
	public static final String USER_NIC = "UNK";
	public static final String USER_STATE = "UST";
	public static final String USER_ICON = "UIC";
	public static final String USER_GRADE = "UGL";
	public static final String USER_EMAIL = "UEM";
	public static final String APP_VER = "VER";
	public static final String AD_VER = "ADV";

	public static boolean bLogin = false;
	public static String userId = "";
	public static String userPw = "";
	public static String nicName = "";
	/**
	 * Stays "-1" until getUserInfo or clearUserInfo replaces it.
	 */
	public static String userGrade = "-1";   //미지정시 -1
	public static String userState = "";
	public static String userIcon = "";
	public static String userEmail = "";
	public static String appVersion = "";
	public static String adVersion = "";
	public static String deviceId = "";
	public static boolean isCrypto = false;
	public static boolean alarmSend = true;

	static {
		MainActivity.log("**** SYMEVAN USER INFO CREATE");
		self = new UserInfo();
	}
	
	public static UserInfo getInstance() {
		return self;
	}
	
	public static String getUserGrade() {
		return userGrade;
	}
	
	public static int getUserLevel() {
		int ret = -1;
		try {
			// Any value Integer.parseInt rejects, such as null or non-numeric text, leaves ret at
			// -1.
			ret = Integer.parseInt(userGrade);
		} catch(Exception err) { }
		return ret;
	}

	public static boolean isLogin() {
		return bLogin;
	}
	
	public static boolean isLoginCheck() {
		if(!bLogin) {
			MainActivity.showText("로그인 이후 사용 가능합니다.");
			return false;
		}
		return true;
	}
	
	public static String getLogin() {
		return bLogin ? "TRUE" : "FALSE";
	}	
	
	public static String getNicName() {
		if(nicName == null) return "";
		return nicName;		
	}	
	
	public static String getUserId() {
		if(userId == null) return "";
		return userId;
	}	
	
	public static String getUserIcon() {
		if(userIcon == null) return "";
		return userIcon;
	}
	
	public static String getUserEmail() {
		if(userEmail == null) return "";
		return userEmail;
	}	
	
	public static String getUserPw() {
		if(userPw == null) return "";
		return userPw;
	}
    
	public static String getDeviceId() {
		if(deviceId == null) return "";
		return deviceId;
	}
	
	public static String getDeviceValue() {
		// Unlike getDeviceId, this returns "-" for a null or empty id, so the value is never
		// blank.
		if(deviceId == null || deviceId.length() < 1) return "-";
		return deviceId;
	}
	
	public static String getUserState() {
		// Has no null guard, unlike the other getters.
		return userState;
	}
	
	public static String getAppVersion() {
		if(appVersion == null) return "";
		return appVersion;
	}
	
	public static String getAdVersion() {
		if(adVersion == null) return "";
		return adVersion;
	}
	
	public static String getUserParameter() {
		String param = "";
		// Each value is URL-encoded as UTF-8, so an id "a b" becomes "&UID=a+b", and the fragment
		// always starts with "&".
		param += "&UID=" + enc(getUserId());
		param += "&UNK=" + enc(getNicName());
		param += "&UIC=" + enc(getUserIcon());
		// The grade is appended without encoding.
		param += "&GRDCD=" + userGrade;
		return param;
	}	

	private static String enc(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException err) {
			return value;
		}
	}
	
	public void getUserInfo(Context context) {
		final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		bLogin = sharedPref.getBoolean(LOGIN, false);
		userId = sharedPref.getString(USER_ID, "");
		nicName = sharedPref.getString(USER_NIC, "");
		userIcon = sharedPref.getString(USER_ICON, "");
		// A missing key loads as an empty string here, not the "-1" initial value of userGrade.
		userGrade = sharedPref.getString(USER_GRADE, "");
		userState = sharedPref.getString(USER_STATE, "");
		userEmail = sharedPref.getString(USER_EMAIL, "");
		appVersion = sharedPref.getString(APP_VER, "");
		adVersion = sharedPref.getString(AD_VER, "");
	}
	
	public void setUserInfo(Context context) {
		final SharedPreferences.Editor prefEditor = 
				PreferenceManager.getDefaultSharedPreferences(context).edit();
		
		// LOGIN is written as true regardless of bLogin, and userPw, deviceId, isCrypto and
		// alarmSend are not stored.
		prefEditor.putBoolean(LOGIN, true);
		prefEditor.putString(USER_ID, userId);
		prefEditor.putString(USER_NIC, nicName);
		prefEditor.putString(USER_ICON, userIcon);
		prefEditor.putString(USER_GRADE, userGrade);
		prefEditor.putString(USER_STATE, userState);
		prefEditor.putString(USER_EMAIL, userEmail);
		prefEditor.putString(APP_VER, appVersion);
		prefEditor.putString(AD_VER, adVersion);
		
		// commit writes synchronously, and its boolean result is ignored.
		prefEditor.commit();
	}

	public static void clearUserInfo(Context context) {
		final SharedPreferences.Editor prefEditor = 
				PreferenceManager.getDefaultSharedPreferences(context).edit();
		
		prefEditor.putBoolean(LOGIN, false);
		prefEditor.putString(USER_ID, "");
		prefEditor.putString(USER_NIC, "손님");
		prefEditor.putString(USER_GRADE, "");
		prefEditor.putString(USER_STATE, "");
		prefEditor.putString(USER_ICON, "");
		prefEditor.putString(USER_EMAIL, "");
		// App and ad versions survive logout, and the nickname becomes a fixed guest label both on
		// disk and in memory.
		prefEditor.putString(APP_VER, appVersion);
		prefEditor.putString(AD_VER, adVersion);

		prefEditor.commit();

		bLogin = false;
		userId = "";
		// userPw is cleared in memory only, since it is never stored.
		userPw = "";
		nicName = "손님";
		userGrade = "";
		userState = "";
		userIcon = "";
		userEmail = "";
	}	
}
