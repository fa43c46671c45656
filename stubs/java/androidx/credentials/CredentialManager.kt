/*
 * Stand-in for androidx.credentials' CredentialManager (AAR-only). It shows no account picker: a
 * request that asks for a Google ID token gets this device's test Google user (id and name fixed
 * per app, a new ID token per request); any other request finds no credential.
 */
package androidx.credentials

import android.content.Context
import android.os.Bundle
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.UUID

class CredentialManager private constructor(private val context: Context) {

    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse {
        val option = request.credentialOptions.firstOrNull { it.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL }
            ?: throw NoCredentialException("No credentials available")
        val data = Bundle()
        data.putString(GoogleIdTokenCredential.BUNDLE_KEY_ID, "user" + Integer.toHexString(context.packageName.hashCode()) + "@gmail.test")
        data.putString(GoogleIdTokenCredential.BUNDLE_KEY_DISPLAY_NAME, "Google User")
        data.putString(GoogleIdTokenCredential.BUNDLE_KEY_ID_TOKEN, option.requestData.getString("serverClientId") + "." + UUID.randomUUID())
        return GetCredentialResponse(CustomCredential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data))
    }

    suspend fun clearCredentialState(request: ClearCredentialStateRequest) {
    }

    companion object {
        @JvmStatic
        fun create(context: Context): CredentialManager = CredentialManager(context)
    }
}
