package app.symevan.movie.util;

import android.app.Activity;

import app.symevan.movie.MyApplication;

import com.kakao.sdk.user.UserApiClient;
import com.kakao.sdk.user.model.User;

/**
 * Kakao login through the Kakao SDK: logs in with the Kakao account, reads the user with me(),
 * keeps it in MyApplication and hands (20002, token, kakaoId, email, nickname) to the listener.
 */
public class LoginKakao {
    private static final int LOGIN_KAKAO = 20002;

    private Activity activity;

    public LoginKakao(Activity activity) {
        this.activity = activity;
    }

    public void login(final LoginListener listener) {
        UserApiClient.getInstance().loginWithKakaoAccount(activity, (token, error) -> {
            if (error != null) {
                LogUtil.log(this, "KAKAO LOGIN FAIL[" + error + "]");
                listener.fail();
                return;
            }
            UserApiClient.getInstance().me((user, meError) -> {
                if (meError != null) {
                    LogUtil.log(this, "KAKAO ME FAIL[" + meError + "]");
                    listener.fail();
                    return;
                }
                String id = String.valueOf(user.getId());
                String email = user.getKakaoAccount().getEmail();
                String nickName = user.getKakaoAccount().getProfile().getNickname();
                ((MyApplication) activity.getApplication()).setKakaoLogin(id, email, nickName);
                listener.profile(LOGIN_KAKAO, token.getAccessToken(), id, email, nickName);
            });
        });
    }
}
