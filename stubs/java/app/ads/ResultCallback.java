/* Stand-in for a renamed ad mediation interface (app.ads.ResultCallback): the SDK init result. */
package app.ads;

import com.google.android.gms.ads.AdError;

public interface ResultCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(AdError error);
}
