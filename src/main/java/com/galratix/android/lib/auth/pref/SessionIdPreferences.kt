/*
 * Persists the unique and secure session IDs as strings in a private preferences file, and its
 * getters return null until the matching put has run.
 */
package com.galratix.android.lib.auth.pref

import android.content.Context

/**
 * SessionIdPreferences.
 *
 * @property name Preference Name
 */
class SessionIdPreferences(context: Context) : Preferences(context) {
    /**
     * Same file name as TokenPreferences, so both classes read and write one shared file.
     */
    override val name: String = "dmmAuthSdk"

    /**
     * uniqueId.
     */
    val uniqueId: String?
        get() = sharedPreferences.getString(KEY_UNIQUE_ID, null)

    /**
     * secureId.
     */
    val secureId: String?
        get() = sharedPreferences.getString(KEY_SECURE_ID, null)

    /**
     * Store uniqueId.
     */
    fun putUniqueId(id: String) {
        sharedPreferences.edit().putString(KEY_UNIQUE_ID, id).apply()
    }

    /**
     * Store secureId.
     */
    fun putSecureId(id: String) {
        sharedPreferences.edit().putString(KEY_SECURE_ID, id).apply()
    }

    /**
     * Clear sessionID.
     */
    fun clear() {
        // Clears every key in the shared file, including the token entries, not just the two IDs.
        sharedPreferences.edit().clear().apply()
    }

    companion object {
        const val KEY_UNIQUE_ID = "spUniqueId"
        const val KEY_SECURE_ID = "spSecureId"
    }
}
