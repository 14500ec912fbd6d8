// Stand-in for the Kakao SDK's UserApiClient, a sign-in service: no Kakao server is asked. The
// account is the one the Java system properties kakao.account.id (a number), kakao.account.nickname
// and kakao.account.email name; with no kakao.account.id set, login and me call back with an error.
// Callbacks run at once on the calling thread.
package com.kakao.sdk.user;

import android.content.Context;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.user.model.Account;
import com.kakao.sdk.user.model.Profile;
import com.kakao.sdk.user.model.User;

public class UserApiClient {

    public interface LoginCallback {
        void invoke(OAuthToken token, Throwable error);
    }

    public interface UserCallback {
        void invoke(User user, Throwable error);
    }

    private static final UserApiClient instance = new UserApiClient();

    public static UserApiClient getInstance() {
        return instance;
    }

    public void loginWithKakaoAccount(Context context, LoginCallback callback) {
        String id = System.getProperty("kakao.account.id");
        if (id == null) {
            callback.invoke(null, new IllegalStateException("no Kakao account set (kakao.account.id)"));
        } else {
            callback.invoke(new OAuthToken("kakao-token-" + id), null);
        }
    }

    public void me(UserCallback callback) {
        String id = System.getProperty("kakao.account.id");
        if (id == null) {
            callback.invoke(null, new IllegalStateException("no Kakao account set (kakao.account.id)"));
        } else {
            Profile profile = new Profile(System.getProperty("kakao.account.nickname"));
            callback.invoke(new User(Long.valueOf(id), new Account(System.getProperty("kakao.account.email"), profile)), null);
        }
    }
}
