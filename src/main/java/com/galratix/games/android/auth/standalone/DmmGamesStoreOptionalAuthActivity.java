package com.galratix.games.android.auth.standalone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galratix.android.lib.auth.AuthenticationListener;
import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.android.lib.auth.listener.SessionEventListener;
import com.galratix.android.lib.auth.listener.TokenEventCancelReason;
import com.galratix.android.lib.auth.listener.TokenEventListener;
import com.galratix.android.lib.auth.model.HttpError;

import app.auth.AuthHolder;
import app.bridge.DelegatingHandler;
import app.core.MultiRoleHandler;

/**
 * Store "optional auth": logs the user in to the web login (refreshing a stored token, or through
 * the login screen), issues a web session id, and returns RESULT_OK with the ids (see
 * DelegatingHandler.onCompleteSession), or RESULT_CANCELED with "error_code" on failure.
 */
public class DmmGamesStoreOptionalAuthActivity extends Activity {

    public static final String EXTRA_ERROR_CODE = "error_code";

    /** Listener of the session step. */
    public SessionEventListener c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthHolder.client = new DMMAuthSDK(getApplicationContext());
        c = new DelegatingHandler(this, 0);
        final TokenEventListener login = new MultiRoleHandler(this, 0);
        if (AuthHolder.client.isAuthorized()) {
            AuthHolder.client.refreshAccessTokenIfNeeded(login);
            return;
        }
        AuthHolder.client.launchLoginScreen(true, new AuthenticationListener() {
            @Override
            public void onSuccess(String accessToken) {
                login.onCompleteLogin(accessToken);
            }

            @Override
            public void onFailure(HttpError error) {
                login.onFailedLogin(error);
            }

            @Override
            public void onCancel(TokenEventCancelReason reason) {
                login.onCancelLogin(reason);
            }
        });
    }

    /** Login cancelled: a token still in its period goes on to the session, else the screen ends cancelled. */
    public static void a(DmmGamesStoreOptionalAuthActivity activity, TokenEventCancelReason reason) {
        if (reason == TokenEventCancelReason.TOKEN_IS_IN_PERIOD) {
            AuthHolder.client.issueSessionID(activity.c);
            return;
        }
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }

    /** Login failed. */
    public static void b(DmmGamesStoreOptionalAuthActivity activity, HttpError error) {
        finishWithError(activity, error);
    }

    /** Session id refused. */
    public static void onSessionFailed(DmmGamesStoreOptionalAuthActivity activity, HttpError error) {
        finishWithError(activity, error);
    }

    private static void finishWithError(Activity activity, HttpError error) {
        activity.setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_ERROR_CODE, error == null ? 0 : error.getErrorCode()));
        activity.finish();
    }
}
