/*
 * Checks a possibly null JWT against a key and parses ID tokens.
 */
package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.model.IDToken

interface JWTService {
    fun certificate(jwt: String?, key: String): CertificateResult
    fun parseIdToken(jwt: String): IDToken
}
