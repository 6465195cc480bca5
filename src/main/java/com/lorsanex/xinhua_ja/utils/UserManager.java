/*
 * A singleton holding the signed-in user's info, whose only field is the user's uuid.
 */
package com.lorsanex.xinhua_ja.utils;

public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private UserInfo userInfo;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null while nobody is signed in.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        private String userUuid;

        public String getUserUuid() {
            return userUuid;
        }
    }
}
