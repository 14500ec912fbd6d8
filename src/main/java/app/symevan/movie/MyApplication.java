/*
 * Initialises the Kakao SDK when the process starts. It also holds the signed-in user and one
 * pending activity result in memory, shared by every screen through the Application object. The
 * values last only as long as the process and are not saved.
 */
package app.symevan.movie;

import android.app.Application;
import android.content.Intent;

import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.UserInfo;

import com.kakao.sdk.common.KakaoSdk;

public class MyApplication extends Application {
    public static final String KAKAO_KEY = "YOUR_KAKAO_APP_KEY";

    public static final String LOGIN_KAKAO = "KAKAO";
    public static final String LOGIN_NAVER = "NAVER";
    public static final String LOGIN_MEMBER = "SYMEVAN";

    private UserInfo userInfo = null;

    private String loginType = null;
    private String loginId = null;
    private String email = null;
    private String nickName = null;
    private String token = null;

    private long loginTime = 0;

    private int requestCode = -1;
    private int resultCode = 0;
    private Intent data = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so Kakao calls from any screen find the SDK
        // initialised.
        KakaoSdk.init(this, KAKAO_KEY);
    }

    public String getLoginType() {
        return loginType;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getEmail() {
        return email;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToken() {
        return token;
    }

    /**
     * Sets the login type to LOGIN_KAKAO and stamps loginTime; token is left as it was.
     */
    public void setKakaoLogin(String id, String email, String nickname) {
        loginType = LOGIN_KAKAO;
        loginId = id;
        this.email = email;
        nickName = nickname;
        loginTime = System.currentTimeMillis();
    }

    public void setNaverLogin(
            String token, String id, String email, String nickname) {
        this.loginType = LOGIN_NAVER;
        this.token = token;
        this.loginId = id;
        this.email = email;
        this.nickName = nickname;
        this.loginTime = System.currentTimeMillis();
    }

    /**
     * Holds one result at a time; a later call replaces the earlier one.
     */
    public void setResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getIntent() {
        return data;
    }

    /**
     * Restores the starting values -1, 0 and null, so getRequestCode returns -1 whenever nothing
     * has been stored since start or the last clear.
     */
    public void resultClear() {
        this.requestCode = -1;
        this.resultCode = 0;
        this.data = null;
    }

    public void setUserInfo(UserInfo userInfo) {
        LogUtil.log(this, "SER USER INFO[" + userInfo + "]");
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

}
