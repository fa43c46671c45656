/*
 * Pairs the secure and unique session identifiers in one immutable value.
 */
package com.galratix.android.lib.auth.model

data class SessionID(val secureId: String, val uniqueId: String)
