/* Stand-in for androidx.credentials' custom credential (AAR-only): a credential of a type named by its provider. */
package androidx.credentials;

import android.os.Bundle;

public class CustomCredential extends Credential {
    public CustomCredential(String type, Bundle data) {
        super(type, data);
    }
}
