/*
 * Stand-in for the Facebook SDK's login manager (AAR-only). It shows no Facebook screen: a login
 * signs in this device's test user at once (id and name fixed per app, a new token per login),
 * reports the result to the registered callback, then sets the profile, as the SDK does.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.UUID;

public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;
    private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    public static synchronized LoginManager i() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void setDefaultAudience(DefaultAudience defaultAudience) {
        this.defaultAudience = defaultAudience;
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    /** Logs in with read permissions. */
    public void l(Activity activity, Collection<String> permissions) {
        String userId = "fb" + Integer.toHexString(activity.getPackageName().hashCode());
        AccessToken token = new AccessToken(UUID.randomUUID().toString().replace("-", ""), userId);
        AccessToken.setCurrentAccessToken(token);
        if (callback != null) {
            callback.onSuccess(new LoginResult(token, new LinkedHashSet<>(permissions)));
        }
        Profile.setCurrentProfile(new Profile(userId, "Facebook User"));
    }

    /** Logs out. */
    public void m() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
