/*
 * Maps a session cancel reason to the InactivateCancelReason constant with the same name.
 */
@file:JvmName("InactivateCancelReasonKt")

package com.galratix.android.lib.auth

import com.galratix.android.lib.auth.listener.SessionEventCancelReason

internal fun SessionEventCancelReason.toInactivateCancelReason(): InactivateCancelReason =
    InactivateCancelReason.valueOf(name)
