/*
 * Declares cookie operations: renewalCookie, setDMMSession taking a SessionID, and showLog. None
 * of them returns a result.
 */
package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.model.SessionID

interface CookieService {
    fun renewalCookie()

    fun setDMMSession(sessionID: SessionID)

    fun showLog()
}
