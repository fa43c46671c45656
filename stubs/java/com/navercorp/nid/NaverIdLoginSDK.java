/*
 * Stand-in for the Naver login SDK (AAR-only). It shows no Naver screen: authenticate signs in the
 * device's test Naver user at once with new access and refresh tokens, or fails when initialize has not run.
 */
package com.navercorp.nid;

import android.content.Context;

import com.navercorp.nid.oauth.OAuthLoginCallback;

import java.util.UUID;

public final class NaverIdLoginSDK {
    public static final NaverIdLoginSDK INSTANCE = new NaverIdLoginSDK();

    public enum State { NEED_INIT, NEED_LOGIN, OK }

    private String clientId;
    private String accessToken;
    private String refreshToken;

    private NaverIdLoginSDK() {
    }

    public void showDevelopersLog(boolean show) {
    }

    public void initialize(Context context, String clientId, String clientSecret, String clientName) {
        this.clientId = clientId;
    }

    public void authenticate(Context context, OAuthLoginCallback callback) {
        if (clientId == null) {
            callback.onError(-1, "sdk is not initialized");
            return;
        }
        // The token names the device's test Naver user before its random part, as Naver's
        // profile API (served by the server stand-in) reads it.
        accessToken = "nv" + Integer.toHexString(context.getPackageName().hashCode()) + "."
                + UUID.randomUUID().toString().replace("-", "");
        refreshToken = UUID.randomUUID().toString().replace("-", "");
        callback.onSuccess();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return accessToken == null ? null : "bearer";
    }

    public State getState() {
        return clientId == null ? State.NEED_INIT : accessToken == null ? State.NEED_LOGIN : State.OK;
    }

    public void logout() {
        accessToken = null;
        refreshToken = null;
    }
}
