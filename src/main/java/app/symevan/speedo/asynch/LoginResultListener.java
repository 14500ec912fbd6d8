package app.symevan.speedo.asynch;

import app.symevan.speedo.util.LoginUtil;

/**
 * Login result from LoginUtil: type is the login kind (20000 id/password, 20001 Naver, 20002 Kakao),
 * code the failure code (0 network, 1 not registered, 2 wrong password, 10 SNS id not joined, 99 server).
 */
public interface LoginResultListener {
    void loginSuccess(int type, LoginUtil loginUtil);
    void loginFail(int type, int code, String msg);
}
