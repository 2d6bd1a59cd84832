/*
 * Shared record of the signed-in account, written field by field by JHSDK.
 */
package com.welvotia.common.model;

/**
 * The signed-in user. JHSDK fills the shared instance on login and empties it on logout, so a
 * null userId means nobody is signed in.
 */
public class User {

    private static User user;

    /**
     * Public and written directly. JHSDK's TextUtils.isEmpty checks treat an empty id the same as
     * null.
     */
    public String userId;
    public String userName;
    public String sign;
    public String timestamp;

    /**
     * Created on first use without synchronisation, and never replaced afterwards.
     */
    public static User getInstance() {
        if (user == null)
            user = new User();
        return user;
    }

    @Override
    public String toString() {
        return "User{userId=" + userId + ", userName=" + userName + ", sign=" + sign + ", timestamp=" + timestamp + "}";
    }
}
