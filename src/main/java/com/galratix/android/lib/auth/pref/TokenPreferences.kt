/*
 * Persists the access token with its expiry, scope and type, plus the ID and refresh tokens, each
 * under its own key in a private preferences file. Each put writes with apply, which updates the
 * in-memory values at once and saves to disk in the background, so a getter called right after
 * sees the new value. Getters return null for keys that were never stored.
 */
package com.galratix.android.lib.auth.pref

import android.content.Context

/**
 * TokenPreferences.
 *
 * @property name Preference Name
 */
class TokenPreferences(context: Context) : Preferences(context) {
    override val name: String = "dmmAuthSdk"

    /**
     * Access Token.
     */
    val accessToken: String?
        get() = sharedPreferences.getString(KEY_TOKEN, null)

    /**
     * Access Token Expire.
     */
    val accessTokenExpire: Int?
        get() {
            // -1 marks a missing value: with nothing stored, getInt returns the -1 default and
            // this yields null. A stored expire of -1 also reads back as null, while a stored 3600
            // comes back as 3600.
            return when (val value = sharedPreferences.getInt(KEY_TOKEN_EXPIRE, -1)) {
                -1 -> null
                else -> value
            }
        }

    /**
     * Access Token Scope.
     */
    val accessTokenScope: String?
        get() = sharedPreferences.getString(KEY_TOKEN_SCOPE, null)

    /**
     * Access Token Type.
     */
    val accessTokenType: String?
        get() = sharedPreferences.getString(KEY_TOKEN_TYPE, null)

    /**
     * ID Token.
     */
    val idToken: String?
        get() = sharedPreferences.getString(KEY_ID_TOKEN, null)

    /**
     * Refresh Token.
     */
    val refreshToken: String?
        get() = sharedPreferences.getString(KEY_REFRESH_TOKEN, null)

    /**
     * Store Access Token.
     */
    fun putAccessToken(token: String) {
        sharedPreferences.edit().putString(KEY_TOKEN, token).apply()
    }

    /**
     * Store Access Token Expire.
     */
    fun putAccessTokenExpire(expire: Int) {
        sharedPreferences.edit().putInt(KEY_TOKEN_EXPIRE, expire).apply()
    }

    /**
     * Store Access Token Scope.
     */
    fun putAccessTokenScope(scope: String) {
        sharedPreferences.edit().putString(KEY_TOKEN_SCOPE, scope).apply()
    }

    /**
     * Store Access Token Type.
     */
    fun putAccessTokenType(type: String) {
        sharedPreferences.edit().putString(KEY_TOKEN_TYPE, type).apply()
    }

    /**
     * Store ID Token.
     */
    fun putIdToken(token: String) {
        sharedPreferences.edit().putString(KEY_ID_TOKEN, token).apply()
    }

    /**
     * Store Refresh Token.
     */
    fun putRefreshToken(token: String) {
        sharedPreferences.edit().putString(KEY_REFRESH_TOKEN, token).apply()
    }

    /**
     * Clear Token.
     */
    fun clear() {
        // Wipes the whole file, which SessionIdPreferences also uses, so the unique and secure IDs
        // are removed as well.
        sharedPreferences.edit().clear().apply()
    }

    companion object {
        const val KEY_TOKEN = "spAccessToken"
        const val KEY_TOKEN_EXPIRE = "spAccessTokenExpire"
        const val KEY_TOKEN_SCOPE = "spAccessTokenScope"
        const val KEY_TOKEN_TYPE = "spAccessTokenType"
        const val KEY_ID_TOKEN = "spIdToken"
        const val KEY_REFRESH_TOKEN = "spRefreshToken"
    }
}
