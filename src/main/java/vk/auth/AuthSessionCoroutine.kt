/*
 * Reads and consumes auth state held in stores and default SharedPreferences. resolveState pairs a
 * token with the device id. consumeState saves the request's device id, then returns the stored
 * state and PKCE code verifier and blanks both, so a second call gets empty strings.
 */
package vk.auth

import androidx.preference.PreferenceManager
import kotlin.Pair
import oauth.AuthRequest
import session.AuthStore

internal object AuthSessionCoroutine {

    suspend fun resolveState(storedState: String?, config: AuthConfig): Pair<String?, String> {
        // A non-null storedState wins; otherwise the loaded session's access token is used, or
        // null when no session is saved.
        val existing = storedState ?: config.sessionStore.load()?.accessToken
        val deviceId = config.deviceIdStore.read()
        return existing to deviceId
    }

    // Saves the device id, then reads and clears the stored state and PKCE code verifier
    suspend fun consumeState(handler: AuthStore, request: AuthRequest): Pair<String, String> {
        val deviceId = request.deviceId
        PreferenceManager.getDefaultSharedPreferences(handler.deviceIdStore.storage.context)
            .edit().putString("__vk_device_id__", deviceId).apply()
        val pkceStore = handler.pkceStore
        // An absent key yields the default "" rather than an exception.
        val state = requireNotNull(
            PreferenceManager.getDefaultSharedPreferences(pkceStore.context).getString("state", "")
        )
        val codeVerifier = requireNotNull(
            PreferenceManager.getDefaultSharedPreferences(pkceStore.context).getString("pkce_code_verifier", "")
        )
        val pair = state to codeVerifier
        // apply writes asynchronously, and the two keys are cleared in separate edits after both
        // values were read.
        PreferenceManager.getDefaultSharedPreferences(pkceStore.context)
            .edit().putString("state", "").apply()
        PreferenceManager.getDefaultSharedPreferences(pkceStore.context)
            .edit().putString("pkce_code_verifier", "").apply()
        return pair
    }
}
