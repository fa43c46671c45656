package com.elvano.sdk.gtarcade.module.login;

import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;

/**
 * Told when an account login is refused: the server reply (null on a network failure), its
 * status code and message, and the name and password that were tried.
 */
public interface onLoginErrorListener {

    void onError(SessionResponse sessionResponse, int code, String msg, String username,
            String password);
}
