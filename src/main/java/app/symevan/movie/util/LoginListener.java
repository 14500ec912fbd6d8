package app.symevan.movie.util;

/**
 * Result of an SNS login (Kakao, Naver) or of leaving the service. profile gets the login type
 * (20001 Naver, 20002 Kakao, 20009 user out), the token, the SNS id, the e-mail and the nickname;
 * fail is called when no profile could be had.
 */
public interface LoginListener {
    void profile(int code, String token, String id, String email, String nickName);

    void fail();
}
