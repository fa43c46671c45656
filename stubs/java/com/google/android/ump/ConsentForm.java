/* Stand-in for Google User Messaging Platform (UMP): only the members AdMobImpl calls. No form is shown; requests succeed and the form reports dismissed. */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
