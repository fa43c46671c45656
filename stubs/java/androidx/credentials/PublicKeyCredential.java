/* Stand-in for androidx.credentials' passkey credential (AAR-only). */
package androidx.credentials;

import android.os.Bundle;

public class PublicKeyCredential extends Credential {
    private final String authenticationResponseJson;

    /**
     * The library checks that this is valid JSON; any string passes here.
     */
    public PublicKeyCredential(String authenticationResponseJson) {
        super("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", new Bundle());
        this.authenticationResponseJson = authenticationResponseJson;
    }

    public String getAuthenticationResponseJson() {
        return authenticationResponseJson;
    }
}
