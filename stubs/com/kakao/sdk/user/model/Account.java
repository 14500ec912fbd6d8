// Stand-in for the Kakao SDK's Account: the e-mail and profile of a User.
package com.kakao.sdk.user.model;

public class Account {

    private final String email;
    private final Profile profile;

    public Account(String email, Profile profile) {
        this.email = email;
        this.profile = profile;
    }

    public String getEmail() {
        return email;
    }

    public Profile getProfile() {
        return profile;
    }
}
