/** Stand-in for a consentmanager CMP SDK internal (renamed): the consent-layer presenter. */
package ml;

import android.content.Context;

public interface d_2 {
    void d(Context context, String url);

    boolean onBackPressed();
}
