package com.elvano.sdk.gtarcade.common.oauth;

/**
 * Result of a third-party sign-in: the signed-in user, or a message on failure.
 */
public interface LoginThirdCallback {

    void onSuccess(OAuthUser user);

    void onFilure(String msg);
}
