/* Stand-in for the Google UMP library's form-load failure listener (renamed app.consent2.ConsentFormListener, AAR-only). */
package app.consent2;

import com.google.android.ump.FormError;

public interface ConsentFormListener {
    void onConsentFormLoadFailure(FormError error);
}
