/*
 * Lists why an inactivation can stop: user action, a missing user id or token, or lost network.
 */
package com.galratix.android.lib.auth

enum class InactivateCancelReason {
    USER_OPERATION, NO_USER_ID, NO_ACCESS_TOKEN, NETWORK_INTERRUPT
}
