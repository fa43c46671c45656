/*
 * Keeps one process-wide YZUser behind a lazily created singleton, and the getters and setters
 * delegate to it. The language and user id stored here are what the HTTP helpers read when they
 * build bind and read reports.
 */
package com.elvano.push.bcore.manager;

import com.elvano.push.bcore.config.YZUser;

public class YZUserManager {
    private static YZUserManager instance;

    private YZUserManager() {

    }

    public static YZUserManager getInstance() {
        if (instance == null) {
            instance = new YZUserManager();
        }
        return instance;
    }

    private YZUser mUser = new YZUser();

    public String getLang() {
        return mUser.getLang();
    }

    public String getUserId() {
        return mUser.getOsdkUserId();
    }

    public void setLang(String lang) {
        mUser.setLang(lang);
    }

    @Deprecated
    public void setUser(YZUser user) {
        // After this call, setLang and setUserId modify the passed object and no longer the one
        // created at field initialisation.
        mUser = user;
    }

    public void setUserId(String userId) {
        mUser.setOsdkUserId(userId);
    }
}
