/** Stand-in for a renamed Mintegral mediation internal (s5.Errors): builds an AdError. */
package s5;

import com.google.android.gms.ads.AdError;

public final class Errors {
    public static AdError createError(int code, String message) {
        return new AdError(code, message);
    }
}
