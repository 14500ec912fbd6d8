package app.symevan.speedo.asynch;

import app.symevan.speedo.util.LoginUtil;

/**
 * LoginUtil 로그인 결과.
 * type: 20000 아이디/비밀번호, 20001 네이버, 20002 카카오.
 * code: 2 입력 오류, 10 SNS 미가입, 0/99 서버 오류, 그 밖은 서버의 실패 코드.
 */
public interface LoginResultListener {
    void loginSuccess(int type, LoginUtil loginUtil);
    void loginFail(int type, int code, String msg);
}
