// Stand-in for the Kakao SDK's KakaoSdk: init only keeps the app key; sign-in is UserApiClient's.
package com.kakao.sdk.common;

import android.content.Context;

public class KakaoSdk {

    private static String appKey = null;

    public static void init(Context context, String appKey) {
        KakaoSdk.appKey = appKey;
    }
}
