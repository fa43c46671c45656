/* Stand-in for the renamed Play Games SDK authentication manager: one per process, holding the games client. */
package app.auth;

import android.app.Application;

import com.google.android.gms.internal.ads.ec_2;

import java.util.concurrent.atomic.AtomicReference;

public final class AuthManager {
    public static final AtomicReference instance = new AtomicReference();
    public final n_2 client;
    public final ec_2 callbacks;

    public AuthManager(Application application, n_2 client) {
        this.client = client;
        this.callbacks = new ec_2(application);
    }
}
