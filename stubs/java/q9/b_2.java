/* Stand-in for the Google ID option of Google sign-in under its renamed name (AAR-only): asks for a Google ID token for the server client id. */
package q9;

import android.os.Bundle;

import androidx.credentials.CredentialOption;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

public class b_2 extends CredentialOption {
    public b_2(String serverClientId) {
        super(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, bundle(serverClientId));
    }

    private static Bundle bundle(String serverClientId) {
        Bundle bundle = new Bundle();
        bundle.putString("serverClientId", serverClientId);
        return bundle;
    }
}
