/*
 * Lists why a token issue or refresh ends without a new token. The reasons range from missing
 * redirect data to a token that is still within its period.
 */
package com.galratix.android.lib.auth.listener;

public enum TokenEventCancelReason {
    NO_REDIRECT_URI,
    NO_REDIRECT_PATH,
    UNKNOWN_HOST,
    REQUEST_IS_NULL,
    NETWORK_INTERRUPT,
    USER_OPERATION,
    FAIL_LOAD_PREFERENCE,
    TOKEN_IS_IN_PERIOD,
    NO_REFRESH_TOKEN,
    NO_ACCESS_TOKEN,
    NO_AUTH_CODE,
}
