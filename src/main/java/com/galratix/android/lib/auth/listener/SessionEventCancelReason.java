/*
 * Lists why issuing a session can stop: a missing user id or token, or lost network.
 */
package com.galratix.android.lib.auth.listener;

public enum SessionEventCancelReason {
    NO_USER_ID, NO_ACCESS_TOKEN, NETWORK_INTERRUPT
}
