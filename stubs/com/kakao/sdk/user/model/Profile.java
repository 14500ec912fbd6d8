// Stand-in for the Kakao SDK's Profile: the nickname of an Account.
package com.kakao.sdk.user.model;

public class Profile {

    private final String nickname;

    public Profile(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
