/* Stand-in for the Play Games SDK's sign-in client factory under its renamed name (AAR-only). */
package app.auth;

import android.app.Application;

public final class i_2 {
    private i_2() {
    }

    public static n_2 a(Application application) {
        return new n_2(application);
    }
}
