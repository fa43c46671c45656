package com.elvano.sdk.gtarcade.module.exit;

/**
 * Result of a logout: success, or a code and message when it is cancelled or fails.
 */
public interface LogoutCallback {

    void onSuccess();

    void onFailed(int code, String msg);
}
